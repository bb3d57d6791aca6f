/*
 * Logs at info level only when MyApplication.isDebug is set, and shows text through a CustomToast.
 */
package app.util

import android.content.Context
import android.util.Log
import com.galreren.flutter_CloudStation.application.MyApplication
import com.galreren.flutter_CloudStation.customView.CustomToast

/**
 * Toast统一管理类
 */
object ToastUtils {

    private var toast: CustomToast? = null

    fun log(tag: String, msg: String) {
        if (MyApplication.isDebug) Log.i(tag, msg)
    }

    fun showToast(context: Context, text: String) {
        // A fresh toast config is fetched on every call and replaces the stored one.
        toast = CustomToast.createToastConfig()
        toast!!.ToastShow(context, null, text)
    }

}
