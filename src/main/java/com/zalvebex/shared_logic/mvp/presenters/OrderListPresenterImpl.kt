/*
 * Order list presenter whose only step when the screen is ready is the base class setup.
 */
package com.zalvebex.shared_logic.mvp.presenters

import androidx.lifecycle.LifecycleOwner
import com.zalvebex.shared_logic.mvp.views.OrderListView

class OrderListPresenterImpl : BasePresenter<OrderListView>(), OrderListPresenter {

    override fun onUIReady(owner: LifecycleOwner) {
        super.onUIReady(owner)

    }
}
