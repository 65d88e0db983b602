package com.selradex.statistics

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector

/** Usage statistics of the syntax updates: code vision shown and clicked, fixes applied, problems excluded. */
object GoSyntaxUpdateUsageCollector : CounterUsagesCollector() {
  /** Where a syntax-update code vision was shown. */
  enum class Location { GO_FILE, GO_MOD_FILE }

  private val GROUP = EventLogGroup("go.syntax.update", 1)
  private val LOCATION = EventFields.Enum<Location>("location")
  private val BULK = EventFields.Boolean("bulk")
  private val COUNT = EventFields.Int("count")
  private val CODE_VISION_SHOWN = GROUP.registerEvent("code.vision.shown", LOCATION)
  private val QUICKFIX_APPLIED = GROUP.registerEvent("quickfix.applied", BULK, COUNT)
  private val INCLUDE_CLICKED = GROUP.registerEvent("include.clicked")
  private val EXCLUDE_CLICKED = GROUP.registerEvent("exclude.clicked")
  private val WHATS_NEW_SHOWN = GROUP.registerEvent("whats.new.code.vision.shown")
  private val WHATS_NEW_CLICKED = GROUP.registerEvent("whats.new.code.vision.clicked")

  override fun getGroup(): EventLogGroup = GROUP

  fun logCodeVisionShown(location: Location) = CODE_VISION_SHOWN.log(location)

  fun logQuickfixApplied(bulk: Boolean, count: Int) = QUICKFIX_APPLIED.log(bulk, count)

  fun logIncludeClicked() = INCLUDE_CLICKED.log()

  fun logExcludeClicked() = EXCLUDE_CLICKED.log()

  fun logWhatsNewCodeVisionShown() = WHATS_NEW_SHOWN.log()

  fun logWhatsNewCodeVisionClicked() = WHATS_NEW_CLICKED.log()
}
