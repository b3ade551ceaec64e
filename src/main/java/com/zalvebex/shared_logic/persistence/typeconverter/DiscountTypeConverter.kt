package com.zalvebex.shared_logic.persistence.typeconverter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalvebex.shared_logic.network.responses.Discount

/**
 * Stores one Discount as a JSON object in a TEXT column. A null Discount is written as the text
 * "null" and reads back as null.
 */
class DiscountTypeConverter {

    /**
     * convert model into json string
     * @param dataList
     * @return json
     */
    @TypeConverter
    fun fromListToJson(dataList: Discount?): String {
        return Gson().toJson(dataList)
    }

    /**
     * Convert json string into model
     * @param json
     * @return Discount
     */
    @TypeConverter
    fun fromJsonToList(json: String): Discount? {
        val listType = object : TypeToken<Discount>() {}.type
        return Gson().fromJson(json, listType)
    }
}
