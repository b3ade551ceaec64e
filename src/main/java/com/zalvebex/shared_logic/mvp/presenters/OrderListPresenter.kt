/*
 * Declares an empty presenter contract for the order list screen.
 */
package com.zalvebex.shared_logic.mvp.presenters

interface OrderListPresenter {
}
