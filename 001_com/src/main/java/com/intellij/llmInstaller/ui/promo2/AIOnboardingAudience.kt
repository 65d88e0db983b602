package com.intellij.llmInstaller.ui.promo2

import com.intellij.llmInstaller.licensingFacadeStateIn
import com.intellij.ui.LicensingFacade
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.time.Duration.Companion.seconds

/** Names the log of the audience checks. */
internal class AIOnboardingAudience

/** The licensing facade once the IDE knows its licence; null when it still does not after a short wait. */
internal suspend fun awaitAndGetLicensingFacade(): LicensingFacade? = withTimeoutOrNull(3.seconds) {
  coroutineScope {
    licensingFacadeStateIn(this).filterNotNull().first()
  }
}
