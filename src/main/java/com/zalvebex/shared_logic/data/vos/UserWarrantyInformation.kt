/*
 * Holds one warranty field for a user, read from JSON by Gson. The shown text is in value and the
 * field's label is in warrantyInformation. The companion builds a synthetic registration-date
 * entry.
 */
package com.zalvebex.shared_logic.data.vos

import com.google.gson.annotations.SerializedName
import com.zalvebex.shared_logic.utils.DateUtils

data class UserWarrantyInformation(
    @SerializedName("id") val id: Int,
    @SerializedName("created_at") val createdAt: String?,
    @SerializedName("value") val value: String,
    @SerializedName("warranty_id") val warrantyId: Int?,
    @SerializedName("warranty_information") val warrantyInformation: WarrantyInfo,
    @SerializedName("warranty_information_id") val warrantyInformationId: Int?
) {
    companion object {
        /**
         * Sets every id to 0 and the label to "Registered Date". It stores DateUtils' formatting
         * of createdAt as value and keeps the raw createdAt.
         */
        fun getRegisteredDate(createdAt: String?) = UserWarrantyInformation(
            0,
            createdAt,
            DateUtils.getFormattedDateFromTimeStamp(createdAt),
            0,
            WarrantyInfo("Registered Date"),
            0
        )
    }

}
