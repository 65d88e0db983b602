package org.jetbrains.completion.full.line.settings

import com.intellij.lang.Language
import com.intellij.ml.inline.completion.impl.configuration.MLCompletionSettings
import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage
import com.intellij.openapi.components.service
import com.intellij.openapi.util.registry.Registry
import org.jetbrains.completion.full.line.impl.local.files.LocalModelsFilesService
import org.jetbrains.completion.full.line.language.localModelDescriptor
import org.jetbrains.completion.full.line.language.supporters.FullLineLanguageSupporter
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * Settings of local full-line completion: which languages it is on for, and its limits.
 */
@State(name = "FullLineSettings", storages = [Storage("full.line.xml")])
@Service(Service.Level.APP)
class FullLineSettings : PersistentStateComponent<FullLineSettings.State> {
  class LangState(var enabled: Boolean = true)

  class State {
    var langStates: MutableMap<String, LangState> = mutableMapOf()
    var enabledInIntegrationTest: Boolean = false
  }

  private var state = State()

  override fun getState(): State = state

  override fun loadState(state: State) {
    this.state = state
  }

  /** Local completion is on with inline completion as a whole. */
  val isEnabled: Boolean
    get() = MLCompletionSettings.getInstance().isCompletionEnabled

  /** Local completion runs for a language that is turned on and whose local model is on this machine. */
  fun isEnabled(language: Language): Boolean {
    if (!isEnabled) return false
    val holder = FullLineLanguageSupporter.getHolder(language) ?: return false
    val descriptor = holder.supporter.modelSettings?.localModelDescriptor ?: return false
    return getLangState(holder.language).enabled && LocalModelsFilesService.getInstance().tryGetNow(descriptor) != null
  }

  fun getLangState(language: Language): LangState = state.langStates.getOrPut(language.id) { LangState() }

  val isEnabledInIntegrationTest: Boolean
    get() = state.enabledInIntegrationTest

  /** How many local models may be loaded at once. */
  fun maxSimultaneouslyPipelines(): Int = Registry.get("full.line.max.simultaneously.pipelines").asInteger()

  /** A completion that takes longer than this is computed but not shown. */
  fun silentComputationAfter(): Duration = Registry.get("full.line.silent.computation.after.ms").asInteger().milliseconds

  /** A generation is cancelled after this long. */
  val abortComputationAfter: Duration
    get() = Registry.get("full.line.abort.computation.after.ms").asInteger().milliseconds

  companion object {
    fun getInstance(): FullLineSettings = service()

    /** The languages whose supporter has a local model. */
    fun getAvailableLanguagesWithModel(): List<Language> =
      FullLineLanguageSupporter.all().filter { it.supporter.modelSettings != null }.map { it.language }
  }
}
