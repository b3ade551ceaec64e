/*
 * Declares no members of its own; it only inherits onChooseAddress.
 */
package com.zalvebex.shared_logic.delegates

interface AddressSelectionViewPodDelegate:AddressSelectionDelegate
