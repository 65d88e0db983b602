package com.intellij.llmInstaller.ui.promo2

import com.intellij.openapi.components.Service
import com.intellij.util.ThreeState

/** What the promo advisor remembers: its attempts and its verdict. */
data class AIOnboardingPromoWindowAdvisorState(
  val attempts: Int = 0,
  val lastMileAttempts: Int = 0,
  val shouldShowNextTime: ThreeState = ThreeState.UNSURE,
  val wasShown: Boolean = false,
)

@Service(Service.Level.APP)
class AIPromoWindowAdvisorStateService {
  @Volatile
  var state: AIOnboardingPromoWindowAdvisorState = AIOnboardingPromoWindowAdvisorState()
    private set

  @Synchronized
  fun update(transform: (AIOnboardingPromoWindowAdvisorState) -> AIOnboardingPromoWindowAdvisorState) {
    state = transform(state)
  }
}
