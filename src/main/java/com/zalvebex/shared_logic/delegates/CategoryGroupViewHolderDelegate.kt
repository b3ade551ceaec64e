/*
 * Tap callback passing the chosen CategoryGroupVO from a view holder.
 */
package com.zalvebex.shared_logic.delegates

import com.zalvebex.shared_logic.data.vos.CategoryGroupVO

interface CategoryGroupViewHolderDelegate {
    fun onTapCategoryGroup(categoryGroup:CategoryGroupVO)
}
