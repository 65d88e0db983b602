/*
 * Abstract panel for the AI assistant welcome screens: a header sits on top, and subclass content
 * from createContent() sits in a borderless scroll pane below it. The callbacks must be set before
 * init(), because the header checks onDiscoverAll only while it is being built. If onDiscoverAll
 * is set, the header shows a discover-all link; otherwise it shows a bold features title. A close
 * link always runs onBack. Subclasses build their content with the title and featuresBlock
 * helpers, which pass feature clicks on to onFeatureSelected.
 */
package com.intellij.llmInstaller.ui.welcome

import com.intellij.llmInstaller.LLMInstallerBundle
import com.intellij.llmInstaller.ui.AIAssistantBasePanel
import com.intellij.llmInstaller.ui.borderlessScrollPane
import com.intellij.llmInstaller.ui.welcome.features.WelcomeFeatureDescriptor
import com.intellij.openapi.observable.properties.AtomicProperty
import com.intellij.openapi.project.Project
import com.intellij.ui.components.ActionLink
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.EmptySpacingConfiguration
import com.intellij.ui.dsl.builder.IntelliJSpacingConfiguration
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.gridLayout.UnscaledGaps
import com.intellij.util.ui.JBFont
import org.jetbrains.annotations.ApiStatus
import java.awt.BorderLayout
import javax.swing.Icon
import javax.swing.JComponent

@ApiStatus.Experimental
abstract class BaseWelcomePanel(project: Project) : AIAssistantBasePanel(project) {
  /**
   * This is non-null only when the header created the link, so the onDiscoverAll setter can change
   * its visibility later.
   */
  private var discoverAllLink: ActionLink? = null

  var onBack: Runnable? = null
  var onDiscoverAll: Runnable? = null
    set(value) {
      field = value
      discoverAllLink?.isVisible = value != null
    }

  var onFeatureSelected: WelcomeFeatureSelectedAction? = null

  var onInstallPlugin: AtomicProperty<Runnable?> = AtomicProperty<Runnable?>(null)

  /**
   * The constructor does not call this, so the owner calls it after setting the callbacks.
   */
  fun init() {
    val header = createHeader()
    val content = createContent()

    add(header, BorderLayout.NORTH)
    add(content.borderlessScrollPane(), BorderLayout.CENTER)
  }

  private fun createHeader(): JComponent {
    return panel {
      customizeSpacingConfiguration(EmptySpacingConfiguration()) {
        panel {
          row {
            // This is checked once at build time, so the choice between the link and the title
            // stays fixed afterwards.
            if (onDiscoverAll != null) {
              // The click handler reads onDiscoverAll again at click time, so a later replacement
              // still takes effect.
              discoverAllLink = link(LLMInstallerBundle.message("welcome.discover.discover.all")) { onDiscoverAll?.run() }.component
            }
            else {
              text(LLMInstallerBundle.message("welcome.discover.discover.features"))
                .applyToComponent {
                  font = JBFont.h3()
                }
                .bold()
            }
            link(LLMInstallerBundle.message("welcome.discover.ai.close")) { onBack?.run() }
              .align(AlignX.RIGHT)
          }
        }.customize(UnscaledGaps(top = 22, left = 20, bottom = 14, right = 20))

        separator()
      }
    }
  }

  protected abstract fun createContent(): JComponent

  protected fun Panel.title(text: String) {
    panel {
      row {
        text(text)
          .resizableColumn()
          .applyToComponent {
            font = JBFont.h1()
          }
      }
    }.customize(UnscaledGaps(top = 24, bottom = 12))
  }


  protected fun Panel.featuresBlock(caption: String, icon: Icon?, featureDescriptors: List<WelcomeFeatureDescriptor>) {
    // An empty list adds nothing, not even the caption row.
    if (featureDescriptors.isEmpty())
      return

    panel {
      row {
        if (icon != null) {
          icon(icon)
            .customize(UnscaledGaps(right = IntelliJSpacingConfiguration().horizontalSmallGap))
        }
        text(caption)
          .bold()
      }
    }.customize(UnscaledGaps(top = 12, bottom = 12))

    createFeaturesButtons(
      featureDescriptors,
      false,
      topGap = 0,
      bottomGap = 12,
      location = this@BaseWelcomePanel,
      project = project,
      isHomeScreen = false,
      onFeatureSelected = { featureDescriptor, index, location, navigationType ->
        onFeatureSelected?.onFeatureSelected(featureDescriptor, index, location, navigationType)
      })
  }
}
