/*
 * Fixes the spinner adapter's item type to String and adds no behaviour.
 */
package com.zalvebex.shared.adapters

import android.content.Context

class StringSpinnerAdapter(context: Context, data : List<String>) : SpinnerAdapter<String>(context, data)
