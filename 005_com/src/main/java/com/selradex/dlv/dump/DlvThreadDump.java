package com.selradex.dlv.dump;

import com.intellij.execution.ui.ConsoleView;
import com.intellij.execution.ui.ConsoleViewContentType;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.ui.ColoredTextContainer;
import com.intellij.ui.SimpleTextAttributes;
import com.selradex.dlv.DlvDebugProcess;
import com.selradex.dlv.protocol.DlvApi;
import com.selradex.i18n.GoBundle;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * A dump of the debuggee's goroutines with their stacks, numbered in the session; it may be
 * incomplete when it was cancelled. The panel's choices live here: goroutines hidden one by one or
 * by their stack (kept from the previous dump of the session), the text their stacks must hold,
 * and whether goroutines with one stack are merged into one row.
 */
public final class DlvThreadDump {
  private final DlvDebugProcess myProcess;
  private final String myUnknownFunctionName;
  private final String myId;
  private final String myPrefix;
  private final @Nullable DlvThreadDump myPrevious;
  private final List<GoroutineThread> myThreads = new ArrayList<>();
  private volatile boolean myIncomplete;

  private final Set<Long> myHiddenGoroutines = new HashSet<>();
  private final Set<String> myHiddenStacks = new HashSet<>();
  private volatile @Nullable String myExpectedStackContent;
  private volatile boolean myMergeStacks;

  /** The filter of a dump panel, handed on to the next dump of the session. */
  public static final class UiFilterSettings {
    private final @Nullable String myExpectedStackContent;
    private final boolean myMergeStacks;

    public UiFilterSettings(@Nullable String expectedStackContent, boolean mergeStacks) {
      myExpectedStackContent = expectedStackContent;
      myMergeStacks = mergeStacks;
    }

    public @Nullable String getExpectedStackContent() {
      return myExpectedStackContent;
    }

    public boolean isMergeStacks() {
      return myMergeStacks;
    }
  }

  /** A goroutine of the dump with its stack. */
  public static final class GoroutineThread implements DumpedThread {
    public final DlvApi.Goroutine goroutine;
    public final List<DlvApi.Location> stack;
    public final String name;
    private final String myStackText;

    GoroutineThread(@NotNull DlvApi.Goroutine goroutine, @NotNull List<DlvApi.Location> stack, @NotNull String name, @NotNull String unknown) {
      this.goroutine = goroutine;
      this.stack = stack;
      this.name = name;
      StringBuilder text = new StringBuilder();
      for (DlvApi.Location location : stack) {
        text.append(location.name() != null ? location.name() : unknown).append("\n\t").append(location.file).append(':').append(location.line).append('\n');
      }
      myStackText = text.toString();
    }

    @Override
    public void renderTitle(@NotNull ColoredTextContainer renderer, boolean selected, boolean hasFocus, boolean hidden) {
      renderer.append(name, hidden ? SimpleTextAttributes.GRAYED_ATTRIBUTES : SimpleTextAttributes.REGULAR_ATTRIBUTES);
    }

    @Override
    public void renderStack(@NotNull ConsoleView console) {
      console.print(name + "\n" + myStackText, ConsoleViewContentType.NORMAL_OUTPUT);
    }

    @Override
    public void print(@NotNull StringBuilder out) {
      out.append(name).append('\n').append(myStackText);
    }

    /** The stack as text: the key by which goroutines are similar. */
    public @NotNull String getStackText() {
      return myStackText;
    }
  }

  /** Goroutines with one stack, shown as one row. */
  private static final class MergedThreads implements DumpedThread {
    private final List<GoroutineThread> myThreads;

    private MergedThreads(@NotNull List<GoroutineThread> threads) {
      myThreads = threads;
    }

    @Override
    public void renderTitle(@NotNull ColoredTextContainer renderer, boolean selected, boolean hasFocus, boolean hidden) {
      myThreads.get(0).renderTitle(renderer, selected, hasFocus, hidden);
      renderer.append(" " + GoBundle.message("go.debugger.and.n.more", myThreads.size() - 1), SimpleTextAttributes.GRAYED_ATTRIBUTES);
    }

    @Override
    public void renderStack(@NotNull ConsoleView console) {
      for (GoroutineThread thread : myThreads) console.print(thread.name + "\n", ConsoleViewContentType.NORMAL_OUTPUT);
      console.print(myThreads.get(0).getStackText(), ConsoleViewContentType.NORMAL_OUTPUT);
    }

    @Override
    public boolean isMergesSeveralThreads() {
      return myThreads.size() > 1;
    }

    @Override
    public void print(@NotNull StringBuilder out) {
      for (GoroutineThread thread : myThreads) thread.print(out);
    }
  }

  public DlvThreadDump(@NotNull DlvDebugProcess process, @NotNull String unknownFunctionName, @NotNull String id, @NotNull String prefix,
                       @Nullable DlvThreadDump previous) {
    myProcess = process;
    myUnknownFunctionName = unknownFunctionName;
    myId = id;
    myPrefix = prefix;
    myPrevious = previous;
    if (previous != null) {
      myHiddenGoroutines.addAll(previous.myHiddenGoroutines);
      myHiddenStacks.addAll(previous.myHiddenStacks);
    }
  }

  public synchronized void addThread(@NotNull DlvApi.Goroutine goroutine, @Nullable List<DlvApi.Location> stack) {
    List<DlvApi.Location> frames = stack != null ? stack : List.of();
    String function = frames.isEmpty() || frames.get(0).name() == null ? myUnknownFunctionName : frames.get(0).name();
    myThreads.add(new GoroutineThread(goroutine, frames, myPrefix + " " + goroutine.id + " " + function, myUnknownFunctionName));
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

  public synchronized @NotNull List<GoroutineThread> getThreads() {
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

  public @NotNull UiFilterSettings getUiFilterSettings() {
    return new UiFilterSettings(myExpectedStackContent, myMergeStacks);
  }

  public void applyFilter(@NotNull UiFilterSettings settings) {
    myExpectedStackContent = settings.getExpectedStackContent();
    myMergeStacks = settings.isMergeStacks();
  }

  public void setExpectedStackContent(@Nullable String expectedStackContent) {
    myExpectedStackContent = expectedStackContent;
  }

  public void setMergeStacks(boolean mergeStacks) {
    myMergeStacks = mergeStacks;
  }

  /** Hides the goroutines of the row, or with similar, every goroutine with the row's stack. */
  public synchronized void hideThread(@NotNull DumpedThread thread, boolean similar) {
    List<GoroutineThread> threads = thread instanceof MergedThreads merged ? merged.myThreads
                                    : thread instanceof GoroutineThread goroutine ? List.of(goroutine) : List.of();
    for (GoroutineThread goroutine : threads) {
      if (similar) myHiddenStacks.add(goroutine.getStackText());
      else myHiddenGoroutines.add(goroutine.goroutine.id);
    }
  }

  public synchronized boolean hasHiddenThreads() {
    for (GoroutineThread thread : myThreads) if (isHidden(thread)) return true;
    return false;
  }

  public synchronized void resetHiddenThreads() {
    myHiddenGoroutines.clear();
    myHiddenStacks.clear();
  }

  private boolean isHidden(@NotNull GoroutineThread thread) {
    return myHiddenGoroutines.contains(thread.goroutine.id) || myHiddenStacks.contains(thread.getStackText());
  }

  /** The rows to show: goroutines whose name or stack holds the filter text (ignoring case), merged by stack when asked. */
  public synchronized @NotNull DlvFilteredThreads getFilteredThreads(@NotNull ProgressIndicator indicator) {
    String expected = myExpectedStackContent;
    List<GoroutineThread> shown = new ArrayList<>();
    List<DumpedThread> hidden = new ArrayList<>();
    int matched = 0;
    for (GoroutineThread thread : myThreads) {
      indicator.checkCanceled();
      if (expected != null && !(thread.name + "\n" + thread.getStackText()).toLowerCase().contains(expected.toLowerCase())) continue;
      matched++;
      if (isHidden(thread)) hidden.add(thread);
      else shown.add(thread);
    }
    Map<String, List<GoroutineThread>> byStack = new LinkedHashMap<>();
    for (GoroutineThread thread : shown) byStack.computeIfAbsent(thread.getStackText(), k -> new ArrayList<>()).add(thread);
    List<DumpedThread> rows = new ArrayList<>();
    if (myMergeStacks) {
      for (List<GoroutineThread> threads : byStack.values()) rows.add(threads.size() == 1 ? threads.get(0) : new MergedThreads(threads));
    }
    else {
      rows.addAll(shown);
    }
    return new DlvFilteredThreads(rows, hidden, myThreads.size(), byStack.size(), hidden.size(), expected != null, matched);
  }

  /** Every goroutine, one row each, hidden or not. */
  public synchronized @NotNull DlvFilteredThreads getAllThreads() {
    Set<String> stacks = new HashSet<>();
    for (GoroutineThread thread : myThreads) stacks.add(thread.getStackText());
    return new DlvFilteredThreads(new ArrayList<>(myThreads), List.of(), myThreads.size(), stacks.size(), 0, false, myThreads.size());
  }

  /** The row to select after the rows changed: the one of the same goroutine, else one with its stack, else the first. */
  public int getSimilarThreadIndex(@NotNull List<DumpedThread> threads, @Nullable DumpedThread old) {
    GoroutineThread oldThread = old instanceof MergedThreads merged ? merged.myThreads.get(0) : old instanceof GoroutineThread t ? t : null;
    if (oldThread == null) return threads.isEmpty() ? -1 : 0;
    int similar = -1;
    for (int i = 0; i < threads.size(); i++) {
      DumpedThread row = threads.get(i);
      List<GoroutineThread> rowThreads = row instanceof MergedThreads merged ? merged.myThreads
                                         : row instanceof GoroutineThread t ? List.of(t) : List.of();
      for (GoroutineThread thread : rowThreads) {
        if (thread.goroutine.id == oldThread.goroutine.id) return i;
        if (similar < 0 && Objects.equals(thread.getStackText(), oldThread.getStackText())) similar = i;
      }
    }
    return similar >= 0 ? similar : 0;
  }
}
