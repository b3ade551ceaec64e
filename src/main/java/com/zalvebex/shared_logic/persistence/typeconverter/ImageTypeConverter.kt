/*
 * Room converter pair that stores a list of Image in one text column as a JSON array, written and
 * read back with Gson.
 */
package com.zalvebex.shared_logic.persistence.typeconverter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalvebex.shared_logic.network.responses.Image

class ImageTypeConverter {
    @TypeConverter
    fun fromListToJson(images: List<Image>): String {
        return Gson().toJson(images)
    }

    @TypeConverter
    fun fromJsonToList(json: String): List<Image> {
        // The anonymous TypeToken subclass keeps the Image element type, which erasure would
        // otherwise drop.
        val listType = object : TypeToken<List<Image>>() {}.type
        return Gson().fromJson(json, listType)
    }
}
