/*
 * Shows a scrollable, paged notification list with pull-to-refresh and an empty state, and opens
 * product, order or home screens on request. onCreate builds the toolbar, the list and the empty
 * view before calling onUIReady. The presenter then pushes lists through showData and toggles the
 * loading state, which uses the swipe-refresh spinner. Scrolling down to the last item asks the
 * presenter for more, and the adapter is given the presenter directly.
 */
package com.zalvebex.emp.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalvebex.emp.R
import com.zalvebex.emp.adapters.FashionNotificationAdapter
import com.zalvebex.shared.activities.BaseActivity
import com.zalvebex.shared_logic.mvp.presenters.NotificationPresenterImpl
import com.zalvebex.shared_logic.mvp.views.NotificationView
import com.zalvebex.shared_logic.network.responses.BaseNotificationVO
import kotlinx.android.synthetic.main.activity_notification.*

class NotificationActivity : BaseActivity<NotificationPresenterImpl>(), NotificationView {
    override val presenterImplClass = NotificationPresenterImpl::class.java
    // Assigned in setupViews, which onCreate runs before onUIReady, so showData can't reach it
    // uninitialised.
    private lateinit var notificationAdapter: FashionNotificationAdapter


    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, NotificationActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification)
        setupToolbar()
        setupViews()
        setupEmptyView()
        mPresenter.onUIReady(this)
    }

    override fun navigateToProductDetail(data: BaseNotificationVO.NotificationVO) {
        startActivity(FashionProductDetailsActivity.getNewIntent(this, data.productId))
    }

    override fun navigateToOrderDetail(data: BaseNotificationVO.NotificationVO) {
        startActivity(OrderDetailsActivity.getIntent(this, data.orderId))
    }

    override fun navigateToHome(isAccepted: Boolean) {
        startActivity(MainActivity.getNewIntentOffer(this, isAccepted))
    }

    override fun showData(vo: List<BaseNotificationVO>) {
        // The empty view is toggled on every update, and the adapter still gets the list so old
        // rows are cleared.
        if (vo.isEmpty()) containerEmpty.visibility = View.VISIBLE
        else containerEmpty.visibility = View.GONE
        notificationAdapter.setNewData(vo)
    }

    private fun setupViews() {
        notificationAdapter = FashionNotificationAdapter(this, mPresenter)
        rvNotification.setHasFixedSize(true)
        rvNotification.adapter = notificationAdapter
        rvNotification.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        rvNotification.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls are checked. With 20 items, a last fully visible index of
                // 19 reaches itemCount - 1 = 19 and triggers onListEndScrolled. This can fire on
                // each further scroll event at the end.
                if (dy > 0) {
                    // This cast requires the list's layout manager to be a LinearLayoutManager.
                    val manager = recyclerView.layoutManager as LinearLayoutManager
                    if (manager.findLastCompletelyVisibleItemPosition() >= manager.itemCount - 1)
                        mPresenter.onListEndScrolled()
                }
            }
        })

        swipeRefresh.setOnRefreshListener { mPresenter.onSwipeRefresh(this) }
    }

    private fun setupEmptyView() {
        ivEmpty.setImageResource(R.drawable.empty_purchases)
        tvEmpty.text = getString(R.string.no_notifications)
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        tvAppName.text = resources.getString(R.string.notification)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun displayLoading() {
        // The refresh spinner serves as the loading indicator for every load, not only for
        // pull-to-refresh.
        swipeRefresh.isRefreshing = true
    }

    override fun hideLoading() {
        swipeRefresh.isRefreshing = false
    }
}
