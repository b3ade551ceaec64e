/*
 * Combines the category-list, premium-tag-item and category-group delegate events into one
 * presenter contract, plus a swipe-refresh callback.
 */
package com.zalvebex.shared_logic.mvp.presenters

import com.zalvebex.shared_logic.delegates.CategoriesListDelegate
import com.zalvebex.shared_logic.delegates.CategoryGroupViewHolderDelegate
import com.zalvebex.shared_logic.delegates.PremiumTagItemDelegate

interface ListPresenter : CategoriesListDelegate, PremiumTagItemDelegate, CategoryGroupViewHolderDelegate {
    fun onSwipeRefreshed()
}
