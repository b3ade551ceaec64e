/*
 * Exercises favourites and the cart through MainActivity against a freshly restarted ShopServer,
 * either as a guest or signed in with one phone account. Helpers find shown views by id across the
 * view tree, switch bottom-navigation tabs, wait for dialogs in a fragment's child manager, and
 * read the account, catalogue, cart and favourites straight from the server under its lock.
 * Expected totals are computed from the server's sale prices and quantities and formatted with
 * getLakhsOrKyatsValue before being compared with the screen. Two helpers reach private fields by
 * reflection: one fires SwipeRefreshLayout's listener, and the other reads OkHttp's dispatcher to
 * wait until no call is running.
 */
package com.zalvebex.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zalvebex.Backend
import com.zalvebex.await
import com.zalvebex.emp.R
import com.zalvebex.emp.activities.MainActivity
import com.zalvebex.emp.dailogs.ExceedAvailableStockDialog
import com.zalvebex.emp.fragments.ThemeOneProductDetailFragment
import com.zalvebex.eventually
import com.zalvebex.shared_logic.data.models.EmpModelImpl
import com.zalvebex.shared_logic.data.models.UserModelImpl
import com.zalvebex.shared_logic.utils.getLakhsOrKyatsValue
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.lang.reflect.Proxy
import org.robolectric.Shadows.shadowOf
import shopserver.CartLine
import shopserver.ShopServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Favourites and the cart, through MainActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CartJobsTest {

    /**
     * Each call resets the server, database and preferences. A signed-in start returns on the
     * first login result, whatever it is, because await is called with no condition.
     */
    private fun start(login: Boolean = false): MainActivity {
        Backend.initModels()
        if (login) UserModelImpl.loginWithPhone("09100000001", "demo1234", "device-1") {}.await()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Returns the view followed by all its descendants, in depth-first pre-order.
     */
    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /**
     * isShown holds only when the view and all its ancestors are visible and attached to a window.
     */
    private fun shown(root: View, id: Int) = views(root).filter { it.id == id && it.isShown }

    /**
     * A missing badge and a hidden badge both read as 0.
     */
    private fun badge(a: MainActivity, item: Int) =
        a.findViewById<BottomNavigationView>(R.id.bottomNavigation).getBadge(item)?.takeIf { it.isVisible }?.number ?: 0

    /**
     * After the tab switch, polls until a visible fragment with a created view exists.
     */
    private fun tab(a: MainActivity, item: Int): Fragment {
        a.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = item
        lateinit var f: Fragment
        eventually { a.supportFragmentManager.fragments.firstOrNull { it.isVisible && it.view != null }?.also { f = it } != null }
        return a.supportFragmentManager.fragments.first { it.isVisible }
    }

    /**
     * The dialogs are shown on the fragment's child manager, so they are looked up there rather
     * than on the activity; isAdded means the show transaction has committed.
     */
    private fun dialog(f: Fragment, tag: String): DialogFragment {
        eventually { f.childFragmentManager.findFragmentByTag(tag)?.isAdded == true }
        return f.childFragmentManager.findFragmentByTag(tag) as DialogFragment
    }

    /** J31: a home card's wholesale quantity dialog and the product page's button fill the cart badge. */
    @Test
    fun addToCartFromACardAndTheProductPage() {
        val a = start()
        val home = a.supportFragmentManager.fragments.first { it.isVisible }
        eventually { shown(home.requireView(), R.id.rlDirectAddToCart).isNotEmpty() }
        shown(home.requireView(), R.id.rlDirectAddToCart).first().performClick()
        // The dialog's views live in the Dialog's own window, so they are found through dialog
        // rather than the fragment's view.
        val qty = dialog(home, "ADD_QUANTITY_DIALOG").dialog!!
        qty.findViewById<EditText>(R.id.etQuantity).setText("3")
        qty.findViewById<View>(R.id.btnAddToCart).performClick()
        // The badge counts lines, not units: a quantity of 3 still gives 1.
        eventually { badge(a, R.id.nav_cart) == 1 }
        // The second shown card opens its product page, and that page's button adds a second line,
        // so the badge goes to 2.
        shown(home.requireView(), R.id.rlItemViewGroup)[1].performClick()
        eventually { a.findViewById<View>(R.id.cardViewButtonAddToCart)?.isShown == true && detailName(a).isNotEmpty() }
        a.findViewById<View>(R.id.cardViewButtonAddToCart).performClick()
        eventually { badge(a, R.id.nav_cart) == 2 }
    }

    /**
     * Switches to the home tab first, so it works from any tab, then waits until the card at index
     * exists and the detail page shows a name.
     */
    private fun openProduct(a: MainActivity, index: Int) {
        val home = tab(a, R.id.nav_home)
        eventually { shown(home.requireView(), R.id.rlItemViewGroup).size > index }
        shown(home.requireView(), R.id.rlItemViewGroup)[index].performClick()
        eventually { a.findViewById<View>(R.id.btnFavourite)?.isShown == true && detailName(a).isNotEmpty() }
    }

    /** The product page's name, once its details have loaded. */
    private fun detailName(a: MainActivity) =
        a.supportFragmentManager.fragments.firstOrNull { it is ThemeOneProductDetailFragment }?.view?.findViewById<TextView>(R.id.tvProductName)?.text?.toString() ?: ""

    /** J29: the product page's heart adds and removes the favourite, with the badge; a reopened page shows it saved (guest: Room only); signed in, the server follows both taps. */
    @Test
    fun theHeartOnTheProductPageTogglesTheFavourite() {
        val a = start()
        openProduct(a, 0)
        a.findViewById<View>(R.id.btnFavourite).performClick()
        eventually { badge(a, R.id.nav_favourites) == 1 }
        assertEquals(a.getString(R.string.saved), a.findViewById<TextView>(R.id.btnFavourite).text.toString())
        // Reopening builds a new page, so "saved" there has to come from storage and not from the
        // first page's views.
        openProduct(a, 0)
        eventually { a.findViewById<TextView>(R.id.btnFavourite).text.toString() == a.getString(R.string.saved) }
        a.findViewById<View>(R.id.btnFavourite).performClick()
        eventually { badge(a, R.id.nav_favourites) == 0 }
        assertEquals(a.getString(R.string.unsaved), a.findViewById<TextView>(R.id.btnFavourite).text.toString())

        // Signed in, the server holds it after one tap and drops it after the next.
        val b = start(login = true)
        openProduct(b, 0)
        val heart = { b.findViewById<TextView>(R.id.btnFavourite).text.toString() }
        // held is true for any favourite on the account, not only this product's.
        val held = { synchronized(server.lock) { account().favourites.isNotEmpty() } }
        b.findViewById<View>(R.id.btnFavourite).performClick()
        eventually { held() && heart() == b.getString(R.string.saved) }
        b.findViewById<View>(R.id.btnFavourite).performClick()
        eventually { !held() && heart() == b.getString(R.string.unsaved) }
    }

    private val server get() = Backend.server
    /**
     * Compares against the login phone in the form ShopServer.normPhone gives; first throws if no
     * account matches.
     */
    private fun account() = server.accounts.first { it.phone == ShopServer.normPhone("09100000001") }
    /**
     * Returns only the rows the RecyclerView has laid out as children.
     */
    private fun rows(f: Fragment, list: Int) = f.requireView().findViewById<RecyclerView>(list).let { r -> (0 until r.childCount).map { r.getChildAt(it) } }
    /**
     * The adapter count includes lines that are not laid out.
     */
    private fun count(f: Fragment) = f.requireView().findViewById<RecyclerView>(R.id.rvCartList).adapter!!.itemCount
    private fun names(f: Fragment, list: Int) = rows(f, list).map { it.findViewById<TextView>(R.id.tvProductName).text.toString() }.toSet()
    /**
     * Finds the product JSON that owns the sku and reads its name; an unknown sku throws through
     * the !!.
     */
    private fun name(sku: Int) = server.cat.productOfSku(sku)!!.get("name").asString
    private fun row(cart: Fragment, sku: Int) = rows(cart, R.id.rvCartList).first { it.findViewById<TextView>(R.id.tvProductName).text == name(sku) }
    /**
     * Pairs the shown total with the expected one, which is the sum over the server's cart of sale
     * price times quantity, each line truncated by toInt before summing. For example, 1500.5 × 2
     * gives 3001 and 14000 × 1 gives 14000, so 17001 is formatted.
     */
    private fun total(a: MainActivity, f: Fragment) = f.requireView().findViewById<TextView>(R.id.tvTotal).text.toString() to
        getLakhsOrKyatsValue(a, synchronized(server.lock) { account().cart.values.sumOf { (server.cat.salePrice(server.cat.skus[it.skuId]!!) * it.quantity).toInt() } })
    /**
     * Presses the confirm button of ADD_TO_CART_DIALOG, which both the favourite delete and the
     * cart delete use as their confirmation.
     */
    private fun ok(f: Fragment) = dialog(f, "ADD_TO_CART_DIALOG").dialog!!.findViewById<View>(R.id.btnCheckout).performClick()
    /**
     * Writes the lines straight into the server cart under fresh ids; because the cart is keyed by
     * sku, an existing line for the same sku is replaced.
     */
    private fun fillCart(vararg lines: Pair<Int, Int>) = synchronized(server.lock) { lines.forEach { (sku, q) -> account().cart[sku] = CartLine(server.newId(), sku, q) } }
    /**
     * Calls the refresh listener through the private mListener field, because setting the layout
     * refreshing from code does not notify the listener.
     */
    private fun swipe(f: Fragment) = f.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).let {
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(it) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** Waits until the app has no request in flight, so a late answer to the first load can't land after the refresh. */
    private fun settle() = Proxy.getInvocationHandler(EmpModelImpl.apiService).let { h ->
        ((h.javaClass.getDeclaredField("this$0").apply { isAccessible = true }.get(h) as Retrofit).callFactory() as OkHttpClient).dispatcher()
    }.let { calls -> eventually { calls.runningCallsCount() == 0 } }

    /** J30: logged in, hearts go to the server; the list shows them, opens one, adds it to the cart, and removes one. */
    @Test
    fun theFavouritesListOpensAddsToTheCartAndRemoves() {
        val a = start(login = true)
        // Hearts the first two products in turn, waiting for "saved" each time before opening the
        // next.
        for (i in 0..1) {
            openProduct(a, i)
            a.findViewById<View>(R.id.btnFavourite).performClick()
            eventually { a.findViewById<TextView>(R.id.btnFavourite).text.toString() == a.getString(R.string.saved) }
        }
        val favs = { synchronized(server.lock) { account().favourites.keys.map { server.cat.product(it)!!.get("name").asString }.toSet() } }
        eventually { favs().size == 2 }
        val fav = tab(a, R.id.nav_favourites)
        // The list and the server's favourites are compared as sets of names, so their order does
        // not matter.
        eventually { names(fav, R.id.rvFavList) == favs() }
        // toSet keeps list order, so first is the name in row 0, the row that is opened and later
        // deleted.
        val first = names(fav, R.id.rvFavList).first()
        rows(fav, R.id.rvFavList)[0].performClick()
        eventually { a.findViewById<View>(R.id.btnFavourite)?.isShown == true && detailName(a) == first }
        // The earlier fav reference is reused, so this relies on the tab showing the same fragment
        // instance again.
        tab(a, R.id.nav_favourites)
        rows(fav, R.id.rvFavList)[0].findViewById<View>(R.id.rlDirectAddToCart).performClick()
        val qty = dialog(fav, "ADD_QUANTITY_DIALOG").dialog!!
        // 99 is above the available stock: the dialog stays open, shows tvExceedQuantity and adds
        // nothing.
        qty.findViewById<EditText>(R.id.etQuantity).setText("99")
        qty.findViewById<View>(R.id.btnAddToCart).performClick()
        assertTrue(qty.isShowing && qty.findViewById<View>(R.id.tvExceedQuantity).isShown)
        qty.findViewById<EditText>(R.id.etQuantity).setText("2")
        qty.findViewById<View>(R.id.btnAddToCart).performClick()
        eventually { badge(a, R.id.nav_cart) == 1 }
        // The server cart holds exactly one line, of 2, so the rejected 99 never reached it.
        assertEquals(listOf(2), synchronized(server.lock) { account().cart.values.map { it.quantity } })
        rows(fav, R.id.rvFavList)[0].findViewById<View>(R.id.btnDelete).performClick()
        ok(fav)
        // After the delete is confirmed, one favourite remains, and the list, the server and the
        // badge must all agree.
        eventually { favs().size == 1 && names(fav, R.id.rvFavList) == favs() && badge(a, R.id.nav_favourites) == 1 }
        assertTrue(first !in favs())
    }

    /** J32: the cart stepper updates the line on the server and the total; above the stock it warns; delete asks, then removes. */
    @Test
    fun theCartStepperChangesAQuantityAndDeleteRemovesTheLine() {
        val a = start(login = true)
        // Starts the server cart with 1 of sku 101 and 2 of sku 401 before the tab opens.
        fillCart(101 to 1, 401 to 2)
        val cart = tab(a, R.id.nav_cart)
        eventually { count(cart) == 2 }
        val row = { sku: Int -> row(cart, sku) }
        row(101).findViewById<View>(R.id.btnPlus).performClick()
        // Moving the clock forward 1 s lets the stepper's debounce run out, so the new quantity is
        // sent; then 101 must hold 2 and the shown total must match the computed one.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        eventually { synchronized(server.lock) { account().cart[101]?.quantity == 2 } && total(a, cart).let { it.first == it.second } }
        // 401 goes from 2 to 3, above its available 2, so the exceed icon shows at once; the
        // warning then reads 2 available and 3 selected.
        row(401).findViewById<View>(R.id.btnPlus).performClick()
        assertTrue(row(401).findViewById<View>(R.id.ivExceedAvailableStock).isShown)
        row(401).findViewById<View>(R.id.ivExceedAvailableStock).performClick()
        val warn = dialog(cart, ExceedAvailableStockDialog.TAG)
        eventually { warn.view?.findViewById<TextView>(R.id.tvAvailable)?.text == "2" }
        assertEquals("3", warn.requireView().findViewById<TextView>(R.id.tvSelectedQuantity).text.toString())
        row(401).findViewById<View>(R.id.btnDelete).performClick()
        ok(cart)
        // Once the delete is confirmed, only sku 101 is left, both on the screen and on the
        // server.
        eventually { count(cart) == 1 && synchronized(server.lock) { account().cart.keys.toList() } == listOf(101) }
        eventually { badge(a, R.id.nav_cart) == 1 }
    }

    /** J32: two lines changed within the stepper's debounce both reach the server. */
    @Test
    fun twoLinesChangedTogetherBothReachTheServer() {
        val a = start(login = true)
        fillCart(101 to 1, 401 to 2)
        val cart = tab(a, R.id.nav_cart)
        eventually { count(cart) == 2 }
        // Both taps happen before the debounce ends; afterwards 101 must have gone from 1 to 2 and
        // 401 from 2 to 1.
        row(cart, 101).findViewById<View>(R.id.btnPlus).performClick()
        row(cart, 401).findViewById<View>(R.id.btnMinus).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        eventually { synchronized(server.lock) { account().cart[101]?.quantity == 2 && account().cart[401]?.quantity == 1 } }
    }

    /** J33: the cart refreshes from the server with the latest prices and stock, totals its lines, and keeps them offline. */
    @Test
    fun theCartRefreshesFromTheServerAndWorksOffline() {
        val a = start(login = true)
        fillCart(101 to 2, 701 to 1)
        val cart = tab(a, R.id.nav_cart)
        eventually { names(cart, R.id.rvCartList) == setOf(name(101), name(701)) }
        // The size label of sku 101's row reads "S".
        assertEquals("S", row(cart, 101).findViewById<TextView>(R.id.tvSizeLabel).text.toString())
        total(a, cart).let { (shown, want) -> assertEquals(want, shown) }
        settle()
        // While the cart tab is open, the server gains 3 of sku 801, sku 701's price property
        // becomes 14000, and sku 101's stock drops to 1, below its quantity of 2.
        fillCart(801 to 3)
        synchronized(server.lock) { server.cat.skus[701]!!.addProperty("price", 14000); server.cat.stock[101] = 1 }
        swipe(cart)
        // After the refresh the cart shows three lines and a total recomputed from the new prices.
        eventually { count(cart) == 3 && total(a, cart).let { it.first == it.second } }
        // 101's quantity of 2 is now above its stock of 1, so its row warns and checkout is
        // disabled.
        assertTrue(row(cart, 101).findViewById<View>(R.id.ivExceedAvailableStock).isShown)
        assertTrue(!cart.requireView().findViewById<View>(R.id.btnCheckOut).isEnabled)
        // With the server stopped, the refresh fails and shows the warning dialog, while the three
        // lines already loaded stay in the list.
        server.stop()
        swipe(cart)
        eventually { a.supportFragmentManager.findFragmentByTag("THEME3_WARNING_DIALOG") != null }
        assertEquals(3, count(cart))
    }

}
