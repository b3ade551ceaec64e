/*
 * Posts the response's data to the lambda's LiveData once it is run, which happens when the
 * saved-user write completes.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.network.responses.ProfilePictureResponse

import io.reactivex.functions.Action

internal class UploadProfilePictureLiveDataAction(
    private val response: ProfilePictureResponse,
    private val outer: UploadProfilePictureLiveDataLambda
) : Action {
    override fun run() {
        outer.liveData.postValue(response.data)
    }

}
