package com.zalvebex.shared.fragments

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.zalvebex.shared_logic.mvp.presenters.BasePresenter
import com.zalvebex.shared_logic.mvp.views.BaseView

/**
 * The fragment form of BaseActivity: the presenter is scoped to this fragment and bound to it in
 * onCreate; errors, calls and chats are shown by the hosting activity.
 */
abstract class BaseFragment<P : BasePresenter<*>> : Fragment(), BaseView {

    lateinit var mPresenter: P
        protected set

    /**
     * The class is resolved by ViewModelProviders, so the default factory must be able to
     * instantiate it.
     */
    protected abstract val presenterImplClass: Class<P>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = ViewModelProviders.of(this)[presenterImplClass]
        @Suppress("UNCHECKED_CAST")
        (mPresenter as BasePresenter<BaseView>).initPresenter(this)
    }

    // Null values are skipped before reaching onChanged
    protected fun <T> LiveData<T>.observeWith(onChanged: (t: T) -> Unit) =
        observe(viewLifecycleOwner, Observer<T> { it?.run { onChanged(this) } })

    private val host: BaseView?
        get() = activity as? BaseView

    override fun getAppContext(): Context? = context?.applicationContext

    override fun displayError(resourceId: Int, title: Int, messageId: Int) {
        host?.displayError(resourceId, title, messageId)
    }

    override fun displayError(msg: String) {
        host?.displayError(msg)
    }

    override fun navigateToCallSupport(phone: String) {
        host?.navigateToCallSupport(phone)
    }

    override fun navigateToChat(messenger: String) {
        host?.navigateToChat(messenger)
    }
}
