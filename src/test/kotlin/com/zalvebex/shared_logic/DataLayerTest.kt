/*
 * Checks the data layer without any server. It covers discount pricing and cart totals on
 * `SkuInCart`, kyat and lakh price text, login and config storage in `UserPreference`, Gson
 * reading an order's `deleted_at`, and the home section type converter's round trip.
 */
package com.zalvebex.shared_logic

import android.content.Context
import com.google.gson.Gson
import com.zalvebex.shared_logic.data.vos.OrderVO
import org.robolectric.RuntimeEnvironment
import com.zalvebex.shared_logic.network.responses.Config
import com.zalvebex.shared_logic.network.responses.Discount
import com.zalvebex.shared_logic.network.responses.LoginUserVO
import com.zalvebex.shared_logic.network.responses.SeeMoreProducts
import com.zalvebex.shared_logic.network.responses.SkuInCart
import com.zalvebex.shared_logic.network.responses.getTotalAmount
import com.zalvebex.shared_logic.persistence.typeconverter.DiscountTypeConverter
import com.zalvebex.shared_logic.utils.UserPreference
import com.zalvebex.shared_logic.utils.getLakhsOrKyatsValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Only price, discount, on-sale flag, percentage flag and quantity vary; every other field is
     * fixed.
     */
    private fun sku(price: Double, discount: Double, onSale: Int, percentage: Int, quantity: Int) = SkuInCart(
        id = 1, color = null, hasTax = 0, productName = "Shirt", brandName = "Brand", colorId = 0,
        discountAmount = discount, displayStock = 10, price = price, productId = 1, size = null, sizeId = 0,
        skuImages = listOf(), quantity = quantity, sizeType = null, isQuantityExceeded = false,
        isOnSales = onSale, isDiscountTypePercentage = percentage, cartId = null
    )

    @Test
    fun cartPricesFollowTheDiscountRules() {
        // A 10% discount on 5000 gives 4500.
        assertEquals(4500.0, sku(5000.0, 10.0, 1, 1, 1).getDiscountNewPrice(), 0.0)
        // a fixed discount counts only its whole part
        assertEquals(4700.0, sku(5000.0, 300.7, 1, 0, 1).getDiscountNewPrice(), 0.0)
        // not on sale: the plain price
        assertEquals(5000.0, sku(5000.0, 10.0, 0, 1, 1).getDiscountNewPrice(), 0.0)
        // Each line's new price times its quantity: 4500 × 2 on sale plus 5000 × 1 not on sale
        // gives 14000.
        assertEquals(4500 * 2 + 5000, listOf(sku(5000.0, 10.0, 1, 1, 2), sku(5000.0, 0.0, 0, 1, 1)).getTotalAmount())
    }

    @Test
    fun pricesShowInKyatsBelowALakhAndInLakhsAbove() {
        // Below 100000 the amount shows as kyats with a thousands separator.
        assertEquals("4,500 Ks", getLakhsOrKyatsValue(context, 4500))
        // 100000 shows as a single lakh, and 300000 as plural lakhs.
        assertEquals("1 Lakh", getLakhsOrKyatsValue(context, 100000))
        assertEquals("3 Lakhs", getLakhsOrKyatsValue(context, 300000))
    }

    @Test
    fun userPreferenceKeepsTheLoginUntilLogOut() {
        // Preferences must be initialised before any other `UserPreference` call.
        UserPreference.initPreferences(context.getSharedPreferences(UserPreference.PREFERENCES_NAME, Context.MODE_PRIVATE))
        assertFalse(UserPreference.isLoginUser())
        // Saving a user with a token is what makes `isLoginUser` true and exposes its id and name.
        UserPreference.saveUser(LoginUserVO(7, "Aye", "09123456789", null, "token-7", false, null))
        assertTrue(UserPreference.isLoginUser())
        assertEquals(7, UserPreference.getUserId())
        assertEquals("Aye", UserPreference.getLoginUser().blockingGet().name)
        // Config values arrive as strings and are read back as booleans.
        UserPreference.saveAllConfigs(listOf(Config("is-pick-up", "true"), Config("is-coupon-enable", "false"))).blockingAwait()
        assertTrue(UserPreference.isPickUpEnable())
        assertFalse(UserPreference.isCouponEnable())
        // `logOut` clears the stored user, so `getUser` returns null.
        UserPreference.logOut().blockingGet()
        assertFalse(UserPreference.isLoginUser())
        assertNull(UserPreference.getUser())
    }

    @Test
    fun anOrderWithADeletedAtTimestampIsRead() {
        // The JSON key `deleted_at` must map onto `deletedAt`.
        val order = Gson().fromJson("""{"id": 5, "deleted_at": "2026-01-01 10:00:00"}""", OrderVO::class.java)
        assertEquals("2026-01-01 10:00:00", order.deletedAt)
    }

    @Test
    fun typeConverterRoundTripsAHomeSection() {
        val converter = DiscountTypeConverter()
        val discount = Discount(3, SeeMoreProducts.empty(), "Discounts", null, 2)
        // Converting to JSON and back must give an equal section, and null converts back to null.
        assertEquals(discount, converter.fromJsonToList(converter.fromListToJson(discount)))
        assertNull(converter.fromJsonToList(converter.fromListToJson(null)))
    }
}
