/*
 * Records the AI promo in the usage statistics group as an IDE activity with a start and a finish.
 * logPromoShown must run first because it stores the started activity on the window.
 * logPromoFinished reads that activity back, adds the cancelled and activation-needed fields, and
 * then clears it.
 */
package com.intellij.llmInstaller.ds.ide

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventField
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector
import com.intellij.llmInstaller.ui.promo2.AIPromoWindow
import com.intellij.openapi.project.Project

object DSAIPromotionsCollector : CounterUsagesCollector() {
  override fun getGroup(): EventLogGroup = GROUP

  private val GROUP = EventLogGroup("ds.ai.promotions", 2)
  private val CANCELLED = EventFields.Boolean("cancelled")
  private val ACTIVATION_NEEDED = EventFields.Boolean("activation_needed")
  private val PROMOTION_SHOWN = GROUP.registerIdeActivity("promotion.shown", finishEventAdditionalFields = arrayOf<EventField<*>>(CANCELLED, ACTIVATION_NEEDED))

  fun logPromoShown(project: Project, window: AIPromoWindow) {
    window.activity = PROMOTION_SHOWN.started(project)
  }

  fun logPromoFinished(window: AIPromoWindow, activationNeeded: Boolean) {
    // Exit code 0 is logged as not cancelled and any other code as cancelled.
    val cancelled = window.exitCode != 0
    window.activity?.finished {
      listOf(
        CANCELLED with cancelled,
        ACTIVATION_NEEDED with activationNeeded
      )
    }
    // After the activity is cleared, a second finish call does nothing because of the safe call
    // above.
    window.activity = null
  }
}
