/*
 * Room converter pair that stores a nullable NewArrives as JSON text and rebuilds it from that
 * text with Gson.
 */
package com.zalvebex.shared_logic.persistence.typeconverter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalvebex.shared_logic.network.responses.NewArrives

class NewArrivalTypeConverter {
    @TypeConverter
    fun fromListToJson(dataList: NewArrives?): String {
        return Gson().toJson(dataList)
    }

    @TypeConverter
    fun fromJsonToList(json: String): NewArrives? {
        val listType = object : TypeToken<NewArrives>() {}.type
        // A new Gson is built on each call, so the converter keeps no state between reads.
        return Gson().fromJson(json, listType)
    }
}
