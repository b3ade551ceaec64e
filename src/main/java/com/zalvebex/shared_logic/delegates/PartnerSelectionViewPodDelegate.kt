/*
 * Adds no members of its own, so implementers get only PartnerItemDelegate's partner-choice
 * callback.
 */
package com.zalvebex.shared_logic.delegates

interface PartnerSelectionViewPodDelegate : PartnerItemDelegate
