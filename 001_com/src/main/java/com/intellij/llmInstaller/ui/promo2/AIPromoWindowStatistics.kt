package com.intellij.llmInstaller.ui.promo2

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector
import com.intellij.openapi.project.Project
import java.util.concurrent.atomic.AtomicReference

/** Usage events of the onboarding promo: each check of the audience, the window shown and how it was closed. */
object AIPromoWindowStatistics : CounterUsagesCollector() {
  enum class CloseButton { Unknown, LetsGo, Close, Esc }

  /** The check of the audience that an event is about. */
  enum class PromoNotShownReason {
    MarkerFilePresent, DelayedProject, RemoteDev, CommunityEdition, Delayed, LicenseFacadeFail, NoValidIdeLicense, NewUser,
    China, PerpetualLicense, AIDisabledByCompany, JBAccountServiceFail, ConnectionFailure, ValidAiLicense,
  }

  /** A check that failed, with what failed it when a delayer did. */
  class FailureDescriptor(val source: String? = null)

  private val GROUP = EventLogGroup("llm.onboarding.promo", 1)
  private val REASON = EventFields.Enum<PromoNotShownReason>("reason")
  private val FAILED = EventFields.Boolean("failed")
  private val SOURCE = EventFields.String("source", emptyList())
  private val DURATION = EventFields.Long("duration_ms")
  private val CLOSE_BUTTON = EventFields.Enum<CloseButton>("close_button")
  private val stateCalculated = GROUP.registerVarargEvent("state.calculated", REASON, FAILED, SOURCE, DURATION)
  private val windowShown = GROUP.registerEvent("window.shown")
  private val windowClosed = GROUP.registerEvent("window.closed", CLOSE_BUTTON)

  override fun getGroup(): EventLogGroup = GROUP

  /**
   * Runs one check of the audience and logs it: the check sets a [FailureDescriptor] when it fails (and then returns
   * from the caller), else it passes.
   */
  inline fun <T> executeStateCalculation(reason: PromoNotShownReason, calculation: (AtomicReference<FailureDescriptor?>) -> T): T {
    val failure = AtomicReference<FailureDescriptor?>(null)
    val start = System.currentTimeMillis()
    try {
      return calculation(failure)
    }
    finally {
      logStateCalculated(reason, failure.get(), System.currentTimeMillis() - start)
    }
  }

  fun logStateCalculated(reason: PromoNotShownReason, failure: FailureDescriptor?, durationMs: Long) {
    stateCalculated.log(REASON with reason, FAILED with (failure != null), SOURCE with failure?.source, DURATION with durationMs)
  }

  fun logWindowShown(project: Project) {
    windowShown.log(project)
  }

  fun logWindowClosed(project: Project, closeButton: CloseButton) {
    windowClosed.log(project, closeButton)
  }
}
