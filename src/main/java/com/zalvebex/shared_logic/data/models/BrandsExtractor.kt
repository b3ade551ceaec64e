/*
 * Maps a BrandsResponse to its data list, giving later steps the plain Brand list that
 * BrandsInserter takes.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.network.responses.Brand
import com.zalvebex.shared_logic.network.responses.BrandsResponse
import io.reactivex.functions.Function

object BrandsExtractor : Function<BrandsResponse, List<Brand>> {
    override fun apply(it: BrandsResponse): List<Brand> {
        return it.data
    }
}
