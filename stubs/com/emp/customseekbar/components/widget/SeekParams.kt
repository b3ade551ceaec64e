/*
 * Stand-in for the custom seek bar library's SeekParams (not served here): what onSeeking is given
 * while the thumb moves. The app reads none of its members.
 */
package com.emp.customseekbar.components.widget

class SeekParams internal constructor()
