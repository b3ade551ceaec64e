/*
 * Tests the shop app's notification list, push messages, new push tokens, the drawer's store pages
 * and its support entries under Robolectric, against the in-process shop server held by Backend.
 * Each test signs in first, because the screens read the stored configs that signIn waits for. The
 * test then changes the server's data under its lock and drives real activities and fragments by
 * clicking laid-out RecyclerView rows. It reads each result from the intent that the click
 * started. The rows, texts and tapDrawer helpers hold the layout and looper steps that make those
 * clicks reach their handlers.
 */
package com.zalvebex.jobs

import android.Manifest
import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.provider.Settings
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.firebase.messaging.RemoteMessage
import com.zalvebex.Backend
import com.zalvebex.await
import com.zalvebex.emp.R
import com.zalvebex.emp.activities.DealerShopsActivityT1
import com.zalvebex.emp.activities.FAQsActivity
import com.zalvebex.emp.activities.FashionProductDetailsActivity
import com.zalvebex.emp.activities.MainActivity
import com.zalvebex.emp.activities.NotificationActivity
import com.zalvebex.emp.activities.OrderDetailsActivity
import com.zalvebex.emp.activities.ThemeOneProductDetailsActivity
import com.zalvebex.emp.dailogs.CustomerSupportPhonesDialog
import com.zalvebex.emp.fcm.FirebaseMessagingService
import com.zalvebex.emp.utils.FAQ_URL
import com.zalvebex.emp.utils.getDrawerMenuLogin
import com.zalvebex.eventually
import com.zalvebex.shared.activities.AboutUsActivity
import com.zalvebex.shared_logic.data.models.EmpModelImpl
import com.zalvebex.shared_logic.data.models.UserModelImpl
import com.zalvebex.shared_logic.network.PhoneLoginResult
import com.zalvebex.shared_logic.network.responses.Config
import com.zalvebex.shared_logic.utils.UserPreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import shopserver.notify

/** J53 to J58, S1 and S2: notifications, push messages, store information and support. */
@RunWith(RobolectricTestRunner::class)
class NotificationsAndSupportJobsTest {

    /**
     * A getter, so each use reads the application of the test now running rather than one captured
     * when the class was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The order matters: the login must succeed before fetchAllConfigs, and the wait on
     * getAllConfig keeps any screen from being built before the configs, such as the support
     * phone, are stored.
     */
    private fun signIn(phone: String) {
        Backend.initModels()
        UserModelImpl.loginWithPhone(phone, "demo1234", "dev-1") {}.await { it is PhoneLoginResult.Success }
        EmpModelImpl.fetchAllConfigs()
        eventually { UserPreference.getAllConfig().isNotEmpty() }
    }

    /**
     * Reads the accounts under the same lock the tests hold when they change server data, and
     * matches on normPhone so the phone as typed meets the phone as stored.
     */
    private fun account(phone: String) = synchronized(Backend.server.lock) {
        Backend.server.accounts.first { it.phone == shopserver.ShopServer.normPhone(phone) }
    }

    /**
     * Lays the list out 1080 wide and 20000 tall, so it binds every adapter row that fits in that
     * height; only rows laid out this way are returned, not every adapter item.
     */
    private fun RecyclerView.rows(): List<View> {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 20000)
        return (0 until childCount).map { getChildAt(it) }
    }

    /**
     * Joins the text of every TextView under this view, depth first, with spaces; other leaf views
     * add an empty string, so contains checks search a row's whole visible text.
     */
    private fun View.texts(): String = when (this) {
        is android.widget.TextView -> text.toString()
        is android.view.ViewGroup -> (0 until childCount).joinToString(" ") { getChildAt(it).texts() }
        else -> ""
    }

    /** Taps the signed-in drawer's menu entry of this id. */
    private fun tapDrawer(main: MainActivity, id: Int) {
        // Runs posted main-thread work first, so the drawer's adapter has bound its rows before
        // they are laid out.
        ShadowLooper.idleMainLooper()
        // The row position is taken as the entry's index in getDrawerMenuLogin, so this holds only
        // while the drawer shows exactly that list in that order.
        main.findViewById<RecyclerView>(R.id.rvMenu).rows()[getDrawerMenuLogin().indexOfFirst { it.id == id }].performClick()
        // Lets the work that the click posts, such as starting an activity or showing a dialog,
        // run before the caller reads it.
        ShadowLooper.idleMainLooper()
    }

    /** An app on the device that handles this intent (a dialler, Messenger). */
    private fun resolvable(action: String, uri: String) {
        // Registers a handler only for this exact action and data, so a lookup for any other
        // number or link still finds nothing.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(action, android.net.Uri.parse(uri)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "other"; name = "Other" } })
    }

    @Test
    fun notificationsOpenEachKindWithPagingAndRefresh() {
        signIn("09100000002")
        val acc = account("09100000002")
        synchronized(Backend.server.lock) {
            // Clears the account's notifications, so the list holds exactly these twelve: eight
            // general ones and one each of the four other kinds.
            acc.notifications.clear()
            repeat(8) { Backend.server.notify(acc, 1, "News $it", "General news $it") }
            Backend.server.notify(acc, 5, "Offer declined", "declined", productId = 101)
            Backend.server.notify(acc, 4, "Offer accepted", "accepted", productId = 101)
            Backend.server.notify(acc, 3, "Order #7", "on the way", orderId = 7)
            Backend.server.notify(acc, 2, "New product", "look", productId = 101)
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottomNavigation)
            .selectedItemId = R.id.nav_notifications
        val rv = main.supportFragmentManager.findFragmentByTag("notifications")!!.requireView().findViewById<RecyclerView>(R.id.rvNotification)
        // Only six of the eight News rows show before scrolling, so the first load stops short of
        // the whole list.
        eventually { rv.rows().count { it.texts().contains("News") } == 6 }
        // Shrinks the list to 600 pixels and scrolls far past its end, so its last rows are
        // reached and the rest is loaded; rows() then lays it out tall again and finds all eight.
        rv.layout(0, 0, 1080, 600)
        rv.scrollBy(0, 20000)
        eventually { rv.rows().count { it.texts().contains("News") } == 8 }

        // mapOf keeps insertion order, so the keys are clicked in the same order as the values
        // compared below; for example opened[1] is the "Order #7" intent.
        val expected = mapOf("New product" to ThemeOneProductDetailsActivity::class.java.name,
            "Order #7" to OrderDetailsActivity::class.java.name, "Offer accepted" to MainActivity::class.java.name,
            "Offer declined" to MainActivity::class.java.name)
        val opened = expected.keys.map { title ->
            rv.rows().first { it.texts().contains(title) }.performClick()
            // nextStartedActivity removes the intent it returns, so each click yields only the
            // activity it started.
            shadowOf(main).nextStartedActivity
        }
        assertEquals(expected.values.toList(), opened.map { it.component!!.className })
        assertEquals(7, opened[1].getIntExtra(OrderDetailsActivity.ORDER_ID, -1))
        // drop(2) leaves the accepted and then the declined offer, whose extras must read true and
        // then false.
        assertEquals(listOf(true, false), opened.drop(2).map { it.getBooleanExtra("EXTRA_OFFER_ACCEPTED", false) })

        val list = Robolectric.buildActivity(NotificationActivity::class.java).setup().get()
        val rv2 = list.findViewById<RecyclerView>(R.id.rvNotification)
        // NotificationActivity loads the same list on its own, and its first load again shows six
        // News rows.
        eventually { rv2.rows().count { it.texts().contains("News") } == 6 }
        // This notification is added after the first load, so it can only appear through the
        // refresh below.
        synchronized(Backend.server.lock) { Backend.server.notify(acc, 2, "Fresh product", "new", productId = 102) }
        val swipe = list.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe)
            as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        eventually { rv2.rows().any { it.texts().contains("Fresh product") } }
        rv2.rows().first { it.texts().contains("Fresh product") }.performClick()
        // A product notification tapped here opens FashionProductDetailsActivity, while the same
        // kind tapped in the main screen's tab opened ThemeOneProductDetailsActivity.
        assertEquals(FashionProductDetailsActivity::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)
    }

    @Test
    fun pushMessagesShowNotificationsThatOpenTheirScreens() {
        signIn("09100000001")
        val service = Robolectric.setupService(FirebaseMessagingService::class.java)
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Each push payload is paired with the screen its notification must open; the last has no
        // type and must still lead to MainActivity.
        val messages = listOf(
            mapOf("type" to "2", "product_id" to "101", "title" to "New", "msg" to "A product") to FashionProductDetailsActivity::class.java,
            mapOf("type" to "3", "order_id" to "9", "title" to "Order", "msg" to "Shipped") to OrderDetailsActivity::class.java,
            mapOf("type" to "4", "title" to "Offer", "msg" to "Accepted") to MainActivity::class.java,
            mapOf("title" to "Hello", "msg" to "No type") to MainActivity::class.java)
        messages.forEach { (data, screen) ->
            service.onMessageReceived(RemoteMessage(data))
            // Finds each posted notification by its content text, so the data's msg field must
            // become the notification's text.
            val shown = shadowOf(manager).allNotifications.first { shadowOf(it).contentText == data["msg"] }
            // The PendingIntent's shadow keeps the intent it wraps, whose component names the
            // screen a tap would open.
            assertEquals(screen.name, shadowOf(shown.contentIntent).savedIntent.component!!.className)
        }
    }

    @Test
    fun aNewTokenIsPostedWithTheDeviceId() {
        signIn("09100000001")
        // Sets the device id that the service reads, so the server can store the token under that
        // key.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-42")
        Robolectric.setupService(FirebaseMessagingService::class.java).onNewToken("token-42")
        // The post happens asynchronously, so the test waits until the account's devices map holds
        // the new token under the device id.
        eventually { synchronized(Backend.server.lock) { account("09100000001").devices["device-42"] == "token-42" } }
    }

    @Test
    fun theDrawerOpensDealerShopsAboutUsAndFaqs() {
        signIn("09100000001")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tapDrawer(main, 8)
        val shops = Robolectric.buildActivity(DealerShopsActivityT1::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // The shops list must show one row for each sale centre in the server's seed data.
        val centres = Backend.server.seed.getAsJsonArray("sale_centres").size()
        eventually { shops.findViewById<RecyclerView>(R.id.rvShops).adapter!!.itemCount == centres }

        tapDrawer(main, 4)
        val about = Robolectric.buildActivity(AboutUsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // About us loads a page whose url ends with the shop's about address, URL-encoded as a
        // query parameter.
        assertTrue(shadowOf(about.findViewById<WebView>(R.id.webView)).lastLoadedUrl.endsWith("url=https%3A%2F%2Fshop.example%2Fabout"))

        tapDrawer(main, 7)
        val faqs = Robolectric.buildActivity(FAQsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertEquals(FAQ_URL, shadowOf(faqs.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun supportCallsOneNumberOrOffersSeveralAndHelpOpensMessenger() {
        signIn("09100000001")
        // CALL_PHONE is granted so that support can place a direct call rather than only dialling.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        // Only the second and third numbers get a handler, so the call checked below goes to a
        // number the device can place.
        listOf("tel:09100000200", "tel:09100000300").forEach { resolvable(Intent.ACTION_CALL, it) }
        resolvable(Intent.ACTION_VIEW, "fb://messaging/demo.shop.page")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tapDrawer(main, 6)
        // With several support numbers configured, the support entry shows this dialog of phones
        // instead of calling.
        val dialog = main.supportFragmentManager.findFragmentByTag("SUPPORT_PHONES") as CustomerSupportPhonesDialog
        val phones = dialog.requireView().findViewById<RecyclerView>(R.id.rvPhones).rows()
        assertEquals(listOf("09100000100", "09100000200"), phones.map { it.texts().trim() })
        // Tapping a phone row's layout starts a call intent whose data is that number.
        phones[1].findViewById<View>(R.id.phoneLayout).performClick()
        assertEquals("tel:09100000200", shadowOf(main).nextStartedActivity.dataString)
        // A long press on a row copies its number to the clipboard rather than calling it.
        phones[0].performLongClick()
        assertEquals("09100000100", (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text)

        tapDrawer(main, 5)
        assertEquals("fb://messaging/demo.shop.page", shadowOf(main).nextStartedActivity.dataString)

        // Replaces only the customer_support_phone config with a single number; blockingAwait
        // makes sure it is stored before the next MainActivity reads it.
        UserPreference.saveAllConfigs(UserPreference.getAllConfig().map {
            if (it.key == "customer_support_phone") Config(it.key, "09100000300") else it
        }).blockingAwait()
        val single = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tapDrawer(single, 6)
        // With one number configured, the support entry calls it straight away without showing the
        // phones dialog.
        assertEquals("tel:09100000300", shadowOf(single).nextStartedActivity.dataString)
    }
}
