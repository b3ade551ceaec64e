/*
 * Marker interface for quick-checkout presenters; it declares no members.
 */
package com.zalvebex.shared_logic.mvp.presenters

interface BaseQuickCheckoutPresenter
