/*
 * Hands the PremiumTagVO list unchanged to the premium-tag DAO's insertPremiumTags and returns its
 * Single of Long results.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.shared_logic.network.responses.PremiumTagVO
import io.reactivex.Single
import io.reactivex.functions.Function

object PremiumTagsInserter : Function<List<PremiumTagVO>, Single<List<Long>>> {
    override fun apply(it: List<PremiumTagVO>): Single<List<Long>> {
        return EmpModelImpl.database.premiumTagDao().insertPremiumTags(it)
    }
}
