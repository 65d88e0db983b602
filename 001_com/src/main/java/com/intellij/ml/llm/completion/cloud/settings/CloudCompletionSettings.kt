/*
 * Keeps the application-wide cloud completion options as a persistent state stored in a
 * non-roaming XML file. The platform reads the state through getState and restores it through
 * loadState, which merges the per-language map instead of replacing it. The one-time migration
 * pushes the old inline completion flag into MLCompletionSettings before switching that flag on.
 */
package com.intellij.ml.llm.completion.cloud.settings

import com.intellij.ml.inline.completion.impl.configuration.MLCompletionSettings
import com.intellij.ml.llm.core.settings.LLMSettingsManager
import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.RoamingType
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage
import com.intellij.openapi.components.service
import com.intellij.util.PlatformUtils
import com.intellij.util.xmlb.annotations.Property
import com.intellij.util.xmlb.annotations.XMap
import org.jetbrains.annotations.ApiStatus
import org.jetbrains.annotations.TestOnly

@State(
  name = "CloudCompletionState",
  storages = [Storage(value = "llm.cloud.completion.xml", roamingType = RoamingType.DISABLED, exportable = true)],
)
@Service(Service.Level.APP)
class CloudCompletionSettings @ApiStatus.Internal constructor() : PersistentStateComponent<CloudCompletionSettings.State> {
  private var state = State()

  override fun getState(): State {
    // Returns the live object, so callers that mutate it change the service's state directly.
    return state
  }

  override fun loadState(state: State) {
    // All fields come from the loaded state except the map, which starts as a copy of the current
    // one. The loop then overlays the loaded entries. For example, current {Java=true, Go=false}
    // plus loaded {Java=false} gives {Java=false, Go=false}.
    this.state = state.copy(languageToEnabled = this.state.languageToEnabled.toMutableMap())
    for (language in state.languageToEnabled) {
      this.state.languageToEnabled[language.key] = language.value
    }
  }

  /**
   * When allowCompletionInComments is not passed, it takes whatever textCompletion was given in
   * the same constructor call.
   */
  data class State @ApiStatus.Internal constructor(
    @Property var policy: CloudCompletionPolicy = getDefaultCompletionPolicy(),
    @Property var bypassFiltersOnDirectCall: Boolean = true,
    @Deprecated(message = "Use 'allowCompletionInComments' instead")
    @Property var textCompletion: Boolean = true,
    @Property var completionIndicator: Boolean = true,
    @Property @XMap(keyAttributeName = "language", valueAttributeName = "enabled") val languageToEnabled: MutableMap<String, Boolean> = mutableMapOf(),
    @Property var allowCompletionInComments: Boolean = textCompletion,
  )

  companion object {
    /**
     * RubyMine defaults to the Creative policy, and every other IDE defaults to Focused.
     */
    private fun getDefaultCompletionPolicy(): CloudCompletionPolicy = if (PlatformUtils.isRubyMine()) CloudCompletionPolicy.Creative else CloudCompletionPolicy.Focused

    fun getInstance(): CloudCompletionSettings = service<CloudCompletionSettings>()
  }

  /**
   * Used for migration, should be removed after 2026.2
   */
  @ApiStatus.ScheduledForRemoval
  @Deprecated("Used for migration, should be removed after 2026.2")
  internal suspend fun migrateToMLCompletionSettings() {
    // The old flag must be read before the assignment below overwrites it with true.
    val wasEnabled = LLMSettingsManager.getInstance().state.isInlineCompletionEnabled
    val settings = MLCompletionSettings.getInstance()
    settings.migrateFromCloudSettings(wasEnabled)

    // Enable after the migration
    LLMSettingsManager.getInstance().state.isInlineCompletionEnabled = true
  }

  @TestOnly
  @ApiStatus.Internal
  fun reset() {
    // Replaces the whole state, the language map included, with the defaults.
    state = State()
  }

  @get:ApiStatus.Internal
  @set:ApiStatus.Internal
  var completionIndicator: Boolean
    get() = state.completionIndicator
    set(value) {
      // Writes into the current state object, so the change is saved along with that state.
      state.completionIndicator = value
    }
}
