/*
 * Reports the OS release and a device ID that is created once as a dash-free random UUID, then
 * stored in PrefsStore and reused on later calls.
 */
package app.util

import android.os.Build
import android.text.TextUtils
import java.util.UUID

/**
 * 设备工具类
 */
object DeviceUtils {
    private var deviceIdKey = "dev_init_key"


    // 获取系统版本
    fun getOsVersion(): String {
        return Build.VERSION.RELEASE
    }


    /**
     * 返回设备ID
     */
    fun getDeviceId(): String? {
        val prefsStore = PrefsStore.getInstance()
        var deviceId = prefsStore?.getString(deviceIdKey, null)
        // A stored value that is null or empty both lead to a new ID.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString()
            // A UUID's 36-character text loses its four dashes here, leaving 32 hex characters.
            deviceId = deviceId.replace("-", "")
            PrefsStore.getInstance()?.putValue(deviceIdKey, deviceId)
        }
        return deviceId
    }
}
