/*
 * Declares an error body type with no fields or members.
 */
package com.zalvebex.shared_logic.data.vos

class ErrorBodyVO
