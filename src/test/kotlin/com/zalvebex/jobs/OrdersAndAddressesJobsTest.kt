/*
 * Tests the order screens, their details, the pay-slip re-upload, warranty registration, sale
 * registration by serial number and the address book, driving real activities under Robolectric
 * against the in-process shop server. signIn logs in and waits for the configs. It then removes
 * this customer's orders and returns a MainActivity. The order helper adds orders straight into
 * the server's list, and the tests use them in place of the shop's real orders. Screens are opened
 * from the intents their taps start, and each test waits on server state or view state with
 * eventually. That is needed because the app's network calls finish asynchronously.
 */
package com.zalvebex.jobs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalvebex.Backend
import com.zalvebex.await
import com.zalvebex.emp.R
import com.zalvebex.emp.activities.MainActivity
import com.zalvebex.emp.activities.OrderDetailsActivity
import com.zalvebex.emp.activities.OrderListActivity
import com.zalvebex.emp.activities.SaleRegisterActivityT1
import com.zalvebex.emp.activities.ThemeOneAddressListActivity
import com.zalvebex.emp.activities.WarrantyRegisterActivityT1
import com.zalvebex.emp.fragments.dialogs.SerialNumberRegisterDialogFragmentT1
import com.zalvebex.emp.fragments.dialogs.bottomsheets.ImagePickerBottomSheetDialog
import com.zalvebex.emp.utils.getDrawerMenuLogin
import com.zalvebex.eventually
import com.zalvebex.shared_logic.data.models.EmpModelImpl
import com.zalvebex.shared_logic.data.models.UserModelImpl
import com.zalvebex.shared_logic.network.PhoneLoginResult
import com.zalvebex.shared_logic.utils.UserPreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import shopserver.Order
import shopserver.OrderLine
import shopserver.ShopServer
import shopserver.updateOrder
import java.io.File

/** J43 to J52: my orders, an order's details, pay slip, receipt, warranties, sale register, addresses. */
@RunWith(RobolectricTestRunner::class)
class OrdersAndAddressesJobsTest {

    /**
     * Every test acts as this one account; its orders and addresses are cleared or replaced here,
     * so tests never depend on what an earlier test left.
     */
    private val phone = "09100000002"
    /**
     * Read on each use, so it always names the server that Backend holds for the current test.
     */
    private val server get() = Backend.server

    /**
     * Removing the customer's orders after login means every order the screens show comes from the
     * order helper.
     */
    private fun signIn(): MainActivity {
        Backend.initModels()
        UserModelImpl.loginWithPhone(phone, "demo1234", "dev-1") {}.await { it is PhoneLoginResult.Success }
        EmpModelImpl.fetchAllConfigs()
        eventually { UserPreference.getAllConfig().isNotEmpty() }
        synchronized(server.lock) { server.orders.removeAll { it.customerId == customerId() } }
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Looks the account up by normalised phone under the server lock and returns its id, the
     * customerId that orders are filed under.
     */
    private fun customerId() = synchronized(server.lock) { server.accounts.first { it.phone == ShopServer.normPhone(phone) }.id }

    /** An order of these units of this sku, as the shop holds it. */
    private fun order(skuId: Int, units: Int = 1, setup: Order.() -> Unit = {}): Order = synchronized(server.lock) {
        // Builds one order line for the sku, with fresh server ids, and sets the subtotal and
        // address first; setup runs afterwards so it can override any default. The order is added
        // to the server under its lock, so the next app request sees it.
        Order(server.newId(), customerId(), listOf(OrderLine(server.newId(), skuId, units, 100000.0, 0.0, 5.0)))
            .apply { subtotal = 100000; addressText = "No. 1, Kamayut" }.apply(setup).also { server.orders.add(it) }
    }

    /**
     * Lays the list out 1080 by 20000 so every row that fits is bound; only those laid-out
     * children are returned.
     */
    private fun RecyclerView.rows(): List<View> {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 20000)
        return (0 until childCount).map { getChildAt(it) }
    }

    /**
     * Idles the main looper before and after the tap, so the drawer's rows are bound and the
     * click's work has run. The row index is the entry's position in getDrawerMenuLogin, and the
     * started intent is taken off the queue and returned.
     */
    private fun tapDrawer(main: MainActivity, id: Int): Intent {
        ShadowLooper.idleMainLooper()
        main.findViewById<RecyclerView>(R.id.rvMenu).rows()[getDrawerMenuLogin().indexOfFirst { it.id == id }].performClick()
        ShadowLooper.idleMainLooper()
        return shadowOf(main).nextStartedActivity
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Builds, starts and resumes the activity from the given intent, so each screen opens from the
     * intent that a tap really started.
     */
    private inline fun <reified A : Activity> open(intent: Intent): A = Robolectric.buildActivity(A::class.java, intent).setup().get()

    @Test
    fun myOrdersInProgressAndDeliveredAndConfirmingOne() {
        val main = signIn()
        // Three orders: one left with defaults, one with a set delivery status, and one complete
        // and paid; the in-progress and delivered lists must each show exactly one of them.
        val pending = order(901)
        order(1001) { deliveryStatusId = 8 }
        order(1001) { complete = true; deliveryStatusId = 5; paymentStatusId = 2 }

        // The drawer entry opens OrderListActivity, whose title tells which list it shows.
        val inProgress = open<OrderListActivity>(tapDrawer(main, 1))
        assertEquals("Orders in progress", inProgress.text(R.id.tvAppName))
        val orders = inProgress.findViewById<RecyclerView>(R.id.rvOrders)
        eventually { orders.adapter!!.itemCount == 1 }
        val delivered = open<OrderListActivity>(tapDrawer(main, 2))
        eventually { delivered.findViewById<RecyclerView>(R.id.rvOrders).adapter!!.itemCount == 1 }
        assertEquals("Delivered orders", delivered.text(R.id.tvAppName))

        // Opens the details of the only in-progress order; its intent is kept so the same details
        // can be opened again after the server changes.
        orders.rows()[0].findViewById<View>(R.id.btnDetails).performClick()
        val detailsIntent = shadowOf(inProgress).nextStartedActivity
        val details = open<OrderDetailsActivity>(detailsIntent)
        eventually { details.text(R.id.tvPaymentMethod) == "Cash On Delivery" }
        assertTrue(details.findViewById<RecyclerView>(R.id.rvPurchaseSteps).adapter!!.itemCount > 1)
        // The confirm button stays hidden while the order has not yet reached the state that
        // allows confirming.
        assertEquals(View.GONE, details.findViewById<View>(R.id.btnNext).visibility)

        // Changes the order's delivery and payment status on the server; only a fresh details
        // screen picks up the change.
        server.updateOrder(pending.id, deliveryStatusId = 4, paymentStatusId = 2)
        val arrived = open<OrderDetailsActivity>(detailsIntent)
        eventually { arrived.findViewById<View>(R.id.btnNext).visibility == View.VISIBLE }
        // Confirming the order returns to MainActivity and marks the order complete on the server,
        // which is read under the lock.
        arrived.findViewById<View>(R.id.btnNext).performClick()
        eventually { shadowOf(arrived).nextStartedActivity?.component?.className == MainActivity::class.java.name }
        assertTrue(synchronized(server.lock) { pending.complete })
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's screen, tall enough to hold two units' forms at once
    fun aDeliveredOrdersProductOpensAndItsWarrantyRegisters() {
        signIn()
        // One line of two units, so the warranty screen must take two serial forms, one page each.
        val bought = order(901, units = 2) { complete = true; deliveryStatusId = 5; paymentStatusId = 2 }
        val details = open<OrderDetailsActivity>(OrderDetailsActivity.getIntent(RuntimeEnvironment.getApplication(), bought.id, true))
        val items = details.findViewById<View>(R.id.vpCheckOut).findViewById<RecyclerView>(R.id.rvProducts)
        // Both units sit on a single product row, so the list has one item.
        eventually { items.adapter?.itemCount == 1 }
        items.rows()[0].performClick()
        assertEquals(9, shadowOf(details).nextStartedActivity.getIntExtra("EXTRA_PRODUCT_ID", -1))

        // The row's register button opens the warranty screen for a result, and its intent is read
        // from the for-result queue.
        items.rows()[0].findViewById<View>(R.id.btnRegister).performClick()
        val warranty = open<WarrantyRegisterActivityT1>(shadowOf(details).nextStartedActivityForResult.intent)
        val units = warranty.findViewById<RecyclerView>(R.id.rvWrannty)
        val next = warranty.findViewById<TextView>(R.id.btnContinue)
        // Counts the server's warranties for this order, so each registration can be waited on.
        val registered = { synchronized(server.lock) { server.warranties.count { it.orderId == bought.id } } }
        // One unit a page: the shown page's form.
        val inputs = { (0 until units.childCount).map { units.getChildAt(it) }.single { it.isShown && it.left == 0 }.findViewById<RecyclerView>(R.id.rvInputs).rows() }
        // The button first reads the numbered next label for the first unit.
        assertEquals(warranty.getString(R.string.format_next, 1), next.text.toString())
        inputs()[0].findViewById<EditText>(R.id.etInput).setText("356938035643809")
        // With only the first input filled, continuing shows the warning dialog and nothing is
        // registered.
        next.performClick()
        ShadowLooper.idleMainLooper()
        assertNotNull(warranty.supportFragmentManager.findFragmentByTag("THEME3_WARNING_DIALOG"))
        inputs()[1].findViewById<EditText>(R.id.etInput).setText("Demo Shop")
        next.performClick()
        // Once the first unit registers, the button reads done, because only the last unit is
        // left.
        eventually { registered() == 1 && next.text.toString() == warranty.getString(R.string.lbl_done) }
        inputs()[0].findViewById<EditText>(R.id.etInput).setText("356938035643810")
        inputs()[1].findViewById<EditText>(R.id.etInput).setText("Demo Shop")
        // The second unit is then registered from the same button.
        next.performClick()
        eventually { registered() == 2 }
        // The server counts the warranty before its answer reaches the screen, whose prompt then closes after a second.
        eventually { ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); warranty.isFinishing }
        // Its result reaches the details, which show both warranties without being opened again.
        shadowOf(details).receiveResult(warranty.intent, shadowOf(warranty).resultCode, shadowOf(warranty).resultIntent)
        eventually { items.rows()[0].findViewById<RecyclerView>(R.id.rvWarrantyInfo).adapter?.itemCount == 2 }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picked slip is decoded into the screen
    fun aRefusedPaySlipIsUploadedAgain() {
        signIn()
        // The order is paid by transfer with payment status 3 and an old slip, which the test
        // treats as a refused slip, so the re-upload button shows.
        val transfer = order(1001) { paymentMethod = "Indirect Pay"; paymentStatusId = 3; paySlip = server.baseUrl + "uploads/old.png" }
        val details = open<OrderDetailsActivity>(OrderDetailsActivity.getIntent(RuntimeEnvironment.getApplication(), transfer.id))
        val reUpload = details.findViewById<View>(R.id.btnReUpload)
        eventually { reUpload.visibility == View.VISIBLE }
        // Tapping re-upload before a new image is picked only shows the warning dialog.
        reUpload.performClick()
        ShadowLooper.idleMainLooper()
        assertNotNull(details.supportFragmentManager.findFragmentByTag("THEME3_WARNING_DIALOG"))

        // Permissions are granted, and the result is then delivered by hand, since Robolectric
        // shows no permission prompt; grant results of 0 mean granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        details.findViewById<View>(R.id.ivReSelect).performClick()
        details.onRequestPermissionsResult(1, arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), intArrayOf(0, 0))
        ShadowLooper.idleMainLooper()
        // The granted result opens the image picker sheet.
        val picker = details.supportFragmentManager.fragments.first { it is ImagePickerBottomSheetDialog } as ImagePickerBottomSheetDialog
        assertTrue(picker.isAdded)
        details.onClickPickImage()
        // Writes a real 4 by 4 PNG, so the native graphics mode can decode the picked file into
        // the screen.
        val slip = File.createTempFile("slip", ".png").apply {
            outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // Answers the picker's pending request with the file's uri, as a gallery would.
        shadowOf(details).receiveResult(shadowOf(details).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(slip)))
        reUpload.performClick()
        // The server resets the payment status to 1 and stores the new slip under a name
        // containing "slip-".
        eventually { synchronized(server.lock) { transfer.paymentStatusId == 1 && transfer.paySlip!!.contains("slip-") } }
        eventually { reUpload.visibility == View.GONE }
    }

    @Test
    fun aSaleIsRegisteredBySerialNumber() {
        val main = signIn()
        // The drawer entry opens the address list screen, which also holds the sale register
        // button once its data has loaded.
        val profile = open<ThemeOneAddressListActivity>(tapDrawer(main, 3))
        val button = profile.findViewById<View>(R.id.btnSaleRegister)
        eventually { button.visibility == View.VISIBLE }
        button.performClick()
        ShadowLooper.idleMainLooper()
        val dialog = profile.supportFragmentManager.findFragmentByTag(SerialNumberRegisterDialogFragmentT1.TAG)!!.requireView()
        val serial = dialog.findViewById<EditText>(R.id.etSerial)
        // A serial the server does not know leaves the dialog open and sets an error on the field.
        serial.setText("SN-NONE-0000")
        dialog.findViewById<View>(R.id.btnContinue).performClick()
        eventually { serial.error != null }
        serial.setText("SN-X1-0002")
        dialog.findViewById<View>(R.id.btnContinue).performClick()
        // peekNextStartedActivity leaves the intent in the queue, so the next line can still take
        // it.
        eventually { shadowOf(profile).peekNextStartedActivity()?.component?.className == SaleRegisterActivityT1::class.java.name }
        val sale = open<SaleRegisterActivityT1>(shadowOf(profile).nextStartedActivity)
        // The sale screen shows points once the server has recorded the serial as used.
        eventually { sale.text(R.id.tvPoints).isNotEmpty() && synchronized(server.lock) { server.serialsUsed.containsKey("SN-X1-0002") } }
    }

    @Test
    fun myAddressesAreAddedEditedMadePrimaryAndDeleted() {
        val main = signIn()
        // Clearing the server's addresses makes the list counts below exact: one after Aye, two
        // after Bo.
        synchronized(server.lock) { server.accounts.first { it.id == customerId() }.addresses.clear() }
        val screen = open<ThemeOneAddressListActivity>(tapDrawer(main, 3))
        val list = screen.findViewById<RecyclerView>(R.id.rvAddresses)
        // The form needs the townships, so the test waits until they are stored and the add button
        // shows.
        eventually { UserPreference.getAllTownShips().isNotEmpty() && screen.findViewById<View>(R.id.btnAddNewAddress).visibility == View.VISIBLE }
        fun sheet() = screen.supportFragmentManager.findFragmentByTag("AddDeliveryAddressBottomSheet")!!.requireView()
        // Fills the sheet's three fields and saves; the sheet is looked up by tag each time, so it
        // must still be showing.
        fun fill(name: String) = sheet().apply {
            findViewById<EditText>(R.id.etContactName).setText(name)
            findViewById<EditText>(R.id.etPhone).setText("09123456789")
            findViewById<EditText>(R.id.etAddress).setText("No. 5, $name Street")
            findViewById<View>(R.id.btnSave).performClick()
        }
        for (name in listOf("Aye", "Bo")) {
            screen.findViewById<View>(R.id.btnAddNewAddress).performClick()
            ShadowLooper.idleMainLooper()
            if (name == "Aye") {
                // An empty contact name sets an error and keeps the sheet open, so the same sheet
                // can be filled again.
                fill("")
                assertNotNull(sheet().findViewById<EditText>(R.id.etContactName).error)
            }
            fill(name)
            eventually { list.adapter!!.itemCount == if (name == "Aye") 1 else 2 }
        }
        // Copies the addresses under the lock, so later checks read a snapshot rather than a list
        // that may still change.
        val addresses = { synchronized(server.lock) { server.accounts.first { it.id == customerId() }.addresses.toList() } }
        // The edit icon opens the same sheet filled with Bo's address, and saving it renames the
        // address on the server.
        list.rows().first { it.findViewById<TextView>(R.id.tvPerson).text.contains("Bo") }.findViewById<View>(R.id.ivEditAddress).performClick()
        ShadowLooper.idleMainLooper()
        fill("Bo Bo")
        eventually { addresses().any { it.name == "Bo Bo" } && list.rows().any { it.findViewById<TextView>(R.id.tvPerson).text.contains("Bo Bo") } }
        list.rows().first { it.findViewById<TextView>(R.id.tvPerson).text.contains("Bo Bo") }.findViewById<View>(R.id.tvSetPrimary).performClick()
        eventually { addresses().first { it.name == "Bo Bo" }.primary }
        // Deleting asks for confirmation in a dialog tagged ADD_TO_CART_DIALOG, whose checkout
        // button confirms.
        list.rows().first { it.findViewById<TextView>(R.id.tvPerson).text.contains("Aye") }.findViewById<View>(R.id.ivDeleteAddress).performClick()
        ShadowLooper.idleMainLooper()
        screen.supportFragmentManager.findFragmentByTag("ADD_TO_CART_DIALOG")!!.requireView().findViewById<View>(R.id.btnCheckout).performClick()
        // After the delete, the server and the list each hold only Bo Bo.
        eventually { addresses().map { it.name } == listOf("Bo Bo") && list.adapter!!.itemCount == 1 }
        // A form open when Android recreates the screen, as at a rotation, closes instead of crashing it.
        val again = Robolectric.buildActivity(ThemeOneAddressListActivity::class.java, screen.intent).setup()
        again.get().findViewById<View>(R.id.btnAddNewAddress).performClick()
        ShadowLooper.idleMainLooper()
        // Recreation happens with the sheet open, and afterwards no sheet is restored.
        again.recreate()
        ShadowLooper.idleMainLooper()
        assertNull(again.get().supportFragmentManager.findFragmentByTag("AddDeliveryAddressBottomSheet"))
    }
}
