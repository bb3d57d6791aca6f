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
        val synClass = PrefsStore.getInstance()
        var device_id = synClass?.getString(deviceIdKey, null)
        // A missing or empty id is replaced by a random UUID without dashes and stored, so later
        // calls return the same 32-character value.
        if (TextUtils.isEmpty(device_id)) {
            device_id = UUID.randomUUID().toString()
            device_id = device_id.replace("-", "")
            PrefsStore.getInstance()?.putValue(deviceIdKey, device_id)
        }
        return device_id
    }
}
