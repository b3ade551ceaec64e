/*
 * Runs `UserModelImpl` and `EmpModelImpl` against the `Backend` test server, reset before each
 * test by `setUp`. Error callbacks append to `errors`, so a test can wait for a failure or assert
 * none happened. It checks the server's login message, a refused password change, guest versus
 * logged-in carts, and that the next page follows the first page's next URL.
 */
package com.zalvebex.shared_logic.data.models

import com.zalvebex.Backend
import com.zalvebex.await
import com.zalvebex.eventually
import com.zalvebex.shared_logic.network.PhoneLoginResult
import com.zalvebex.shared_logic.network.responses.SkuInCart
import com.zalvebex.shared_logic.utils.UserPreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ModelLayerTest {

    /**
     * JUnit builds a new test instance per test, so this list starts empty each time.
     */
    private val errors = mutableListOf<String>()

    @Before
    fun setUp() = Backend.initModels()

    /**
     * Logs in the demo account and waits for `Success`; any error text lands in `errors`.
     */
    private fun login() {
        UserModelImpl.loginWithPhone("09100000001", "demo1234", "device", { errors += it })
            .await { it is PhoneLoginResult.Success }
    }

    /**
     * Price 1000, quantity 2, not on sale.
     */
    private fun sku(id: Int) = SkuInCart(
        id = id, color = null, hasTax = 0, productName = "Item", brandName = "Brand", colorId = 0,
        discountAmount = 0.0, displayStock = 5, price = 1000.0, productId = 1, size = null, sizeId = 0,
        skuImages = listOf(), quantity = 2, sizeType = null, isQuantityExceeded = false, isOnSales = 0,
        isDiscountTypePercentage = 0, cartId = null
    )

    @Test
    fun aWrongPasswordComesBackAsTheServersMessage() {
        val result = UserModelImpl.loginWithPhone("09100000001", "wrong", "device", { errors += it })
            .await { it is PhoneLoginResult.InvalidNameOrPassword }
        // The server's message is passed through unchanged, and the user stays logged out.
        assertEquals("Invalid phone number or password.", (result as PhoneLoginResult.InvalidNameOrPassword).message)
        assertTrue(!UserPreference.isLoginUser())
    }

    @Test
    fun aRefusedPasswordChangeReportsAnError() {
        login()
        var changed = false
        // A two-character password is refused. The error callback fires and the success lambda
        // never runs.
        UserModelImpl.changePassword("ab", { errors += it }) { changed = true }
        eventually { errors.isNotEmpty() }
        assertTrue(!changed)
    }

    @Test
    fun aGuestCartStaysInRoomAndALoggedInCartGoesToTheServer() {
        // As a guest, the SKU is only written to the Room cart, under its own id.
        EmpModelImpl.addToCart(sku(101), { errors += it }).await()
        assertEquals(listOf(101), EmpModelImpl.database.cartDao().getAllSimple().map { it.id })

        login()
        // Fails the test here if login left no token.
        UserPreference.getToken()!!
        // Uses a SKU id taken from a real product, so the server's cart accepts it.
        val product = EmpModelImpl.getSeeMoreHotProducts({ errors += it }).await { it.isNotEmpty() }.first()
        val skuId = product.skus!!.first().id
        EmpModelImpl.addToCart(sku(skuId), { errors += it }).await()
        // the server's cart now holds it, with the cart id it gave
        eventually { EmpModelImpl.database.cartDao().getAllSimple().any { it.id == skuId && it.cartId != null } }
        assertEquals(listOf<String>(), errors)
    }

    @Test
    fun theSecondPageContinuesFromTheFirstPagesNextUrl() {
        // Two per page, so the first call cannot return every product.
        Backend.server.pageSize = 2
        val first = EmpModelImpl.getSeeMoreHotProducts({ errors += it }).await { it.isNotEmpty() }
        // The load-more call follows the next URL saved by the first call, so it must come after
        // it. The two pages must not share any product.
        val second = EmpModelImpl.loadMoreSeeMoreHotProducts { errors += it }.await { it.isNotEmpty() }
        assertNotEquals(first.map { it.id }, second.map { it.id })
        assertTrue(first.map { it.id }.intersect(second.map { it.id }).isEmpty())
        // Sets the server's page size back to 4.
        Backend.server.pageSize = 4
    }
}
