package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.network.responses.BaseResponse
import io.reactivex.Observable
import io.reactivex.functions.Function

class ConfirmOldPhoneAndPwdMapper(private val pwd: String, private val onError: (String) -> Unit): Function<String, Observable<BaseResponse>> {
    override fun apply(phone: String): Observable<BaseResponse> {
        // Sends the stored phone with pwd, reading requireToken each time a phone arrives.
        return UserModelImpl.apiService.confirmOldPhoneAndPwd(UserModelImpl.requireToken,phone, pwd)
    }

}
