package com.zalvebex.shared_logic.persistence.typeconverter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalvebex.shared_logic.network.responses.HotItems

/**
 * Stores one HotItems value as a JSON object. A null value is written as the text "null" and reads
 * back as null.
 */
class HotItemTypeConverter {

    /**
     * convert model into json string
     * @param data
     * @return json
     */
    @TypeConverter
    fun fromListToJson(data: HotItems?): String {
        return Gson().toJson(data)
    }

    /**
     * Convert json string into model
     * @param json
     * @return HotItems
     */
    @TypeConverter
    fun fromJsonToList(json: String): HotItems? {
        val listType = object : TypeToken<HotItems>() {}.type
        return Gson().fromJson(json, listType)
    }
}
