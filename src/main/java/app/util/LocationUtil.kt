package app.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.galreren.flutter_CloudStation.application.MyApplication

/**
 * 定位工具类
 */
object LocationUtil {

    /**
     * The last known location of the first enabled provider that has one; null without the
     * location permission.
     */
    val location: Location?
        @SuppressLint("MissingPermission")
        get() {
            val context = MyApplication.getContext() ?: return null
            if (!PermissionHelper(context).hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                return null
            }
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            for (provider in locationManager.getProviders(true)) {
                val location = locationManager.getLastKnownLocation(provider)
                if (location != null) {
                    return location
                }
            }
            return null
        }
}
