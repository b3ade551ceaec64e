/*
 * Shows the user's notifications in a paged, pull-to-refresh list and hands every decision to
 * NotificationPresenterImpl. onViewCreated builds the adapter and listeners first and only then
 * calls onUIReady, so the presenter finds a ready list. The presenter pushes back rows through
 * showData, drives the refresh spinner through displayLoading and hideLoading, and picks a screen
 * through the navigateTo methods. Scrolling to the last row asks for the next page, and a swipe
 * asks for a reload.
 */
package com.zalvebex.emp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalvebex.emp.R
import com.zalvebex.emp.activities.MainActivity
import com.zalvebex.emp.activities.OrderDetailsActivity
import com.zalvebex.emp.activities.ThemeOneProductDetailsActivity
import com.zalvebex.emp.adapters.FashionNotificationAdapter
import com.zalvebex.shared.fragments.BaseFragment
import com.zalvebex.shared_logic.mvp.presenters.NotificationPresenterImpl
import com.zalvebex.shared_logic.mvp.views.NotificationView
import com.zalvebex.shared_logic.network.responses.BaseNotificationVO

import kotlinx.android.synthetic.main.fragment_notification.*

class NotificationFragment : BaseFragment<NotificationPresenterImpl>(), NotificationView {


    // The presenter type given to BaseFragment; mPresenter used below has this type.
    override val presenterImplClass: Class<NotificationPresenterImpl> = NotificationPresenterImpl::class.java

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_notification, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before onUIReady: the presenter may call showData at once, and that reads the
        // lateinit notificationAdapter.
        setupViews(view)
        setupEmptyView()
        mPresenter.onUIReady(this)
    }

    // Assigned only in setupViews; any access before that throws
    // UninitializedPropertyAccessException.
    private lateinit var notificationAdapter: FashionNotificationAdapter

    private fun setupViews(view: View) {
        // The adapter gets the presenter so row events can reach it directly.
        notificationAdapter = FashionNotificationAdapter(
            view.context,
            mPresenter
        )

        rvNotification.setHasFixedSize(true)
        rvNotification.adapter = notificationAdapter

        rvNotification.addItemDecoration(DividerItemDecoration(view.context, DividerItemDecoration.VERTICAL))

        rvNotification.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls count, so scrolling back up never asks for another page.
                if (dy > 0) {
                    // The cast assumes the list's layout manager is a LinearLayoutManager; any
                    // other type throws ClassCastException.
                    val manager = recyclerView.layoutManager as LinearLayoutManager

                    // load the next page once the last item is fully visible
                    if (manager.findLastCompletelyVisibleItemPosition() >= manager.itemCount - 1) {
                        // With 20 rows this fires once position 19 is fully shown, and it can fire
                        // again on later downward scroll events at the end.
                        mPresenter.onListEndScrolled()
                    }
                }
            }
        })
        // The fragment is passed in as the view the presenter reloads into.
        swipeRefresh.setOnRefreshListener { mPresenter.onSwipeRefresh(this) }

    }


    override fun showData(vo: List<BaseNotificationVO>) {
        // An empty list shows the placeholder but is still handed to the adapter below.
        if (vo.isEmpty()) {
            containerEmpty.visibility = View.VISIBLE
        } else {
            containerEmpty.visibility = View.GONE
        }

        notificationAdapter.setNewData(vo)
    }

    // Only productId is read from the tapped notification.
    override fun navigateToProductDetail(data: BaseNotificationVO.NotificationVO) {
        startActivity(
            ThemeOneProductDetailsActivity.getNewIntent(
                requireContext(),
                data.productId
            )
        )
    }

    override fun navigateToOrderDetail(data: BaseNotificationVO.NotificationVO) {
        startActivity(OrderDetailsActivity.getIntent(requireContext(), data.orderId))
    }

    // The flag goes unchanged into MainActivity's offer intent.
    override fun navigateToHome(isAccepted: Boolean) {
        startActivity(MainActivity.getNewIntentOffer(requireContext(), isAccepted))
    }

    // The swipe spinner also serves as the loading indicator for presenter-started loads.
    override fun displayLoading() {
        swipeRefresh.isRefreshing = true
    }

    override fun hideLoading() {
        swipeRefresh.isRefreshing = false
    }

    // Sets the placeholder's image and text once; showData only toggles its visibility.
    private fun setupEmptyView() {
        ivEmpty.setImageResource(R.drawable.empty_purchases)
        tvEmpty.setText(getString(R.string.no_notifications))
    }


}
