/*
 * Empty contract that adds no members to those inherited from BaseView.
 */
package com.zalvebex.shared_logic.mvp.views

interface OrderListView : BaseView {

}
