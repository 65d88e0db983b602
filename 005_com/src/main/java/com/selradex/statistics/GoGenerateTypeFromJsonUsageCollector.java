/*
 * Counter-style usage statistics for turning pasted JSON into Go types, kept in one event log
 * group. Callers use the static methods, which each log one event. The paste-suggestion event
 * holds which kind was offered, type or fields, and whether the user accepted it.
 */
package com.selradex.statistics;

import com.intellij.internal.statistic.eventLog.EventLogGroup;
import com.intellij.internal.statistic.eventLog.events.EventFields;
import com.intellij.internal.statistic.eventLog.events.EventId;
import com.intellij.internal.statistic.eventLog.events.EventId2;
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector;

import java.util.Arrays;

public final class GoGenerateTypeFromJsonUsageCollector extends CounterUsagesCollector {
  /**
   * The second argument is the group's version number, kept together with the event schema below.
   */
  private static final EventLogGroup GROUP = new EventLogGroup("go.generate.type.from.json.usage", 2);
  private static final EventId JSON_LIKE_TEXT_PASTED = GROUP.registerEvent("json.like.text.pasted");
  private static final EventId PASTED_JSON_CONVERTED_TO_TYPE = GROUP.registerEvent("pasted.json.converted.to.type");
  /**
   * The kind field is limited to the two listed values; the two public methods only ever pass
   * "type" or "fields".
   */
  private static final EventId2<String, Boolean> GENERATE_ON_PASTE =
    GROUP.registerEvent("generate.on.paste.suggested", EventFields.String("kind", Arrays.asList("type", "fields")), EventFields.Boolean("accepted"));

  @Override
  public EventLogGroup getGroup() {
    return GROUP;
  }

  public static void logJsonLikeTextPasted() {
    JSON_LIKE_TEXT_PASTED.log();
  }

  public static void logPastedJsonConvertedToType() {
    PASTED_JSON_CONVERTED_TO_TYPE.log();
  }

  /**
   * Records whether the offer to generate a whole type on paste was accepted.
   */
  public static void logGenerateTypeOnPaste(boolean accepted) {
    GENERATE_ON_PASTE.log("type", accepted);
  }

  /**
   * Same event as above with kind "fields", so both outcomes share one event.
   */
  public static void logGenerateFieldsOnPaste(boolean accepted) {
    GENERATE_ON_PASTE.log("fields", accepted);
  }
}
