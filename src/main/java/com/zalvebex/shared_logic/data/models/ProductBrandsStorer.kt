/*
 * Consumer that stores each emitted brands list in EmpModelImpl.productsBrand, replacing the
 * previous list.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.data.vos.BrandsVO
import io.reactivex.functions.Consumer

internal object ProductBrandsStorer : Consumer<List<BrandsVO>> {
    override fun accept(it: List<BrandsVO>) {
        EmpModelImpl.productsBrand = it
    }
}
