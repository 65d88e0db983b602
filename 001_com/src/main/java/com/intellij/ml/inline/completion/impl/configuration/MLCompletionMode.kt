/*
 * Represents a resolved completion mode as three feature flags, chosen by checking each mode
 * against a resolution context. The fallback modes are ranked by fallbackOrder, and resolution
 * picks the first one whose isApplicable accepts the context. Off always accepts, so a result is
 * always found. Local3rdPartyModel is not a FallbackMode, so it never comes out of this chain.
 */
package com.intellij.ml.inline.completion.impl.configuration

import org.jetbrains.annotations.ApiStatus

/**
 * This is the runtime resolved mode based on priorities and availability checks.
 * It determines which features are actually active based on user selection and system capabilities.
 */
sealed class MLCompletionMode(
  val isFlccEnabled: Boolean,
  val isCloudEnabled: Boolean,
  val isNextEditEnabled: Boolean,
) {
  @ApiStatus.Internal
  abstract fun isApplicable(context: ModeResolutionContext): Boolean

  @ApiStatus.Internal
  sealed class FallbackMode(
    isFlccEnabled: Boolean,
    isCloudEnabled: Boolean,
    isNextEditEnabled: Boolean,
  ) : MLCompletionMode(isFlccEnabled, isCloudEnabled, isNextEditEnabled) {
    /**
     * Lower values are tried first during resolution.
     */
    abstract val fallbackOrder: Int

    /**
     * Needs a full line model, compatible hardware and an activated LLM. It turns on all three
     * features.
     */
    data object CloudWithLocal : FallbackMode(true, true, true) {
      override val fallbackOrder: Int get() = 1
      override fun isApplicable(context: ModeResolutionContext): Boolean =
        context.fullLineAvailable && !context.hardwareIncompatible && context.llmAvailableAndActivated
    }

    /**
     * Needs only an activated LLM. For example, with fullLineAvailable true, hardwareIncompatible
     * true and the LLM active, CloudWithLocal fails on hardware and Cloud is chosen.
     */
    data object Cloud : FallbackMode(false, true, true) {
      override val fallbackOrder: Int get() = 2

      override fun isApplicable(context: ModeResolutionContext): Boolean =
        context.llmAvailableAndActivated
    }

    /**
     * Chosen, for example, when the LLM is not activated but full line is available on compatible
     * hardware.
     */
    data object Local : FallbackMode(true, false, false) {
      override val fallbackOrder: Int get() = 3
      override fun isApplicable(context: ModeResolutionContext): Boolean =
        context.fullLineAvailable && !context.hardwareIncompatible
    }

    /**
     * Always applicable and ranked last, so resolution ends here when no other mode fits.
     */
    data object Off : FallbackMode(false, false, false) {
      override val fallbackOrder: Int get() = 4
      override fun isApplicable(context: ModeResolutionContext): Boolean = true
    }
  }

  @ApiStatus.Internal
  data object Local3rdPartyModel : MLCompletionMode(false, true, false) {
    /**
     * Uses the same condition as Cloud, but calculateFallbackMode never returns this mode.
     */
    override fun isApplicable(context: ModeResolutionContext): Boolean {
      return context.llmAvailableAndActivated
    }
  }

  @ApiStatus.Internal
  companion object {
    /**
     * Uses Kotlin reflection to keep only object subclasses, sorted by rank. It is computed once,
     * on first use.
     */
    private val fallbackModes: List<FallbackMode> by lazy {
      FallbackMode::class.sealedSubclasses.mapNotNull {
        it.objectInstance
      }.sortedBy { it.fallbackOrder }
    }

    /**
     * Because Off always accepts, the elvis branch is reached only if the reflected list is empty.
     */
    fun calculateFallbackMode(context: ModeResolutionContext): FallbackMode =
      fallbackModes.firstOrNull { it.isApplicable(context) } ?: FallbackMode.Off
  }
}
