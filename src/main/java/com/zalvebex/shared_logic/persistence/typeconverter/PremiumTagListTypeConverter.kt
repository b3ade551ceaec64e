/*
 * Room converter pair that keeps a nullable list of PremiumTag in one column as a JSON array,
 * using Gson.
 */
package com.zalvebex.shared_logic.persistence.typeconverter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalvebex.shared_logic.network.responses.PremiumTag

class PremiumTagListTypeConverter {
    @TypeConverter
    fun fromListToJson(dataList: List<PremiumTag>?): String {
        return Gson().toJson(dataList)
    }

    @TypeConverter
    fun fromJsonToList(json: String): List<PremiumTag>? {
        // The TypeToken carries List<PremiumTag>, so each array element is built as a PremiumTag.
        val listType = object : TypeToken<List<PremiumTag>>() {}.type
        return Gson().fromJson(json, listType)
    }
}
