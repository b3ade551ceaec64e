/*
 * Adapts UserPreference.saveLoginUser into an RxJava Function, so a chain can flatMapCompletable a
 * LoginUserVO into its save, as ChangePhoneOtpCallback does.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.network.responses.LoginUserVO
import com.zalvebex.shared_logic.utils.UserPreference
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

object SaveLoginUserFunction: Function<LoginUserVO, CompletableSource> {
    override fun apply(u: LoginUserVO): Completable = UserPreference.saveLoginUser(u)

}
