/*
 * Finishes a logout once the server answers. On a response, it clears the local wish list, the
 * cart and the stored preferences in parallel on the IO scheduler. Then it logs out of Facebook
 * and posts the server's message. A failure, whether local or HTTP, reaches onError as a string.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData

import com.facebook.login.LoginManager
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.BaseResponse

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class LogOutObserver(
        val liveData: MutableLiveData<String>,
        val onError: (String) -> Unit
) : (BaseResponse?, HttpException?) -> Unit {
    override fun invoke(response: BaseResponse?, error: HttpException?) {
        if (response != null) {
            // The zip waits for all three clear-outs to finish. If any one fails, the error branch
            // runs instead, so the Facebook logout and the message are skipped.
            Single.zip(
                    UserModelImpl.database.wishlistDao().deleteAll().subscribeOn(Schedulers.io()),
                    UserModelImpl.database.cartDao().deleteAll().subscribeOn(Schedulers.io()),
                    UserModelImpl.preferences.logOut().subscribeOn(Schedulers.io()),
                    LogOutCombiner
            )
                    .subscribe(
                            {
                                LoginManager.getInstance().logOut()
                                liveData.postValue(response.message)
                            },
                            {
                                onError(it.message ?: "Something went wrong.")
                            }
                    )
        }
        if (error != null) {
            onError(UserModelImpl.parseErrorResponse(error).message)
        }
    }

}
