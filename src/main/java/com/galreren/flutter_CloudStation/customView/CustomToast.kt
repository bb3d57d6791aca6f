package com.galreren.flutter_CloudStation.customView

import android.content.Context
import android.view.ViewGroup
import android.widget.Toast

/**
 * 自定义Toast
 */
class CustomToast {

    companion object {
        fun createToastConfig(): CustomToast {
            return CustomToast()
        }
    }

    fun ToastShow(context: Context, root: ViewGroup?, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
