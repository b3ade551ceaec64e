/*
 * Declares no members, so implementing it adds no methods to a class.
 */
package com.zalvebex.shared_logic.delegates

interface ProductDetailTagItemDelegate
