package com.intellij.llmInstaller.ui.promo2

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project

sealed interface AIOnboardingPromoDelayerVerdict {
  /** The promo waits: [source] is the delayer that asked for it. */
  data class Delay(val source: String) : AIOnboardingPromoDelayerVerdict

  data object NoDelay : AIOnboardingPromoDelayerVerdict
}

/** Lets another feature put the onboarding promo off, for the whole IDE or for one project (its own onboarding runs first). */
interface AIOnboardingPromoDelayer {
  fun shouldDelay(project: Project?): Boolean

  companion object {
    val EP_NAME: ExtensionPointName<AIOnboardingPromoDelayer> = ExtensionPointName("com.intellij.llmInstaller.promoDelayer")

    /** The verdict of the registered delayers: the first that delays wins. Without a project, only global delays count. */
    fun shouldDelayPromo(project: Project? = null): AIOnboardingPromoDelayerVerdict {
      val delayer = EP_NAME.extensionList.firstOrNull { it.shouldDelay(project) } ?: return AIOnboardingPromoDelayerVerdict.NoDelay
      return AIOnboardingPromoDelayerVerdict.Delay(delayer.javaClass.name)
    }
  }
}
