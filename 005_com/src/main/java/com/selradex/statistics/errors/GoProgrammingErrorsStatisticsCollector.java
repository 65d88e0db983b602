package com.selradex.statistics.errors;

import com.intellij.internal.statistic.eventLog.EventLogGroup;
import com.intellij.internal.statistic.eventLog.events.EventFields;
import com.intellij.internal.statistic.eventLog.events.EventId1;
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector;
import com.intellij.openapi.project.Project;
import org.jetbrains.annotations.NotNull;

import java.util.regex.Pattern;

/**
 * Counter statistics of compilation errors: how many error lines a failed build printed.
 */
public final class GoProgrammingErrorsStatisticsCollector extends CounterUsagesCollector {
  private static final EventLogGroup GROUP = new EventLogGroup("go.programming.errors", 1);
  private static final EventId1<Integer> COMPILATION_ERRORS = GROUP.registerEvent("compilation.errors", EventFields.Count);
  /** A compiler error line: "file.go:line:column: message". */
  private static final Pattern ERROR_LINE = Pattern.compile("(?m)^\\S+\\.go:\\d+(:\\d+)?: ");

  @Override
  public EventLogGroup getGroup() {
    return GROUP;
  }

  public static void reportCompilationErrors(@NotNull Project project, @NotNull String output) {
    int count = (int)ERROR_LINE.matcher(output).results().count();
    if (count > 0) COMPILATION_ERRORS.log(project, count);
  }
}
