package com.zalvebex.emp.fragments.dialogs.bottomsheets

import android.widget.ArrayAdapter

import androidx.appcompat.widget.AppCompatSpinner
import androidx.lifecycle.Observer

import com.zalvebex.emp.R
import com.zalvebex.shared_logic.utils.addAllAfterClear
import com.zalvebex.shared_logic.utils.getLakhsOrKyatsValue

internal class PriceFilterObserver(val dialog: FilterBottomSheetDialog) : Observer<List<String>> {
    override fun onChanged(t: List<String>) {
        // prices keeps the raw values for the query; priceLakh holds the same entries, in the same
        // order, as the text both spinners show.
        dialog.prices.addAllAfterClear(t)
        dialog.priceLakh.addAllAfterClear(t.map { getLakhsOrKyatsValue(dialog.requireContext(), it.toDouble()) })

        val priceAdapter =
            ArrayAdapter(dialog.requireContext(), android.R.layout.simple_spinner_dropdown_item, dialog.priceLakh)
        dialog.requireView().findViewById<AppCompatSpinner>(R.id.spPriceMin).adapter = priceAdapter
        dialog.requireView().findViewById<AppCompatSpinner>(R.id.spPriceMax).adapter = priceAdapter
        // Same start as resetPrices: min on the first entry, max on the last.
        dialog.requireView().findViewById<AppCompatSpinner>(R.id.spPriceMax).setSelection(dialog.priceLakh.lastIndex)
    }
}
