/*
 * Room converter pair that keeps a nullable list of Tag as JSON array text and parses it back with
 * Gson.
 */
package com.zalvebex.shared_logic.persistence.typeconverter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalvebex.shared_logic.network.responses.Tag

class TagTypeConverter {
    @TypeConverter
    fun fromListToJson(tags: List<Tag>?): String {
        return Gson().toJson(tags)
    }

    @TypeConverter
    fun fromJsonToList(json: String): List<Tag>? {
        // The TypeToken subclass keeps List<Tag>, so the elements come back as Tag objects.
        val listType = object : TypeToken<List<Tag>>() {}.type
        return Gson().fromJson(json, listType)
    }
}
