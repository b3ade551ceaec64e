/*
 * Receives lists of saved category ids as an RxJava consumer and discards them.
 */
package com.zalvebex.shared_logic.data.models

import io.reactivex.functions.Consumer

object CategoriesSaved : Consumer<List<Long>> {
    override fun accept(categories: List<Long>?) {

    }
}
