/*
 * Declares a contract for types exposing an Int hasTax value.
 */
package com.zalvebex.shared_logic.network.responses

interface Productable {
    val hasTax: Int
}
