package com.selradex.dlv.dump;

import com.selradex.dlv.DlvDebugProcess;
import com.selradex.dlv.protocol.DlvApi;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A dump of the debuggee's goroutines with their stacks, numbered in the session; it may be
 * incomplete when it was cancelled.
 */
public final class DlvThreadDump {
  private final DlvDebugProcess myProcess;
  private final String myUnknownFunctionName;
  private final String myId;
  private final String myPrefix;
  private final @Nullable DlvThreadDump myPrevious;
  private final List<DumpedThread> myThreads = new ArrayList<>();
  private volatile boolean myIncomplete;

  /** A goroutine of the dump with its stack. */
  public static final class DumpedThread {
    public final DlvApi.Goroutine goroutine;
    public final List<DlvApi.Location> stack;
    public final String name;

    DumpedThread(@NotNull DlvApi.Goroutine goroutine, @NotNull List<DlvApi.Location> stack, @NotNull String name) {
      this.goroutine = goroutine;
      this.stack = stack;
      this.name = name;
    }
  }

  public DlvThreadDump(@NotNull DlvDebugProcess process, @NotNull String unknownFunctionName, @NotNull String id, @NotNull String prefix,
                       @Nullable DlvThreadDump previous) {
    myProcess = process;
    myUnknownFunctionName = unknownFunctionName;
    myId = id;
    myPrefix = prefix;
    myPrevious = previous;
  }

  public synchronized void addThread(@NotNull DlvApi.Goroutine goroutine, @Nullable List<DlvApi.Location> stack) {
    List<DlvApi.Location> frames = stack != null ? stack : List.of();
    String function = frames.isEmpty() || frames.get(0).name() == null ? myUnknownFunctionName : frames.get(0).name();
    myThreads.add(new DumpedThread(goroutine, frames, myPrefix + " " + goroutine.id + " " + function));
  }

  public synchronized void sort() {
    myThreads.sort(Comparator.comparingLong(thread -> thread.goroutine.id));
  }

  public void setIncomplete() {
    myIncomplete = true;
  }

  public boolean isIncomplete() {
    return myIncomplete;
  }

  public synchronized int getThreadCount() {
    return myThreads.size();
  }

  public synchronized @NotNull List<DumpedThread> getThreads() {
    return new ArrayList<>(myThreads);
  }

  public @NotNull String getId() {
    return myId;
  }

  public @Nullable DlvThreadDump getPrevious() {
    return myPrevious;
  }

  public @NotNull DlvDebugProcess getProcess() {
    return myProcess;
  }
}
