/*
 * RxJava Function that maps a logged-in user to the Int id of that user.
 */
package com.zalvebex.shared_logic.mvp.presenters

import com.zalvebex.shared_logic.network.responses.LoginUserVO
import io.reactivex.functions.Function

object ReviewUserIdMapper : Function<LoginUserVO, Int> {
    override fun apply(it: LoginUserVO) = it.id
}
