/*
 * Chooses a completion mode by asking each strategy in turn and taking the first non-null answer.
 */
package com.intellij.ml.inline.completion.impl.configuration

internal object ModeResolver {
  private val strategies: List<ModeResolutionStrategy> = listOf(
    ModeResolutionStrategy.UnitTestPriorityOverride(),
    ModeResolutionStrategy.PriorityOverride(
      mode = MLCompletionMode.Local3rdPartyModel,
      condition = { it.localModelSelected }
    ),
    // use cloud when the hardware is incompatible
    ModeResolutionStrategy.PriorityOverride(
      mode = MLCompletionMode.FallbackMode.Cloud,
      condition = { it.hardwareIncompatible }
    ),
    ModeResolutionStrategy.PreferredMode,
    ModeResolutionStrategy.FallbackChain,
  )

  fun resolve(context: ModeResolutionContext): MLCompletionMode {
    // List order sets precedence, and firstNotNullOf throws NoSuchElementException if every
    // strategy returns null.
    return strategies.firstNotNullOf { it.resolve(context) }
  }
}
