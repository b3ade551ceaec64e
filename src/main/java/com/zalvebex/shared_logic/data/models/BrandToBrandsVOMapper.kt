/*
 * Adapts an RxJava Function so that each network Brand response maps to a BrandsVO through the
 * toBrandsVO extension.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.data.vos.BrandsVO
import com.zalvebex.shared_logic.network.responses.Brand
import com.zalvebex.shared_logic.network.responses.toBrandsVO
import io.reactivex.functions.Function

internal object BrandToBrandsVOMapper : Function<Brand, BrandsVO> {
    override fun apply(it: Brand): BrandsVO {
        return it.toBrandsVO()
    }
}
