/*
 * Records usage statistics for the Go pprof profiler in one event log group,
 * "pprof.profiler.usages.trigger" at version 11. Each public static trigger method logs one
 * registered event. Fixed-arity events take typed values directly. Vararg events are built as a
 * list of field/value pairs, and any optional argument that is null is left out of that list.
 * Profiler ids are checked by the nested custom rule against the profiler configuration types
 * available at validation time, while enum fields limit the other values to their declared
 * constants. getGroup hands the group to the collector framework.
 */
package com.intellij.go.performance.profiler;

import com.intellij.go.performance.profiler.pprof.GoGraphSettingsKt;
import com.intellij.go.performance.profiler.statistics.PprofProfilerTabNameWithId;
import com.intellij.internal.statistic.eventLog.EventLogGroup;
import com.intellij.internal.statistic.eventLog.events.EventFields;
import com.intellij.internal.statistic.eventLog.events.EventId1;
import com.intellij.internal.statistic.eventLog.events.EventId2;
import com.intellij.internal.statistic.eventLog.events.EventPair;
import com.intellij.internal.statistic.eventLog.events.PrimitiveEventField;
import com.intellij.internal.statistic.eventLog.events.VarargEventId;
import com.intellij.internal.statistic.eventLog.validator.rules.impl.CustomValidationRule;
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector;
import com.intellij.internal.statistic.utils.PluginInfo;
import com.intellij.internal.statistic.utils.PluginInfoDetectorKt;
import com.intellij.openapi.project.Project;
import com.intellij.profiler.api.configurations.ProfilerConfigurationType;
import com.jetbrains.fus.reporting.api.IEventContext;
import com.jetbrains.fus.reporting.api.ValidationResultType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PprofProfilerUsageCollector extends CounterUsagesCollector {
  private static final EventLogGroup GROUP = new EventLogGroup("pprof.profiler.usages.trigger", 11);

  /**
   * Shared by profiler.used and profiler.launched.from, so both route profiler ids through
   * PprofProfilerIdRuleValidator under rule id pprof_profiler_id.
   */
  private static final PrimitiveEventField<String> PROFILER_ID_FIELD = EventFields.StringValidatedByCustomRule("profiler_id", PprofProfilerIdRuleValidator.class);

  private static final EventId1<String> PROFILER_USED = GROUP.registerEvent(
    "profiler.used",
    PROFILER_ID_FIELD
  );

  /**
   * The id is logged as given, and acceptance is left to the custom rule at validation time.
   */
  public static void triggerUsed(@NotNull Project project, @NotNull String profilerId) {
    PROFILER_USED.log(project, profilerId);
  }

  private static final EventId2<String, LaunchPlace> PROFILER_LAUNCHED_FROM = GROUP.registerEvent(
    "profiler.launched.from",
    PROFILER_ID_FIELD,
    EventFields.Enum("launch_place", LaunchPlace.class)
  );

  public enum LaunchPlace {
    RUN_WIDGET,
    EDITOR_GUTTER,
    TW_START_PAGE,
    TW_PROCESS_RERUN,
    RUN_TW_RERUN_WITH_PROFILER
  }

  public static void triggerLaunchedFrom(@NotNull Project project, @NotNull String profilerId, @NotNull LaunchPlace launchPlace) {
    PROFILER_LAUNCHED_FROM.log(project, profilerId, launchPlace);
  }

  public enum TabKind {
    TOOLS,
    PROCESS,
    PROFILE
  }

  public enum WhereFrom {
    IMPORT_ACTION,
    DRAG_AND_DROP,
    RECENTS,
    SESSION_SNAPSHOTS,
    PROCESS_TAKE_PROFILE,
  }

  /**
   * Declares every field tw.tab.shown may carry. triggerTabShown builds new fields with the same
   * names and classes at each call, so the two places must stay in step.
   */
  private static final VarargEventId TW_TAB_SHOWN = GROUP.registerVarargEvent(
    "tw.tab.shown",
    EventFields.Enum("kind", TabKind.class),
    EventFields.Enum("profile_type", ProfileType.class),
    EventFields.Enum("where_from", WhereFrom.class),
    EventFields.Boolean("is_diff_profile"),
    EventFields.Enum("view", PprofProfilerTabNameWithId.class)
  );

  public static void triggerTabShown(
    @NotNull Project project,
    @NotNull TabKind kind,
    @Nullable ProfileType profileType,
    @Nullable WhereFrom whereFrom,
    @Nullable Boolean isDiffProfile,
    @Nullable PprofProfilerTabNameWithId view
  ) {
    // Only kind is always sent, and each nullable argument adds its pair only when it is non-null.
    // For example, a call with just kind and view logs two pairs.
    final List<EventPair<?>> eventPairs = new ArrayList<>();
    eventPairs.add(EventFields.Enum("kind", TabKind.class).with(kind));
    if (profileType != null) {
      eventPairs.add(EventFields.Enum("profile_type", ProfileType.class).with(profileType));
    }
    if (whereFrom != null) {
      eventPairs.add(EventFields.Enum("where_from", WhereFrom.class).with(whereFrom));
    }
    if (isDiffProfile != null) {
      eventPairs.add(EventFields.Boolean("is_diff_profile").with(isDiffProfile));
    }
    if (view != null) {
      eventPairs.add(EventFields.Enum("view", PprofProfilerTabNameWithId.class).with(view));
    }
    TW_TAB_SHOWN.log(project, eventPairs);
  }

  public enum SampleType {
    SAMPLES,
    CPU,
    ALLOC_OBJECTS,
    ALLOC_SPACE,
    INUSE_OBJECTS,
    INUSE_SPACE,
    GOROUTINE,
    CONTENTIONS,
    DELAY,
    UNKNOWN;

    /**
     * Upper-cases with Locale.ROOT before matching, so "alloc_space" maps to ALLOC_SPACE. Null or
     * an unknown name yields null, not UNKNOWN.
     */
    @Nullable
    public static SampleType fromNameOrNull(@Nullable String name) {
      if (name == null) return null;
      try {
        return valueOf(name.toUpperCase(Locale.ROOT));
      }
      catch (IllegalArgumentException e) {
        return null;
      }
    }
  }

  public enum ProfileType {
    CPU,
    HEAP,
    HEAP_GC,
    ALLOCS,
    BLOCK,
    MUTEX,
    GOROUTINE,
    UNKNOWN;

    /**
     * Unlike SampleType, the name must match exactly with no case change, so "CPU" gives CPU but
     * "cpu" gives null.
     */
    @Nullable
    public static ProfileType fromNameOrNull(@Nullable String name) {
      if (name == null) return null;
      try {
        return valueOf(name);
      }
      catch (IllegalArgumentException e) {
        return null;
      }
    }
  }

  /**
   * The sample_type field carries the showMode argument of triggerNavigateToCode.
   */
  private static final VarargEventId PROFILE_NAVIGATE_TO_CODE = GROUP.registerVarargEvent(
    "profile.navigate.to.code",
    EventFields.Enum("tab", PprofProfilerTabNameWithId.class),
    EventFields.Enum("profile_type", ProfileType.class),
    EventFields.Enum("sample_type", SampleType.class),
    EventFields.Enum("where_from", WhereFrom.class)
  );

  public static void triggerNavigateToCode(
    @NotNull Project project,
    @NotNull PprofProfilerTabNameWithId tab,
    @NotNull ProfileType profileType,
    @NotNull SampleType showMode,
    @Nullable WhereFrom whereFrom
  ) {
    // Tab, profile type and sample type are always sent, while where_from is added only when it is
    // non-null.
    final List<EventPair<?>> eventPairs = new ArrayList<>();
    eventPairs.add(EventFields.Enum("tab", PprofProfilerTabNameWithId.class).with(tab));
    eventPairs.add(EventFields.Enum("profile_type", ProfileType.class).with(profileType));
    eventPairs.add(EventFields.Enum("sample_type", SampleType.class).with(showMode));
    if (whereFrom != null) {
      eventPairs.add(EventFields.Enum("where_from", WhereFrom.class).with(whereFrom));
    }
    PROFILE_NAVIGATE_TO_CODE.log(project, eventPairs);
  }

  private static final EventId2<ProfileType, SampleType> PROFILE_SHOW_MODE_SHOWN = GROUP.registerEvent(
    "profile.show.mode.shown",
    EventFields.Enum("profile_type", ProfileType.class),
    EventFields.Enum("sample_type", SampleType.class)
  );

  public static void triggerShowModeShown(
    @NotNull Project project,
    @NotNull ProfileType profileType,
    @NotNull SampleType showMode
  ) {
    PROFILE_SHOW_MODE_SHOWN.log(project, profileType, showMode);
  }

  /**
   * Apart from custom_node_count, these fields hold flags: whether a setting differs from its
   * default, or the call-tree and reset states.
   */
  private static final VarargEventId PROFILE_GRAPH_SETTINGS_APPLIED = GROUP.registerVarargEvent(
    "profile.graph.settings.applied",
    EventFields.Enum("profile_type", ProfileType.class),
    EventFields.RoundedInt("custom_node_count"),
    EventFields.Boolean("custom_node_fraction"),
    EventFields.Boolean("custom_edge_fraction"),
    EventFields.Boolean("call_tree"),
    EventFields.Boolean("is_reset")
  );

  public static void triggerGraphSettingsApplied(
    @NotNull Project project,
    @NotNull ProfileType profileType,
    int nodeCount,
    double nodeFraction,
    double edgeFraction,
    boolean callTree,
    boolean isReset
  ) {
    // Profile type, the two fraction flags, call_tree and is_reset are always present, and the
    // node count is the only optional pair.
    final List<EventPair<?>> eventPairs = new ArrayList<>();
    eventPairs.add(EventFields.Enum("profile_type", ProfileType.class).with(profileType));
    // values differing from the graph defaults are reported as custom
    if (GoGraphSettingsKt.DEFAULT_NODE_COUNT != nodeCount) {
      // The count is sent as a rounded int and only when it differs from DEFAULT_NODE_COUNT. When
      // it equals the default, the field is absent.
      eventPairs.add(EventFields.RoundedInt("custom_node_count").with(nodeCount));
    }
    // The fractions themselves are never sent, only whether they differ from their defaults.
    // Because doubles are compared with !=, any difference at all, such as 0.0051 against 0.005,
    // counts as custom.
    eventPairs.add(EventFields.Boolean("custom_node_fraction").with(GoGraphSettingsKt.DEFAULT_NODE_FRACTION != nodeFraction));
    eventPairs.add(EventFields.Boolean("custom_edge_fraction").with(GoGraphSettingsKt.DEFAULT_EDGE_FRACTION != edgeFraction));
    eventPairs.add(EventFields.Boolean("call_tree").with(callTree));
    eventPairs.add(EventFields.Boolean("is_reset").with(isReset));

    PROFILE_GRAPH_SETTINGS_APPLIED.log(project, eventPairs);
  }

  public enum SettingsPage {
    APPLICATIONS,
    TESTS
  }

  private static final EventId1<SettingsPage> SETTINGS_SHOWN = GROUP.registerEvent(
    "settings.shown",
    EventFields.Enum("page", SettingsPage.class)
  );

  /**
   * Unlike the profiler triggers, project may be null here, and it is passed on to log as is.
   */
  public static void triggerSettingsShown(@Nullable Project project, @NotNull SettingsPage page) {
    SETTINGS_SHOWN.log(project, page);
  }

  private static final EventId1<SettingsPage> SETTINGS_APPLIED = GROUP.registerEvent(
    "settings.applied",
    EventFields.Enum("page", SettingsPage.class)
  );

  public static void triggerSettingsApplied(@Nullable Project project, @NotNull SettingsPage page) {
    SETTINGS_APPLIED.log(project, page);
  }

  public enum TakeAction {
    START,
    STOP,
    TAKE,
  }

  private static final EventId2<ProfileType, TakeAction> PROFILE_TAKE_CLICKED = GROUP.registerEvent(
    "profile.take.clicked",
    EventFields.Enum("profile_type", ProfileType.class),
    EventFields.Enum("action", TakeAction.class)
  );

  public static void triggerProfileTakeClicked(@NotNull Project project, @NotNull ProfileType profileType, @NotNull TakeAction action) {
    PROFILE_TAKE_CLICKED.log(project, profileType, action);
  }

  /**
   * Backs PROFILER_ID_FIELD. It classifies a reported profiler id by the configuration type that
   * declares it.
   */
  public static final class PprofProfilerIdRuleValidator extends CustomValidationRule {
    @NotNull
    @Override
    public String getRuleId() {
      return "pprof_profiler_id";
    }

    /**
     * Scans the available profiler configuration types for the first whose id equals the reported
     * id. That match decides the result: ACCEPTED if getPluginInfo marks its plugin as
     * vendor-developed, otherwise THIRD_PARTY. When no available type has the id, for example one
     * from a profiler no longer installed, the result is REJECTED.
     */
    @NotNull
    @Override
    protected ValidationResultType doValidate(@NotNull String reportedProfilerId, @NotNull IEventContext context) {
      for (@NotNull ProfilerConfigurationType<?> profilerConfigurationType : ProfilerConfigurationType.Companion.availableEPs()) {
        String profilerConfigurationTypeId = profilerConfigurationType.getId();
        if (reportedProfilerId.equals(profilerConfigurationTypeId)) {
          @NotNull PluginInfo pluginInfo = PluginInfoDetectorKt.getPluginInfo(profilerConfigurationType.getClass());
          return pluginInfo.isDevelopedByJetBrains() ? ValidationResultType.ACCEPTED : ValidationResultType.THIRD_PARTY;
        }
      }

      return ValidationResultType.REJECTED;
    }
  }

  /**
   * Returns GROUP, the group on which every event in this class is registered.
   */
  @Override
  public EventLogGroup getGroup() {
    return GROUP;
  }
}
