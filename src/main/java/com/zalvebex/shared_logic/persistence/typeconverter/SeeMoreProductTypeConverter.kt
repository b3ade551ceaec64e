/*
 * Room converter pair that keeps a nullable SeeMoreProducts as JSON text, written and parsed by
 * Gson.
 */
package com.zalvebex.shared_logic.persistence.typeconverter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalvebex.shared_logic.network.responses.SeeMoreProducts

class SeeMoreProductTypeConverter {
    @TypeConverter
    fun fromListToJson(data: SeeMoreProducts?): String {
        return Gson().toJson(data)
    }

    @TypeConverter
    fun fromJsonToList(json: String): SeeMoreProducts? {
        val listType = object : TypeToken<SeeMoreProducts>() {}.type
        // If Gson cannot parse the text as SeeMoreProducts, fromJson throws instead of returning
        // null.
        return Gson().fromJson(json, listType)
    }
}
