/*
 * Replaces EmpModelImpl.premiumTags with a map keyed by each tag's id, and for duplicate ids the
 * last tag in the list wins.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.network.responses.PremiumTagVO
import io.reactivex.functions.Consumer

object PremiumTagsCacher : Consumer<List<PremiumTagVO>> {

    override fun accept(it: List<PremiumTagVO>) {
        EmpModelImpl.premiumTags = it.associateBy { PremiumTagVO -> PremiumTagVO.id }
    }
}
