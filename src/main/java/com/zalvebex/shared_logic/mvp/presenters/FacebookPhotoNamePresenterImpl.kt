/*
 * Shows and completes a Facebook sign-up using the Facebook user cached on UserModelImpl.
 * onUIReady hands that user to the view. The three click handlers first overwrite its name with
 * the entered one, then start a request. connectWithFacebook links the user to the stored customer
 * id and navigates home on success. The two continue handlers log in with firstLogin set to true;
 * on SUCCESS one navigates home and the other shows quick checkout. Every action does nothing if
 * facebookUser is still null when it runs.
 */
package com.zalvebex.shared_logic.mvp.presenters

import androidx.lifecycle.LifecycleOwner

import com.zalvebex.shared_logic.data.models.UserModel
import com.zalvebex.shared_logic.data.models.UserModelImpl
import com.zalvebex.shared_logic.mvp.views.FacebookPhotoNameView
import com.zalvebex.shared_logic.network.FacebookLoginResult
import com.zalvebex.shared_logic.utils.UserPreference

open class FacebookPhotoNamePresenterImpl : BasePresenter<FacebookPhotoNameView>(), FacebookPhotoNamePresenter {

    /**
     * This is the same UserModelImpl object whose facebookUser is read directly below, so model
     * calls and those reads share one state.
     */
    private val model: UserModel = UserModelImpl;

    override fun onUIReady(owner: LifecycleOwner) {
        super.onUIReady(owner)
        // If no Facebook user was cached before the screen became ready, the view gets no data.
        UserModelImpl.facebookUser?.let { user ->
            mView.showFacebookData(user)
        }
    }

    override fun connectWithFacebook(udId:String,name: String) {
        // An empty name drops the whole action silently: no loading, no error, no request.
        if (name.isNotEmpty()) {
            UserModelImpl.facebookUser?.let { user ->
                user.name = name
                showLoading();
                model.connectWithFacebook(
                    udId=udId,
                    customerId = UserPreference.getUserId(),
                    facebookId = user.facebookId,
                    name = name,
                    email = user.email,
                    profilePicture = user.profilePicture,
                    onSuccess = {
                        hideLoading();
                        mView.navigateToHome()
                    },
                    onError = {
                        hideLoading();
                        showError(it)
                    }
                )
            }
        }
    }

    override fun onClickContinue(udId:String,name: String) {
        if (name.isNotEmpty()) {
            // Both this assignment and the let below are no-ops when facebookUser is null.
            UserModelImpl.facebookUser?.name = name

            UserModelImpl.facebookUser?.let { user ->
                showLoading()
                observe(
                    model.loginWithFacebook(user,udId,firstLogin = true, onError = ::showError)
                ) {
                    // Loading is hidden for every result, but only SUCCESS changes the screen;
                    // other results leave the user in place.
                    hideLoading()
                    when (it) {
                        FacebookLoginResult.SUCCESS -> {
                            mView.navigateToHome()
                        }

                        else -> {

                        }
                    }
                }
            }
        }
    }

    /**
     * Same flow as onClickContinue, except that on success it opens quick checkout instead of
     * home.
     */
    override fun onClickContinueCheckout(udId: String,name: String) {
        if (name.isNotEmpty()) {
            UserModelImpl.facebookUser?.name = name

            UserModelImpl.facebookUser?.let { user ->
                showLoading()
                observe(
                    model.loginWithFacebook(user,udId,firstLogin = true, onError = ::showError)
                ) {
                    hideLoading()
                    when (it) {
                        FacebookLoginResult.SUCCESS -> {
                            mView.showQuickCheckoutFacebook()
                        }

                        else -> {

                        }
                    }
                }
            }
        }
    }

}
