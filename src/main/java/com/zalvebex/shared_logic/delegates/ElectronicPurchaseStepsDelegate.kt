/*
 * Declares no members, so implementing it adds no required callbacks.
 */
package com.zalvebex.shared_logic.delegates

interface ElectronicPurchaseStepsDelegate {

}
