/*
 * Lists customer-support phone entries held as plain Strings, each in a
 * CustomerSupportPhoneViewHolder inflated from viewholder_customer_support_phone.
 */
package com.zalvebex.emp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zalvebex.emp.R
import com.zalvebex.emp.dailogs.CustomerSupportPhonesDialog
import com.zalvebex.emp.views.holders.CustomerSupportPhoneViewHolder
import com.zalvebex.shared.adapters.BaseRecyclerAdapter

/**
 * The delegate type is the PhoneCallActionDelegate nested in CustomerSupportPhonesDialog, and
 * every holder receives this one instance.
 */
class CustomerSupportPhoneAdapter(
    context: Context, private val delegate: CustomerSupportPhonesDialog.PhoneCallActionDelegate
) : BaseRecyclerAdapter<CustomerSupportPhoneViewHolder, String>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomerSupportPhoneViewHolder {
        return CustomerSupportPhoneViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.viewholder_customer_support_phone, parent, false), delegate)
    }

}
