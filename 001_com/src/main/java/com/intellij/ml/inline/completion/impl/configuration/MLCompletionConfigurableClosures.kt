package com.intellij.ml.inline.completion.impl.configuration

import com.intellij.ml.inline.completion.MLCompletionMessageBundle
import com.intellij.ml.inline.completion.impl.MLCompletionUxMode
import com.intellij.ml.inline.completion.impl.configuration.MLCompletionMode.FallbackMode
import com.intellij.ml.inline.completion.impl.configuration.ui.FullLineCompletionSettingsUI
import com.intellij.ml.inline.completion.impl.thirdparty.MLCompletionThirdPartyConflictSupport
import com.intellij.openapi.observable.properties.GraphProperty
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.bindSelected
import com.intellij.ui.dsl.builder.selected
import com.intellij.ui.layout.ComponentPredicate
import com.intellij.util.ui.ThreeStateCheckBox
import java.awt.event.ActionEvent
import java.util.concurrent.atomic.AtomicReference
import javax.swing.JComponent
import javax.swing.JEditorPane
import javax.swing.JRadioButton

/** The settings body, shown when no other plug-in's inline completion conflicts. */
internal class MLCompletionConfigurableCreatePanelClosure1x1(private val configurable: MLCompletionConfigurable) : (Panel) -> Unit {
  override fun invoke(panel: Panel) {
    with(configurable) { panel.settings() }
  }
}

/** The enable check box, bound to the setting; the predicate that follows it is handed back. */
internal class MLCompletionConfigurableBuildEnableRowClosure(
  private val text: String,
  private val configurable: MLCompletionConfigurable,
  private val predicate: AtomicReference<ComponentPredicate?>,
) : (Row) -> Unit {
  override fun invoke(row: Row) {
    val settings = configurable.settings
    val checkBox = row.checkBox(text).bindSelected({ settings.isCompletionEnabled }, { settings.isCompletionEnabled = it })
    predicate.set(checkBox.selected)
  }
}

/** Selects the button while the property holds its value, and sets the value when the button is chosen. */
internal class MLCompletionConfigurableBindInstantClosure<T>(private val property: GraphProperty<T>, private val value: T) : (JRadioButton) -> Unit {
  override fun invoke(button: JRadioButton) {
    button.isSelected = property.get() == value
    button.addActionListener { if (button.isSelected) property.set(value) }
    property.afterChange { button.isSelected = it == value }
  }
}

/** The link of the "install or enable the assistant" text opens the plug-in search. */
internal class MLCompletionConfigurableBuildCloudCompletionRadioButtonsClosure2x1(private val configurable: MLCompletionConfigurable) :
  (JEditorPane) -> Unit {
  override fun invoke(pane: JEditorPane) {
    pane.addHyperlinkListener { event ->
      if (event.eventType == javax.swing.event.HyperlinkEvent.EventType.ACTIVATED) configurable.openPluginInSearch(event, includingMarketplace = true)
    }
  }
}

/** Names the plug-ins whose inline completion conflicts, while ML completion stays off. */
internal object MLCompletionConfigurableConflictSettingsClosure : (Row) -> Unit {
  override fun invoke(row: Row) {
    val names = MLCompletionThirdPartyConflictSupport.getInstance().conflictingPlugins().joinToString { it.name }
    row.label(MLCompletionMessageBundle.message("ml.inline.settings.conflict", names))
  }
}

internal object MLCompletionConfigurableEmptyRowClosure : (Row) -> Unit {
  override fun invoke(row: Row) {}
}

internal class MLCompletionConfigurableDisplayCloudLanguagesClosure1x3(private val configurable: MLCompletionConfigurable) : (Panel) -> Unit {
  override fun invoke(panel: Panel) {
    configurable.displayLanguagesMatrixPopupButton(panel)
  }
}

/** The multi-line check box, bound to the setting. */
internal class MLCompletionConfigurableDisplayCommonBehaviorSettingsClosure1x1x1(private val configurable: MLCompletionConfigurable) : (Row) -> Unit {
  override fun invoke(row: Row) {
    val settings = configurable.settings
    row.checkBox(MLCompletionMessageBundle.message("ml.inline.settings.multiline"))
      .bindSelected({ settings.isMultiLineAllowed }, { settings.isMultiLineAllowed = it })
  }
}

/** Showing suggestions in the popup is the lookup-item UX mode. */
internal class MLCompletionConfigurableDisplayCommonBehaviorSettingsClosure1x1x2x2(private val configurable: MLCompletionConfigurable) : (Boolean) -> Unit {
  override fun invoke(inPopup: Boolean) {
    configurable.settings.uxMode = if (inPopup) MLCompletionUxMode.LookupItemWhenCollision else MLCompletionUxMode.Independent
  }
}

/** The local-only mode button. */
internal class MLCompletionConfigurableDisplayCompletionModeGroupClosure1x1x1x1(private val configurable: MLCompletionConfigurable) : (Row) -> Unit {
  override fun invoke(row: Row) {
    configurable.bindInstant(row.radioButton(MLCompletionMessageBundle.message("ml.inline.settings.mode.local")), configurable.effectiveModeProp, FallbackMode.Local)
  }
}

internal class MLCompletionConfigurableDisplayFlccBehaviorSettingClosure1x1x1(private val ui: FullLineCompletionSettingsUI) : (Row) -> Unit {
  override fun invoke(row: Row) {
    with(ui) { row.downloadConsentPolicy() }
  }
}

internal class MLCompletionConfigurableDisplayLanguagesMatrixPopupButtonClosure1x1(private val configurable: MLCompletionConfigurable) : (ActionEvent) -> Unit {
  override fun invoke(event: ActionEvent) {
    configurable.showLanguagesMatrixPopup()
  }
}

/** A link to the settings of third-party model providers. */
internal class MLCompletionConfigurableDisplayThirdPartyProvidersRowClosure(private val navigate: (JComponent) -> Unit) : (Row) -> Unit {
  override fun invoke(row: Row) {
    row.link(MLCompletionMessageBundle.message("ml.inline.settings.third.party.providers")) { navigate(it.source as JComponent) }
  }
}

internal object MLCompletionConfigurableLanguageKitCheckboxesClosure1x1 : (Row) -> Unit {
  override fun invoke(row: Row) {
    row.label(MLCompletionMessageBundle.message("ml.inline.settings.languages"))
  }
}

internal object MLCompletionConfigurableFeatureKitCheckboxesClosure1x1 : (Row) -> Unit {
  override fun invoke(row: Row) {
    row.label(MLCompletionMessageBundle.message("ml.inline.settings.features"))
  }
}

internal object MLCompletionConfigurableMLConfigurableVisibilityStateIsActivatedClosure : (Boolean) -> Boolean {
  override fun invoke(activated: Boolean): Boolean = activated
}

internal object MLCompletionConfigurableMLConfigurableVisibilityStateIsMultiLineSettingHiddenUnifiedEnabledClosure2x1 : (Boolean) -> Boolean {
  override fun invoke(enabled: Boolean): Boolean = enabled
}

/** The "all other languages" check box over the universal kits of every model. */
internal class MLCompletionConfigurableUniversalCompletionKitClosure(
  private val threeProp: GraphProperty<ThreeStateCheckBox.State>,
  private val configurable: MLCompletionConfigurable,
) : (Row) -> Unit {
  override fun invoke(row: Row) {
    row.threeStateCheckBox(MLCompletionMessageBundle.message("ml.inline.settings.universal.completion.matrix.title")).applyToComponent {
      isThirdStateEnabled = false
      state = threeProp.get()
      addActionListener { configurable.universalKitsState.setUniversalState(state) }
      threeProp.afterChange { if (state != it) state = it }
    }
  }
}

/** Language rows in the order of their names. */
internal class MLCompletionSettingsLanguageKitsMatrixComponentPrepareRowsInlinedSortedByClosure : Comparator<StandardLanguageRow> {
  override fun compare(a: StandardLanguageRow, b: StandardLanguageRow): Int = a.displayName.compareTo(b.displayName)
}
