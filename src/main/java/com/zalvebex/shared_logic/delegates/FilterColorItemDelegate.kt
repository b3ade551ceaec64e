/*
 * Callback passing the ColorsVO checked in a colour filter list.
 */
package com.zalvebex.shared_logic.delegates

import com.zalvebex.shared_logic.data.vos.ColorsVO

interface FilterColorItemDelegate {
    fun onCheckColor(data: ColorsVO)
}
