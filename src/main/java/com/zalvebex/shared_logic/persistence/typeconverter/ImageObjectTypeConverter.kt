package com.zalvebex.shared_logic.persistence.typeconverter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalvebex.shared_logic.network.responses.Image

/**
 * Stores one Image as a JSON object in a TEXT column. A null Image is written as the text "null"
 * and reads back as null.
 */
class ImageObjectTypeConverter {

    /**
     * convert model into json string
     * @param dataList
     * @return json
     */
    @TypeConverter
    fun fromListToJson(dataList: Image?): String {
        return Gson().toJson(dataList)
    }

    /**
     * Convert json string into model
     * @param json
     * @return Image
     */
    @TypeConverter
    fun fromJsonToList(json: String): Image? {
        val listType = object : TypeToken<Image>() {}.type
        return Gson().fromJson(json, listType)
    }
}
