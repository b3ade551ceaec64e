package com.zalvebex.emp

import android.app.Application
import com.zalvebex.shared_logic.data.models.EmpModelImpl
import com.zalvebex.shared_logic.data.models.UserModelImpl
import com.zalvebex.shared_logic.utils.UserPreference

/**
 * Sets up the preferences and both models against the shop's server before any screen opens.
 */
class EmpApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        UserPreference.initPreferences(getSharedPreferences(UserPreference.PREFERENCES_NAME, MODE_PRIVATE))
        EmpModelImpl.init(this, getString(R.string.base_url))
        UserModelImpl.init(this, getString(R.string.base_url))
    }
}
