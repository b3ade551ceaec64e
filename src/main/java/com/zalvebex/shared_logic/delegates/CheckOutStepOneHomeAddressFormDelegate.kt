/*
 * Empty marker; CheckOutStepOneHomeDelegate extends it alongside TimeSlotDelegate.
 */
package com.zalvebex.shared_logic.delegates

interface CheckOutStepOneHomeAddressFormDelegate
