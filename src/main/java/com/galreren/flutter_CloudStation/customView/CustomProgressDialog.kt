package com.galreren.flutter_CloudStation.customView

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

/**
 * 加载弹框
 */
class CustomProgressDialog(context: Context) : Dialog(context) {

    companion object {
        fun createDialog(context: Context): CustomProgressDialog {
            val dialog = CustomProgressDialog(context)
            dialog.setContentView(ProgressBar(context))
            return dialog
        }
    }
}
