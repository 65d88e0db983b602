/*
 * Registers, for profiler statistics, only the extra place name used for drag-and-drop. There are
 * no tab ids, event ids or timeline groups.
 */
package com.intellij.go.performance.profiler.statistics

import com.intellij.profiler.statistics.ProfilerStatisticsAllowedList

class PprofProfilerStatisticsAllowedList : ProfilerStatisticsAllowedList {
    companion object {
        /**
         * This is the only place name returned by getAllowedNonActionPlaceNames.
         */
        const val DRAG_AND_DROP_SOURCE = "DragAndDrop"
    }

    override fun getTabIds(): List<String> {
        return emptyList()
    }

    override fun getEventIds(): List<String> {
        return emptyList()
    }

    override fun getAllowedNonActionPlaceNames(): List<String> {
        return listOf(DRAG_AND_DROP_SOURCE)
    }

    override fun getTimelineGroups(): List<String> {
        return emptyList()
    }
}
