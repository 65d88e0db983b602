/*
 * Reports the profiler's UI and application settings as two usage-statistics events in one event
 * group. getMetrics is called for each collection, reads the current tool window state and the
 * application-level profiler settings, and builds one metric per event. The panels event always
 * carries three expansion flags. The settings event always carries two booleans and adds each of
 * the three profiling rates only when it differs from its default, so a missing rate field in the
 * log means the default was in use.
 */
package com.intellij.go.performance.profiler.statistics;

import com.intellij.go.performance.profiler.main.settings.GoLandProfilerSettings;
import com.intellij.go.performance.profiler.viewer.GoPprofToolWindowState;
import com.intellij.go.performance.profiler.viewer.GoProfilerUISettings;
import com.intellij.internal.statistic.beans.MetricEvent;
import com.intellij.internal.statistic.eventLog.EventLogGroup;
import com.intellij.internal.statistic.eventLog.events.EventFields;
import com.intellij.internal.statistic.eventLog.events.EventId3;
import com.intellij.internal.statistic.eventLog.events.EventPair;
import com.intellij.internal.statistic.eventLog.events.VarargEventId;
import com.intellij.internal.statistic.service.fus.collectors.ApplicationUsagesCollector;
import com.intellij.openapi.application.ApplicationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class PprofProfilerStateCollector extends ApplicationUsagesCollector {
  /**
   * Both events are registered on this group; getMetrics hands the group's events the data, and
   * getGroup exposes the group to the statistics framework.
   */
  private static final EventLogGroup GROUP = new EventLogGroup("pprof.profiler.state", 3);
  /**
   * The three booleans are positional: getMetrics passes the terminal, performance and snapshots
   * flags in that order, so live_charts_expanded carries the performance flag and
   * session_profiles_expanded the snapshots flag.
   */
  private static final EventId3<Boolean, Boolean, Boolean> PROCESS_PANELS_STATE = GROUP.registerEvent(
    "process.panels.state",
    EventFields.Boolean("terminal_expanded"),
    EventFields.Boolean("live_charts_expanded"),
    EventFields.Boolean("session_profiles_expanded")
  );
  /**
   * A vararg event is used so that getMetrics can leave out any of the three rate fields. The
   * rates go through RoundedInt fields, so the logged number is a rounded form of the setting.
   */
  private static final VarargEventId APPLICATIONS_STATE = GROUP.registerVarargEvent(
    "applications.state",
    EventFields.Boolean("profile_directory_default"),
    EventFields.Boolean("show_outdated_banner"),
    EventFields.RoundedInt("custom_mem_profile_rate"),
    EventFields.RoundedInt("custom_block_profile_rate"),
    EventFields.RoundedInt("custom_mutex_profile_fraction")
  );

  @Override
  public @NotNull EventLogGroup getGroup() {
    return GROUP;
  }

  @Override
  public @NotNull Set<MetricEvent> getMetrics() {
    GoPprofToolWindowState toolWindowState = GoProfilerUISettings.Companion.getInstance().getState().getPprofToolWindowState();
    // The UI settings come through the companion's getInstance and the profiler settings through
    // the application service; both are read fresh on every call.
    GoLandProfilerSettings.State appSettings = ApplicationManager.getApplication().getService(GoLandProfilerSettings.class).getState();

    final String profileDir = appSettings.getProfileDirectory();
    // A null directory counts as default, as does a path equal to the default one; any other path
    // reports false.
    final boolean profileDirDefault = profileDir == null || Objects.equals(profileDir, GoLandProfilerSettings.Companion.getDefaultProfileDirectory());

    List<EventPair<?>> applicationsPairs = new ArrayList<>();
    // These pairs build new fields with the same names and types as those registered above, so
    // renaming a field in the registration needs the same rename here.
    applicationsPairs.add(EventFields.Boolean ("profile_directory_default").with(profileDirDefault));
    applicationsPairs.add(EventFields.Boolean ("show_outdated_banner").with(appSettings.getShowOutdatedBanner()));

    // only values that differ from the profiler defaults are reported
    int memProfileRate = appSettings.getMemProfileRate();
    // For example, if the stored memory rate equals DEFAULT_MEM_PROFILE_RATE, no
    // custom_mem_profile_rate pair is added; the other two rates follow the same rule against
    // their own defaults.
    if (GoLandProfilerSettings.DEFAULT_MEM_PROFILE_RATE != memProfileRate) {
      applicationsPairs.add(EventFields.RoundedInt ("custom_mem_profile_rate").with (memProfileRate));
    }
    int blockProfileRate = appSettings.getBlockProfileRate();
    if (GoLandProfilerSettings.DEFAULT_BLOCK_PROFILE_RATE != blockProfileRate) {
      applicationsPairs.add(EventFields.RoundedInt ("custom_block_profile_rate").with (blockProfileRate));
    }
    int mutexProfileFraction = appSettings.getMutexProfileFraction();
    if (GoLandProfilerSettings.DEFAULT_MUTEX_PROFILE_FRACTION != mutexProfileFraction) {
      applicationsPairs.add(EventFields.RoundedInt ("custom_mutex_profile_fraction").with (mutexProfileFraction));
    }

    // The set always holds two metrics, one for each registered event.
    return Set.of(
      PROCESS_PANELS_STATE.metric(toolWindowState.getTerminalExpanded(),
                                  toolWindowState.getPerformanceExpanded(),
                                  toolWindowState.getSnapshotsExpanded()),
      APPLICATIONS_STATE.metric(applicationsPairs)
    );
  }

}
