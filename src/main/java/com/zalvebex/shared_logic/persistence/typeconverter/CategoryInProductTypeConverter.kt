package com.zalvebex.shared_logic.persistence.typeconverter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalvebex.shared_logic.network.responses.CategoryInProduct

/**
 * Stores one CategoryInProduct as JSON text in a single column. A null value is written as the
 * text "null" and reads back as null.
 */
class CategoryInProductTypeConverter {


    /**
     * convert model into json string
     * @param dataList
     * @return json
     */
    @TypeConverter
    fun fromListToJson(dataList: CategoryInProduct?): String {
        return Gson().toJson(dataList)
    }

    /**
     * Convert json string into model
     * @param json
     * @return CategoryInProduct
     */
    @TypeConverter
    fun fromJsonToList(json: String): CategoryInProduct? {
        val listType = object : TypeToken<CategoryInProduct>() {}.type
        return Gson().fromJson(json, listType)
    }
}
