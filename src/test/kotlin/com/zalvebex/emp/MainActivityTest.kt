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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start as Android runs it, against the backend stand-in. The README's run command runs
 * this test: it prints the texts of the first screen and leaves a picture of it in
 * target/main-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {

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
        eventually { (feed.adapter?.itemCount ?: 0) > 1 && texts(root).any { it.contains("Hot") } }
        val shown = texts(root)
        println("MAIN SCREEN TEXTS:\n" + shown.joinToString("\n"))
        val picture = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        File("target/main-screen.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertTrue(shown.toString(), shown.isNotEmpty())
    }
}
