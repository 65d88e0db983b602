/*
 * Builds the settings page for inline completion. Rows built with the Kotlin UI DSL are bound to
 * MLCompletionSettings through BoundConfigurable. Extra state that the base class does not track,
 * the edited completion mode and the two language-kit states, is handled separately. The edited
 * mode is a PropertyGraph property, first read from and then kept in step with the service's
 * effectiveMode flow by a coroutine on the given scope. Visibility predicates derived from that
 * property show or enable the mode-specific sections. isModified, apply and reset each call the
 * base class first and then handle the mode and both kit states, so these extras are detected,
 * saved and rolled back together with the bound fields.
 */
package com.intellij.ml.inline.completion.impl.configuration

import com.intellij.ide.DataManager
import com.intellij.ide.plugins.PluginManager
import com.intellij.ide.plugins.PluginManagerConfigurable
import com.intellij.ml.inline.completion.MLCompletionMessageBundle
import com.intellij.ml.inline.completion.impl.configuration.MLCompletionMode.FallbackMode
import com.intellij.ml.inline.completion.impl.configuration.state.MLCompletionSettingsLanguageKitsState
import com.intellij.ml.inline.completion.impl.configuration.state.MLCompletionSettingsUniversalKitsState
import com.intellij.ml.inline.completion.impl.configuration.ui.CloudCompletionSettingsUI
import com.intellij.ml.inline.completion.impl.configuration.ui.FullLineCompletionSettingsUI
import com.intellij.ml.inline.completion.impl.configuration.ui.NextEditSettingsUI
import com.intellij.ml.inline.completion.impl.logs.InlineCompletionIntentCollector
import com.intellij.ml.inline.completion.impl.thirdparty.MLCompletionThirdPartyConflictSupport
import com.intellij.openapi.extensions.BaseExtensionPointName
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.observable.properties.GraphProperty
import com.intellij.openapi.observable.properties.PropertyGraph
import com.intellij.openapi.observable.util.equalsTo
import com.intellij.openapi.options.BoundConfigurable
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ex.Settings
import com.intellij.openapi.ui.DialogBuilder
import com.intellij.openapi.ui.DialogPanel
import com.intellij.ui.components.JBCheckBox
import com.intellij.ui.dsl.builder.BottomGap
import com.intellij.ui.dsl.builder.Cell
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.contextHelp
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.layout.ComponentPredicate
import com.intellij.ui.layout.not
import com.intellij.ui.layout.or
import com.intellij.ui.layout.predicate
import com.intellij.util.ui.ThreeStateCheckBox
import java.util.concurrent.atomic.AtomicReference
import javax.swing.JComponent
import javax.swing.JRadioButton
import javax.swing.event.HyperlinkEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The scope runs the job that follows the service's mode and the activation predicate, so it must
 * outlive the shown page; disposeUIResources cancels the mode job.
 */
class MLCompletionConfigurable(internal val scope: CoroutineScope) :
  BoundConfigurable(MLCompletionMessageBundle.message("ml.completion.configurable.name")),
  Configurable.WithEpDependencies {

  private val AI_ASSISTANT_PLUGIN_ID = "com.intellij.ml.llm"

  internal val settings = MLCompletionSettings.getInstance()

  private val propertyGraph = PropertyGraph()
  /**
   * Property initializers run in declaration order, so this must stay above visibilityState and
   * the kit states, which read it while being constructed; effectiveModeService is a getter, so
   * using it here before its declaration is fine.
   */
  internal val effectiveModeProp = propertyGraph.property(effectiveModeService.effectiveMode.value)
  internal val visibilityState = MLConfigurableVisibilityState()
  /**
   * Both kit states receive the edited mode property rather than the saved mode, so they work from
   * the mode as currently chosen on the page.
   */
  internal val kitsState = MLCompletionSettingsLanguageKitsState(effectiveModeProp)

  internal val universalKitsState = MLCompletionSettingsUniversalKitsState(effectiveModeProp)

  // Keeps the edited mode in sync with the mode published by the service
  private var effectiveModeUpdaterJob: Job = effectiveModeService.effectiveMode
    .onEach { effectiveModeProp.set(it) }
    .launchIn(scope)

  /**
   * Each access re-reads the extension list and takes the first entry; it is null when no
   * extension is registered, and every section built from it is then skipped.
   */
  val fullLineUI: FullLineCompletionSettingsUI?
    get() = FullLineCompletionSettingsUI.EP_NAME.extensionList.firstOrNull()

  val cloudCompletionUI: CloudCompletionSettingsUI?
    get() = CloudCompletionSettingsUI.EP_NAME.extensionList.firstOrNull()

  val nextEditUI: NextEditSettingsUI?
    get() = NextEditSettingsUI.EP_NAME.extensionList.firstOrNull()

  // Initial values for tracking state
  private var initialIsCompletionEnabled = settings.isCompletionEnabled

  /**
   * Looked up on each access instead of stored, so it can be used from initializers that run
   * before this declaration.
   */
  internal val effectiveModeService: MLCompletionStateFlowsHolderService
    get() = MLCompletionStateFlowsHolderService.getInstance()

  /**
   * The updater is cancelled before the base disposal so it stops pushing service values into a
   * property whose UI is being torn down.
   */
  override fun disposeUIResources() {
    effectiveModeUpdaterJob.cancel()
    super.disposeUIResources()
  }

  /**
   * Declaring these extension points lets the platform recreate the page when any of them changes,
   * because the UI parts and dependency providers are read from them.
   */
  override fun getDependencies(): Collection<BaseExtensionPointName<*>> {
    return listOf(
      FullLineCompletionSettingsUI.EP_NAME,
      CloudCompletionSettingsUI.EP_NAME,
      NextEditSettingsUI.EP_NAME,
      SettingsDependencyProvider.EP
    ) + SettingsDependencyProvider.getDependencies()
  }

  override fun createPanel(): DialogPanel {
    return panel {
      // The conflict check runs once, when the panel is built; while a conflict exists only the
      // conflict notice is shown and none of the settings.
      if (visibilityState.hasConflict) {
        conflictSettings(this)
      }
      else {
        // The whole settings block is visible only while the edited mode is one of the four modes
        // listed in isSettingsVisible.
        panel(MLCompletionConfigurableCreatePanelClosure1x1(this@MLCompletionConfigurable))
          .visibleIf(visibilityState.isSettingsVisible)
      }
    }
  }

  /**
   * The enable-row predicate gates both sections below; the mode group is hidden outright when the
   * LLM part is installed but full-line completion is not, since then there is no mode to choose.
   */
  internal fun Panel.settings(): Panel = panel {
    buildDescriptionRow(this)

    val isEnabled = buildEnableRow(this)

    displayCompletionModeGroup(this)
      .enabledIf(isEnabled)
      .visible(!visibilityState.isLlmAvailableFlccUnavailable())

    displayModeBasedComponent()
      .enabledIf(isEnabled)
  }

  /**
   * The base check covers bound rows only; the mode is compared with the service's current value,
   * so a mode changed elsewhere while the page is open also counts as modified.
   */
  override fun isModified(): Boolean {
    if (super.isModified()) return true
    // Check effective mode
    if (effectiveModeProp.get() != effectiveModeService.effectiveMode.value) return true
    // Check language kits
    if (kitsState.isModified) return true
    if (universalKitsState.isModified) return true
    return false
  }

  /**
   * super.apply writes the bound rows into settings first, so the isCompletionEnabled read below
   * already holds the new value.
   */
  override fun apply() {
    super.apply()
    // Apply effective mode
    effectiveModeService.apply(effectiveModeProp.get())
    kitsState.applyToServices()
    universalKitsState.applyToServices()

    // Apply and log completion enabled state
    val finalIsCompletionEnabled = settings.isCompletionEnabled
    // Logs only a real change from the value captured when this configurable was created, e.g.
    // captured true and unchecked now false gives completionToggled(false); no change logs
    // nothing.
    if (initialIsCompletionEnabled != finalIsCompletionEnabled) {
      InlineCompletionIntentCollector.completionToggled(finalIsCompletionEnabled)
    }
  }

  /**
   * After the bound rows are reset, the edited mode and both kit states are reloaded from the
   * services, discarding unsaved edits.
   */
  override fun reset() {
    super.reset()
    // Reset effective mode
    effectiveModeProp.set(effectiveModeService.effectiveMode.value)
    kitsState.resetFromServices()
    universalKitsState.resetFromServices()
  }

  private fun Panel.displayModeBasedComponent(): Panel = panel {
    // Cloud-specific content stays in the layout but is disabled unless the edited mode is Cloud
    // or CloudWithLocal.
    panel(MLCompletionConfigurableDisplayModeBasedComponentClosure1x1(this@MLCompletionConfigurable))
      .enabledIf(visibilityState.isCloudMode.or(visibilityState.isCloudWithLocalMode))

    displayUnifiedLanguagesSection()

    displayBehaviorPanel()
  }

  internal fun Panel.displayNextEditSection(): Panel = panel {
    group(MLCompletionMessageBundle.message("ml.inline.settings.nes.group.label"),
          init = MLCompletionConfigurableDisplayNextEditSectionClosure1x1(this@MLCompletionConfigurable))
  }

  private fun Panel.displayBehaviorPanel() {
    group(MLCompletionMessageBundle.message("ml.inline.settings.group.behavior")) {
      displayCloudCompletionBehaviorSettings()
      displayCommonBehaviorSettings()
      displayFlccBehaviorSetting()
    }
  }

  /**
   * Adds a row with nothing in it, used as vertical spacing.
   */
  internal fun emptyRow(container: Panel) {
    container.row(init = MLCompletionConfigurableEmptyRowClosure)
  }

  private fun Panel.displayCloudCompletionBehaviorSettings() {
    // Shown only in the two cloud modes; when no cloud UI extension exists nothing is added.
    cloudCompletionUI?.let { ui ->
      panel(MLCompletionConfigurableDisplayCloudCompletionBehaviorSettingsClosure1x1(ui, this@MLCompletionConfigurable))
        .visibleIf(visibilityState.isCloudMode.or(visibilityState.isCloudWithLocalMode))
    }
  }

  private fun Panel.displayCommonBehaviorSettings(): Row {
    return row {
      panel(MLCompletionConfigurableDisplayCommonBehaviorSettingsClosure1x1(this@MLCompletionConfigurable))
    }
  }

  private fun Panel.displayFlccBehaviorSetting() {
    // Enabled in Local and CloudWithLocal, the two modes in which full-line completion runs.
    fullLineUI?.let { fl ->
      row(init = MLCompletionConfigurableDisplayFlccBehaviorSettingClosure1x1x1(fl))
        .enabledIf(visibilityState.isLocalMode.or(visibilityState.isCloudWithLocalMode))
    }
  }

  internal fun Row.baseLookineCheckBox(): Cell<JBCheckBox> {
    return checkBox(MLCompletionMessageBundle.message("ml.inline.settings.show.in.popup"))
      .gap(RightGap.SMALL)
      .comment(MLCompletionMessageBundle.message("ml.inline.settings.show.in.popup.comment"))
  }

  /**
   * Adds two rows. The first holds the CloudWithLocal radio button, enabled once activated, with
   * an activation link in its place until then; it is shown only when the cloud UI extension
   * exists and is disabled when the hardware check, read once at construction, fails. The second
   * holds the Cloud radio button and, only when no cloud UI extension exists, a hint text.
   */
  internal fun buildCloudCompletionRadioButtons(container: Panel) {
    container.row {
      bindInstant(
        radioButton(MLCompletionMessageBundle.message("ml.inline.settings.mode.cloud.and.local")),
        effectiveModeProp,
        FallbackMode.CloudWithLocal,
      ).enabledIf(visibilityState.isActivated)

      cloudCompletionUI?.let {
        with(it) { displayCloudCompletionActivationLinkRow(scope) }
          .visibleIf(visibilityState.isActivated.not())
      }
    }.visible(visibilityState.llmInstalled).enabled(!visibilityState.isHardwareIncompatible)

    container.row {
      bindInstant(
        radioButton(MLCompletionMessageBundle.message("ml.inline.settings.mode.cloud")),
        effectiveModeProp,
        FallbackMode.Cloud,
      ).enabledIf(visibilityState.isActivated)

      // When the plugin with this id is installed but no cloud UI extension is registered, the
      // hint asks to enable it; otherwise it asks to install it.
      val text = when {
        PluginManager.isPluginInstalled(PluginId.getId(AI_ASSISTANT_PLUGIN_ID)) -> MLCompletionMessageBundle.message("ml.inline.settings.enable.aia")
        else -> MLCompletionMessageBundle.message("ml.inline.settings.install.aia")
      }
      text(text)
        .applyToComponent(MLCompletionConfigurableBuildCloudCompletionRadioButtonsClosure2x1(this@MLCompletionConfigurable))
        .visible(!visibilityState.llmInstalled)
    }
  }

  fun Panel.universalCompletionKit() {
    val threeProp = universalKitsState.universalThreeStateProp()
    row(init = MLCompletionConfigurableUniversalCompletionKitClosure(threeProp, this@MLCompletionConfigurable))
  }

  private fun Panel.displayUnifiedLanguagesSection() {
    group(MLCompletionMessageBundle.message("ml.inline.settings.display.suggestions.for")) {
      displayLocalLanguagesList(this)
      displayCloudLanguages(this)
    }
  }

  private fun displayLocalLanguagesList(container: Panel) = container.panel {
    fullLineUI?.let { ui ->
      with(ui) {
        displayLocalLanguagesListPanel(visibilityState.isLocalMode, MLCompletionConfigurableDisplayLocalLanguagesListClosure1x1x1x1(this@MLCompletionConfigurable))
      }
    }
  }

  internal fun displayLanguagesMatrixPopupButton(container: Panel) = container.row {
    val text = MLCompletionMessageBundle.message("ml.inline.settings.completion.details.button")
    button(text, MLCompletionConfigurableDisplayLanguagesMatrixPopupButtonClosure1x1(this@MLCompletionConfigurable))
  }.enabledIf(visibilityState.isEditorLocalModelConfigured.not())

  /**
   * The matrix is built from the edited mode, not the saved one, so it reflects unapplied changes;
   * the dialog has only an OK action, which closes it with exit code 0.
   */
  internal fun showLanguagesMatrixPopup() {
    val panel = MLCompletionSettingsLanguageKitsMatrixComponent.buildLanguageKitsMatrixComponent(
      kitsState = kitsState,
      universalKitsState = universalKitsState,
      fullLineCompletionUI = fullLineUI,
      cloudCompletionUI = cloudCompletionUI,
      nextEditUI = nextEditUI,
      mode = effectiveModeProp.get(),
    )

    DialogBuilder().apply {
      title(MLCompletionMessageBundle.message("ml.inline.settings.matrix.dialog.title"))
      centerPanel(panel)
      setOkOperation { this.dialogWrapper.close(0) }
      addOkAction()
    }.show()
  }

  private fun buildDescriptionRow(container: Panel) {
    container.row {
      label(MLCompletionMessageBundle.message("ml.inline.settings.description"))
      contextHelp(MLCompletionMessageBundle.message("ml.inline.settings.enable.context.help"))
        .visible(visibilityState.llmInstalled)
    }
  }

  /**
   * The enable-row closure stores its predicate into the reference while row() runs its init, so
   * the value is present by the time it is read below.
   */
  private fun buildEnableRow(container: Panel): ComponentPredicate {
    val text = when {
      fullLineUI?.isFullLineAvailable == true -> MLCompletionMessageBundle.message("ml.inline.settings.enable")
      else -> MLCompletionMessageBundle.message("ml.inline.setting.only.cloud.available.enable")
    }

    val predicate = AtomicReference<ComponentPredicate?>()
    container.row(init = MLCompletionConfigurableBuildEnableRowClosure(text, this, predicate))

    container.indent {
      row(init = MLCompletionConfigurableBuildEnableRowClosure2x1(this@MLCompletionConfigurable))
    }
    // When the closure did not set a predicate, this fails with an
    // UninitializedPropertyAccessException instead of returning null.
    return predicate.get() ?: throw UninitializedPropertyAccessException("lateinit property predicate has not been initialized")
  }

  private fun displayCompletionModeGroup(container: Panel) =
    container.panel {
      indent(MLCompletionConfigurableDisplayCompletionModeGroupClosure1x1(this@MLCompletionConfigurable))
    }

  internal fun displayCompatibilityWarningPanel(container: Panel) {
    fullLineUI?.let { with(it) { container.displayCompatibilityWarning() } }
  }

  internal fun displayThirdPartyProvidersRow(
    container: Panel,
    toModelConfigurableNavigator: (configuration: JComponent) -> Unit,
  ): Row = container.row(init = MLCompletionConfigurableDisplayThirdPartyProvidersRowClosure(toModelConfigurableNavigator))
    .visibleIf(visibilityState.isActivated)

  /**
   * Hidden in Local mode; when no cloud toggler is available the panel is left empty.
   */
  private fun displayCloudLanguages(container: Panel) = container.panel {
    val allCloudKits = MLCompletionConfigurableLanguagesProvider.all()
    val mlCompletionCloudFeatureToggler =
      MLCompletionConfigurableLanguagesProvider.getCloudToggler() ?: return@panel

    // Kits the toggler does not mark as features become language checkboxes, plus one extra entry
    // appended at the end; the rest go to the features column, so each kit lands in exactly one
    // column.
    val languageKits: List<(Row) -> Unit> = allCloudKits.filter {
      !mlCompletionCloudFeatureToggler.isFeature(it)
    }.mapKitToCheckboxCell() + MLCompletionConfigurableDisplayCloudLanguagesLanguageKitsClosure1x2(this@MLCompletionConfigurable)

    val features = allCloudKits.filter { mlCompletionCloudFeatureToggler.isFeature(it) }.mapKitToCheckboxCell()

    twoColumnsRow(MLCompletionConfigurableDisplayCloudLanguagesClosure1x1(languageKits, this@MLCompletionConfigurable),
                  MLCompletionConfigurableDisplayCloudLanguagesClosure1x2(features, this@MLCompletionConfigurable))
      .bottomGap(BottomGap.SMALL)
    indent(MLCompletionConfigurableDisplayCloudLanguagesClosure1x3(this@MLCompletionConfigurable))
  }.visibleIf(visibilityState.isLocalMode.not())

  internal fun Row.languageKitCheckboxes(kits: List<(Row) -> Unit>) {
    panel(MLCompletionConfigurableLanguageKitCheckboxesClosure(kits))
  }

  internal fun Row.featureKitCheckboxes(kits: List<(Row) -> Unit>) {
    panel(MLCompletionConfigurableFeatureKitCheckboxesClosure(kits))
  }

  /**
   * Each kit becomes a deferred builder that adds its checkbox when it is given a row, so the
   * lists can be laid out later inside the column panels.
   */
  private fun List<LanguageKitDescriptor>.mapKitToCheckboxCell(): List<(Row) -> Unit> =
    map { kit -> { row: Row -> kitCheckbox(row, kit) } }

  /**
   * Each checkbox is bound to the three-state property that kitsState keeps for that kit.
   */
  private fun kitCheckbox(row: Row, kit: LanguageKitDescriptor): Cell<ThreeStateCheckBox> {
    val prop = kitsState.threeStatePropFor(kit)
    return row.threeStateCheckBox(kit.displayName)
      .applyToComponent(MLCompletionConfigurableKitCheckboxClosure(prop, this, kit))
  }

  /**
   * Opens the plugin manager page inside the same settings dialog and searches for the link's
   * description; if any lookup in the chain yields nothing, the method returns without doing
   * anything.
   */
  internal fun openPluginInSearch(event: HyperlinkEvent, includingMarketplace: Boolean) {
    val query = event.description
    val component = event.inputEvent.source as? JComponent ?: return
    val context = component.let(DataManager.getInstance()::getDataContext) ?: return
    val settings = context.let(Settings.KEY::getData) ?: return
    val managerConf = settings.find(PluginManagerConfigurable::class.java) ?: return

    // The plugin page is selected before the search is prepared on it.
    settings.select(managerConf)

    // The second argument is the inverse of includingMarketplace; a null result means there is no
    // search to run.
    val runnable = managerConf.enableSearch(query, !includingMarketplace) ?: return
    runnable.run()
  }

  private fun conflictSettings(container: Panel) {
    container.row(init = MLCompletionConfigurableConflictSettingsClosure)
    emptyRow(container)
  }

  /**
   * Returns the same cell, so callers can keep chaining enabledIf and similar calls; the closure
   * receives the property and the value this button stands for.
   */
  internal fun <T> bindInstant(cell: Cell<JRadioButton>, property: GraphProperty<T>, value: T): Cell<JRadioButton> {
    return cell.applyToComponent(MLCompletionConfigurableBindInstantClosure(property, value))
  }

  // Utility class to monitor visibility changes
  internal inner class MLConfigurableVisibilityState {
    /**
     * Derived from the service's activation flow and collected on the page scope, so it updates
     * while the page is open.
     */
    val isActivated = effectiveModeService.activationFlow.predicate(scope, MLCompletionConfigurableMLConfigurableVisibilityStateIsActivatedClosure)

    val isLocalMode: ComponentPredicate =
      ComponentPredicate.fromObservableProperty(effectiveModeProp.equalsTo(FallbackMode.Local))

    val isEditorLocalModelConfigured: ComponentPredicate =
      ComponentPredicate.fromObservableProperty(effectiveModeProp.equalsTo(MLCompletionMode.Local3rdPartyModel))

    val isCloudMode: ComponentPredicate =
      ComponentPredicate.fromObservableProperty(effectiveModeProp.equalsTo(FallbackMode.Cloud))

    val isCloudWithLocalMode: ComponentPredicate =
      ComponentPredicate.fromObservableProperty(effectiveModeProp.equalsTo(FallbackMode.CloudWithLocal))

    /**
     * Built on first access, after the enclosing configurable is fully constructed.
     */
    val isMultiLineSettingHidden: ComponentPredicate by lazy(
      MLCompletionConfigurableMLConfigurableVisibilityStateIsMultiLineSettingHiddenClosure2(this@MLCompletionConfigurable, this))

    /**
     * These getters re-read the extensions on each access, whereas isHardwareIncompatible below is
     * read once, at construction.
     */
    val fullLineAvailable: Boolean
      get() = fullLineUI?.isFullLineAvailable ?: false

    val llmInstalled: Boolean
      get() = cloudCompletionUI != null

    val isHardwareIncompatible = fullLineUI?.isHardwareIncompatible ?: false

    val hasConflict: Boolean
      get() = MLCompletionThirdPartyConflictSupport.getInstance().conflictExists()

    /**
     * True for Local, Cloud, CloudWithLocal and Local3rdPartyModel; any other mode hides the main
     * settings block.
     */
    val isSettingsVisible = isLocalMode.or(isCloudMode).or(isCloudWithLocalMode).or(isEditorLocalModelConfigured)

    /**
     * For example, with a cloud UI extension present and full-line unavailable this is true, and
     * the mode group is hidden.
     */
    fun isLlmAvailableFlccUnavailable(): Boolean {
      return llmInstalled && !fullLineAvailable
    }
  }
}
