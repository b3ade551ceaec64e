package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.network.responses.LoginUserVO
import io.reactivex.functions.Function

object ConfirmOldPhoneExtractor: Function<LoginUserVO, String> {
    override fun apply(user: LoginUserVO): String {
        // Supplies the stored phone to be confirmed with the password.
        return user.phone
    }

}
