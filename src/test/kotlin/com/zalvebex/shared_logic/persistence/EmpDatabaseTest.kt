/*
 * Robolectric tests that open the app's EmpDatabase on the test application and check that writes
 * through its cart, wishlist and home-data DAOs reach LiveData observers. Each test first observes
 * a DAO query with observed(), then writes through Rx-returning DAO calls it blocks on, then polls
 * the main looper until the newest observed value matches. The static INSTANCE is cleared by
 * reflection before the database is built and after each test, so each test gets a database built
 * on its own application.
 */
package com.zalvebex.shared_logic.persistence

import androidx.lifecycle.LiveData
import com.zalvebex.shared_logic.network.responses.Brand
import com.zalvebex.shared_logic.network.responses.Color
import com.zalvebex.shared_logic.network.responses.Discount
import com.zalvebex.shared_logic.network.responses.HomeData
import com.zalvebex.shared_logic.network.responses.Image
import com.zalvebex.shared_logic.network.responses.SeeMoreProducts
import com.zalvebex.shared_logic.network.responses.Size
import com.zalvebex.shared_logic.network.responses.SkuInCart
import com.zalvebex.shared_logic.network.responses.SkuInWishList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class EmpDatabaseTest {

    /**
     * INSTANCE is cleared before getDatabase as well as after each test, so the database is built
     * on this test's application even if an earlier instance is still held.
     */
    private val db = run {
        forgetInstanceField()
        EmpDatabase.getDatabase(RuntimeEnvironment.getApplication())
    }

    /**
     * The field is static, so set(null, null) writes null into it with no receiver; if the field
     * is renamed, getDeclaredField throws NoSuchFieldException and every test fails at
     * construction.
     */
    private fun forgetInstanceField() =
        EmpDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)

    // EmpDatabase keeps its first instance in a static, but each test runs in a new application.
    @After
    fun forgetInstance() {
        // Closed before the reference is dropped, since once INSTANCE is null nothing here can
        // reach this instance to close it.
        db.close()
        forgetInstanceField()
    }

    /** Observes as a screen does; the returned check runs the main looper until [done] holds. */
    private fun <T> LiveData<T>.observed(): ((T?) -> Boolean) -> T? {
        val seen = mutableListOf<T?>()
        observeForever { seen += it }
        return check@{ done ->
            repeat(300) {
                ShadowLooper.idleMainLooper()
                if (seen.isNotEmpty() && done(seen.last())) return@check seen.last()
                Thread.sleep(10)
            }
            // fail throws AssertionError, so the null below only satisfies the return type.
            fail("LiveData never showed the expected value; last: ${seen.lastOrNull()}")
            null
        }
    }

    private val red = Color("#ff0000", null, null, 3, "Red", null)
    private val size42 = Size(null, 42, 7, "M", 8, 9, null)
    private val images = listOf(Image(null, "full.jpg", 1, "medium.jpg", "thumb.jpg", 1))

    private fun cartSku(id: Int, quantity: Int) = SkuInCart(
        id = id, color = red, hasTax = 0, productName = "Shirt $id", brandName = "Brand", colorId = 3,
        discountAmount = 0.0, displayStock = 5, price = 5000.0, productId = 10 + id, size = size42, sizeId = 7,
        skuImages = images, quantity = quantity, sizeType = "eu", isQuantityExceeded = false, isOnSales = 0,
        isDiscountTypePercentage = 0, cartId = null
    )

    /**
     * Only id 1 gets a size, so the stored rows cover both a present and a null size.
     */
    private fun wishSku(id: Int) = SkuInWishList(
        id = id, color = red, hasTax = 0, productName = "Shoe $id", brandName = "Brand", colorId = 3,
        discountAmount = 0.0, displayStock = 2, price = 9000.0, productId = 20 + id, size = if (id == 1) size42 else null,
        sizeId = 7, skuImages = images, sizeType = null, isOnSales = 0, isDiscountTypePercentage = 0
    )

    @Test
    fun guestCartChangesShowInTheObservedCart() {
        val cart = db.cartDao()
        val shown = cart.getAll().observed()
        // The first check waits for the empty result the query gives before any insert.
        assertEquals(emptyList<SkuInCart>(), shown { it!!.isEmpty() })
        cart.insertAll(listOf(cartSku(1, 1), cartSku(2, 1))).blockingGet()
        shown { it!!.size == 2 }
        assertEquals(1, cart.update(cartSku(1, 3)).blockingGet())
        assertEquals(1, cart.delete(cartSku(2, 1)).blockingGet())
        // colour, size and images come back whole (data class equality)
        assertEquals(listOf(cartSku(1, 3)), shown { it!!.size == 1 })
        // No row has id 5, so update changes 0 rows.
        assertEquals(0, cart.update(cartSku(5, 1)).blockingGet())
    }

    @Test
    fun wishlistAddsAndRemovesByIdLive() {
        val wishlist = db.wishlistDao()
        val shown = wishlist.getAll().observed()
        wishlist.insertAll(listOf(wishSku(1), wishSku(2))).blockingGet()
        assertEquals(listOf(wishSku(1), wishSku(2)), shown { it!!.size == 2 })
        // wishSku(2) has productId 20 + 2 = 22.
        assertEquals(wishSku(2), wishlist.getByProductId(22).blockingGet())
        assertEquals(1, wishlist.deleteById(1).blockingGet())
        assertEquals(listOf(wishSku(2)), shown { it!!.size == 1 })
    }

    @Test
    fun homeDataCacheIsWhatTheHomeScreenReadsOffline() {
        val home = HomeData(
            1, "Home", "#ffffff", null, null, "#000000", null, null, null,
            Discount(3, SeeMoreProducts.empty(), "Discounts", null, 2), null,
            listOf(Brand(null, 4, null, "Acme"), Brand("2020", 5, images[0], "Zeta")), emptyList(), "light", "home"
        )
        val dao = db.homeDataDao()
        val shown = dao.getHomeDataLive().observed()
        dao.insertHomeData(home).blockingGet()
        // A direct read, unlike the live query, so the row is already stored when insertHomeData's
        // Single completes.
        assertNotNull(dao.getHomeDataSimple())
        assertEquals(home, shown { it != null })
        // One HomeData row was inserted, so deleteAll reports 1, and the live query then gives
        // null for the empty table.
        assertEquals(1, dao.deleteAll().blockingGet())
        shown { it == null }
    }
}
