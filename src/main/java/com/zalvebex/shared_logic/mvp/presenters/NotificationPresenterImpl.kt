/*
 * Loads the user's notifications, groups them by the date part of each creation timestamp and
 * flattens the groups into one list in which each date title comes right before its notifications,
 * then passes that list to the view. The first load and swipe refresh replace all groups.
 * Scrolling to the end of the list appends a further page, and when the page's first date matches
 * the last shown date the two groups merge, so that date's title appears only once. A clicked
 * notification is sent to one navigation call chosen by its type.
 */
package com.zalvebex.shared_logic.mvp.presenters

import androidx.lifecycle.LifecycleOwner
import com.zalvebex.shared_logic.data.models.UserModel
import com.zalvebex.shared_logic.data.models.UserModelImpl
import com.zalvebex.shared_logic.mvp.views.NotificationView
import com.zalvebex.shared_logic.network.responses.BaseNotificationVO
import com.zalvebex.shared_logic.network.responses.isOfferAcceptNotification
import com.zalvebex.shared_logic.network.responses.isOfferDeclineNotification
import com.zalvebex.shared_logic.network.responses.isOrderCancelNotification
import com.zalvebex.shared_logic.network.responses.isProductNotification

class NotificationPresenterImpl : BasePresenter<NotificationView>(), ElectronicNotificationPresenter {

    val model: UserModel = UserModelImpl
    private var notifications: List<BaseNotificationVO> = listOf()
    private var notificationGroups: MutableMap<String, List<BaseNotificationVO>> =
        mutableMapOf()

    /**
     * Runs the base setup first, then starts the first fetch.
     */
    override fun onUIReady(owner: LifecycleOwner) {
        super.onUIReady(owner)
        getNotificationList()
    }

    override fun onSwipeRefresh(owner: LifecycleOwner) {
        getNotificationList()
    }

    /** Navigation Part**/
    override fun onNotificationClicked(data: BaseNotificationVO.NotificationVO) {

        // The type checks run in order and the first match wins; a notification that matches none
        // of them triggers no navigation.
        if (data.isProductNotification()) {
            mView.navigateToProductDetail(data)
        } else if (data.isOrderCancelNotification()) {
            mView.navigateToOrderDetail(data)
        } else if (data.isOfferAcceptNotification()) {
            mView.navigateToHome(true)
        } else if (data.isOfferDeclineNotification()) {
            mView.navigateToHome(false)
        }
    }

    /**
     * Replaces every group with the fresh result, so any pages loaded earlier are dropped from the
     * shown list.
     */
    private fun getNotificationList() {
        showLoading()

        observe(
            model.getAllNotifications(::showError)
        ) { notificationList ->
            // Group notifications by the date part of their creation timestamp
            notificationGroups =
                notificationList.groupBy { it.createdAt.split("T").first() }.toMutableMap()
            showNotifications()
        }
    }

    override fun onListEndScrolled() {
        showLoading()

        observe(model.getLoadMoreNotifications(::showError, ::hideLoading)) { list ->
            var groupMap: MutableMap<String, List<BaseNotificationVO>> =
                list.groupBy { it.createdAt.split("T").first() }.toMutableMap()
            // Both maps keep insertion order, so this compares the page's first date with the date
            // of the last group already shown.
            if (groupMap.isNotEmpty() && notificationGroups.isNotEmpty() &&
                groupMap.keys.first() == notificationGroups.keys.last()) {
                val lastEntry = notificationGroups.entries.last()
                val firstMoreEntry = groupMap.entries.first()

                // The merged list is built before the old entry is removed, because lastEntry
                // belongs to the map it is removed from.
                val mergeList = lastEntry.value.plus(firstMoreEntry.value)
                val mapItem = mapOf(lastEntry.key to mergeList)

                // Say the shown keys are D1, D2 and the page has D2, D3: D2 becomes old D2 plus
                // new D2 and stays last, D3 is added after it, and D2 gets no second title.
                notificationGroups.remove(lastEntry.key)
                groupMap.remove(lastEntry.key)
                notificationGroups.putAll(mapItem)
                notificationGroups.putAll(groupMap)
            } else {
                notificationGroups.putAll(groupMap)
            }
            showNotifications()
        }
    }

    /**
     * Rebuilds the whole flat list from the groups in map order, putting a NotificationTitle
     * before each date's items.
     */
    private fun showNotifications() {

        val tempList = mutableListOf<BaseNotificationVO>()
        notificationGroups.forEach {
            tempList.add(BaseNotificationVO.NotificationTitle(it.key))
            tempList.addAll(it.value)
        }
        notifications = tempList

        mView.showData(notifications)
    }
}
