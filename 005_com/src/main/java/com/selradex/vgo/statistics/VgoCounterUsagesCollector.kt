/*
 * Defines the go.modules usage-statistics group: an IDE activity for automatic dependency
 * downloads and a counter event for update-dependencies clicks. Callers pass the public string
 * constants as field values, since each string field is declared with only its listed values. The
 * activity records the processed module count at start, and processed, updated and cancelled at
 * finish.
 */
package com.selradex.vgo.statistics

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.eventLog.events.EventId3
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector

object VgoCounterUsagesCollector : CounterUsagesCollector() {
  override fun getGroup(): EventLogGroup = GROUP

  /**
   * These are the only two values ACTION_SOURCE_FILED is declared with.
   */
  const val LENS_SOURCE = "lens"
  const val POPUP_SOURCE = "popup"
  private val ACTION_SOURCE_FILED = EventFields.String("source", listOf(LENS_SOURCE, POPUP_SOURCE))
  /**
   * These are the values UPDATE_SCOPE_FIELD is declared with.
   */
  const val ALL_DEPENDENCIES_SCOPE = "all"
  const val DIRECT_DEPENDENCIES_SCOPE = "direct"
  private val UPDATE_SCOPE_FIELD = EventFields.String("scope", listOf(ALL_DEPENDENCIES_SCOPE, DIRECT_DEPENDENCIES_SCOPE))
  const val UPDATE_TO_LATEST = "latest"
  const val UPDATE_TO_LATEST_PATCH = "latest_patch"
  private val UPDATE_TYPE_FIELD = EventFields.String("type", listOf(UPDATE_TO_LATEST, UPDATE_TO_LATEST_PATCH))

  /**
   * The second argument is the group version.
   */
  private val GROUP = EventLogGroup("go.modules", 3)
  /**
   * RoundedInt reports an approximated count rather than the exact number.
   */
  @JvmField val PROCESSED_MODULES = EventFields.RoundedInt("processed_modules_count")
  @JvmField val UPDATED_MODULES = EventFields.RoundedInt("have_any_dependencies_downloaded_modules_count")
  @JvmField val CANCELLED = EventFields.Boolean("cancelled")
  @JvmField val DEPS_DOWNLOAD = GROUP.registerIdeActivity("automatic.dependencies.download",
                                                          arrayOf(PROCESSED_MODULES),
                                                          arrayOf(PROCESSED_MODULES, UPDATED_MODULES, CANCELLED))
  /**
   * The fields are given in the order source, scope, type, and callers pass values in that same
   * order.
   */
  @JvmField val UPDATE_DEPENDENCIES_CLICKED: EventId3<String, String, String> = GROUP.registerEvent("update.dependencies.clicked",
                                                                                                                ACTION_SOURCE_FILED,
                                                                                                                UPDATE_SCOPE_FIELD,
                                                                                                                UPDATE_TYPE_FIELD)
}
