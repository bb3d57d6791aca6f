package com.galreren.flutter_CloudStation.application

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import app.config.AppConfig

class MyApplication : Application() {

    companion object {
        var isDebug: Boolean = false

        var appContext: Context? = null

        lateinit var prefs: SharedPreferences

        fun getContext(): Context? {
            return appContext
        }
    }

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
        prefs = getSharedPreferences(packageName, Context.MODE_PRIVATE)
        // 保存屏幕宽高，供图片地址和大图浏览使用
        val metrics = resources.displayMetrics
        prefs.edit()
            .putInt(AppConfig.widthKey, metrics.widthPixels)
            .putInt(AppConfig.heightKey, metrics.heightPixels)
            .apply()
    }
}
