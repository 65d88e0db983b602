/*
 * Builds the settings form for a new Go project in the wizard and turns its inputs into a
 * VgoNewProjectSettings. The environment field and vendoring checkbox exist only after
 * createSettingsPanel has built the full form. Before that, getSettings falls back to an empty
 * environment map and false. The optional sample-code checkbox is made in the constructor, and its
 * state is stored through PropertiesComponent so the next wizard starts with the last choice.
 */
package com.selradex.vgo.wizard

import com.selradex.i18n.GoBundle
import com.selradex.sdk.combobox.GoSdkChooserCombo
import com.selradex.vgo.configuration.VgoEnvironmentVariablesField
import com.selradex.vgo.configuration.VgoProjectSettings
import com.selradex.vgo.configuration.VgoSettingsUI
import com.selradex.wizard.GoProjectGeneratorPeer
import com.intellij.ide.util.PropertiesComponent
import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.LabeledComponent
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.ui.UIBundle
import com.intellij.ui.components.JBCheckBox
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.DslComponentProperty
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.gridLayout.UnscaledGaps
import javax.swing.JPanel

class VgoProjectGeneratorPeer(showAddSampleCodeCheckBox: Boolean) : GoProjectGeneratorPeer<VgoNewProjectSettings>()  {

	private var myEnvironmentField: VgoEnvironmentVariablesField? = null
	private var myVendoringCheckBox: JBCheckBox? = null
	/**
	 * Persisted default for the sample-code checkbox, read as true when nothing is stored. Because
	 * setValue is given true as the default, a stored true is dropped rather than written.
	 */
	private var myAddSampleCodeCheckboxInitial: Boolean
		get() {
			val properties = PropertiesComponent.getInstance()
			return properties.getBoolean(ADD_SAMPLE_CODE_CHECKBOX_INITIAL, true)
		}
		set(value) {
			val properties = PropertiesComponent.getInstance()
			return properties.setValue(ADD_SAMPLE_CODE_CHECKBOX_INITIAL, value, true)
		}
	private val myAddSampleCodeCheckbox: JBCheckBox?

	init {
		// The stored value is read once here. Later changes come only from the listener.
		myAddSampleCodeCheckbox = if (showAddSampleCodeCheckBox)
			JBCheckBox(UIBundle.message("label.project.wizard.new.project.add.sample.code"), myAddSampleCodeCheckboxInitial)
				.apply {
					// Each change event writes the current selection back, so toggling the box
					// updates the stored default immediately.
					addChangeListener { myAddSampleCodeCheckboxInitial = isSelected }
				}
		else null
	}

	override fun createSettingsPanel(parentDisposable: Disposable, locationComponent: LabeledComponent<TextFieldWithBrowseButton>?, sdkCombo: GoSdkChooserCombo?, project: Project?): JPanel {
		// When integration is enabled for an existing project, an empty panel is returned and both
		// fields stay null. getSettings then reports no environment variables and no vendoring.
		if (project != null && VgoProjectSettings.getInstance(project).isIntegrationEnabled) {
			return panel {}
		}
		// The fields are replaced on each call, so getSettings reads the form built most recently.
		myEnvironmentField = VgoEnvironmentVariablesField()
		myVendoringCheckBox = VgoSettingsUI.createVendoringCheckbox()
		return panel {
			locationComponentRow(this, locationComponent)
			// The GOROOT and vendoring rows appear only when an SDK combo is supplied. The
			// vendoring checkbox is still created otherwise, and its default state is what
			// getSettings reports.
			sdkCombo?.let {
				sdkComboRow(this, it)
				// The empty label keeps the checkbox and help label out of the label column, in
				// line with the fields above.
				row("") {
					cell(myVendoringCheckBox!!).gap(RightGap.SMALL)
					cell(VgoSettingsUI.createContextHelpLabel())
				}
			}
			row(GoBundle.message("go.settings.modules.environment.label")) {
				cell(myEnvironmentField!!)
					.resizableColumn()
					.align(AlignX.FILL)
					.comment(GoBundle.message("go.settings.modules.environment.context.help"))
			}
			// Null when the constructor was told not to show the checkbox. In that case no row is
			// added and getSettings reports false.
			myAddSampleCodeCheckbox?.let {
				row {
					cell(myAddSampleCodeCheckbox)
				}
			}
		}
	}

	/**
	 * Adds no row when there is no location component.
	 */
	private fun locationComponentRow(panel: Panel, locationComponent: LabeledComponent<TextFieldWithBrowseButton>?) {
		locationComponent?.let {
			val label = GoProjectGeneratorPeer.getLocationComponentLabelText(locationComponent)
			panel.row(label) {
				cell(locationComponent.component).resizableColumn().align(AlignX.FILL)
			}
		}
	}

	private fun sdkComboRow(panel: Panel, sdkCombo: GoSdkChooserCombo) {
		val label = "GOROOT:"
		panel.row(label) {
			// Sets a 3-pixel unscaled visual padding on every side of the combo.
			sdkCombo.putClientProperty(DslComponentProperty.VISUAL_PADDINGS, UnscaledGaps(3)) // tweak alignment
			cell(sdkCombo).resizableColumn().align(AlignX.FILL)
		}
	}

	override fun getSettings(): VgoNewProjectSettings {
		return VgoNewProjectSettings(
			getSdkFromCombo(),
			myEnvironmentField?.envs ?: emptyMap(),
			myVendoringCheckBox?.isSelected ?: false,
			myAddSampleCodeCheckbox?.isSelected ?: false
		)
	}

	companion object {
		private const val ADD_SAMPLE_CODE_CHECKBOX_INITIAL = "goland.add.sample.code.checkbox.initial"
	}
}
