/*
 * Drives a category list screen: when the UI is ready it shows loading and observes data from the
 * shared model, either category groups holding categories or a flat category list, plus premium
 * tags, and pushes each emission to the view. setCategoryType must be called before onUIReady,
 * because getAllData reads the flag once to choose which source to observe. Swipe refresh only
 * asks the model to fetch again, and the observers already registered deliver the new data. Tap
 * handlers forward to view navigation, while group selection and expand/collapse change the cached
 * lists and redraw them sorted by orderNo.
 */
package com.zalvebex.shared_logic.mvp.presenters

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.zalvebex.shared_logic.data.models.EmpModelImpl
import com.zalvebex.shared_logic.data.vos.CategoryGroupVO
import com.zalvebex.shared_logic.mvp.views.ListView
import com.zalvebex.shared_logic.network.responses.Category
import com.zalvebex.shared_logic.network.responses.PremiumTagVO
import com.zalvebex.shared_logic.network.responses.SubCategory

class ListPresenterImpl : ListPresenter , BasePresenter<ListView>() {

    private val model: EmpModelImpl = EmpModelImpl

    /**
     * Chooses between the grouped (V2) and flat category sources for both the initial observe and
     * refresh; false unless set.
     */
    private var isThreeStepCategory: Boolean = false

    private var mCategoryGroups: List<CategoryGroupVO> = arrayListOf()

    private var mCurrentCategories: List<Category> = arrayListOf()

    override fun onUIReady(owner: LifecycleOwner) {
        super.onUIReady(owner)
        showLoading()
        getAllData()
    }

    fun setCategoryType(isThreeStep : Boolean){
        isThreeStepCategory = isThreeStep
    }

    override fun onSwipeRefreshed() {

        if(isThreeStepCategory){
            model.fetchAllCategoriesV2()
        }else{
            model.fetchAllCategories()
        }

        model.fetchAllPremiumTags()

    }

    override fun onTapCategory(data: Category) {

        mView.navigateToAllProductsByCategory(data)

    }

    override fun onTapNoSubCategory(data: Category) {

        mView.navigateToAllProductsByNoSubCategory(data)

    }

    override fun onTapCategorySeeMore(data: Category) {

        mView.navigateToAllProductsByCategorySeeMore(data)

    }

    override fun onTapSubCategory(data: SubCategory, category: Category) {

        mView.navigateToAllProductsBySubCategory(data, category)

    }

    override fun onClickPremiumTagItem(data: PremiumTagVO) {

        mView.navigateToAllProductsByTag(data)

    }

    override fun onTapCategoryGroup(categoryGroup: CategoryGroupVO) {

        // Clears every flag first so that only the group whose id matches ends up selected; map
        // hands back the same objects, changed in place.
        mCategoryGroups.forEach { it.isSelected = false }

        mCategoryGroups = mCategoryGroups.map {

            if (it.id == categoryGroup.id) it.isSelected = true
            it
        }

        // If no group matches the tapped id, nothing is selected and the category list becomes
        // empty.
        mCurrentCategories = mCategoryGroups.firstOrNull { it.isSelected }?.categories ?: arrayListOf()

        mView.showCategoryGroups(mCategoryGroups)
        mView.showCategories(mCurrentCategories.sortedBy { it.orderNo })

    }

    override fun onTapExpandOrCollapseCategory(data: Category) {

        mCurrentCategories = mCurrentCategories.map {

            // Toggles only the category with the same id; the instances are changed in place, so
            // the view gets the same objects with new flags.
            if (data.id == it.id) it.isExpanded = !it.isExpanded

            it
        }

        mView.showCategories(mCurrentCategories.sortedBy { it.orderNo })

    }

    private fun getAllData() {

        if(isThreeStepCategory){

            model.getAllCategoryGroups(this::showError).observe(mView , Observer { categoryGroups ->
                categoryGroups?.let {

                    // Marks only the first group selected on each emission; the other groups keep
                    // the flags they arrived with.
                    it.forEachIndexed { index, categoryGroupVO ->

                        if (index == 0) categoryGroupVO.isSelected = true
                    }

                    mCategoryGroups = it.toList()

                    mCurrentCategories = mCategoryGroups.firstOrNull()?.categories ?: arrayListOf()

                    // Whichever observer emits first hides the loading indicator.
                    hideLoading()
                    mView.showCategoryGroups(mCategoryGroups)
                    mView.showCategories(mCurrentCategories.sortedBy { it.orderNo })

                }
            })

        }else{

            model.getAllCategories(this::showError).observe(mView , Observer {
                it?.let {
                    hideLoading()
                    // The flat list is shown in the order received, unlike the grouped path, which
                    // sorts by orderNo.
                    mView.showCategories(it)
                }
            })
        }

        model.getAllPremiumTags(this::showError).observe(mView , Observer {
            it?.let {
                hideLoading()
                mView.showPremiumTags(it)
            }
        })
    }

}
