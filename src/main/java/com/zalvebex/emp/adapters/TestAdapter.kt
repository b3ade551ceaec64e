/*
 * Fills a RecyclerView with a fixed number of rows, all inflated from the dual-items layout, and
 * binds no data to them.
 */
package com.zalvebex.emp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalvebex.emp.R
import com.zalvebex.emp.views.holders.TestViewHolder

class TestAdapter(context : Context) : RecyclerView.Adapter<TestViewHolder>(){



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TestViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_dual_items,parent,false)
        return TestViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The count is a constant, so the list reports 40 rows regardless of any data.
        return 40
    }

    /**
     * Nothing is bound here, so each row shows its inflated layout unchanged.
     */
    override fun onBindViewHolder(holder: TestViewHolder, position: Int) {

    }
}
