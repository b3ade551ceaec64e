/*
 * Callback that passes the ColorsVO the user chose to the implementer.
 */
package com.zalvebex.shared_logic.delegates

import com.zalvebex.shared_logic.data.vos.ColorsVO

interface ColorSelectionDelegate {
    fun onChooseColor(color: ColorsVO)
}
