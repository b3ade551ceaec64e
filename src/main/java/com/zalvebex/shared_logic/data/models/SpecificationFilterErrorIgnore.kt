package com.zalvebex.shared_logic.data.models

/**
 * Passing this as onError drops every message without logging it.
 */
object SpecificationFilterErrorIgnore : (String) -> Unit{
    override fun invoke(message: String) {
        // Errors are deliberately ignored.
    }
}
