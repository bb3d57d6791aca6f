// Stand-in for SwipeToLoadLayout's refresh callback, as CustomRefreshView implements it.
package com.aspsine.swipetoloadlayout

interface SwipeRefreshTrigger {
    fun onRefresh()
}
