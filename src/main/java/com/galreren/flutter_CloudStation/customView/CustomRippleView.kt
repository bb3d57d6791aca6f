package com.galreren.flutter_CloudStation.customView

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * 标题栏按钮的可点击容器
 */
class CustomRippleView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    init {
        isClickable = true
    }
}
