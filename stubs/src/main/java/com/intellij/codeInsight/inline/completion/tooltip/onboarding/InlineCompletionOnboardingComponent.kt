// Host stand-in: the onboarding tooltip of inline completion. The launcher draws no tooltips, so it never asks
// to show one.
package com.intellij.codeInsight.inline.completion.tooltip.onboarding

class InlineCompletionOnboardingComponent private constructor() {
  fun shouldExplicitlyDisplayTooltip(): Boolean = false

  companion object {
    private val instance = InlineCompletionOnboardingComponent()

    @JvmStatic
    fun getInstance(): InlineCompletionOnboardingComponent = instance
  }
}
