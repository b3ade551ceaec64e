/*
 * Declares the callbacks a notification screen gets: show the notification list, open order or
 * product detail from one entry, or go home with a Boolean flag.
 */
package com.zalvebex.shared_logic.mvp.views

import com.zalvebex.shared_logic.network.responses.BaseNotificationVO

interface NotificationView : BaseView {
    fun navigateToOrderDetail(data: BaseNotificationVO.NotificationVO)
    fun navigateToProductDetail(data: BaseNotificationVO.NotificationVO)
    fun navigateToHome(isAccepted: Boolean)
    fun showData(vo: List<BaseNotificationVO>)
}
