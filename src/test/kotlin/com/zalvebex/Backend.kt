package com.zalvebex

import android.content.Context
import androidx.lifecycle.LiveData
import com.zalvebex.shared_logic.data.models.EmpModelImpl
import com.zalvebex.shared_logic.data.models.UserModelImpl
import com.zalvebex.shared_logic.persistence.EmpDatabase
import com.zalvebex.shared_logic.utils.UserPreference
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import shopserver.ShopServer

/**
 * The backend stand-in on this machine, and the models initialised against it as the app does.
 * Each test gets a fresh stand-in, loaded from the seed, and an empty local database.
 */
object Backend {
    var server: ShopServer = ShopServer().start()
        private set

    fun initModels() {
        server.stop()
        server = ShopServer().start()
        val app = RuntimeEnvironment.getApplication()
        EmpDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        UserPreference.initPreferences(app.getSharedPreferences(UserPreference.PREFERENCES_NAME, Context.MODE_PRIVATE))
        EmpModelImpl.init(app, server.baseUrl)
        UserModelImpl.init(app, server.baseUrl)
    }
}

/** Runs the main looper until [until] holds for the last value, as a screen would see it. */
fun <T> LiveData<T>.await(until: (T) -> Boolean = { true }): T {
    val seen = mutableListOf<T>()
    observeForever { seen += it }
    repeat(2000) {
        ShadowLooper.idleMainLooper()
        seen.lastOrNull()?.let { if (until(it)) return it }
        Thread.sleep(10)
    }
    fail("LiveData never showed the expected value; last: ${seen.lastOrNull()}")
    throw AssertionError()
}

/** Runs the main looper until [condition] holds. */
fun eventually(condition: () -> Boolean) {
    repeat(2000) {
        ShadowLooper.idleMainLooper()
        if (condition()) return
        Thread.sleep(10)
    }
    fail("condition never held")
}
