package com.intellij.profiler.statistics;

import java.util.List;

/** Host stand-in: names a profiler allows in its usage events. */
public interface ProfilerStatisticsAllowedList {
  List<String> getTabIds();

  List<String> getEventIds();

  List<String> getAllowedNonActionPlaceNames();

  List<String> getTimelineGroups();
}
