/*
 * Builds a GenderFilterOV from an id and a name, and always passes false as the third value.
 */
package com.zalvebex.shared_logic.mvp.presenters

import com.zalvebex.shared_logic.data.vos.GenderFilterOV

internal object GenderFilterFactory : (Int, String) -> GenderFilterOV {
    override fun invoke(id: Int, name: String) = GenderFilterOV(
        id,
        name,
        false
    )
}
