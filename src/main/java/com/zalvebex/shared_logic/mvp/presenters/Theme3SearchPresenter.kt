/*
 * Combines four delegate interfaces for search, recent searches, product items and quick
 * suggestions into one presenter contract, plus fetching recent search keys.
 */
package com.zalvebex.shared_logic.mvp.presenters

import com.zalvebex.shared_logic.delegates.ProductItemDelegate
import com.zalvebex.shared_logic.delegates.QuickSuggestionItemDelegate
import com.zalvebex.shared_logic.delegates.RecentSearchDelegate
import com.zalvebex.shared_logic.delegates.Theme3SearchDelegate

interface Theme3SearchPresenter : Theme3SearchDelegate, RecentSearchDelegate,
    ProductItemDelegate, QuickSuggestionItemDelegate {
  fun getRecentSearchKey()
}
