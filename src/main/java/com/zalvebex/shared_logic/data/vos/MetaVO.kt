/*
 * Holds pagination metadata read from JSON: item counts, page size and position, and links to the
 * neighbouring pages.
 */
package com.zalvebex.shared_logic.data.vos

import com.google.gson.annotations.SerializedName

class MetaVO {

    /**
     * Private setters make every field read-only outside the class, while Gson still writes the
     * backing fields through reflection.
     */
    @SerializedName("count")
    var count: Int = 0
        private set

    @SerializedName("total")
    var total: Int = 0
        private set

    @SerializedName("per_page")
    var perPage: Int = 0
        private set

    @SerializedName("current_page")
    var currentPage: Int = 0
        private set

    @SerializedName("total_pages")
    var totalPages: Int = 0
        private set

    @SerializedName("next_pages")
    var nextUrl: String? = null
        private set

    @SerializedName("previous_pages")
    var previousUrl: String? = null
        private set
}
