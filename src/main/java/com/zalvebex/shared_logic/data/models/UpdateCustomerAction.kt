/*
 * Runs once the updated login user is saved and posts the response's message to the parent's
 * liveData.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.network.responses.BaseResponse

import io.reactivex.functions.Action

class UpdateCustomerAction(
    private val response: BaseResponse,
    private val parent: UpdateCustomerResult
) : Action {
    override fun run() {
        parent.liveData.postValue(response.message)

    }

}
