/*
 * Shows the user's name and avatar in a header. A tap runs the profile callback when a login token
 * is stored, and the login callback otherwise. Both callbacks are plain nullable properties, and
 * an unset one does nothing.
 */
package com.zalvebex.emp.views.pods

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.zalvebex.emp.R
import com.zalvebex.shared.utils.bindImageWithUrl
import com.zalvebex.shared_logic.network.responses.LoginUserVO
import com.zalvebex.shared_logic.utils.UserPreference
import com.zalvebex.shared_logic.utils.convertToDisplayableText

import de.hdodenhof.circleimageview.CircleImageView

import org.mmtextview.components.MMTextView

class ProfileHeaderViewPod @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    var onClickListener: (() -> Unit)? = null
    var onClickLogin: (() -> Unit)? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The click target is whatever view R.id.headerProfile resolves to, looked up as a
        // ProfileHeaderViewPod.
        findViewById<ProfileHeaderViewPod>(R.id.headerProfile).setOnClickListener(View.OnClickListener {
            navigateToLoginOrProfile()
        })
    }

    private fun navigateToLoginOrProfile() {
        UserPreference.getToken()?.let {
            // invoke returns Unit, which is non-null. So the login callback runs here only when
            // the profile callback is null, even though a token exists.
            onClickListener?.invoke() ?: onClickLogin?.invoke()
        } ?: onClickLogin?.invoke()
    }

    fun bindData(user: LoginUserVO) {
        // A null or empty name shows "My Account", which also passes through
        // convertToDisplayableText.
        if(user.name.isNullOrEmpty()) {
            findViewById<MMTextView>(R.id.tvUserName).text = convertToDisplayableText(context,"My Account")
        }else{
            findViewById<MMTextView>(R.id.tvUserName).text = convertToDisplayableText(context, user.name.toString())
        }
        // A null image URL becomes an empty string, and the camera placeholder drawable is
        // supplied for the image.
        findViewById<CircleImageView>(R.id.ivUserProfile).bindImageWithUrl(
            imageUrl = user.profileImage.orEmpty(),
            placeholder = ContextCompat.getDrawable(context, R.drawable.camera_placeholder_2)
        )
    }

}
