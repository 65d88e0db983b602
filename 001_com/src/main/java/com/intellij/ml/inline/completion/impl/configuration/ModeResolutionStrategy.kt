package com.intellij.ml.inline.completion.impl.configuration

import com.intellij.util.application

/** One rule of mode resolution: a mode, or null to leave the choice to the next rule. */
internal sealed interface ModeResolutionStrategy {
  fun resolve(context: ModeResolutionContext): MLCompletionMode?

  /** In unit tests the preferred mode is taken as it is, whatever is available. */
  class UnitTestPriorityOverride : ModeResolutionStrategy {
    override fun resolve(context: ModeResolutionContext): MLCompletionMode? = context.preferredMode.takeIf { application.isUnitTestMode }
  }

  /** The mode whenever the condition holds. */
  class PriorityOverride(private val mode: MLCompletionMode, private val condition: (ModeResolutionContext) -> Boolean) : ModeResolutionStrategy {
    override fun resolve(context: ModeResolutionContext): MLCompletionMode? = mode.takeIf { condition(context) }
  }

  /** The user's preferred mode, when what it needs is available. */
  object PreferredMode : ModeResolutionStrategy {
    override fun resolve(context: ModeResolutionContext): MLCompletionMode? = context.preferredMode.takeIf { it.isApplicable(context) }
  }

  /** The first available mode of the fallback order; Off at the latest. */
  object FallbackChain : ModeResolutionStrategy {
    override fun resolve(context: ModeResolutionContext): MLCompletionMode = MLCompletionMode.calculateFallbackMode(context)
  }
}
