/*
 * Drives a scrolling drawer header that shows a user profile block (name, photo, phone, wholesale
 * switch, points) above a RecyclerView menu. setDelegate has to run first: it builds the menu
 * adapter and wires every tap to the same DrawerMenuActionDelegate, so calling setDrawerMenuItem
 * before it would hit an uninitialized lateinit adapter. After that, setProfileData fills and
 * reveals the profile views from a LoginUserVO, and the two point methods show and update the
 * points label separately. Every method looks its views up by id on each call instead of caching
 * them.
 */
package com.zalvebex.emp.views.pods

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import com.zalvebex.emp.R
import com.zalvebex.emp.adapters.DrawerMenuAdapter
import com.zalvebex.shared.components.MiddleDividerItemDecoration
import com.zalvebex.shared.utils.bindImageWithUrl
import com.zalvebex.shared.utils.gone
import com.zalvebex.shared.utils.visible
import com.zalvebex.shared_logic.delegates.DrawerMenuActionDelegate
import com.zalvebex.shared_logic.network.responses.LoginUserVO
import com.zalvebex.shared_logic.network.responses.Point
import com.zalvebex.shared_logic.utils.convertToDisplayableText
import com.zalvebex.shared_logic.utils.NavMenuItem
import com.zalvebex.shared_logic.utils.UserPreference

import de.hdodenhof.circleimageview.CircleImageView

import org.mmtextview.components.MMButton
import org.mmtextview.components.MMTextView

class DrawerProfileViewPod @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    /**
     * Created in setUpRecyclerView and filled later by setDrawerMenuItem.
     */
    private lateinit var menuAdapter: DrawerMenuAdapter

    private lateinit var mDelegate: DrawerMenuActionDelegate

    private var orderViewPod: NavItemViewPod? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    /**
     * Reads mDelegate when it builds the adapter, so it is only called from setDelegate, after
     * that field is assigned.
     */
    private fun setUpRecyclerView() {
        findViewById<RecyclerView>(R.id.rvMenu)
            .apply {
                menuAdapter = DrawerMenuAdapter(context, mDelegate)
                adapter = menuAdapter
                addItemDecoration(MiddleDividerItemDecoration(context, MiddleDividerItemDecoration.ALL))
            }
    }

    /**
     * The delegate is stored before both setup calls because the adapter and every click lambda
     * read mDelegate.
     */
    fun setDelegate(delegate: DrawerMenuActionDelegate) {
        mDelegate = delegate

        setUpRecyclerView()
        setUpListener()
    }

    fun setDrawerMenuItem(list: List<NavMenuItem>) {
        menuAdapter.setNewData(list)
    }

    /**
     * Reveals the logout button and name row. A null or empty name falls back to the literal "My
     * Account"; any other name goes through convertToDisplayableText.
     */
    fun setProfileData(user: LoginUserVO) {
        findViewById<MMButton>(R.id.btnLogout).visible()
        findViewById<LinearLayout>(R.id.nameLayout).visible()

        if (user.name.isNullOrEmpty()) {
            findViewById<MMTextView>(R.id.tvName).text = "My Account"
        } else {
            findViewById<MMTextView>(R.id.tvName).text = convertToDisplayableText(context, user.name.toString())
        }

        findViewById<CircleImageView>(R.id.ivUserProfile).apply {
            // A null profile URL is passed on as an empty string, with the camera drawable as
            // placeholder.
            val userProfile = user.profileImage
            this.bindImageWithUrl(
                userProfile ?: "",
                placeholder = ContextCompat.getDrawable(this@DrawerProfileViewPod.context, R.drawable.camera_placeholder_2)
            )
        }

        // The edit icon is shown and hidden together with the phone row, so it only appears when a
        // number is displayed.
        if (user.phone.isNullOrEmpty()) {

            this.findViewById<LinearLayout>(R.id.phoneLayout).gone()
            this.findViewById<AppCompatImageView>(R.id.ivPhoneEdit).gone()

        } else {

            this.findViewById<LinearLayout>(R.id.phoneLayout).visible()
            this.findViewById<AppCompatImageView>(R.id.ivPhoneEdit).visible()
            // Drops the stored 3-character prefix and shows the number in local "09" form
            val phone = user.phone?.substring(3, user.phone?.length ?: 0)
            // Worked example: a stored phone "abc123456" becomes "123456" after the substring and
            // is shown as "09123456".
            this.findViewById<MMTextView>(R.id.tvPhone).text = "09$phone"
        }

        // When isWholeSale is null, neither branch runs and the wholesale row keeps its previous
        // visibility. A null hasRetailView leaves the switch checked.
        val wholeSale = user.isWholeSale
        if (wholeSale != null) {

            if (wholeSale) {
                this.findViewById<RelativeLayout>(R.id.rlWholeSale).visible()
                this.findViewById<SwitchCompat>(R.id.swWholeSale).isChecked = (user.hasRetailView ?: true)
            } else {
                this.findViewById<RelativeLayout>(R.id.rlWholeSale).gone()
            }
        }

    }

    /**
     * This only reveals the label; its text is set by showCurrentPoints.
     */
    fun showPointUI() {
        findViewById<MMTextView>(R.id.tvTotalPoints).visible()
    }

    private fun setUpListener() {
        this.findViewById<AppCompatImageView>(R.id.ivNameEdit).setOnClickListener { mDelegate.onTapNameEdit() }
        this.findViewById<AppCompatImageView>(R.id.ivPhoneEdit).setOnClickListener { mDelegate.onTapPhoneEdit() }
        this.findViewById<MMButton>(R.id.btnLogout).setOnClickListener { mDelegate.onTapLogout() }
        // With no stored token, tapping the photo asks for login instead of opening the profile.
        this.findViewById<CircleImageView>(R.id.ivUserProfile).setOnClickListener {
            if (UserPreference.getToken() == null) {
                mDelegate.onTapLogin()
            } else {
                mDelegate.onClickProfile()
            }
        }
        this.findViewById<SwitchCompat>(R.id.swWholeSale)
            .setOnClickListener {
                mDelegate.updateRetailView(findViewById<SwitchCompat>(R.id.swWholeSale).isChecked)
            }
    }

    /**
     * Unlike setProfileData, this replaces the photo without passing a placeholder.
     */
    fun bindProfileImage(url: String) {

        this.findViewById<CircleImageView>(R.id.ivUserProfile).bindImageWithUrl(url)
    }

    fun showCurrentPoints(point: Point) {
        // Points are converted to Double before being formatted with the format_points string
        // resource.
        this.findViewById<MMTextView>(R.id.tvTotalPoints).text =
            context.getString(R.string.format_points, point.points.toDouble())
    }
}
