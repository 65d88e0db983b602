package com.selradex.dlv.dump;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/** The rows of a dump as the panel shows them: those that pass the filter, those hidden, and the counts of the header. */
public final class DlvFilteredThreads {
  private final List<DumpedThread> myThreads;
  private final List<DumpedThread> myHiddenThreads;
  private final int myTotalThreadCount;
  private final int myUniqueStackCount;
  private final int myHiddenCount;
  private final boolean myFilterApplied;
  private final int myMatchedByFilterCount;

  DlvFilteredThreads(@NotNull List<DumpedThread> threads, @NotNull List<DumpedThread> hiddenThreads, int totalThreadCount,
                     int uniqueStackCount, int hiddenCount, boolean filterApplied, int matchedByFilterCount) {
    myThreads = threads;
    myHiddenThreads = hiddenThreads;
    myTotalThreadCount = totalThreadCount;
    myUniqueStackCount = uniqueStackCount;
    myHiddenCount = hiddenCount;
    myFilterApplied = filterApplied;
    myMatchedByFilterCount = matchedByFilterCount;
  }

  public @NotNull List<DumpedThread> getThreads() {
    return myThreads;
  }

  public @NotNull List<DumpedThread> getHiddenThreads() {
    return myHiddenThreads;
  }

  public int getTotalThreadCount() {
    return myTotalThreadCount;
  }

  public int getUniqueStackCount() {
    return myUniqueStackCount;
  }

  public int getHiddenCount() {
    return myHiddenCount;
  }

  public boolean isFilterApplied() {
    return myFilterApplied;
  }

  public int getMatchedByFilterCount() {
    return myMatchedByFilterCount;
  }
}
