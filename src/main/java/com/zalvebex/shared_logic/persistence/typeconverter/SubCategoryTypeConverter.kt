/*
 * Room converter pair that stores a non-null list of SubCategory as a JSON array in one text
 * column, using Gson.
 */
package com.zalvebex.shared_logic.persistence.typeconverter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalvebex.shared_logic.network.responses.SubCategory

class SubCategoryTypeConverter {
    @TypeConverter
    fun fromListToJson(subCategories: List<SubCategory>): String {
        return Gson().toJson(subCategories)
    }

    @TypeConverter
    fun fromJsonToList(json: String): List<SubCategory> {
        val listType = object : TypeToken<List<SubCategory>>() {}.type
        return Gson().fromJson(json, listType)
    }
}
