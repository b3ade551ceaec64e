/*
 * Abstract class with no body, supertype or members, so it can only be used as a base.
 */
package com.zalvebex.shared_logic.mvp.presenters

abstract class BaseQuickCheckoutPresenterImpl
