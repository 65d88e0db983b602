/*
 * Keeps application-wide flows that decide which ML completion mode is in effect. A callback flow
 * tracks the first registered cloud completion settings extension and is shared eagerly as a state
 * flow that starts at null. Derived flows give plugin availability, activation and a local-model
 * update signal. These are combined with the preferred mode and full line extension facts, and the
 * result is passed to ModeResolver. apply writes the preferred mode only when it differs from the
 * current effective mode.
 */
package com.intellij.ml.inline.completion.impl.configuration

import com.intellij.ml.inline.completion.impl.configuration.ui.CloudCompletionSettingsUI
import com.intellij.ml.inline.completion.impl.configuration.ui.FullLineCompletionSettingsUI
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.extensions.ExtensionPointListener
import com.intellij.openapi.extensions.PluginDescriptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

@Service(Service.Level.APP)
internal class MLCompletionStateFlowsHolderService(scope: CoroutineScope) {

  companion object {
    fun getInstance(): MLCompletionStateFlowsHolderService {
      return service()
    }
  }

  private val settings = MLCompletionSettings.getInstance()

  /**
   * The listener is bound to scope, and awaitClose keeps the producer running until that scope
   * ends. Each add or remove re-reads the whole list, so the value is always the current first
   * extension, not the one that changed.
   */
  private val cloudSupportFlow = callbackFlow {
    fun sendCurrentSettings() {
      val settings = CloudCompletionSettingsUI.EP_NAME.extensionList.firstOrNull()
      trySend(settings)
    }

    // Sends once before the listener exists, so the current extension is seen even if nothing is
    // ever added or removed.
    sendCurrentSettings()

    CloudCompletionSettingsUI.EP_NAME.addExtensionPointListener(scope,
                                                                object : ExtensionPointListener<CloudCompletionSettingsUI> {
                                                                  override fun extensionAdded(extension: CloudCompletionSettingsUI,
                                                                                              pluginDescriptor: PluginDescriptor) {
                                                                    sendCurrentSettings()
                                                                  }

                                                                  override fun extensionRemoved(extension: CloudCompletionSettingsUI,
                                                                                                pluginDescriptor: PluginDescriptor) {
                                                                    sendCurrentSettings()
                                                                  }
                                                                })
    awaitClose()
  }.stateIn(scope, SharingStarted.Eagerly, null)

  /**
   * True exactly when some cloud completion settings extension is registered.
   */
  private val aiaPluginAvailable = cloudSupportFlow
    .map { cloudCompletionUi -> cloudCompletionUi != null }
    .stateIn(scope, SharingStarted.Eagerly, false)

  val localModelSettingUpdate: Flow<Unit> = cloudSupportFlow
    .transformLatest(MLCompletionStateFlowsHolderServiceSpecialInlinedFlatMapLatestClosure())
    .onStart(MLCompletionStateFlowsHolderServiceLocalModelSettingUpdateClosure2())


  /**
   * transformLatest cancels collection of the previous extension's activation flow when the
   * extension changes. With no extension, or with an extension whose isActivateFlow is null,
   * activation is false.
   */
  val activationFlow: StateFlow<Boolean> = cloudSupportFlow.transformLatest { value: CloudCompletionSettingsUI? ->
    val flow = value?.isActivateFlow
    if (flow != null) {
      return@transformLatest emitAll(flow)
    }
    else {
      return@transformLatest emitAll(flowOf(false))
    }
  }.stateIn(scope, SharingStarted.Eagerly, false)

  /**
   * combine emits only after all four sources have emitted once; until then the initial value
   * below is used. That value is computed from the current values. The fourth value is ignored and
   * serves only to trigger a recompute, because isLocalModelSelected is read fresh each time. A
   * change to full line extensions alone does not trigger a recompute.
   */
  val effectiveMode = combine(activationFlow,
                              aiaPluginAvailable,
                              settings.preferredModeFlow,
                              localModelSettingUpdate) { isAuthenticated, llmInstalled, mode, _ ->
    computeEffectiveMode(
      ModeResolutionContext(
        fullLineAvailable = fullLineUI?.isFullLineAvailable ?: false,
        llmAvailableAndActivated = llmInstalled && isAuthenticated,
        hardwareIncompatible = fullLineCompatibilityIsIncompatible,
        localModelSelected = isLocalModelSelected,
        preferredMode = mode
      )
    )
  }.stateIn(scope, SharingStarted.Eagerly,
            computeEffectiveMode(
              ModeResolutionContext(
                fullLineAvailable = fullLineUI?.isFullLineAvailable ?: false,
                llmAvailableAndActivated = aiaPluginAvailable.value && activationFlow.value,
                hardwareIncompatible = fullLineCompatibilityIsIncompatible,
                localModelSelected = isLocalModelSelected,
                preferredMode = settings.preferredModeFlow.value
              )
            ))

  private fun computeEffectiveMode(modeResolutionContext: ModeResolutionContext): MLCompletionMode {
    return ModeResolver.resolve(modeResolutionContext)
  }

  /**
   * Read from the extension list on every access, so each recompute sees the currently registered
   * extension.
   */
  private val fullLineUI: FullLineCompletionSettingsUI?
    get() {
      return FullLineCompletionSettingsUI.EP_NAME.extensionList.firstOrNull()
    }

  private val fullLineCompatibilityIsIncompatible: Boolean
    get() {
      return fullLineUI?.isHardwareIncompatible ?: false
    }

  /**
   * False when no cloud extension is registered.
   */
  val isLocalModelSelected: Boolean
    get() = cloudSupportFlow.value?.isLocalModelSelected() ?: false


  /**
   * Compares against the effective mode, not the stored preference. For example, if the mode
   * resolves to X from a fallback while the stored preference is Y, then apply(X) leaves Y stored.
   */
  fun apply(newPreferredMode: MLCompletionMode) {
    if (newPreferredMode != effectiveMode.value) settings.preferredMode = newPreferredMode
  }
}
