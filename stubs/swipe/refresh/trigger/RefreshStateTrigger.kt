// Stand-in for the pull-to-refresh library's refresh callback, as CustomRefreshView implements it.
package swipe.refresh.trigger

interface RefreshStateTrigger {
    fun onRefresh()
}
