/*
 * Callback passing the SizeVO the user tapped in a size filter.
 */
package com.zalvebex.shared_logic.delegates

import com.zalvebex.shared_logic.data.vos.SizeVO

interface FilterSizeItemDelegate {
    fun onTapSize(data: SizeVO)
}
