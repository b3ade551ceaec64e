package com.zalvebex.shared_logic.persistence.typeconverter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Stores a string list as a JSON array, for example listOf("a", "b") becomes ["a","b"].
 */
class FilterOptionTypeConverter {

    /**
     * convert list into json string
     * @param images
     * @return json
     */
    @TypeConverter
    fun fromListToJson(images: List<String>): String {
        return Gson().toJson(images)
    }

    /**
     * Convert json string into list
     * @param json
     * @return List<String>
     */
    @TypeConverter
    fun fromJsonToList(json: String): List<String> {
        // The TypeToken keeps the String element type for Gson.
        val listType = object : TypeToken<List<String>>() {}.type
        return Gson().fromJson(json, listType)
    }
}
