/*
 * Declares the one UI-ready entry point for a quick checkout step.
 */
package com.zalvebex.shared_logic.mvp.presenters

import androidx.lifecycle.LifecycleOwner

interface QuickCheckoutStepPresenter {
    fun onUIReady(owner: LifecycleOwner)
}
