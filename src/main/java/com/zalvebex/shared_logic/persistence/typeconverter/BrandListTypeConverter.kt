package com.zalvebex.shared_logic.persistence.typeconverter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalvebex.shared_logic.network.responses.Brand

/**
 * Stores a Brand list as JSON text. An empty list becomes "[]" and reads back as an empty list.
 */
class BrandListTypeConverter {
    /**
     * convert list into json string
     * @param data brandList
     * @return json
     */
    @TypeConverter
    fun fromListToJson(data: List<Brand>?): String {
        return Gson().toJson(data)
    }

    /**
     * Convert json string into list
     * @param json
     * @return List<Brand>
     */
    @TypeConverter
    fun fromJsonToList(json: String): List<Brand>? {
        // The TypeToken carries List<Brand>, so each element is parsed as a Brand.
        val listType = object : TypeToken<List<Brand>>() {}.type
        return Gson().fromJson(json, listType)
    }
}
