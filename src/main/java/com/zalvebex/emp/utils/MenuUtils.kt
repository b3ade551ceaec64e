/*
 * Builds the navigation drawer entries as numbered items, each with a label and an icon, in two
 * variants. The login variant holds ids 1 through 8. The other holds only ids 4 through 8, with
 * the same labels and icons, so an id means the same entry in either list.
 */
package com.zalvebex.emp.utils

import com.zalvebex.emp.R
import com.zalvebex.shared_logic.utils.NavMenuItem

/**
 * Each call builds a fresh list in insertion order, ids 1 to 8.
 */
fun getDrawerMenuLogin(): List<NavMenuItem> {
    val menuList = arrayListOf<NavMenuItem>()
    menuList.add(NavMenuItem(1, "မှာယူထားသော Order များ", R.drawable.ic_order_in_progress))
    menuList.add(NavMenuItem(2, "ပို့ဆောင်ပြီး Order များ", R.drawable.ic_order_delivered))
    menuList.add(NavMenuItem(3, "မိမိလိပ်စာများ", R.drawable.ic_address))
    menuList.add(NavMenuItem(4, "စတိုးဆိုင်အကြောင်း", R.drawable.ic_store_info))
    menuList.add(NavMenuItem(5, "အကူအညီ", R.drawable.ic_help))
    menuList.add(NavMenuItem(6, "ဆက်သွယ်ရန်", R.drawable.ic_call_to_support))
    menuList.add(NavMenuItem(7, "FAQs", R.drawable.ic_faqs))

    menuList.add(NavMenuItem(8, "အရောင်းဆိုင်များ", R.drawable.ic_dealer_shops))
    return menuList
}

/**
 * These are the login entries without ids 1 to 3. The remaining ids are kept as they are, not
 * renumbered from 1.
 */
fun getDrawerMenu(): List<NavMenuItem> {
    val menuList = arrayListOf<NavMenuItem>()
    menuList.add(NavMenuItem(4, "စတိုးဆိုင်အကြောင်း", R.drawable.ic_store_info))
    menuList.add(NavMenuItem(5, "အကူအညီ", R.drawable.ic_help))
    menuList.add(NavMenuItem(6, "ဆက်သွယ်ရန်", R.drawable.ic_call_to_support))
    menuList.add(NavMenuItem(7, "FAQs", R.drawable.ic_faqs))

        menuList.add(NavMenuItem(8, "အရောင်းဆိုင်များ", R.drawable.ic_dealer_shops))
    return menuList
}
