/*
 * Builds the Go modules settings panel with the Kotlin UI DSL. A master checkbox enables an
 * indented group that holds the environment variables, the vendoring option and a four-way
 * dependency download combo. reset, isModified and apply delegate to the panel that getComponent
 * creates, so getComponent must run before any of them. The combo maps onto one global flag and
 * one nullable per-project flag through loadDownloadSettingsState and saveDownloadSettingsState.
 */
package com.selradex.vgo.configuration

import com.selradex.GoLibrariesUtil
import com.selradex.i18n.GoBundle
import com.intellij.ide.BrowserUtil
import com.intellij.ide.DataManager
import com.intellij.openapi.externalSystem.service.settings.ExternalSystemGroupConfigurable
import com.intellij.openapi.observable.properties.AtomicBooleanProperty
import com.intellij.openapi.options.ConfigurableUi
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.options.ex.Settings
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.RootsChangeRescanningInfo
import com.intellij.openapi.ui.DialogPanel
import com.intellij.ui.ContextHelpLabel
import com.intellij.ui.components.JBCheckBox
import com.intellij.ui.dsl.builder.Align
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.Cell
import com.intellij.ui.dsl.builder.MutableProperty
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.builder.bindItem
import com.intellij.ui.dsl.builder.bindSelected
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.builder.selected
import com.intellij.ui.dsl.builder.components.ValidationType
import com.intellij.ui.dsl.builder.components.validationTooltip
import com.intellij.util.ui.JBUI

import java.awt.Component

import javax.swing.JComponent

class VgoSettingsUI(private val project: Project, private val myDialogMode: Boolean) : ConfigurableUi<VgoProjectSettings> {
  private val projectSettings = VgoProjectSettings.getInstance(project)
  private val globalSettings = VgoSettings.getInstance()

  /**
   * Assigned only inside getComponent; calling reset, isModified or apply earlier throws because
   * the lateinit property is still unset.
   */
  private lateinit var panel: DialogPanel

  /**
   * The panel reloads every bound cell from its own getters, which read projectSettings and
   * globalSettings.
   */
  override fun reset(settings: VgoProjectSettings) {
    panel.reset()
  }

  override fun isModified(settings: VgoProjectSettings): Boolean = panel.isModified()

  override fun apply(settings: VgoProjectSettings) {
    panel.apply()
  }

  override fun getComponent(): JComponent {
    panel = panel {
      // Declared lateinit because enabledIf at the end of the indented group needs this cell, and
      // the cell is created only in the first row.
      lateinit var isIntegrationEnabled: Cell<JBCheckBox>
      // Starts false and is set only by the environment field's change listener; it controls
      // whether the warning row is visible.
      val showGoExperimentVarWarning = AtomicBooleanProperty(false)

      row {
        isIntegrationEnabled = checkBox(GoBundle.message("go.settings.modules.enable.integration.checkbox"))
          .bindSelected(projectSettings::isIntegrationEnabled,
                        { enabled ->
                          LOG.debug("Setting Go modules integration enabled to: ", enabled)
                          projectSettings.isIntegrationEnabled = enabled
                        })
      }

      indent {
        // The empty label places the warning in the same column as the fields of the labelled rows
        // below.
        row("") {
          validationTooltip(GoBundle.message("go.settings.modules.do.not.set.goexperiment"), null, null, ValidationType.WARNING,
                            true).align(Align.FILL)
        }.visibleIf(showGoExperimentVarWarning)

        row(GoBundle.message("go.settings.modules.environment.label")) {
          cell(VgoEnvironmentVariablesField())
            .align(AlignX.FILL)
            .comment(GoBundle.message("go.settings.modules.environment.context.help"))
            .applyToComponent { addChangeListener { showGoExperimentVarWarning.set("GOEXPERIMENT" in envs) } }
            .bindEnvs()
        }

        row {
          checkBox(GoBundle.message("go.settings.modules.vendoring.checkbox"))
            .gap(RightGap.SMALL)
            .bindSelected(projectSettings::isAutoVendoringMode, projectSettings::setAutoVendoringMode)
          cell(createContextHelpLabel())
        }

        row {
          label(GoBundle.message("go.settings.modules.automatic.dependencies.download.label"))
            .gap(RightGap.SMALL)

          // The combo shows the four states through their toString, and bindItem reads and writes
          // through the load and save functions below.
          comboBox(DownloadSettingsState.values().toList())
            .gap(RightGap.SMALL)
            .bindItem(::loadDownloadSettingsState, ::saveDownloadSettingsState)

          cell(ContextHelpLabel.createWithLink(null,
                                               GoBundle.message("go.settings.modules.automatic.dependencies.download.checkbox.tooltip"),
                                               GoBundle.message("go.settings.modules.automatic.dependencies.download.checkbox.link")) {
            // The checkbox component is used only to reach the data context of the surrounding
            // Settings dialog.
            showBuildToolsSettingsPage(isIntegrationEnabled.component)
          })
        }
      }.enabledIf(isIntegrationEnabled.selected)
    }

    // A fixed preferred size applies only when the panel runs in dialog mode.
    if (myDialogMode) {
      panel.preferredSize = JBUI.size(400, 250)
    }

    return panel
  }

  private fun Cell<VgoEnvironmentVariablesField>.bindEnvs() {
    bind(VgoEnvironmentVariablesField::getEnvs,
         VgoEnvironmentVariablesField::setEnvs,
         MutableProperty(projectSettings::getEnvironment, projectSettings::setEnvironment))
    // On each apply, the entered variables are also added to the global settings.
    onApply {
      VgoSettings.getInstance().addEnvironmentVars(component.envs)
    }
  }

  private fun showBuildToolsSettingsPage(component: Component) {
    // True when the data context has no Settings, when selecting the external system configurable
    // is rejected, or when getDataContext throws IllegalStateException.
    val rejected = try {
      DataManager.getInstance().getDataContext(component).let(Settings.KEY::getData)
        ?.let { settings -> settings.select(settings.find(ExternalSystemGroupConfigurable::class.java)) }
        ?.isRejected ?: true
    }
    catch (exception: IllegalStateException) {
      true
    }
    // When rejected is true, a separate settings dialog is opened on the same configurable.
    if (rejected) {
      // Fall back to opening the settings dialog directly
      ShowSettingsUtil.getInstance().showSettingsDialog(project, ExternalSystemGroupConfigurable::class.java)
    }
  }

  internal fun saveDownloadSettingsState(state: DownloadSettingsState?) {
    // A null item from the combo changes nothing.
    if (state == null) return
    val action = {
      globalSettings.isAutomaticDependenciesDownloadGloballyEnabled = state.globallyEnabled
      projectSettings.isAutomaticDependenciesDownloadEnabled = state.projectEnabled
    }
    // A download runs only on a change from off to on. For example, going from DISABLE_GLOBALLY to
    // ENABLE_ONLY_FOR_THIS_PROJECT hands the flag writes to updateLibraries as its callback. Going
    // from ENABLE_GLOBALLY to DISABLE_ONLY_FOR_THIS_PROJECT just writes the flags.
    if (!loadDownloadSettingsState().enabled && state.enabled) {
      LOG.debug("Triggering dependencies download")
      GoLibrariesUtil.updateLibraries(project, RootsChangeRescanningInfo.NO_RESCAN_NEEDED, { action() }, null)
    }
    else {
      action()
    }
  }

  /**
   * Global true with project null or true gives ENABLE_GLOBALLY, and global true with project
   * false gives DISABLE_ONLY_FOR_THIS_PROJECT. Global false with project true gives
   * ENABLE_ONLY_FOR_THIS_PROJECT, and anything else gives DISABLE_GLOBALLY.
   */
  internal fun loadDownloadSettingsState(): DownloadSettingsState {
    val globally = globalSettings.isAutomaticDependenciesDownloadGloballyEnabled
    val forProject = projectSettings.isAutomaticDependenciesDownloadEnabled
    return if (globally) {
      if (forProject == false) DownloadSettingsState.DISABLE_ONLY_FOR_THIS_PROJECT else DownloadSettingsState.ENABLE_GLOBALLY
    } else {
      if (forProject == true) DownloadSettingsState.ENABLE_ONLY_FOR_THIS_PROJECT else DownloadSettingsState.DISABLE_GLOBALLY
    }
  }

  /**
   * globallyEnabled is written to the global flag and projectEnabled to the project flag. A null
   * projectEnabled clears the per-project override.
   */
  internal enum class DownloadSettingsState(
    val globallyEnabled: Boolean,
    val projectEnabled: Boolean?,
    val messageKey: String
  ) {
    ENABLE_GLOBALLY(true, null, "go.settings.modules.automatic.dependencies.download.enable.for.all"),
    DISABLE_GLOBALLY(false, null, "go.settings.modules.automatic.dependencies.download.disable.for.all"),
    ENABLE_ONLY_FOR_THIS_PROJECT(false, true, "go.settings.modules.automatic.dependencies.download.enable.for.current.project"),
    DISABLE_ONLY_FOR_THIS_PROJECT(true, false, "go.settings.modules.automatic.dependencies.download.disable.for.current.project");

    override fun toString(): String = GoBundle.message(messageKey)

    /**
     * The project value wins when it is non-null, so DISABLE_ONLY_FOR_THIS_PROJECT gives false
     * even though its global flag is true.
     */
    val enabled: Boolean
      get() = projectEnabled ?: globallyEnabled
  }

  companion object {
    private const val VENDORING_DOCUMENTATION_URL =
      "https://github.com/golang/go/wiki/Modules#how-do-i-use-vendoring-with-modules-is-vendoring-going-away"

    /**
     * Starts selected and uses the same label as the panel's vendoring row.
     */
    fun createVendoringCheckbox(): JBCheckBox = JBCheckBox(GoBundle.message("go.settings.modules.vendoring.checkbox"), true)

    /**
     * The link in this help label opens the Go modules vendoring documentation in the browser.
     */
    fun createContextHelpLabel(): ContextHelpLabel {
      return ContextHelpLabel
        .createWithLink(
          null,
          GoBundle.message("go.settings.modules.vendoring.checkbox.tooltip"),
          GoBundle.message("go.settings.modules.vendoring.documentation.link.title")
        ) { BrowserUtil.browse(VENDORING_DOCUMENTATION_URL) }
    }
  }
}
