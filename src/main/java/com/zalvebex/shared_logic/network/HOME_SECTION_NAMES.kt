package com.zalvebex.shared_logic.network

/**
 * The home page's product sections; the name picks the "see more" endpoint.
 */
enum class HOME_SECTION_NAMES {
    HOT_ITEM, NEW_ARRIVAL, JUST_FOR_YOU, DISCOUNT, FREQUENTLY_PURCHASED, PREMIUM
}
