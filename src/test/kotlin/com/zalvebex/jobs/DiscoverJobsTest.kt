/*
 * Exercises product discovery under Robolectric: the home feed and its banners, category lists
 * with paging and refresh, the filter sheet and search. Lists are read through rows, which creates
 * and binds a view holder for every adapter position, so assertions also see items that are not
 * laid out. texts then flattens the strings of each row. refresh and scrollDown use reflection on
 * private fields of SwipeRefreshLayout and RecyclerView to fire the same listeners a gesture
 * would. Tests that change Backend.server data or pageSize restore it in finally blocks.
 */
package com.zalvebex.jobs

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.chip.Chip
import com.zalvebex.emp.activities.Theme1SearchActivity
import com.zalvebex.shared_logic.network.PhoneLoginResult
import org.robolectric.fakes.RoboMenuItem
import com.zalvebex.Backend
import com.zalvebex.await
import com.zalvebex.emp.R
import com.zalvebex.emp.activities.MainActivity
import com.zalvebex.emp.activities.ProductListActivity
import com.zalvebex.eventually
import com.zalvebex.shared.activities.BannerExternalLinkActivity
import com.zalvebex.shared_logic.data.models.EmpModelImpl
import com.zalvebex.shared_logic.data.models.UserModelImpl
import com.zalvebex.shared_logic.utils.UserPreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Discovering products, from the home feed to search (J15 to J21). */
@RunWith(RobolectricTestRunner::class)
class DiscoverJobsTest {

    /**
     * A RecyclerView is also a ViewGroup, so its branch must come first. Otherwise a nested list
     * would be read from its laid-out children instead of its adapter.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        is RecyclerView -> rowTexts(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Every row of a list as the screen's adapter binds it, laid out or not. */
    private fun rows(list: RecyclerView): List<View> {
        val adapter = list.adapter ?: return emptyList()
        @Suppress("UNCHECKED_CAST")
        val a = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // The cast lets createViewHolder and bindViewHolder take a plain ViewHolder. Each position
        // gets a fresh holder of its own view type, so an adapter of 3 items yields 3 new views
        // whatever is on screen.
        return (0 until a.itemCount).map { i -> a.createViewHolder(list, a.getItemViewType(i)).also { a.bindViewHolder(it, i) }.itemView }
    }

    private fun rowTexts(list: RecyclerView) = rows(list).flatMap { texts(it) }

    /**
     * Reads the private mListener field and calls its onRefresh, the callback a pull-to-refresh
     * gesture triggers. If the field is absent, getDeclaredField throws NoSuchFieldException.
     */
    private fun refresh(layout: SwipeRefreshLayout) =
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

    private fun main(intent: Intent? = null) = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

    /**
     * Unlike a waiting lookup, this takes the next started Intent at once, so the start must
     * already have happened. A null Intent fails on the assertion.
     */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val started = shadowOf(from).nextStartedActivity
        assertEquals(type.name, started.component?.className)
        return Robolectric.buildActivity(type, started).setup().get()
    }

    @Test
    fun homeFeedShowsSectionsKeepsConfigsRefreshesAndFallsBackToTheCache() {
        Backend.initModels()
        val home = main()
        val feed = home.findViewById<RecyclerView>(R.id.rvProductList)
        eventually { rowTexts(feed).containsAll(listOf("Hot Items", "New Arrivals", "Discounts", "Weekend Picks", "Tech Deals")) }
        assertTrue(rowTexts(feed).contains("Linen Shirt"))
        // The shop configuration must have reached UserPreference with both pick-up and coupons
        // turned on.
        eventually { UserPreference.isPickUpEnable() && UserPreference.isCouponEnable() }
        // Pull to refresh brings what the shop changed since.
        val hot = Backend.server.cat.sections.getAsJsonObject("hot_items")
        // The section JSON on Backend.server is edited in place. The finally block puts the title
        // back so later tests see "Hot Items" again.
        hot.addProperty("title", "Hot Today")
        try {
            refresh(home.findViewById(R.id.srl))
            eventually { rowTexts(feed).contains("Hot Today") }
        } finally {
            hot.addProperty("title", "Hot Items")
        }
        // The server can't be reached: the feed comes from Room.
        EmpModelImpl.init(RuntimeEnvironment.getApplication(), "http://127.0.0.1:1/")
        val offline = main().findViewById<RecyclerView>(R.id.rvProductList)
        eventually { rowTexts(offline).containsAll(listOf("Hot Today", "Weekend Picks")) }
    }

    @Test
    fun eachHomeBannerTypeOpensItsTarget() {
        Backend.initModels()
        val home = main()
        val feed = home.findViewById<RecyclerView>(R.id.rvProductList)
        eventually { (feed.adapter?.itemCount ?: 0) > 1 }
        // The first feed row holds the banner ViewPager, and the shop is expected to have 7
        // banners.
        val pager = rows(feed).first().findViewById<ViewPager>(R.id.viewPager)
        assertEquals(7, pager.adapter!!.count)
        // instantiateItem creates the page view for index i, so a banner can be tapped without the
        // pager scrolling to it.
        fun tap(i: Int) = (pager.adapter!!.instantiateItem(pager, i) as View).findViewById<View>(R.id.ivBanner).performClick()
        val listed = mutableListOf<List<String>>()
        // Banners 0, 3, 4, 5 and 6 each open a ProductListActivity. listed[k] holds the k-th of
        // these, so listed[4] belongs to banner 6.
        for (i in listOf(0, 3, 4, 5, 6)) {
            tap(i)
            val list = next(home, ProductListActivity::class.java)
            val rv = list.findViewById<RecyclerView>(R.id.rvProductList)
            eventually { rv.adapter!!.itemCount > 0 }
            listed += rowTexts(rv)
        }
        assertTrue(listed[0].toString(), listed[0].containsAll(listOf("Linen Shirt", "Oxford Shirt")))
        assertTrue(listed[1].toString(), listed[1].contains("Running Shoes"))
        assertTrue(listed[2].toString(), listed[2].contains("Oxford Shirt") && !listed[2].contains("Running Shoes"))
        assertTrue(listed[4].toString(), listed[4].contains("Phone X1"))
        tap(2)
        assertEquals(BannerExternalLinkActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
        // Banner 1 is checked through home's getProductID, which must become 9.
        tap(1)
        assertEquals(9, home.getProductID())
    }

    /** Scrolls a list down by a row, as a finger would. */
    private fun scrollDown(list: RecyclerView) {
        @Suppress("UNCHECKED_CAST")
        val listeners = RecyclerView::class.java.getDeclaredField("mScrollListeners").apply { isAccessible = true }.get(list) as List<RecyclerView.OnScrollListener>
        // Calls every registered scroll listener with dy = 100, as a downward scroll would, to
        // trigger loading the next page.
        listeners.forEach { it.onScrolled(list, 0, 100) }
    }

    private fun login() {
        // Waits until the phone login reports PhoneLoginResult.Success.
        UserModelImpl.loginWithPhone("09100000001", "demo1234", "device", {}).await { it is PhoneLoginResult.Success }
    }

    @Test
    fun seeMoreOfAHomeSectionPagesOnScroll() {
        Backend.initModels()
        val home = main()
        val feed = home.findViewById<RecyclerView>(R.id.rvProductList)
        eventually { rowTexts(feed).contains("New Arrivals") }
        rows(feed).first { texts(it).contains("New Arrivals") }.findViewById<View>(R.id.tvSeeMore).performClick()
        val list = next(home, ProductListActivity::class.java)
        val rv = list.findViewById<RecyclerView>(R.id.rvProductList)
        // The first page holds exactly Backend.server.pageSize items. After one scroll the list
        // must reach 8; with the pageSize of 4 that the other test restores, that is two pages.
        eventually { rv.adapter!!.itemCount == Backend.server.pageSize }
        scrollDown(rv)
        eventually { rv.adapter!!.itemCount == 8 }
    }

    @Test
    fun categoriesRefreshIntoRoomAndOpenPagedListsThatRefresh() {
        Backend.initModels()
        val home = main()
        home.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.nav_categories
        val categories = home.findViewById<RecyclerView>(R.id.rvCategories)
        refresh(home.findViewById(R.id.swipeRefresh))
        eventually { rowTexts(categories).containsAll(listOf("Men", "Women", "Phones", "Cars", "Shirts", "Dresses")) }
        // A page size of 2 makes Men's first page hold only the two shirts, so the shoes can only
        // appear after scrolling.
        Backend.server.pageSize = 2
        try {
            rows(categories).first { texts(it).contains("Men") }.performClick()
            val men = next(home, ProductListActivity::class.java).findViewById<RecyclerView>(R.id.rvProductList)
            eventually { rowTexts(men).containsAll(listOf("Linen Shirt", "Oxford Shirt")) && men.adapter!!.itemCount == 2 }
            scrollDown(men)
            eventually { rowTexts(men).containsAll(listOf("Running Shoes", "Leather Boots")) }
            // The first chip in the Men row is expected to open the Shirts list.
            val shirtsChip = rows(categories).first { texts(it).contains("Men") }.let { row -> (row.findViewById<ViewGroup>(R.id.cgChips)).getChildAt(0) }
            // The chips take the app's chip style.
            assertEquals(home.getColor(R.color.colorThemeBackground), (shirtsChip as Chip).chipBackgroundColor!!.defaultColor)
            shirtsChip.performClick()
            val shirtsScreen = next(home, ProductListActivity::class.java)
            val shirts = shirtsScreen.findViewById<RecyclerView>(R.id.rvProductList)
            eventually { rowTexts(shirts).toSet() == setOf("Linen Shirt", "Oxford Shirt") || rowTexts(shirts).containsAll(listOf("Linen Shirt", "Oxford Shirt")) }
            refresh(shirtsScreen.findViewById(R.id.swipeRefresh))
            // After a refresh the Shirts list must still hold exactly 2 items, with nothing from
            // the wider Men list mixed in.
            eventually { shirts.adapter!!.itemCount == 2 && !rowTexts(shirts).contains("Running Shoes") }
        } finally {
            Backend.server.pageSize = 4
        }
    }

    /**
     * Opens the named category from a freshly initialised home screen and returns its list once
     * exactly count items are bound.
     */
    private fun categoryList(name: String, count: Int): ProductListActivity {
        Backend.initModels()
        val home = main()
        home.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.nav_categories
        refresh(home.findViewById(R.id.swipeRefresh))
        val categories = home.findViewById<RecyclerView>(R.id.rvCategories)
        eventually { rowTexts(categories).contains(name) }
        rows(categories).first { texts(it).contains(name) }.performClick()
        return next(home, ProductListActivity::class.java).also { list ->
            eventually { list.findViewById<RecyclerView>(R.id.rvProductList).adapter!!.itemCount == count }
        }
    }

    private fun filterSheet(list: ProductListActivity): View {
        list.onOptionsItemSelected(RoboMenuItem(R.id.action_filter))
        lateinit var sheet: View
        // The sheet's view exists only after the fragment is added, so lateinit sheet is assigned
        // inside the wait.
        eventually { list.supportFragmentManager.findFragmentByTag("Bottom Sheet Filter")?.view?.also { sheet = it } != null }
        return sheet
    }

    @Test
    fun filterAProductList() {
        val list = categoryList("Men", 4)
        val rv = list.findViewById<RecyclerView>(R.id.rvProductList)
        // Opens the sheet, taps each (list, label or row index, view) and the price positions, applies, and reads the list.
        fun filter(picks: List<Triple<Int, Any, Int>>, min: Int, max: Int, expect: Set<String>) {
            val sheet = filterSheet(list)
            fun find(id: Int) = sheet.findViewById<RecyclerView>(id)
            // All four option lists must be filled before any row is tapped by index or label.
            eventually { listOf(R.id.rvBrands, R.id.rvSize, R.id.rvGender, R.id.rvTags).all { (find(it).adapter?.itemCount ?: 0) > 0 } }
            for ((id, key, view) in picks) {
                // An Int key picks a row by index. Any other key picks the first row whose texts
                // contain it.
                rows(find(id)).let { r -> if (key is Int) r[key] else r.first { texts(it).contains(key) } }.findViewById<View>(view).performClick()
            }
            // These are spinner positions, not prices. Selecting min 3 with max 2 tests the rule
            // that a minimum above the maximum sends no price.
            sheet.findViewById<android.widget.Spinner>(R.id.spPriceMin).setSelection(min)
            sheet.findViewById<android.widget.Spinner>(R.id.spPriceMax).setSelection(max)
            sheet.findViewById<View>(R.id.btnContinue).performClick()
            eventually { rv.adapter!!.itemCount == expect.size && rowTexts(rv).containsAll(expect) }
        }
        // The second brand of the list (Stridewell) in size 43.
        filter(listOf(Triple(R.id.rvBrands, 1, R.id.brandCard), Triple(R.id.rvSize, "43", R.id.btnSize)), 0, 7, setOf("Running Shoes", "Leather Boots"))
        // Men's wear priced 10000 to 20000.
        filter(listOf(Triple(R.id.rvGender, "Male", R.id.tvCategory)), 1, 2, setOf("Linen Shirt", "Oxford Shirt"))
        // The category's type "Summer"; a minimum above the maximum sends no price.
        filter(listOf(Triple(R.id.rvTags, "Summer", R.id.cbType)), 3, 2, setOf("Linen Shirt"))
    }

    /** J20: the sheet's mileage limit reaches a car list. */
    @Test
    fun mileageFilterLimitsACarList() {
        val list = categoryList("Cars", 2)
        val sheet = filterSheet(list)
        val mileage = sheet.findViewById<android.widget.Spinner>(R.id.spinnerMileage)
        // The mileage spinner is expected to offer 3 options, and position 1 keeps only the SUV.
        eventually { mileage.adapter?.count == 3 }
        mileage.setSelection(1)
        sheet.findViewById<View>(R.id.btnContinue).performClick()
        val rv = list.findViewById<RecyclerView>(R.id.rvProductList)
        eventually { rv.adapter!!.itemCount == 1 && rowTexts(rv).contains("Family SUV") }
    }

    @Test
    fun searchSuggestsShowsSocketResultsRecentKeysAndShowAll() {
        Backend.initModels()
        login()
        // Gives the secure ANDROID_ID a fixed value before search starts, so any read of it during
        // the test sees device-7.
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, android.provider.Settings.Secure.ANDROID_ID, "device-7")
        val home = main()
        home.onOptionsItemSelected(RoboMenuItem(R.id.action_search))
        val search = next(home, Theme1SearchActivity::class.java)
        val box = search.findViewById<EditText>(R.id.etSearch)
        // An empty query searches nothing: the recent panel stays.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        Thread.sleep(1000)
        eventually { search.findViewById<View>(R.id.rlRecentSearch).visibility == View.VISIBLE }
        // No search was made, so the product results stay empty.
        assertEquals(0, search.findViewById<RecyclerView>(R.id.rvSearchProduct).adapter!!.itemCount)
        box.setText("shirt")
        val suggestions = search.findViewById<RecyclerView>(R.id.rvSuggestions)
        eventually { rowTexts(suggestions).containsAll(listOf("Linen Shirt", "Oxford Shirt")) }
        Thread.sleep(1000)
        // The search action on a non-empty box replaces the suggestions with product and
        // sub-category results.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val products = search.findViewById<RecyclerView>(R.id.rvSearchProduct)
        eventually { rowTexts(products).containsAll(listOf("Linen Shirt", "Oxford Shirt")) }
        assertTrue(rowTexts(search.findViewById(R.id.rvSearchSubCategory)).contains("Shirts"))
        rows(products).first { texts(it).contains("Oxford Shirt") }.performClick()
        val detail = shadowOf(search).nextStartedActivity
        // A MainActivity built from the Intent the tap started must report product id 2 for Oxford
        // Shirt.
        assertEquals(2, Robolectric.buildActivity(MainActivity::class.java, detail).setup().get().getProductID())
        // The first sub-category row, Shirts, opens a ProductListActivity with both shirts.
        rows(search.findViewById(R.id.rvSearchSubCategory)).first().performClick()
        val shirts = next(search, ProductListActivity::class.java).findViewById<RecyclerView>(R.id.rvProductList)
        eventually { rowTexts(shirts).containsAll(listOf("Linen Shirt", "Oxford Shirt")) }
        // Back on a new search screen: the key and the tapped product are recent.
        val again = Robolectric.buildActivity(Theme1SearchActivity::class.java).setup().get()
        eventually { rowTexts(again.findViewById(R.id.rvRecentKey)).contains("shirt") && rowTexts(again.findViewById(R.id.rvRecentProducts)).contains("Oxford Shirt") }
        // Show all, on a screen with a recent key, opens a product list expected to contain Oxford
        // Shirt.
        again.findViewById<View>(R.id.tvSearchShowAll).performClick()
        val all = next(again, ProductListActivity::class.java).findViewById<RecyclerView>(R.id.rvProductList)
        eventually { rowTexts(all).contains("Oxford Shirt") }
    }
}
