/*
 * Answers connectivity questions by querying ConnectivityManager afresh on every property read. It
 * reports false whenever the application context or the network info is missing.
 */
package app.net

import android.content.Context
import android.net.ConnectivityManager

import com.galreren.flutter_CloudStation.application.MyApplication

object NetworkUtil {

    /**
     * 手机当前是否有网络
     */
    val isNetworkAvailable: Boolean
        get() {
            val context = MyApplication.getContext()
            if (context != null) {
                val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // activeNetworkInfo is null when no network is active, which yields false.
                val ni = cm.activeNetworkInfo
                if (ni != null) {
                    return ni.isAvailable
                }
            }
            return false
        }

    /**
     * 判断wifi是否可用
     * @return true 可用，false不可用
     */
    val isWifiAvailable: Boolean
        get() {
            val context = MyApplication.getContext()
            if (context != null) {
                val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // Looks up the network by the Wi-Fi type, so the answer concerns Wi-Fi only, even
                // when mobile data is active.
                val networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                if (networkInfo != null) {
                    return networkInfo.isAvailable
                }
            }
            return false
        }
}
