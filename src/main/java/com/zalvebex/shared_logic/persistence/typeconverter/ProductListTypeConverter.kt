/*
 * Room converter pair that saves a nullable list of Product as a JSON array string and parses it
 * back with Gson.
 */
package com.zalvebex.shared_logic.persistence.typeconverter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalvebex.shared_logic.network.responses.Product

class ProductListTypeConverter {
    @TypeConverter
    fun fromListToJson(data: List<Product>?): String {
        // A null list is written as the text null, not as an empty array.
        return Gson().toJson(data)
    }

    @TypeConverter
    fun fromJsonToList(json: String): List<Product>? {
        val listType = object : TypeToken<List<Product>>() {}.type
        return Gson().fromJson(json, listType)
    }
}
