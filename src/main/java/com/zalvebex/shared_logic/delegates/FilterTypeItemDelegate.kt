/*
 * Callback passing the TypesVO checked in a type filter list.
 */
package com.zalvebex.shared_logic.delegates

import com.zalvebex.shared_logic.data.vos.TypesVO

interface FilterTypeItemDelegate {
    fun onCheckType(data: TypesVO)
}
