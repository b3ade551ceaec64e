/*
 * Holds a shop record; without annotations, its field names are the JSON keys, and the timestamps
 * may be null.
 */
package com.zalvebex.shared_logic.network.responses

data class Shop(
    val id: Int,
    val name: String,
    val theme: String,
    val url: String,
    val created_at: String?,
    val deleted_at: String?,
    val updated_at: String?
)
