package com.zalvebex.shared_logic.persistence.typeconverter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalvebex.shared_logic.network.responses.BannerImageVO

/**
 * Stores a banner image list as JSON text. A null list is written as the text "null" and reads
 * back as null.
 */
class BannerImageListTypeConverter {


    /**
     * convert list into json string
     * @param bannerImageList
     * @return json
     */
    @TypeConverter
    fun fromListToJson(bannerImageList: List<BannerImageVO>?): String {
        return Gson().toJson(bannerImageList)
    }

    /**
     * Convert json string into list
     * @param json
     * @return List<BannerImageVO>
     */
    @TypeConverter
    fun fromJsonToList(json: String): List<BannerImageVO>? {
        // The anonymous TypeToken keeps the element type, so Gson builds BannerImageVO objects
        // rather than generic maps.
        val listType = object : TypeToken<List<BannerImageVO>>() {}.type
        return Gson().fromJson(json, listType)
    }
}
