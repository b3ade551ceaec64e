/*
 * Quick checkout step presenter whose UI-ready call only runs the base presenter's setup.
 */
package com.zalvebex.shared_logic.mvp.presenters

import androidx.lifecycle.LifecycleOwner

import com.zalvebex.shared_logic.mvp.views.QuickCheckoutStepView

class QuickCheckoutStepPresenterImpl :
    BasePresenter<QuickCheckoutStepView>(),
    QuickCheckoutStepPresenter {

    override fun onUIReady(owner: LifecycleOwner) {
        super.onUIReady(owner)
    }
}
