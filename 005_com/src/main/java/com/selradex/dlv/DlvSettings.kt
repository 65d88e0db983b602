/*
 * Keeps the Delve debugger options as an application-level persistent component stored in dlv.xml.
 * Each public property reads and writes the matching field of State, and the platform persists
 * that state. getDefaultIntegerRenderer turns the stored format name back into a renderer. The
 * companion object returns the single service instance and refreshes the views of running debug
 * sessions after data-view changes. The nested provider supplies the settings pages for two
 * debugger settings categories.
 */
package com.selradex.dlv

import com.selradex.dlv.renderer.DlvValueRenderer
import com.selradex.dlv.renderer.DlvValueRenderers
import com.intellij.openapi.components.BaseState
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.SettingsCategory
import com.intellij.openapi.components.SimplePersistentStateComponent
import com.intellij.openapi.components.Storage
import com.intellij.openapi.components.service
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.ProjectManager
import com.intellij.xdebugger.XDebuggerManager
import com.intellij.xdebugger.settings.DebuggerConfigurableProvider
import com.intellij.xdebugger.settings.DebuggerSettingsCategory

@com.intellij.openapi.components.State(name = "DlvSettings", storages = [Storage("dlv.xml")], category = SettingsCategory.TOOLS)
@Service(Service.Level.APP)
class DlvSettings : SimplePersistentStateComponent<DlvSettings.State>(State()) {
  /**
   * Persisted values with their defaults; BaseState delegates track changes so the platform knows
   * when to save.
   */
  class State : BaseState() {
    var rebuildTransitivePackages: Boolean by property(true)
    var stacktraceDepth: Int by property(50)

    /**
     * The format is stored as a renderer name rather than a renderer object, and it may be null.
     */
    var integerFormat: String? by string(DlvValueRenderers.DECIMAL.name)
    var goroutinesLimit: Int by property(10000)
    var showTypes: Boolean by property(true)
    var showPointerAddresses: Boolean by property(true)
    var enableStringView: Boolean by property(false)
    var showUnreadableVariables: Boolean by property(true)

    var useCustomDelveSettings: Boolean by property(false)
    /**
     * These defaults come from the companion constants, so the stored defaults and any other code
     * using those constants share one value.
     */
    var maxStructFields: Int by property(DlvSettings.MAX_STRUCT_FIELDS)
    var maxStringLen: Int by property(DlvSettings.MAX_STRING_LEN)
    var maxStringLenInCall: Int by property(DlvSettings.MAX_STRING_LEN_IN_CALL)
    var maxArrayValues: Int by property(DlvSettings.MAX_ARRAY_VALUES)
  }

  /**
   * Each accessor below passes straight through to state with no validation or clamping. For
   * example, setting stacktraceDepth to 0 or to a negative number is stored exactly as given.
   */
  var rebuildTransitivePackages: Boolean
    get() = state.rebuildTransitivePackages
    set(value) {
      state.rebuildTransitivePackages = value
    }

  var stacktraceDepth: Int
    get() = state.stacktraceDepth
    set(value) {
      state.stacktraceDepth = value
    }

  var integerFormat: String?
    get() = state.integerFormat
    set(value) {
      state.integerFormat = value
    }

  var goroutinesLimit: Int
    get() = state.goroutinesLimit
    set(value) {
      state.goroutinesLimit = value
    }

  var showTypes: Boolean
    get() = state.showTypes
    set(value) {
      state.showTypes = value
    }

  var showPointerAddresses: Boolean
    get() = state.showPointerAddresses
    set(value) {
      state.showPointerAddresses = value
    }

  var enableStringView: Boolean
    get() = state.enableStringView
    set(value) {
      state.enableStringView = value
    }

  var showUnreadableVariables: Boolean
    get() = state.showUnreadableVariables
    set(value) {
      state.showUnreadableVariables = value
    }

  var useCustomDelveSettings: Boolean
    get() = state.useCustomDelveSettings
    set(value) {
      state.useCustomDelveSettings = value
    }

  var maxStructFields: Int
    get() = state.maxStructFields
    set(value) {
      state.maxStructFields = value
    }

  var maxStringLen: Int
    get() = state.maxStringLen
    set(value) {
      state.maxStringLen = value
    }

  var maxStringLenInCall: Int
    get() = state.maxStringLenInCall
    set(value) {
      state.maxStringLenInCall = value
    }

  var maxArrayValues: Int
    get() = state.maxArrayValues
    set(value) {
      state.maxArrayValues = value
    }

  /**
   * Searches only the UI-selectable renderers. If integerFormat is null or names no such renderer,
   * for example a stored "foo", find yields null and DECIMAL is returned.
   */
  fun getDefaultIntegerRenderer(): DlvValueRenderer = DlvValueRenderers.getRenderersSelectableInUi().find { it.name == state.integerFormat } ?: DlvValueRenderers.DECIMAL

  companion object {
    const val MAX_STRUCT_FIELDS: Int = -1
    const val MAX_STRING_LEN: Int = 1024
    const val MAX_STRING_LEN_IN_CALL: Int = 4096
    const val MAX_ARRAY_VALUES: Int = 100

    /**
     * JvmStatic lets Java callers write DlvSettings.getInstance() without going through Companion.
     */
    @JvmStatic
    fun getInstance(): DlvSettings {
      return service<DlvSettings>()
    }

    @JvmStatic
    fun onDataViewsSettingsChanged() {
      // Settings are application-wide but debug sessions belong to projects, so every open project
      // is visited.
      for (project in ProjectManager.getInstance().openProjects) {
        for (process in XDebuggerManager.getInstance(project).getDebugProcesses(DlvDebugProcess::class.java)) {
          // Sessions that have stopped are skipped; only live sessions re-render their values with
          // the new settings.
          if (!process.session.isStopped) {
            process.session.rebuildViews()
          }
        }
      }
    }
  }

  /**
   * Maps debugger settings categories to pages, returning one page for GENERAL and one for
   * DATA_VIEWS.
   */
  class DlvConfigurableProvider : DebuggerConfigurableProvider() {
    override fun getConfigurables(category: DebuggerSettingsCategory): Collection<Configurable> {
      // A new page instance is created on every call, so no UI state is shared between requests.
      if (category === DebuggerSettingsCategory.GENERAL) return listOf(DlvSettingsUi())
      if (category === DebuggerSettingsCategory.DATA_VIEWS) return listOf(DlvDataViewsSettingsUi())
      // Every other category gets no page from this provider.
      return emptyList()
    }
  }
}
