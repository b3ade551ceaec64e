/*
 * Adds an expand or collapse callback for a TypesVO to SubItemDelegate.
 */
package com.zalvebex.shared_logic.delegates

import com.zalvebex.shared_logic.data.vos.TypesVO

interface ListTypesDelegate:SubItemDelegate {
    fun onClickExpandCollapse(data: TypesVO)
}
