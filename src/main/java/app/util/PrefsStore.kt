/*
 * Lazily creates one process-wide wrapper over a private SharedPreferences file and exposes string
 * reads and boolean or string writes. The first getInstance call opens the file through
 * MyApplication.appContext, so it must run after that context is set.
 */
package app.util

import android.content.Context
import android.content.SharedPreferences
import com.galreren.flutter_CloudStation.application.MyApplication

/**
 * SharedPreferences
 */
class PrefsStore private constructor() {

    private val prefsName = "X5Tabs_WebView"

    init {
        prefs = MyApplication.appContext!!.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    }

    fun getString(key: String?, defValue: String?): String? {
        return prefs!!.getString(key, defValue)
    }

    fun putValue(key: String?, value: Any) {
        // Values of any other type are ignored without error; apply() writes to disk
        // asynchronously.
        when (value) {
            is Boolean -> prefs!!.edit().putBoolean(key, value).apply()
            is String -> prefs!!.edit().putString(key, value).apply()
        }
    }

    companion object {
        private var instance: PrefsStore? = null
        /**
         * Kept in the companion and assigned by the constructor's init block.
         */
        private var prefs: SharedPreferences? = null

        fun getInstance(): PrefsStore? {
            if (instance == null) {
                synchronized(Any::class.java) {
                    if (instance == null) {
                        instance = PrefsStore()
                    }
                }
            }
            return instance
        }
    }
}
