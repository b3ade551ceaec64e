/*
 * Room converter pair for a nullable list of Sku, kept in one column as a JSON array with Gson.
 */
package com.zalvebex.shared_logic.persistence.typeconverter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalvebex.shared_logic.network.responses.Sku

class SkuListTypeConverter {
    @TypeConverter
    fun fromListToJson(data: List<Sku>?): String {
        return Gson().toJson(data)
    }

    @TypeConverter
    fun fromJsonToList(json: String): List<Sku>? {
        // The TypeToken keeps the Sku element type, so Gson builds Sku objects and not generic
        // maps.
        val listType = object : TypeToken<List<Sku>>() {}.type
        return Gson().fromJson(json, listType)
    }
}
