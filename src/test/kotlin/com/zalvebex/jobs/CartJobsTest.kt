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
import com.zalvebex.eventually
import com.zalvebex.shared_logic.data.models.UserModelImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Favourites and the cart (issue 14), through MainActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CartJobsTest {

    private fun start(login: Boolean = false): MainActivity {
        Backend.initModels()
        if (login) UserModelImpl.loginWithPhone("09100000001", "demo1234", "device-1") {}.await()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    private fun shown(root: View, id: Int) = views(root).filter { it.id == id && it.isShown }

    private fun texts(root: View) = views(root).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    private fun badge(a: MainActivity, item: Int) =
        a.findViewById<BottomNavigationView>(R.id.bottomNavigation).getBadge(item)?.takeIf { it.isVisible }?.number ?: 0

    private fun tab(a: MainActivity, item: Int): Fragment {
        a.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = item
        lateinit var f: Fragment
        eventually { a.supportFragmentManager.fragments.firstOrNull { it.isVisible && it.view != null }?.also { f = it } != null }
        return a.supportFragmentManager.fragments.first { it.isVisible }
    }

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
        val qty = dialog(home, "ADD_QUANTITY_DIALOG").dialog!!
        qty.findViewById<EditText>(R.id.etQuantity).setText("3")
        qty.findViewById<View>(R.id.btnAddToCart).performClick()
        eventually { badge(a, R.id.nav_cart) == 1 }
        shown(home.requireView(), R.id.rlItemViewGroup)[1].performClick()
        eventually { a.findViewById<View>(R.id.cardViewButtonAddToCart)?.isShown == true }
        a.findViewById<View>(R.id.cardViewButtonAddToCart).performClick()
        eventually { badge(a, R.id.nav_cart) == 2 }
    }

    private fun openProduct(a: MainActivity, index: Int) {
        val home = tab(a, R.id.nav_home)
        eventually { shown(home.requireView(), R.id.rlItemViewGroup).size > index }
        shown(home.requireView(), R.id.rlItemViewGroup)[index].performClick()
        eventually { a.findViewById<View>(R.id.btnFavourite)?.isShown == true }
    }

    /** J29: the product page's heart adds and removes the favourite, with the badge (guest: Room only). */
    @Test
    fun theHeartOnTheProductPageTogglesTheFavourite() {
        val a = start()
        openProduct(a, 0)
        a.findViewById<View>(R.id.btnFavourite).performClick()
        eventually { badge(a, R.id.nav_favourites) == 1 }
        assertEquals(a.getString(R.string.saved), a.findViewById<TextView>(R.id.btnFavourite).text.toString())
        a.findViewById<View>(R.id.btnFavourite).performClick()
        eventually { badge(a, R.id.nav_favourites) == 0 }
        assertEquals(a.getString(R.string.unsaved), a.findViewById<TextView>(R.id.btnFavourite).text.toString())
    }

}
