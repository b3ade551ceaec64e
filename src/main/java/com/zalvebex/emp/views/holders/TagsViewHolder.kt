/*
 * Shows a Tag's name in one text view, looking the view up on each bind.
 */
package com.zalvebex.emp.views.holders

import android.view.View
import com.zalvebex.emp.R
import com.zalvebex.shared.viewholders.BaseViewHolder
import com.zalvebex.shared_logic.network.responses.Tag
import org.mmtextview.components.MMTextView

class TagsViewHolder(itemView : View):BaseViewHolder<Tag>(itemView){
    override fun setData(data: Tag) {
        itemView.findViewById<MMTextView>(R.id.tvTagName).text = data.name
    }

}
