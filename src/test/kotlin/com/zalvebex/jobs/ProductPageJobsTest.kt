/*
 * Drives the product screens end to end under Robolectric against the `Backend` test server. It
 * covers SKU prices, the photo viewer, dealer calls, reviews, offers, a recreated main screen, a
 * product notification and adding a second SKU to the cart. Every test calls
 * `Backend.initModels()` first, and most then log in through `UserModelImpl` before opening a
 * screen. Each test then clicks real views and checks both the screen and the server's records
 * (`cat.views`, `reviews`, `offers`) or the Room cart. UI and server updates arrive later, so
 * checks are polled with `eventually` rather than asserted at once.
 */
package com.zalvebex.jobs

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zalvebex.Backend
import com.zalvebex.await
import com.zalvebex.emp.R
import com.zalvebex.emp.activities.FashionProductDetailsActivity
import com.zalvebex.emp.activities.MainActivity
import com.zalvebex.emp.fcm.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import android.app.NotificationManager
import android.content.Context
import com.zalvebex.emp.activities.OfferListActivity
import com.zalvebex.emp.activities.ThemeOneProductDetailsActivity
import com.zalvebex.emp.dailogs.PhoneNumbersDialog
import com.zalvebex.emp.fragments.ThemeOneProductDetailFragment
import com.zalvebex.emp.fragments.dialogs.bottomsheets.ReviewBottomSheetFragment
import com.zalvebex.eventually
import com.zalvebex.shared_logic.data.models.EmpModelImpl
import com.zalvebex.shared_logic.data.models.UserModelImpl
import com.zalvebex.shared_logic.network.PhoneLoginResult
import com.emp.customseekbar.components.widget.IndicatorSeekBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A product's page (J23 to J28). */
@RunWith(RobolectricTestRunner::class)
class ProductPageJobsTest {

    /**
     * A getter, so each use asks Robolectric for the current test application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Walks the tree depth first, keeping each TextView's own text (EditTexts included) when it is
     * non-blank and that view is VISIBLE. Only the TextView's own visibility is checked, not its
     * parents'.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() && view.visibility == View.VISIBLE }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Logs in the shared demo account straight through the model, skipping the login screen.
     */
    private fun login() {
        // Blocks until the login call yields `PhoneLoginResult.Success`.
        UserModelImpl.loginWithPhone("09100000001", "demo1234", "device", {}).await { it is PhoneLoginResult.Success }
    }

    /**
     * Opens a product through `MainActivity`'s product-detail intent; `setup()` takes the activity
     * through create, start and resume.
     */
    private fun detail(productId: Int) =
        Robolectric.buildActivity(MainActivity::class.java, MainActivity.getNewIntentForProductDetail(app, productId)).setup().get()

    /**
     * Runs everything queued on the main looper, so posted fragment transactions and dialogs exist
     * before the test looks them up.
     */
    private fun idle() = shadowOf(android.os.Looper.getMainLooper()).idle()

    /** [eventually], telling the screen's texts when it fails. */
    private fun showing(root: View, condition: () -> Boolean) =
        try { eventually(condition) } catch (e: AssertionError) { throw AssertionError(texts(root).toString()) }

    /**
     * Expects the view to exist on that root; a missing id fails with a null pointer, not an
     * assertion.
     */
    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    /** The list's row at [position] as laid out on the screen. */
    private fun row(list: RecyclerView, position: Int): View {
        // Nothing lays the list out in a unit test, so its rows are never bound. Measuring and
        // laying it out at an exact 2000×2000 creates holders for every row that fits. A row
        // outside that area stays unbound and the `!!` below throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 2000, 2000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun productDetailShowsSkusPricesTagsCountsTheViewOpensPhotosAndCallsTheDealer() {
        // Called first in every test here, before any model or screen is touched.
        Backend.initModels()
        login()
        // Read before the page opens; a product with no entry counts as 0. The later check expects
        // exactly one more view from this single opening.
        val viewsBefore = Backend.server.cat.views[2] ?: 0
        val page = detail(2)
        val root = page.window.decorView
        eventually { text(root, R.id.tvProductName) == "Oxford Shirt" }
        assertEquals("Northwind Apparel", text(root, R.id.tvBrandName))
        assertTrue(texts(root.findViewById(R.id.vTagsListView)).toString(), texts(root.findViewById(R.id.vTagsListView)).contains("Best Seller"))
        // Combines the price with an " off" marker while the discount badge is visible. A SKU
        // switch that changes either one then changes this string.
        fun shown() = text(root, R.id.tvPrice) + (if (root.findViewById<View>(R.id.tvDiscountPercent).visibility == View.VISIBLE) " off" else "")
        val first = shown()
        val skus = root.findViewById<RecyclerView>(R.id.rvDifferentSKU)
        // Product 2 has exactly two SKUs, so row 1 is the one not initially selected.
        assertEquals(2, skus.adapter!!.itemCount)
        row(skus, 1).performClick()
        eventually { shown() != first }
        val both = listOf(first, shown())
        // Which SKU is selected first is not assumed: one of the two states must show 16,200 with
        // a discount, and the other 18,000 without.
        assertTrue(both.toString(), both.any { it.contains("16,200") && it.endsWith(" off") } && both.any { it.contains("18,000") && !it.endsWith(" off") })
        // Opening the page counts as one view on the server.
        eventually { (Backend.server.cat.views[2] ?: 0) == viewsBefore + 1 }
        // J24: a photo opens full screen.
        val pager = root.findViewById<ViewPager>(R.id.viewPager)
        (pager.adapter!!.instantiateItem(pager, 0) as View).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // J26: a dealer with two numbers offers both; with one, the dialer opens at once.
        val car = detail(12)
        eventually { text(car.window.decorView, R.id.tvDealerShopName) == "Roadline Motors" }
        car.findViewById<View>(R.id.btnDealerPh).performClick()
        // The chooser is committed through the fragment manager, so the looper must run before it
        // can be found by tag.
        idle()
        val phones = car.supportFragmentManager.findFragmentByTag(PhoneNumbersDialog.TAG_CALL_PHONE_DIALOG_FRAGMENT) as PhoneNumbersDialog
        // Choosing the second number starts a dial intent for that number.
        phones.requireView().findViewById<View>(R.id.btnPhoneTwoCall).performClick()
        val call = shadowOf(car).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, call.action)
        assertEquals("tel:09100000600", call.dataString)
        // Product 13 belongs to the same dealer but has one number, so the click dials at once
        // with no dialog.
        val suv = detail(13)
        eventually { text(suv.window.decorView, R.id.tvDealerShopName) == "Roadline Motors" }
        suv.findViewById<View>(R.id.btnDealerPh).performClick()
        assertEquals("tel:09100000500", shadowOf(suv).nextStartedActivity.dataString)
    }

    @Test
    fun reviewIsPostedAndOwnReviewDeletedFromTheDetailScreen() {
        Backend.initModels()
        login()
        // A logged-in user is needed to post a review.
        val page = detail(3)
        eventually { page.findViewById<TextView>(R.id.tvProductName).text == "Running Shoes" }
        // The review sheet opens as a child fragment of `ThemeOneProductDetailFragment`, not of
        // the activity, hence the two-level lookup below.
        page.findViewById<View>(R.id.rlReview).performClick()
        idle()
        val fragment = page.supportFragmentManager.fragments.first { it is ThemeOneProductDetailFragment }
        var sheet = fragment.childFragmentManager.fragments.first { it is ReviewBottomSheetFragment } as ReviewBottomSheetFragment
        var view = sheet.requireView()
        view.findViewById<AppCompatRatingBar>(R.id.rbReview).rating = 4f
        view.findViewById<EditText>(R.id.etReview).setText("Light and quick")
        view.findViewById<View>(R.id.btnSubmit).performClick()
        // The review list lives inside the sheet, and the new review is expected as its first row.
        val reviews = view.findViewById<RecyclerView>(R.id.rvReviews)
        eventually { (reviews.adapter?.itemCount ?: 0) > 0 && texts(row(reviews, 0)).contains("Light and quick") }
        assertTrue(Backend.server.reviews.any { it.productId == 3 && it.text == "Light and quick" })
        // The page's review count fills in once a review exists.
        eventually { page.findViewById<TextView>(R.id.tvReviewCount).text.isNotBlank() }
        // Delete it: own reviews carry a delete control.
        row(reviews, 0).findViewById<View>(R.id.btnDeleteReview).performClick()
        eventually { Backend.server.reviews.none { it.productId == 3 && it.text == "Light and quick" } }
        // The count goes blank again, so product 3 has no other reviews once this one is deleted.
        eventually { page.findViewById<TextView>(R.id.tvReviewCount).text.isBlank() }
    }

    @Test
    fun offerWithTheSeekBarIsListedOpensTheProductAndIsWithdrawnAndAGuestIsAskedToLogIn() {
        // No login here: the first part runs as a guest.
        Backend.initModels()
        val guest = detail(12)
        eventually { guest.findViewById<TextView>(R.id.tvProductName).text == "City Hatchback" }
        // Opening the offer panel and confirming as a guest shows a dialog and stores nothing for
        // SKU 1201.
        guest.findViewById<View>(R.id.cardViewButtonOffer).performClick()
        guest.findViewById<View>(R.id.btnConfirm).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(Backend.server.offers.none { it.skuId == 1201 })

        login()
        val page = detail(12)
        eventually { page.findViewById<TextView>(R.id.tvProductName).text == "City Hatchback" }
        page.findViewById<View>(R.id.cardViewButtonOffer).performClick()
        val fragment = page.supportFragmentManager.fragments.first { it is ThemeOneProductDetailFragment } as ThemeOneProductDetailFragment
        // The fragment's seek bar field `sb` is read directly so the test can set its value.
        val bar: IndicatorSeekBar = fragment.sb
        bar.setProgress(300f)
        // Calls the listener's `onStopTrackingTouch` directly, as a finger lifting off the bar
        // would; the offer's value is taken from that callback.
        bar.onSeekChangeListener!!.onStopTrackingTouch(bar)
        page.findViewById<View>(R.id.btnConfirm).performClick()
        // Progress 300 must reach the server as an offer price of 30000000.0 on SKU 1201.
        eventually { Backend.server.offers.any { it.skuId == 1201 && it.price == 30000000.0 } }
        showing(page.window.decorView) { page.findViewById<View>(R.id.tvRemoveOffer).visibility == View.VISIBLE }

        // J28: my offers, and the offered product's page.
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.getNewIntentOffer(app, false)).setup().get()
        val offers = Robolectric.buildActivity(OfferListActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val list = offers.findViewById<RecyclerView>(R.id.rvOrders)
        // Exactly one offer: the one just made.
        eventually { list.adapter!!.itemCount == 1 }
        // Tapping the offer row opens `ThemeOneProductDetailsActivity`, which must also show the
        // withdraw control for the offered product.
        row(list, 0).performClick()
        val next = shadowOf(offers).nextStartedActivity
        assertEquals(ThemeOneProductDetailsActivity::class.java.name, next.component?.className)
        val product = Robolectric.buildActivity(ThemeOneProductDetailsActivity::class.java, next).setup().get()
        eventually { product.findViewById<TextView>(R.id.tvProductName).text == "City Hatchback" && product.findViewById<View>(R.id.tvRemoveOffer).visibility == View.VISIBLE }

        // Withdraw it on the page.
        page.findViewById<View>(R.id.tvRemoveOffer).performClick()
        eventually { Backend.server.offers.none { it.skuId == 1201 } }
        eventually { page.findViewById<View>(R.id.tvRemoveOffer).visibility == View.GONE }
    }

    /** A main screen that Android recreates keeps the user's tab and product, and does not repeat its intent. */
    @Test
    fun aRecreatedMainScreenKeepsItsTabAndDoesNotRepeatItsIntent() {
        // Checks that a recreated main screen keeps its tab and product, and that the offer intent
        // does not fire again.
        Backend.initModels()
        login()
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.getNewIntentForProductDetail(app, 2)).setup()
        eventually { main.get().findViewById<TextView>(R.id.tvProductName).text.isNotEmpty() }
        // Switching to the cart tab hides the product detail fragment.
        main.get().findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.nav_cart
        // `recreate()` destroys the activity and builds a new one from its saved state. The
        // fragments are looked up again from the new instance.
        main.recreate()
        val fragments = main.get().supportFragmentManager
        // After recreation the fragment tagged "cart" must still be showing and the one tagged
        // "detail" hidden.
        assertTrue(!fragments.findFragmentByTag("cart")!!.isHidden && fragments.findFragmentByTag("detail")!!.isHidden)
        assertEquals(2, main.get().getProductID())

        val offers = Robolectric.buildActivity(MainActivity::class.java, MainActivity.getNewIntentOffer(app, false)).setup()
        assertEquals(OfferListActivity::class.java.name, shadowOf(offers.get()).nextStartedActivity.component?.className)
        offers.recreate()
        // The recreated activity must not forward to the offer list a second time.
        assertNull(shadowOf(offers.get()).nextStartedActivity)
    }

    @Test
    fun aProductNotificationOpensItsDetailsWhereAReviewIsPosted() {
        Backend.initModels()
        login()
        // Delivers a data message of type "2" for product 5 straight to the messaging service, as
        // if it came from Firebase.
        Robolectric.setupService(FirebaseMessagingService::class.java)
            .onMessageReceived(RemoteMessage(mapOf("type" to "2", "product_id" to "5", "title" to "Back in stock", "msg" to "Summer Dress")))
        // The newest notification is the one just posted; its PendingIntent's saved intent is the
        // screen it opens.
        val posted = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.last()
        val opened = shadowOf(posted.contentIntent).savedIntent
        assertEquals(FashionProductDetailsActivity::class.java.name, opened.component?.className)
        val page = Robolectric.buildActivity(FashionProductDetailsActivity::class.java, opened).setup().get()
        showing(page.window.decorView) { page.findViewById<TextView>(R.id.tvProductName).text == "Summer Dress" }
        assertTrue(page.findViewById<TextView>(R.id.tvPrice).text.contains("20,000"))
        // On this screen the review sheet is a fragment of the activity itself.
        page.findViewById<View>(R.id.tvProductDetailsReviewCount).performClick()
        idle()
        val sheet = page.supportFragmentManager.fragments.first { it is ReviewBottomSheetFragment }.requireView()
        sheet.findViewById<AppCompatRatingBar>(R.id.rbReview).rating = 5f
        // A rating with no review text is submitted, and the server must store it as 5.0 for
        // product 5.
        sheet.findViewById<View>(R.id.btnSubmit).performClick()
        eventually { Backend.server.reviews.any { it.productId == 5 && it.rating == 5.0 } }
    }

    @Test
    fun anotherSkuOfAProductInTheCartIsAddedBesideIt() {
        // No login: the cart is read from the local Room database.
        Backend.initModels()
        val page = Robolectric.buildActivity(FashionProductDetailsActivity::class.java, FashionProductDetailsActivity.getNewIntent(app, 5)).setup().get()
        showing(page.window.decorView) { page.findViewById<TextView>(R.id.tvProductName).text == "Summer Dress" }
        // Maps each cart row's SKU id to its quantity, so the checks compare the whole cart at
        // once.
        val cart = { EmpModelImpl.database.cartDao().getAllSimple().associate { it.id to it.quantity } }
        // Selects the SKU at `position`, opens the quantity dialog and submits `quantity`. The
        // looper must run before the dialog fragment can be found by its tag.
        fun add(position: Int, quantity: Int) {
            row(page.findViewById(R.id.rvDifferentSKUS), position).performClick()
            page.findViewById<View>(R.id.cardViewButtonAddToCart).performClick()
            idle()
            val dialog = (page.supportFragmentManager.findFragmentByTag("ADD_QUANTITY_DIALOG") as DialogFragment).dialog!!
            dialog.findViewById<EditText>(R.id.etQuantity).setText("$quantity")
            dialog.findViewById<View>(R.id.btnAddToCart).performClick()
        }
        add(1, 1)
        // Row 1 is SKU 502.
        eventually { cart() == mapOf(502 to 1) }
        add(0, 2)
        // Row 0 is SKU 501. It is added as its own entry next to 502, without replacing it or
        // changing its quantity.
        eventually { cart() == mapOf(501 to 2, 502 to 1) }
    }
}
