package com.selradex.statistics;

import com.intellij.internal.statistic.eventLog.EventLogGroup;
import com.intellij.internal.statistic.eventLog.events.EventFields;
import com.intellij.internal.statistic.eventLog.events.EventId;
import com.intellij.internal.statistic.eventLog.events.EventId1;
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector;
import com.intellij.openapi.project.Project;
import com.selradex.dlv.DlvGoVersion;
import org.jetbrains.annotations.NotNull;

/**
 * Counter statistics of debug sessions: how they start and which Go version the debugged program
 * was built with.
 */
public final class GoDebuggerUsageCollector extends CounterUsagesCollector {
  private static final EventLogGroup GROUP = new EventLogGroup("go.debugger", 1);
  private static final EventId USUAL_RUN = GROUP.registerEvent("usual.run");
  private static final EventId1<String> TARGET_VERSION =
    GROUP.registerEvent("target.go.version", EventFields.StringValidatedByRegexp("version", "version"));

  @Override
  public EventLogGroup getGroup() {
    return GROUP;
  }

  public static void triggerUsualRun(@NotNull Project project) {
    USUAL_RUN.log(project);
  }

  public static void logGoTargetVersion(@NotNull DlvGoVersion version) {
    TARGET_VERSION.log(version.toString());
  }
}
