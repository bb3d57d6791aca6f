// Stand-in for SwipeToLoadLayout's swipe callbacks, as CustomRefreshView implements them.
package com.aspsine.swipetoloadlayout

interface SwipeTrigger {
    fun onPrepare()

    fun onMove(yScrolled: Int, isComplete: Boolean, automatic: Boolean)

    fun onRelease()

    fun onComplete()

    fun onReset()
}
