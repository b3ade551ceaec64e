package com.zalvebex.shared_logic.persistence.typeconverter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalvebex.shared_logic.network.responses.Category

/**
 * Stores the subcategory list as JSON text. An empty list is written as "[]" and reads back as an
 * empty list.
 */
class CategoryTypeConverter {

    /**
     * convert list into json string
     * @param subCategories
     * @return json
     */
    @TypeConverter
    fun fromListToJson(subCategories: List<Category>): String {
        return Gson().toJson(subCategories)
    }

    /**
     * Convert json string into list
     * @param json
     * @return List<Category>
     */
    @TypeConverter
    fun fromJsonToList(json: String): List<Category> {
        // The TypeToken keeps List<Category>, so nested elements are parsed as Category objects.
        val listType = object : TypeToken<List<Category>>() {}.type
        return Gson().fromJson(json, listType)
    }
}
