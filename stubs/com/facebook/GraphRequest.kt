/*
 * Stand-in for com.facebook.GraphRequest (and GraphResponse) of the Facebook SDK (not served here):
 * newMeRequest, parameters and executeAsync. executeAsync answers at once, on the calling thread,
 * from FacebookStandIn.account: id, name, email and picture.data.url when the account is set and
 * the request's token is its token, else an empty object with an error in the response.
 */
package com.facebook

import android.os.Bundle
import org.json.JSONObject

class GraphResponse(val error: String?)

class GraphRequest private constructor(
    private val accessToken: AccessToken?,
    private val callback: GraphJSONObjectCallback
) {

    var parameters: Bundle = Bundle()

    fun interface GraphJSONObjectCallback {
        fun onCompleted(obj: JSONObject, response: GraphResponse?)
    }

    fun executeAsync() {
        val account = FacebookStandIn.account
        if (account == null || account.token != accessToken?.token) {
            callback.onCompleted(JSONObject(), GraphResponse("No signed-in account for this token"))
            return
        }
        val me = JSONObject().put("id", account.id).put("name", account.name)
        account.email?.let { me.put("email", it) }
        account.pictureUrl?.let { me.put("picture", JSONObject().put("data", JSONObject().put("url", it))) }
        callback.onCompleted(me, GraphResponse(null))
    }

    companion object {
        @JvmStatic
        fun newMeRequest(accessToken: AccessToken?, callback: GraphJSONObjectCallback): GraphRequest =
            GraphRequest(accessToken, callback)
    }
}
