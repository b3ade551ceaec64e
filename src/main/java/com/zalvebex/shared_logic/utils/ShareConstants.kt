/*
 * Holds compile-time constants shared across the module: date patterns, HTTP header names,
 * content-type values, a default birth date and a cart message.
 */
package com.zalvebex.shared_logic.utils

object ShareConstants {
    const val DATE_FORMAT = "dd MMM yyyy"
    const val SPECIFICATION = "Specifications"
    const val FORMAT_DATE_T = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

    const val HEADER_SECRET_KEY =  "secret-key"
    const val HEADER_APP_VERSION = "app-version"
    const val HEADER_ACCEPT =  "Accept"
    const val HEADER_CONTENT_TYPE =  "Content-Type"
    const val HEADER_APP_ID =  "app-id"

    const val birthYear = 2000
    const val birthMonth = 1
    const val birthDay = 1

    /**
     * These are values for the header named by HEADER_CONTENT_TYPE.
     */
    const val REQUEST_TYPE_FORM_X_WWW_URL_ENCODED = "application/x-www-form-urlencoded"
    const val REQUEST_TYPE_JSON = "application/json"
    const val REQUEST_TYPE_MULTIPART_FORM_DATA = "multipart/form-data"
    const val SUCCESS_ADD_TO_CART = "Item has been successfully added to cart."
}
