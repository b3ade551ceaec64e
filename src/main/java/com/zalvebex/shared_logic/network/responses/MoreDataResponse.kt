/*
 * DataResponse plus the paging MetaVO of a list reply, read from the meta key.
 */
package com.zalvebex.shared_logic.network.responses

import com.google.gson.annotations.SerializedName
import com.zalvebex.shared_logic.data.vos.MetaVO

class MoreDataResponse<T>(
    code: Int,
    message: String,
    data: T?,
    @SerializedName("meta")
    val meta: MetaVO
) : DataResponse<T>(code, message, data)
