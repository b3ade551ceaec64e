package com.zalvebex.shared_logic.persistence.typeconverter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalvebex.shared_logic.network.responses.Brand

/**
 * Stores one Brand as a JSON object. A null Brand is written as the text "null" and reads back as
 * null.
 */
class BrandTypeConverter {
    /**
     * convert model into json string
     * @param data brand
     * @return json
     */
    @TypeConverter
    fun fromListToJson(data: Brand?): String {
        return Gson().toJson(data)
    }

    /**
     * Convert json string into model
     * @param json
     * @return Brand
     */
    @TypeConverter
    fun fromJsonToList(json: String): Brand? {
        val listType = object : TypeToken<Brand>() {}.type
        return Gson().fromJson(json, listType)
    }
}
