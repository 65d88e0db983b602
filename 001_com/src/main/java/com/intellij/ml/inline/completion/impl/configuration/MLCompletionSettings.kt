/*
 * Application-wide persisted settings for ML inline completion, kept in one mutable State object
 * that the platform fills through loadState and reads back through getState. Every property setter
 * edits that object in place and then signals updateFlow, which carries no data, so listeners must
 * read the properties again. The stored preferred mode may be null, and preferredModeFlow mirrors
 * it with null replaced by CloudWithLocal. The two migration methods share one mutex and adjust
 * the mode and enabled flag from legacy settings by going through the same setters.
 */
package com.intellij.ml.inline.completion.impl.configuration

import com.intellij.ml.inline.completion.impl.MLCompletionUxMode
import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.RoamingType
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage
import com.intellij.openapi.components.service
import com.intellij.util.xmlb.annotations.OptionTag
import com.intellij.util.xmlb.annotations.Property

import kotlin.DeprecationLevel

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import org.jetbrains.annotations.ApiStatus
import org.jetbrains.annotations.TestOnly

/**
 * Both storages turn off roaming and allow export; the second file is marked deprecated.
 */
@State(
  name = "MLCompletionState",
  storages = [
    Storage("ml.inline.completion.xml", roamingType = RoamingType.DISABLED, exportable = true),
    Storage("ai.completion.xml", roamingType = RoamingType.DISABLED, exportable = true, deprecated = true)
  ]
)
@Service(Service.Level.APP)
class MLCompletionSettings @ApiStatus.Internal constructor() : PersistentStateComponent<MLCompletionSettings.State> {
  companion object {
    fun getInstance(): MLCompletionSettings = service()
  }

  /**
   * The fields are mutable because getState hands out this same instance, so in-place edits by the
   * setters are what the persistence layer saves.
   */
  data class State @ApiStatus.Internal constructor(
    @Property var completionEnabled: Boolean = true,
    @Property var triggerOnTypings: Boolean = true,
    @Property var multiLineAllowed: Boolean = true,

    @Property val inlineHintState: InplaceEditorHintState = InplaceEditorHintState(),
    @Property var useHighlighter: Boolean = true,
    @Property var uxMode: MLCompletionUxMode = MLCompletionUxMode.Independent,

    @Property var autoselectLookupItem: Boolean = true,

    @Property
    @OptionTag(converter = MLCompletionModeConverter::class)
    var preferredMode: MLCompletionMode? = null,
  )

  /**
   * Held as a val inside State, so the hint setters change this nested object's fields rather than
   * replacing it.
   */
  data class InplaceEditorHintState @ApiStatus.Internal constructor(
    @Property var isEnabled: Boolean = true,
    @Property var shouldRender: Boolean = true
  )

  private var myState = State()
  /**
   * One extra buffer slot with DROP_OLDEST means emitting never suspends or fails; a burst of
   * changes may reach a slow collector as a single signal.
   */
  private val updateFlowImpl = MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
  /**
   * Shared by both migration methods, so one migration cannot interleave its reads and writes with
   * the other.
   */
  private val migrationMutex: Mutex = Mutex()

  @ApiStatus.Internal
  val updateFlow: SharedFlow<Unit> = updateFlowImpl.asSharedFlow()

  /**
   * Must be declared before preferredModeFlowImpl, whose initializer calls resolvePreferredMode
   * and would read this field before it is assigned otherwise.
   */
  private val defaultMode: MLCompletionMode = MLCompletionMode.FallbackMode.CloudWithLocal
  /**
   * At construction myState.preferredMode is null, so the flow starts at CloudWithLocal until
   * loadState supplies stored values.
   */
  private val preferredModeFlowImpl = MutableStateFlow(
    resolvePreferredMode(myState.preferredMode)
  )

  @get:ApiStatus.Internal
  val preferredModeFlow: StateFlow<MLCompletionMode> get() = preferredModeFlowImpl.asStateFlow()

  /**
   * Swaps in the whole loaded object and recomputes the resolved mode, so the flow matches the new
   * state before listeners are signalled.
   */
  override fun loadState(state: State) {
    myState = state
    preferredModeFlowImpl.value = resolvePreferredMode(state.preferredMode)
    triggerSettingsUpdated()
  }

  @Deprecated(
    message = "Only the persistence framework should call this. Use the specific accessor methods on MLCompletionSettings instead.",
    level = DeprecationLevel.ERROR
  )
  /**
   * Returns the live object, not a copy.
   */
  override fun getState(): MLCompletionSettings.State = myState

  @TestOnly
  fun getStateCopy() = myState.copy()

  var isCompletionEnabled: Boolean
    get() = myState.completionEnabled
    set(value) {
      myState.completionEnabled = value
      // Signals on every assignment, even when the value is unchanged.
      triggerSettingsUpdated()
    }

  var isMultiLineAllowed: Boolean
    get() = myState.multiLineAllowed
    set(value) {
      myState.multiLineAllowed = value
      triggerSettingsUpdated()
    }

  var isInlineHintEnabled: Boolean
    get() = myState.inlineHintState.isEnabled
    set(value) {
      myState.inlineHintState.isEnabled = value
      triggerSettingsUpdated()
    }

  @get:JvmName("shouldRenderInlineHint")
  var shouldRenderInlineHint: Boolean
    get() = myState.inlineHintState.shouldRender
    set(value) {
      myState.inlineHintState.shouldRender = value
      triggerSettingsUpdated()
    }
  @get:JvmName("useHighlighter")
  var useHighlighter: Boolean
    get() = myState.useHighlighter
    set(value) {
      myState.useHighlighter = value
      triggerSettingsUpdated()
    }

  var uxMode: MLCompletionUxMode
    get() = myState.uxMode
    set(value) {
      myState.uxMode = value
      triggerSettingsUpdated()
    }

  var isAutoselectLookupItem: Boolean
    get() = myState.autoselectLookupItem
    set(value) {
      myState.autoselectLookupItem = value
      triggerSettingsUpdated()
    }

  var preferredMode: MLCompletionMode?
    get() = myState.preferredMode
    /**
     * The getter returns the raw nullable value while the flow gets the resolved one, e.g. setting
     * null leaves this null but sets the flow to CloudWithLocal.
     */
    @ApiStatus.Internal set(value) {
      myState.preferredMode = value
      preferredModeFlowImpl.value = resolvePreferredMode(value)
      triggerSettingsUpdated()
    }

  /**
   * Comes from a separate application service, not from this object's state.
   */
  val effectiveMode: StateFlow<MLCompletionMode> get() = MLCompletionStateFlowsHolderService.getInstance().effectiveMode

  var triggerOnTypings: Boolean
    get() = myState.triggerOnTypings
    set(value) {
      myState.triggerOnTypings = value
      triggerSettingsUpdated()
    }

  @TestOnly
  @ApiStatus.Internal
  fun reset() {
    // Restores defaults and resets the mode flow the same way loadState does, so the two stay in
    // step.
    myState = State()
    preferredModeFlowImpl.value = resolvePreferredMode(myState.preferredMode)
    triggerSettingsUpdated()
  }

  /**
   * Migrates completion preferences from the legacy full-line settings.
   *
   * @param wasEnabled whether full-line completion was enabled in the legacy settings
   */
  @ApiStatus.Internal
  @ApiStatus.ScheduledForRemoval
  @Deprecated("Used for migration, should be removed after 2026.2")
  suspend fun migrateFromFullLineSettings(wasEnabled: Boolean) {
    // Only acts when the legacy setting was off; the Local case calls two setters, so listeners
    // may get two signals.
    migrationMutex.withLock {
      if (wasEnabled) return@withLock
      // Example: legacy off with Local preferred turns completion off and clears the mode; with no
      // preference it becomes Cloud; other modes stay as they are.
      when (preferredMode) {
        MLCompletionMode.FallbackMode.Local -> {
          preferredMode = null
          isCompletionEnabled = false
        }
        null -> preferredMode = MLCompletionMode.FallbackMode.Cloud
        MLCompletionMode.FallbackMode.Cloud -> {}
        MLCompletionMode.FallbackMode.CloudWithLocal -> {}
        else -> {}
      }
    }
  }

  /**
   * Migrates completion preferences from the legacy cloud completion settings.
   *
   * @param wasEnabled whether cloud completion was enabled in the legacy settings
   */
  @ApiStatus.Internal
  @ApiStatus.ScheduledForRemoval
  @Deprecated("Used for migration, should be removed after 2026.2")
  suspend fun migrateFromCloudSettings(wasEnabled: Boolean) {
    migrationMutex.withLock {
      if (wasEnabled) return@withLock
      val current = preferredMode
      // Checked only after wasEnabled is known to be false; if it returns true, nothing is
      // changed.
      if (shouldKeepCloudCompletionForLegacyNextEdit()) {
        return@withLock
      }
      // Mirror of the full-line migration: a Cloud preference turns completion off and clears the
      // mode, and no preference becomes Local.
      when (current) {
        MLCompletionMode.FallbackMode.Cloud -> {
          preferredMode = null
          isCompletionEnabled = false
        }
        null -> preferredMode = MLCompletionMode.FallbackMode.Local
        MLCompletionMode.FallbackMode.Local -> {}
        MLCompletionMode.FallbackMode.CloudWithLocal -> {}
        else -> {}
      }
    }
  }

  private fun shouldKeepCloudCompletionForLegacyNextEdit(): Boolean {
    return MLCompletionLegacyMigrationStateProvider.wasNextEditEnabled()
  }

  /**
   * Example: null resolves to CloudWithLocal, while Local stays Local.
   */
  private fun resolvePreferredMode(preferredMode: MLCompletionMode?): MLCompletionMode = preferredMode ?: defaultMode

  @TestOnly
  fun setInlineCompletionEnabled(enabled: Boolean) {
    // Goes through the property setter so listeners still get a signal.
    isCompletionEnabled = enabled
  }

  @TestOnly
  fun setupLocalCompletionMode() {
    // Uses the setter, so preferredModeFlow changes together with the stored value.
    preferredMode = MLCompletionMode.FallbackMode.Local
  }

  @TestOnly
  fun setupCloudCompletionMode() {
    preferredMode = MLCompletionMode.FallbackMode.Cloud
  }

  private fun triggerSettingsUpdated() {
    // With the drop-oldest buffer this call always succeeds without suspending, which lets the
    // non-suspending setters call it.
    updateFlowImpl.tryEmit(Unit)
  }
}
