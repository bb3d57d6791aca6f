/*
 * Checks and requests runtime permissions for the given context. It also shows a dialog whose "设置"
 * button opens this app's system details screen so the user can grant missing permissions. Checks
 * and the settings launcher work from any context, but requesting needs an activity.
 */
package app.util

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * 权限申请辅助类
 */
class PermissionHelper(private val context: Context) {

    /**
     * 判断是否有权限
     */
    fun hasPermission(permissionName: String): Boolean {
        return (ContextCompat.checkSelfPermission(context, permissionName)
                    == PackageManager.PERMISSION_GRANTED)
    }

    /**
     * 判断是否拥有全部权限
     */
    fun hasPermissions(vararg permissions: String): Boolean {
        // Stops at the first missing permission; with no arguments the result is true.
        for (permissionName in permissions) {
            if (!hasPermission(permissionName)) {
                return false
            }
        }
        return true
    }


    /**
     * 请求获取权限
     * @param permissions 权限名数组
     * @param requestCode 请求码
     */
    fun requestPermissions(permissions: Array<String>, requestCode: Int) {
        // Throws ClassCastException unless the context is an AppCompatActivity; results arrive in
        // that activity's permission-result callback under requestCode.
        ActivityCompat.requestPermissions(
            context as AppCompatActivity, permissions, requestCode
        )
    }

    /**
     * 显示缺少权限的提示对话框
     */
    fun showPermissionDialog() {
        var mBuilder = AlertDialog.Builder(context)
        val mPermissionDialog: AlertDialog = mBuilder.create()
        mBuilder.setMessage("当前应用缺少必要权限。\n\n请点击\"设置\"-\"权限\"-打开所需权限。\n\n最后点击两次后退按钮，即可返回。")
        mBuilder.setNegativeButton("取消", DismissListener(mPermissionDialog))
        // 打开应用设置
        mBuilder.setPositiveButton("设置",
            object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    AppSettingsLauncher.openAppSettings(context)
                }
            })
        mBuilder.show()
    }

    /**
     * A named companion, so openAppSettings can be called without a PermissionHelper instance.
     */
    companion object AppSettingsLauncher {
        val packagePrefix = "package:"
        fun openAppSettings(context: Context) {
            val intent = Intent(
                "android.settings.APPLICATION_DETAILS_SETTINGS"
            )
            // Builds package:<packageName>, which points the details-settings intent at this app.
            val uri = Uri.parse(packagePrefix + context.packageName)
            intent.setData(uri)
            context.startActivity(intent)
        }
    }

    class DismissListener(val dialog: AlertDialog) : DialogInterface.OnClickListener {
        override fun onClick(
            dialog: DialogInterface?,
            which: Int
        ) {
            // Dismisses the dialog captured when the listener was built, not the one passed to
            // onClick.
            this.dialog.dismiss()
        }
    }

}
