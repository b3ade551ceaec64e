/*
 * Handles a profile picture upload result. On a response it saves a copy of the current login user
 * with the new profile image, and the attached Action posts the response data to liveData only
 * after that save completes. On an HTTP error it passes the error message to onError. The response
 * and the error are checked separately, so both branches run if both are non-null.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.LoginUserVO
import com.zalvebex.shared_logic.network.responses.ProfilePictureResponse

import java.io.File

internal class UploadProfilePictureLiveDataLambda(
    val liveData: MutableLiveData<String>,
    val file: File,
    val onError: (String) -> Unit,
    private val current: LoginUserVO
) : Function2<ProfilePictureResponse?, HttpException?, Unit> {

    override fun invoke(response: ProfilePictureResponse?, e: HttpException?) {
        response?.let { res ->
            UserModelImpl.preferences.saveLoginUser(current.copy(profileImage = res.data))
                .subscribe(UploadProfilePictureLiveDataAction(res, this))
        }
        e?.let { onError(it.message()) }
    }
}
