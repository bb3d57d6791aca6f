/*
 * Clears BaseMvcActivity's double-back exit flag when the timer fires.
 */
package com.galreren.flutter_CloudStation.base

import java.util.TimerTask

class ExitResetTask : TimerTask() {

    override fun run() {
        BaseMvcActivity.isExit = false // 取消退出
    }
}
