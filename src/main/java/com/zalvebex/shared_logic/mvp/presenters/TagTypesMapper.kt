/*
 * Rx mapping from a network Tag to a TypesVO. It delegates entirely to the toTypesVO extension, so
 * it can be passed straight to map.
 */
package com.zalvebex.shared_logic.mvp.presenters

import com.zalvebex.shared_logic.data.vos.TypesVO
import com.zalvebex.shared_logic.network.responses.Tag
import com.zalvebex.shared_logic.network.responses.toTypesVO

import io.reactivex.functions.Function

internal object TagTypesMapper : Function<Tag, TypesVO> {
    override fun apply(tag: Tag) = tag.toTypesVO()
}
