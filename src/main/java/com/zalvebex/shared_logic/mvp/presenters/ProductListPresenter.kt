/*
 * Product list presenter contract; onUIReady takes category, subcategory, tag, group and banner
 * ids plus a section name, with trailing options defaulting to false or 0.
 */
package com.zalvebex.shared_logic.mvp.presenters

import androidx.lifecycle.LifecycleOwner
import com.zalvebex.shared_logic.delegates.FilterDelegate
import com.zalvebex.shared_logic.delegates.ProductItemDelegate

interface ProductListPresenter: ProductItemDelegate, FilterDelegate {
    fun onUIReady(owner: LifecycleOwner,categoryId: Int, subCategoryId: Int, tagId: Int, groupId: Int?
                  , sectionName: String,bannerId:Int,searchShowAll:Boolean=false,noSubCategory:Boolean=false,categoryGroupId: Int=0)
    fun onSwipeRefresh(owner: LifecycleOwner)
    fun onClickFilter()
    fun onListEndScrolled()
}
