/*
 * Actions for a Facebook photo-and-name step, where every method takes a udId and a name.
 */
package com.zalvebex.shared_logic.mvp.presenters

interface FacebookPhotoNamePresenter  {
    fun connectWithFacebook(udId: String, name : String)
    fun onClickContinue(udId : String , name : String)
    fun onClickContinueCheckout(udId : String , name : String)
}
