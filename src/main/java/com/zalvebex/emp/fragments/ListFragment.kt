/*
 * Shows a catalogue screen with two vertical lists, one of categories and one of category groups,
 * driven by ListPresenterImpl through the ListView callbacks. onViewCreated builds both adapters
 * around the presenter, sets the category type, wires pull-to-refresh and only then calls
 * onUIReady. The presenter answers by toggling the refresh spinner and pushing lists into the
 * adapters. Its navigate callbacks open ProductListActivity filtered by tag, category or
 * subcategory.
 */
package com.zalvebex.emp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.zalvebex.emp.R
import com.zalvebex.emp.activities.ProductListActivity
import com.zalvebex.emp.adapters.CategoriesAdapter
import com.zalvebex.emp.adapters.CategoryGroupAdapter
import com.zalvebex.emp.adapters.PremiumTagsAdapter
import com.zalvebex.shared.fragments.BaseFragment
import com.zalvebex.shared_logic.data.vos.CategoryGroupVO
import com.zalvebex.shared_logic.mvp.presenters.ListPresenterImpl
import com.zalvebex.shared_logic.mvp.views.ListView
import com.zalvebex.shared_logic.network.responses.Category
import com.zalvebex.shared_logic.network.responses.PremiumTagVO
import com.zalvebex.shared_logic.network.responses.SubCategory

class ListFragment : BaseFragment<ListPresenterImpl>(), ListView {

    /**
     * Both adapters are lateinit, so any showCategories or showCategoryGroups call before
     * onViewCreated throws UninitializedPropertyAccessException.
     */
    private lateinit var categoryGroupAdapter: CategoryGroupAdapter
    private lateinit var categoriesAdapter: CategoriesAdapter
    private var tagsAdapter: PremiumTagsAdapter? = null

    override var presenterImplClass: Class<ListPresenterImpl> = ListPresenterImpl::class.java

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        categoriesAdapter = CategoriesAdapter(mPresenter, view.context)
        view.findViewById<RecyclerView>(R.id.rvCategories).layoutManager =
            LinearLayoutManager(view.context, LinearLayoutManager.VERTICAL, false)
        view.findViewById<RecyclerView>(R.id.rvCategories).adapter = categoriesAdapter

        categoryGroupAdapter = CategoryGroupAdapter(view.context, mPresenter)
        view.findViewById<RecyclerView>(R.id.rvCategoryGroup).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        view.findViewById<RecyclerView>(R.id.rvCategoryGroup).adapter = categoryGroupAdapter


        // Two-step mode is set before onUIReady, so the type is in place before the presenter
        // starts.
        mPresenter.setCategoryType(isThreeStep = false)

        // The listener only forwards to the presenter, and the spinner stays on until hideLoading
        // clears isRefreshing.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener {
            mPresenter.onSwipeRefreshed()
        }

        // This call comes last because the callbacks it can trigger need the adapters above.
        // Passing viewLifecycleOwner rather than the fragment ties lifecycle-aware work to the
        // view, which ends at onDestroyView.
        mPresenter.onUIReady(this.viewLifecycleOwner)
    }

    override fun displayLoading() {
        // requireView() throws IllegalStateException if this runs while there is no view, for
        // example after onDestroyView.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = true
    }

    override fun hideLoading() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
    }

    override fun showCategories(categories: List<Category>) {
        categoriesAdapter.setNewData(categories)
    }

    override fun showCategoryGroups(categories: List<CategoryGroupVO>) {
        categoryGroupAdapter.setNewData(categories)
    }

    override fun showPremiumTags(premiumTags: List<PremiumTagVO>) {
        // Do Nothing
    }

    override fun navigateToAllProductsByTag(data: PremiumTagVO) {
        // requireActivity() throws if the fragment is not attached.
        startActivity(ProductListActivity.getTagIntent(data.id, data.name, requireActivity()))
    }

    override fun navigateToAllProductsByCategory(data: Category) {
        startActivity(
            ProductListActivity.getCategoryIntent(
                data.categoryGroupId,
                data.id,
                data.name,
                requireActivity()
            )
        )
    }

    /**
     * The group id and parent id come from category, and the id and name come from the
     * subcategory. For example, subcategory 7 under category 3 in group 1 passes 1, 7, its name
     * and 3.
     */
    override fun navigateToAllProductsBySubCategory(data: SubCategory, category: Category) {
        startActivity(
            ProductListActivity.getSubCategoryIntent(
                category.categoryGroupId,
                data.id,
                data.name,
                category.id,
                requireActivity()
            )
        )

    }

    override fun navigateToAllProductsByNoSubCategory(data: Category) {
    }

    override fun navigateToAllProductsByCategorySeeMore(data: Category) {
    }

}
