/*
 * Base contract for the views here: each view is a LifecycleOwner and also provides loading,
 * error, support-contact and context hooks.
 */
package com.zalvebex.shared_logic.mvp.views

import android.content.Context
import androidx.lifecycle.LifecycleOwner

interface BaseView : LifecycleOwner{

    /**
     * Resource-id overload of displayError; the String overload is declared below.
     */
    fun displayError(resourceId: Int, title: Int, messageId: Int)

    fun displayLoading()

    fun hideLoading()

    fun displayError(msg: String)

    fun navigateToCallSupport(phone: String)

    fun navigateToChat(messenger: String)

    fun getAppContext(): Context?
}
