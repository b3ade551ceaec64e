/*
 * Room converter pair that stores a single nullable Sku as JSON text, written and read with Gson.
 */
package com.zalvebex.shared_logic.persistence.typeconverter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalvebex.shared_logic.network.responses.Sku

class SkuTypeConverter {
    @TypeConverter
    fun fromListToJson(data: Sku?): String {
        // Gson writes a null Sku as the text null, which decodes back to null.
        return Gson().toJson(data)
    }

    @TypeConverter
    fun fromJsonToList(json: String): Sku? {
        val listType = object : TypeToken<Sku>() {}.type
        return Gson().fromJson(json, listType)
    }
}
