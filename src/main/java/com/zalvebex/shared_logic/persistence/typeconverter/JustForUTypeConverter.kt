/*
 * Room converter pair that turns a nullable JustForU into JSON text and back with Gson.
 */
package com.zalvebex.shared_logic.persistence.typeconverter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalvebex.shared_logic.network.responses.JustForU

class JustForUTypeConverter {
    @TypeConverter
    fun fromListToJson(dataList: JustForU?): String {
        // Gson writes a null JustForU as the text null, which fromJsonToList reads back as null.
        return Gson().toJson(dataList)
    }

    @TypeConverter
    fun fromJsonToList(json: String): JustForU? {
        val listType = object : TypeToken<JustForU>() {}.type
        return Gson().fromJson(json, listType)
    }
}
