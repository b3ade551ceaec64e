/*
 * A plain RecyclerView holder that adds nothing to its view.
 */
package com.zalvebex.emp.views.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class TestViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
}
