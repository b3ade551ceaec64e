/*
 * Launches MainActivity under Robolectric with native graphics against a freshly started
 * ShopServer. The first test waits for the home feed to fill, prints the visible texts and draws
 * the window into a PNG. The second test shows nine dialog fragments on one activity, recreates
 * the activity, and checks that none of their tags remain. Both tests call Backend.initModels
 * first, so each starts from a restarted server, an empty database and reset preferences.
 */
package com.zalvebex.emp

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalvebex.Backend
import com.zalvebex.eventually
import com.zalvebex.emp.activities.MainActivity
import com.zalvebex.emp.dailogs.AddQuantityDialog
import com.zalvebex.emp.dailogs.AddToCartDialogForHome
import com.zalvebex.emp.dailogs.ConfirmDialog
import com.zalvebex.emp.dailogs.LogoutDialog
import com.zalvebex.emp.dailogs.PasswordSetDialog
import com.zalvebex.emp.dailogs.PhoneNumberDialog
import com.zalvebex.emp.fragments.dialogs.bottomsheets.ImagePickerBottomSheetDialog
import com.zalvebex.shared.dialogs.Theme3WarningDialog
import com.zalvebex.shared.dialogs.WarningDialog
import com.zalvebex.shared_logic.network.responses.LoginUserVO
import com.zalvebex.shared_logic.network.responses.Sku
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The app's start as Android runs it, against the backend stand-in. The README's run command runs
 * this test: it prints the texts of the first screen and leaves a picture of it in
 * target/main-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {

    /**
     * Walks the view tree depth first. A TextView, including subclasses such as buttons and edit
     * fields, adds its text only when the text is not blank and the view is shown. Views that are
     * neither TextViews nor ViewGroups add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() && view.isShown }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theHomeFeedShowsTheShopsCatalogue() {
        Backend.initModels()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val root = controller.get().window.decorView
        val feed = root.findViewById<RecyclerView>(R.id.rvProductList)
        // The feed counts as loaded once its adapter holds more than one item and some visible
        // text contains "Hot". The condition is polled with the main looper idled between tries.
        eventually { (feed.adapter?.itemCount ?: 0) > 1 && texts(root).any { it.contains("Hot") } }
        val shown = texts(root)
        println("MAIN SCREEN TEXTS:\n" + shown.joinToString("\n"))
        // A width or height of 0 is raised to 1, because createBitmap rejects sizes below 1.
        val picture = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        // The path is relative to the working directory of the test run, and opening the stream
        // fails if the target folder does not exist.
        File("target/main-screen.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertTrue(shown.toString(), shown.isNotEmpty())
    }

    /** Dialogs open when Android recreates their screen, as at a rotation, close instead of crashing it. */
    @Test
    fun dialogsOpenWhenTheScreenIsRecreatedCloseWithoutACrash() {
        Backend.initModels()
        val user = LoginUserVO(1, "Aye", "959100000001", null, "token", false, null)
        val sku = Sku(5, 0, null, null, 0.0, 5, 1, listOf(), listOf(), 1, 0, 0, 1000.0, null, 1)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        listOf(
            AddQuantityDialog.newInstance("", "Shirt", "Brand", "1,000 Ks", 1, 5) {},
            AddToCartDialogForHome.newInstance(sku, 0, 1, "Shirt", "Brand", null, false) {},
            ConfirmDialog.newInstance(R.drawable.img_warning, null, R.string.label_sure_to_delete_address,
                R.string.label_sure_to_delete_address_content, R.string.label_not_to_delete, R.string.label_to_delete) {},
            LogoutDialog.newInstance {},
            PhoneNumberDialog.newFragment(user),
            PasswordSetDialog.newFragment(user),
            Theme3WarningDialog.newInstance(title = "Title", message = "Message"),
            WarningDialog.newInstance(null, "Title", "Message"),
            ImagePickerBottomSheetDialog(main.get())
        ).forEachIndexed { i, dialog -> dialog.show(main.get().supportFragmentManager, "dialog-$i") }
        // Idling before recreate lets the queued show transactions commit, so the dialogs are
        // really added when the activity is torn down.
        ShadowLooper.idleMainLooper()
        main.recreate()
        ShadowLooper.idleMainLooper()
        // The dialogs were tagged dialog-0 to dialog-8, so any fragment whose tag starts with
        // "dialog-" is a dialog that came back after recreation.
        assertTrue(main.get().supportFragmentManager.fragments.none { it.tag?.startsWith("dialog-") == true })
    }
}
