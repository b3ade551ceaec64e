/*
 * Room converter pair that stores a nullable Size as JSON text and restores it with Gson.
 */
package com.zalvebex.shared_logic.persistence.typeconverter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalvebex.shared_logic.network.responses.Size

class SizeTypeConverter {
    @TypeConverter
    fun fromListToJson(dataList: Size?): String {
        return Gson().toJson(dataList)
    }

    @TypeConverter
    fun fromJsonToList(json: String): Size? {
        val listType = object : TypeToken<Size>() {}.type
        // Reads back the shape that fromListToJson writes, and stored null text gives null.
        return Gson().fromJson(json, listType)
    }
}
