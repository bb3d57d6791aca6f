// Stand-in for the pull-to-refresh library's swipe callbacks, as CustomRefreshView implements them.
package swipe.refresh.trigger

interface SwipeStateTrigger {
    fun onPrepare()

    fun onMove(yScrolled: Int, isCompleteb: Boolean, isComplete: Boolean)

    fun onRelease()

    fun onComplete()

    fun onReset()
}
