/*
 * Declares no members of its own beyond those that BaseView defines.
 */
package com.zalvebex.shared_logic.mvp.views

interface QuickCheckoutStepView: BaseView {


}
