/*
 * Declares no members, so implementing it requires no callbacks at all.
 */
package com.zalvebex.shared_logic.delegates

interface ElectronicPurchaseProductListDelegate {

}
