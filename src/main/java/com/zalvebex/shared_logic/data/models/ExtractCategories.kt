/*
 * Unwraps a categories response into its category list so an RxJava map step can pass the
 * categories on.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.network.responses.CategoriesResponse
import com.zalvebex.shared_logic.network.responses.Category
import io.reactivex.functions.Function

object ExtractCategories : Function<CategoriesResponse, List<Category>> {
    override fun apply(t: CategoriesResponse): List<Category>? = t.data
}
