package com.zalvebex.shared_logic.persistence.typeconverter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalvebex.shared_logic.network.responses.FrequentlyPurchasedVO

/**
 * Stores one FrequentlyPurchasedVO as JSON text. A null value is written as the text "null" and
 * reads back as null.
 */
class FrequentlyPurchasedTypeConverter {

    /**
     * convert model into json string
     * @param dataList
     * @return json
     */
    @TypeConverter
    fun fromListToJson(dataList: FrequentlyPurchasedVO?): String {
        return Gson().toJson(dataList)
    }

    /**
     * Convert json string into model
     * @param json
     * @return FrequentlyPurchasedVO
     */
    @TypeConverter
    fun fromJsonToList(json: String): FrequentlyPurchasedVO? {
        val listType = object : TypeToken<FrequentlyPurchasedVO>() {}.type
        return Gson().fromJson(json, listType)
    }
}
