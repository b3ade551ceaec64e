/*
 * Drives checkout end to end under Robolectric. Each test signs in, or stays a guest, puts SKUs
 * 101 and 301 in the cart through EmpModelImpl and opens MainActivity. It then walks the step one,
 * two and three screens by taking each started Intent and building the next activity from it. The
 * helpers must run in order: start, then checkout, then next, with fillAddress and homeDelivery
 * only once step one exists. Assertions check both the views and the state Backend.server records:
 * accounts, OTPs, addresses and transaction records. Every eventually block holds the next click
 * back until the condition that click depends on is visible.
 */
package com.zalvebex.jobs

import android.app.Activity
import android.content.ClipboardManager
import android.graphics.Bitmap
import android.net.Uri
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zalvebex.Backend
import com.zalvebex.await
import com.zalvebex.emp.R
import com.zalvebex.emp.activities.CheckOutStepOneActivity
import com.zalvebex.emp.activities.CheckOutStepThreeActivity
import com.zalvebex.emp.activities.CheckOutStepTwoActivity
import com.zalvebex.emp.activities.MainActivity
import com.zalvebex.emp.activities.OrderListActivity
import com.zalvebex.emp.activities.PaymentCompleteActivity
import com.zalvebex.eventually
import com.zalvebex.shared_logic.data.models.EmpModelImpl
import com.zalvebex.shared_logic.data.models.UserModelImpl
import com.zalvebex.shared_logic.network.responses.SkuInCart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

/** Checkout and payment, from the cart in MainActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CheckoutJobsTest {

    /**
     * Only id and quantity vary. Every other field is zero, empty or null and displayStock is 10,
     * so two cart entries differ only by SKU id.
     */
    private fun sku(id: Int, quantity: Int) = SkuInCart(id = id, color = null, hasTax = 0, productName = "", brandName = "", colorId = 0,
        discountAmount = 0.0, displayStock = 10, price = 0.0, productId = 0, size = null, sizeId = 0, skuImages = listOf(),
        quantity = quantity, sizeType = null, isQuantityExceeded = false, isOnSales = 0, isDiscountTypePercentage = 0, cartId = null)

    /** Signs [phone] in (none: a guest), puts two SKUs in the cart and starts the app. */
    private fun start(phone: String?): MainActivity {
        Backend.initModels()
        // With a null phone the login is skipped, so the cart that follows belongs to a guest.
        // await holds the test until the callback-based call has returned.
        phone?.let { UserModelImpl.loginWithPhone(it, "demo1234", "device-1") {}.await() }
        // The ids 101 and 301 are what the guest test later expects in the new account's cart, and
        // the two entries are why step two waits for exactly 2 product rows.
        EmpModelImpl.addToCart(sku(101, 1)) {}.await()
        EmpModelImpl.addToCart(sku(301, 1)) {}.await()
        // setup takes the activity through create, start and resume, so its views can be looked up
        // right away.
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Flattens the hierarchy depth-first, each parent before its children. A view that is not a
     * ViewGroup contributes only itself.
     */
    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /**
     * isShown is false when the view or any ancestor is hidden, so text on hidden pages or inside
     * collapsed containers is left out.
     */
    private fun texts(v: View) = views(v).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    private fun checkout(a: MainActivity) {
        // Selecting nav_cart on the bottom navigation switches MainActivity to the cart. The safe
        // call on rlCheckOut covers the time before the cart view is in the hierarchy.
        a.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.nav_cart
        eventually { a.findViewById<View>(R.id.rlCheckOut)?.isShown == true }
        a.findViewById<View>(R.id.btnCheckOut).performClick()
    }

    /**
     * peekNextStartedActivity leaves the Intent queued while waiting. nextStartedActivity then
     * removes it, so a later call sees the following start. The activity is built from that same
     * Intent, which lets extras such as store_id and remark reach it.
     */
    private inline fun <reified T : Activity> next(from: Activity): T {
        eventually { shadowOf(from).peekNextStartedActivity() != null }
        val i: Intent = shadowOf(from).nextStartedActivity
        assertEquals(T::class.java.name, i.component?.className)
        return Robolectric.buildActivity(T::class.java, i).setup().get()
    }

    /** Fills a new address in [township] inline: the full form when there is no address yet, else "another address". */
    private fun fillAddress(s: CheckOutStepOneActivity, township: String) {
        // All lookups are scoped to the home-delivery page, because ids such as btnContinue and
        // the form fields may also exist on other pages.
        val home = s.findViewById<View>(R.id.vpCheckOutStepOneHome)
        // The empty list shows until the saved addresses arrive; with none, the full form replaces it.
        val saved = synchronized(Backend.server.lock) { Backend.server.account(1)!!.addresses.size }
        // With no saved address the wait is for the full form. Otherwise it waits for the address
        // list to bind every saved entry; with one saved address, for example, the adapter must
        // reach 1.
        eventually { if (saved == 0) home.findViewById<View>(R.id.vpFillFullAddress).isShown else home.findViewById<RecyclerView>(R.id.rvFirstStepAddress).adapter?.itemCount == saved }
        // The full form is used when it is shown. If not, the other-address form is taken and
        // cbAnotherAddress is clicked to reveal it; also runs that click after the lookup.
        val form = home.findViewById<View>(R.id.vpFillFullAddress).takeIf { it.isShown }
            ?: home.findViewById<View>(R.id.vpFillOtherAddress).also { home.findViewById<View>(R.id.cbAnotherAddress).performClick() }
        val sp = form.findViewById<Spinner>(R.id.spTownship)
        // The township list arrives asynchronously, and setSelection below needs entries to
        // search.
        eventually { sp.adapter?.count ?: 0 > 0 }
        form.findViewById<EditText>(R.id.etContactPersonName).setText("Demo Customer")
        form.findViewById<EditText>(R.id.etPhoneNumber).setText("09100000001")
        form.findViewById<EditText>(R.id.etFullAddress).setText("7 Pagoda Road")
        // Picks the index whose adapter item equals township. If the township is not listed, first
        // throws NoSuchElementException and the test fails.
        sp.setSelection((0 until sp.adapter.count).first { sp.adapter.getItem(it) == township })
    }

    private fun continueHome(s: CheckOutStepOneActivity) =
        s.findViewById<View>(R.id.vpCheckOutStepOneHome).findViewById<View>(R.id.btnContinue).performClick()

    /** Home delivery in step one: a date's second slot and a new address in Kamayut. */
    private fun homeDelivery(s: CheckOutStepOneActivity): CheckOutStepTwoActivity {
        s.findViewById<View>(R.id.cvChoiceHome).performClick()
        val slots = s.findViewById<RecyclerView>(R.id.rvSelectTime)
        // Both the adapter count and the laid-out child count must exceed 1, because getChildAt(1)
        // needs a bound second row to click.
        eventually { slots.adapter?.itemCount ?: 0 > 1 && slots.childCount > 1 }
        slots.getChildAt(1).performClick()
        fillAddress(s, "Kamayut")
        continueHome(s)
        // next is inferred as CheckOutStepTwoActivity from the return type.
        return next(s)
    }

    /**
     * Produces step two for a signed-in customer who chose home delivery to a new Kamayut address.
     */
    private fun stepTwo(): CheckOutStepTwoActivity {
        val a = start("09100000001")
        checkout(a)
        return homeDelivery(next(a))
    }

    /** J34: a signed-in customer gets step one with store pick-up, as the shop's configuration says. */
    @Test
    fun checkoutFromTheCartSignedIn() {
        val a = start("09100000001")
        checkout(a)
        val s = next<CheckOutStepOneActivity>(a)
        // llChoice is the home-delivery or store pick-up choice, so being shown means pick-up is
        // offered.
        assertTrue(s.findViewById<View>(R.id.llChoice).isShown)
    }

    /** J35 (and J34 for a guest): quick checkout as a guest; a wrong OTP is refused, the right one signs the guest up with the cart. */
    @Test
    fun checkoutAsGuestWithOtp() {
        val a = start(null)
        // Gives the secure ANDROID_ID a fixed value before the guest flow starts, so any read of
        // it during that flow sees device-1.
        android.provider.Settings.Secure.putString(a.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "device-1")
        checkout(a)
        eventually { a.supportFragmentManager.findFragmentByTag("QUICK_CHECKOUT")?.isAdded == true }
        (a.supportFragmentManager.findFragmentByTag("QUICK_CHECKOUT") as DialogFragment).dialog!!
            .findViewById<View>(R.id.btnCheckoutGuest).performClick()
        // Tapping the guest button in QUICK_CHECKOUT brings up a second dialog tagged
        // QUICK_CHECKOUT_STEP, which holds the name, phone and OTP fields.
        eventually { a.supportFragmentManager.findFragmentByTag("QUICK_CHECKOUT_STEP")?.isAdded == true }
        val d = (a.supportFragmentManager.findFragmentByTag("QUICK_CHECKOUT_STEP") as DialogFragment).dialog!!
        d.findViewById<EditText>(R.id.tvNameCheckout).setText("Guest Buyer")
        d.findViewById<EditText>(R.id.etPhoneCheckout).setText("09100000055")
        d.findViewById<View>(R.id.btnGetOtp).performClick()
        eventually { d.findViewById<View>(R.id.lblSentOtp).isShown }
        // Reads the code Backend.server recorded for this phone. The !! fails the test if no OTP
        // was sent.
        val otp = Backend.server.lastOtp("09100000055")!!
        // Chooses a code certain to differ from the real one: "111111" when the real code is
        // "000000", otherwise "000000".
        d.findViewById<EditText>(R.id.etOtp).setText(if (otp == "000000") "111111" else "000000")
        d.findViewById<View>(R.id.btnVerify).performClick()
        // A refused code shows THEME3_WARNING_DIALOG and leaves btnCheckout disabled.
        eventually { a.supportFragmentManager.findFragmentByTag("THEME3_WARNING_DIALOG") != null }
        assertTrue(!d.findViewById<View>(R.id.btnCheckout).isEnabled)
        d.findViewById<EditText>(R.id.etOtp).setText(otp)
        d.findViewById<View>(R.id.btnVerify).performClick()
        eventually { d.findViewById<View>(R.id.btnCheckout).isEnabled }
        d.findViewById<View>(R.id.btnCheckout).performClick()
        next<CheckOutStepOneActivity>(a)
        // Both quick-checkout dialogs must be gone from the fragment manager once step one has
        // started.
        assertTrue(listOf("QUICK_CHECKOUT", "QUICK_CHECKOUT_STEP").all { a.supportFragmentManager.findFragmentByTag(it) == null })
        // The phone goes through ShopServer.normPhone before it is compared with the stored
        // account phones.
        val acc = Backend.server.accounts.first { it.phone == shopserver.ShopServer.normPhone("09100000055") }
        // Comparing pairs checks the name and the cart's SKU ids in one assertion, so the guest's
        // 101 and 301 must have moved to the new account.
        assertEquals("Guest Buyer" to setOf(101, 301), acc.name to acc.cart.keys)
    }

    /** J36: an address in a township without delivery shows the dialog; one in Kamayut goes on to step two. */
    @Test
    fun homeDeliveryWithANewAddressDateAndSlot() {
        val a = start("09100000001")
        checkout(a)
        val s = next<CheckOutStepOneActivity>(a)
        // The test expects Far East to have no delivery. The wait for time slots makes sure step
        // one has loaded before continuing.
        fillAddress(s, "Far East")
        eventually { s.findViewById<RecyclerView>(R.id.rvSelectTime).adapter?.itemCount ?: 0 > 0 }
        continueHome(s)
        eventually { s.supportFragmentManager.findFragmentByTag("DisableDeliveryDialogFragment")?.isAdded == true }
        // While the delivery dialog is up no activity may have started; peek leaves the queue
        // untouched.
        assertTrue(shadowOf(s).peekNextStartedActivity() == null)
        (s.supportFragmentManager.findFragmentByTag("DisableDeliveryDialogFragment") as DialogFragment)
            .dialog!!.findViewById<View>(R.id.btnChooseAnotherAddress).performClick()
        // After choosing another address, homeDelivery fills a second address, this time in
        // Kamayut, and continues to step two.
        val two = homeDelivery(s)
        eventually { two.findViewById<RecyclerView>(R.id.rvCheckOutStep2Products).adapter?.itemCount == 2 }
    }

    /** J38: items, the Kamayut delivery fee, an unknown then a valid promo code, and a remark carried on. */
    @Test
    fun reviewTheOrderWithPromoCodeAndRemark() {
        val two = stepTwo()
        eventually { two.findViewById<RecyclerView>(R.id.rvCheckOutStep2Products).adapter?.itemCount == 2 }
        // The Kamayut fee is expected to be shown formatted as 2,000.
        eventually { two.findViewById<TextView>(R.id.tvDeliveryFee).text.contains("2,000") }
        // Captured before any promo code, so the totals after the codes can be compared against
        // it.
        val total = two.findViewById<TextView>(R.id.tvTotalOrderFee).text.toString()
        two.findViewById<EditText>(R.id.etPromoCode).setText("NOPE")
        two.findViewById<View>(R.id.btnPromoCodeApply).performClick()
        eventually { two.findViewById<View>(R.id.tvPromoCodeError).isShown }
        // An unknown code shows the error and leaves the total unchanged.
        assertEquals(total, two.findViewById<TextView>(R.id.tvTotalOrderFee).text.toString())
        two.findViewById<EditText>(R.id.etPromoCode).setText("SAVE10")
        two.findViewById<View>(R.id.btnPromoCodeApply).performClick()
        eventually { two.findViewById<View>(R.id.rlPromoCodeApply).isShown }
        // An accepted code shows rlPromoCodeApply and must change the total.
        assertTrue(two.findViewById<TextView>(R.id.tvTotalOrderFee).text.toString() != total)
        two.findViewById<View>(R.id.ivOrderRemarkInfo).performClick()
        eventually { two.supportFragmentManager.findFragmentByTag("Order Remark Checkout Step 2")?.isAdded == true }
        two.findViewById<EditText>(R.id.etOrderRemark).setText("Ring twice")
        two.findViewById<View>(R.id.btnContinueCheckOutStepTwo).performClick()
        // Read straight after the click with no wait, so the step-three Intent must already be
        // queued.
        val i = shadowOf(two).nextStartedActivity
        assertEquals(CheckOutStepThreeActivity::class.java.name, i.component?.className)
        assertEquals("Ring twice", i.getStringExtra("remark"))
    }

    /** J38: a promo code applied and then removed is not carried on to step three. */
    @Test
    fun aRemovedPromoCodeIsNotCarriedOn() {
        val two = stepTwo()
        eventually { two.findViewById<TextView>(R.id.tvDeliveryFee).text.contains("2,000") }
        two.findViewById<EditText>(R.id.etPromoCode).setText("SAVE10")
        two.findViewById<View>(R.id.btnPromoCodeApply).performClick()
        eventually { two.findViewById<View>(R.id.rlPromoCodeApply).isShown }
        // A second click on the same button, while the code is applied, removes it. The button's
        // label going back to "Apply" marks the removal.
        two.findViewById<View>(R.id.btnPromoCodeApply).performClick()
        eventually { two.findViewById<TextView>(R.id.btnPromoCodeApply).text == "Apply" }
        two.findViewById<View>(R.id.btnContinueCheckOutStepTwo).performClick()
        // Once the code is removed, the step-three Intent has no coupon_id extra.
        assertNull(shadowOf(two).nextStartedActivity.getStringExtra("coupon_id"))
    }

    /** J39: cash on delivery places the order at the stand-in and leaves the cart empty. */
    @Test
    fun payCashOnDelivery() {
        val two = stepTwo()
        // The record count before ordering lets the wait below tell when a new transaction exists.
        val before = EmpModelImpl.getTransactionRecord {}.await().size
        eventually { two.findViewById<RecyclerView>(R.id.rvCheckOutStep2Products).adapter?.itemCount == 2 }
        two.findViewById<View>(R.id.btnContinueCheckOutStepTwo).performClick()
        val three = next<CheckOutStepThreeActivity>(two)
        three.findViewById<View>(R.id.cvDirectPay).performClick()
        three.findViewById<View>(R.id.btnDirectPayOrder).performClick()
        val done = next<PaymentCompleteActivity>(three)
        done.findViewById<View>(R.id.btnNext).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(done).nextStartedActivity.component?.className)
        // This await takes a predicate and waits until the record list has grown past the earlier
        // count.
        val orders = EmpModelImpl.getTransactionRecord {}.await { it.size > before }
        assertEquals("Cash On Delivery", orders.first().paymentMethod)
        // A freshly built MainActivity that shows containerEmpty on the cart tab confirms the cart
        // was cleared after the order.
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        a.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.nav_cart
        eventually { a.findViewById<View>(R.id.containerEmpty)?.isShown == true }
    }
    /** J37: store pick-up needs a store; with Lakeside, a date and a slot it goes on to step two. */
    @Test
    fun storePickUpWithDateAndSlot() {
        val a = start("09100000001")
        checkout(a)
        val s = next<CheckOutStepOneActivity>(a)
        s.findViewById<View>(R.id.cvChoiceShop).performClick()
        val shop = s.findViewById<View>(R.id.vpCheckOutStepOneShop)
        val stores = shop.findViewById<RecyclerView>(R.id.recyclerViewFirstStepShop)
        val slots = shop.findViewById<RecyclerView>(R.id.rvSelectTimeToShop)
        // More than one store row is needed because getChildAt(1) is tapped. At least one slot
        // must be laid out for getChildAt(0).
        eventually { stores.childCount > 1 && slots.adapter?.itemCount ?: 0 > 0 && slots.childCount > 0 }
        // Continuing before a store is chosen must start nothing.
        shop.findViewById<View>(R.id.btnContinueCheckOutStepOneShop).performClick()
        assertTrue(shadowOf(s).peekNextStartedActivity() == null)
        assertTrue(texts(stores).contains("Lakeside Store"))
        stores.getChildAt(1).performClick()
        slots.getChildAt(0).performClick()
        shop.findViewById<View>(R.id.btnContinueCheckOutStepOneShop).performClick()
        val two = next<CheckOutStepTwoActivity>(s)
        // The store at row index 1 must reach step two as store_id 2. The default of -1 makes a
        // missing extra fail.
        assertEquals(2, two.intent.getIntExtra("store_id", -1))
        eventually { two.findViewById<RecyclerView>(R.id.rvCheckOutStep2Products).adapter?.itemCount == 2 }
    }

    /** J40 (and J41's order list): bank transfer needs a bank; a bank, its copied number and a pay slip place the order. */
    @Test
    fun payByBankTransferWithPaySlip() {
        val two = stepTwo()
        eventually { two.findViewById<RecyclerView>(R.id.rvCheckOutStep2Products).adapter?.itemCount == 2 }
        two.findViewById<View>(R.id.btnContinueCheckOutStepTwo).performClick()
        val three = next<CheckOutStepThreeActivity>(two)
        three.findViewById<View>(R.id.cvInDirectPay).performClick()
        val banks = three.findViewById<RecyclerView>(R.id.rvBankAccount)
        eventually { banks.childCount == 2 }
        // Paying before choosing a bank shows WARNING_DIALOG. It is dismissed so the bank rows can
        // be tapped.
        three.findViewById<View>(R.id.btnBankTransferPayOrder).performClick()
        eventually { three.supportFragmentManager.findFragmentByTag("WARNING_DIALOG") != null }
        (three.supportFragmentManager.findFragmentByTag("WARNING_DIALOG") as DialogFragment).dismiss()
        banks.getChildAt(0).performClick()
        assertEquals("0011-2233-4455", three.findViewById<TextView>(R.id.tvBankAccountNumber).text.toString())
        // The copy button must put the shown account number on the clipboard as the first clip
        // item.
        three.findViewById<View>(R.id.llBankAccountCopy).performClick()
        val clip = three.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals("0011-2233-4455", clip.getItemAt(0).text.toString())

        val slip = Uri.parse("content://slips/slip.png")
        // An 8×8 ARGB bitmap compressed to PNG gives the picked slip real image bytes. The
        // supplier hands out a fresh stream on every open of the slip Uri.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(three.contentResolver).registerInputStreamSupplier(slip) { ByteArrayInputStream(png.toByteArray()) }
        three.findViewById<View>(R.id.cvGallery).performClick()
        val perms = shadowOf(three).lastRequestedPermission
        // An IntArray of zeros means every permission was granted, since
        // PackageManager.PERMISSION_GRANTED is 0.
        three.onRequestPermissionsResult(perms.requestCode, perms.requestedPermissions, IntArray(perms.requestedPermissions.size))
        val pick = shadowOf(three).nextStartedActivityForResult
        // Answers the picker request with RESULT_OK and the slip Uri, as a gallery would.
        shadowOf(three).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(slip))
        eventually { three.findViewById<View>(R.id.selectedImageFrame).isShown }
        // the picker may have been asked for twice (click and permission result): drop the rest
        while (shadowOf(three).nextStartedActivity != null) Unit
        three.findViewById<View>(R.id.btnBankTransferPayOrder).performClick()
        val done = next<PaymentCompleteActivity>(three)
        // The completion screen shows the uploaded-proof label only for this bank-transfer path.
        assertTrue(done.findViewById<View>(R.id.tvProofOfPaymentUploadedLabel).isShown)
        // Waits until at least one transaction record exists.
        val orders = EmpModelImpl.getTransactionRecord {}.await { it.isNotEmpty() }
        assertEquals("Indirect Pay", orders.first().paymentMethod)
        done.findViewById<View>(R.id.btnShowAllOrderList).performClick()
        assertEquals(OrderListActivity::class.java.name, shadowOf(done).nextStartedActivity.component?.className)
    }
}
