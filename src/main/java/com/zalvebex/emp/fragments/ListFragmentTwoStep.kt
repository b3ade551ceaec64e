/*
 * Shows a vertical list of categories above a two-column grid of premium tags, driven by
 * ListPresenterImpl through the ListView callbacks. onViewCreated builds both adapters around the
 * presenter, sets the category type, hooks pull-to-refresh and then calls onUIReady with the view
 * lifecycle owner. Loading callbacks toggle the refresh spinner, and category lists go to the
 * categories adapter. The navigate callbacks open ProductListActivity by tag, category or
 * subcategory.
 */
package com.zalvebex.emp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.zalvebex.emp.R
import com.zalvebex.emp.activities.ProductListActivity
import com.zalvebex.emp.adapters.CategoriesAdapter
import com.zalvebex.emp.adapters.PremiumTagsAdapter
import com.zalvebex.shared.fragments.BaseFragment
import com.zalvebex.shared_logic.data.vos.CategoryGroupVO
import com.zalvebex.shared_logic.mvp.presenters.ListPresenterImpl
import com.zalvebex.shared_logic.mvp.views.ListView
import com.zalvebex.shared_logic.network.responses.Category
import com.zalvebex.shared_logic.network.responses.PremiumTagVO
import com.zalvebex.shared_logic.network.responses.SubCategory

class ListFragmentTwoStep : BaseFragment<ListPresenterImpl>(), ListView {

    /**
     * These are lateinit and are assigned in onViewCreated, so callbacks that use them must not
     * arrive before the view is set up.
     */
    private lateinit var tagsAdapter: PremiumTagsAdapter
    private lateinit var categoriesAdapter: CategoriesAdapter

    override var presenterImplClass: Class<ListPresenterImpl> = ListPresenterImpl::class.java

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_list_two_step, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        categoriesAdapter = CategoriesAdapter(mPresenter, view.context)
        view.findViewById<RecyclerView>(R.id.rvCategories).layoutManager =
            LinearLayoutManager(view.context, LinearLayoutManager.VERTICAL, false)
        view.findViewById<RecyclerView>(R.id.rvCategories).adapter = categoriesAdapter

        tagsAdapter = PremiumTagsAdapter(view.context, mPresenter)
        // The grid has 2 spans and is vertical by default, so tags fill two per row. For example,
        // 5 tags take 3 rows, with one cell in the last row.
        view.findViewById<RecyclerView>(R.id.rvPremiumTags).layoutManager =
            GridLayoutManager(view.context, 2)
        view.findViewById<RecyclerView>(R.id.rvPremiumTags).adapter = tagsAdapter

        // The type is set before onUIReady, so the presenter has it before it starts.
        mPresenter.setCategoryType(isThreeStep = false)

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener {
            mPresenter.onSwipeRefreshed()
        }

        // This is called last so the adapters exist before any callback it triggers.
        // viewLifecycleOwner scopes lifecycle-aware work to the view, not the longer-lived
        // fragment.
        mPresenter.onUIReady(this.viewLifecycleOwner)
    }

    override fun displayLoading() {
        // requireView() throws IllegalStateException when there is no view, for example after
        // onDestroyView.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = true
    }

    override fun hideLoading() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
    }

    override fun showCategories(categories: List<Category>) {
        categoriesAdapter.setNewData(categories)
    }

    override fun showCategoryGroups(categories: List<CategoryGroupVO>) {
    }

    override fun showPremiumTags(premiumTags: List<PremiumTagVO>) {
    }

    override fun navigateToAllProductsByTag(data: PremiumTagVO) {
        // requireActivity() throws if the fragment is detached when the tag is chosen.
        startActivity(ProductListActivity.getTagIntent(data.id, data.name, requireActivity()))
    }

    // The category group id is left at its default value.
    override fun navigateToAllProductsByCategory(data: Category) {
        startActivity(
            ProductListActivity.getCategoryIntent(
                categoryId = data.id,
                title = data.name,
                context = requireActivity()
            )
        )
    }

    // The category group id is left at its default value.
    override fun navigateToAllProductsBySubCategory(data: SubCategory, category: Category) {
        // Named arguments pick the parameters. The subcategory supplies the id and title, and the
        // parent category supplies categoryId. For example, subcategory 7 in category 3 passes
        // subCategoryId 7 and categoryId 3.
        startActivity(
            ProductListActivity.getSubCategoryIntent(
                subCategoryId = data.id,
                title = data.name,
                categoryId = category.id,
                context = requireActivity()
            )
        )
    }

    override fun navigateToAllProductsByCategorySeeMore(data: Category) {
    }

    override fun navigateToAllProductsByNoSubCategory(data: Category) {
    }


}
