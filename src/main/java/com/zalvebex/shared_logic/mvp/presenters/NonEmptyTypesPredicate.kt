/*
 * Rx predicate that lets a list of TypesVO through only when it holds at least one element.
 */
package com.zalvebex.shared_logic.mvp.presenters

import com.zalvebex.shared_logic.data.vos.TypesVO

import io.reactivex.functions.Predicate

internal object NonEmptyTypesPredicate : Predicate<List<TypesVO>> {
    override fun test(typesVOs: List<TypesVO>) = typesVOs.isNotEmpty()
}
