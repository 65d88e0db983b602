/*
 * Builds a combo-style component that shows a profile's current sample type and opens a popup
 * listing every sample type by index. Choosing an entry writes the index into the shared flow, so
 * its collectors react, and relabels the component. The component is captured after creation
 * because the popup callback needs it for the refresh.
 */
package com.intellij.go.performance.profiler.viewer

import com.intellij.go.performance.profiler.parser.Profile
import com.intellij.go.performance.profiler.parser.getSampleName
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.openapi.wm.impl.ExpandableComboAction
import javax.swing.JComponent
import kotlinx.coroutines.flow.MutableStateFlow

@Suppress("DialogTitleCapitalization")
fun createSampleTypeSelector(profile: Profile, sampleIndexFlow: MutableStateFlow<Int>): JComponent {
  val presentation = Presentation(profile.getSampleName(sampleIndexFlow.value))
  // Null until createCustomComponent returns, and the callback skips the refresh while it is null.
  var component: JComponent? = null
  object : ExpandableComboAction() {
    override fun createPopup(event: AnActionEvent): JBPopup = JBPopupFactory.getInstance()
      .createPopupChooserBuilder(profile.sampleTypes().indices.toList())
      .setRenderer(SampleTypeRenderer(profile))
      .setSelectedValue(sampleIndexFlow.value, true)
      .setItemChosenCallback { index: Int ->
        sampleIndexFlow.value = index
        presentation.text = profile.getSampleName(index)
        component?.let { this.updateCustomComponent(it, presentation) }
      }.createPopup()

    /**
     * Reads the flow on each update, so the label also follows index changes made elsewhere.
     */
    override fun update(e: AnActionEvent) {
      e.presentation.text = profile.getSampleName(sampleIndexFlow.value)
    }

    override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  }.run {
    return createCustomComponent(presentation, "GoProfilerSampleType").also { comp ->
      component = comp
      updateCustomComponent(comp, presentation)
    }
  }
}
