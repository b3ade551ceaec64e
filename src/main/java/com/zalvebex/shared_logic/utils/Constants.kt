/*
 * Integer codes for the kind of target a banner opens, and label strings for filter categories.
 */
package com.zalvebex.shared_logic.utils

const val BANNER_PRODUCT = 1
const val BANNER_EXTERNAL_LINK = 2
const val BANNER_CATEGORY = 3
const val BANNER_SUB_CATEGORY = 4
const val BANNER_TAG = 5
const val BANNER_COLLECTION = 6
const val FILTER_GENDER = "Gender"
const val FILTER_TYPE = "Type"
const val FILTER_SIZE = "Size"
const val FILTER_BRAND = "Brand"
const val FILTER_PRICE = "Price"
