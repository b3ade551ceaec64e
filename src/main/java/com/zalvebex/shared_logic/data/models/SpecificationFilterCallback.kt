/*
 * From a fetched specification list, it picks the first entry whose category equals
 * subCategoryName and posts it to the LiveData; on an HTTP failure, the exception's message() goes
 * to onError.
 */
package com.zalvebex.shared_logic.data.models

import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.zalvebex.shared_logic.network.responses.Specification

class SpecificationFilterCallback(
    private val liveData: MutableLiveData<Any>,
    private val subCategoryName: String,
    private val categoryId: Int,
    private val subCategoryId: Int,
    private val onError: (String) -> Unit
) : (List<Specification>?, HttpException?) -> Unit {

    override fun invoke(result: List<Specification>?, t: HttpException?) {
        // Posts null when the list is empty or no entry matches, so observers must accept a null
        // value.
        result?.let { specifications ->
            liveData.postValue(specifications.firstOrNull { it.category == subCategoryName })
        }

        t?.let {
            onError(it.message())
        }
    }

}
