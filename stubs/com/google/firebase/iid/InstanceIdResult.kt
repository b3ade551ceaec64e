/*
 * Stand-in for com.google.firebase.iid.InstanceIdResult of firebase-iid (not served here): the
 * token, the one member the app reads.
 */
package com.google.firebase.iid

class InstanceIdResult(val token: String)
