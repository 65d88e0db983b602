/*
 * Builds a welcome-screen page for one feature: an embedded browser playing the feature's video at
 * 16:9, a title, an optional HTML description, previous and next buttons, and, when no
 * AIAssistantContentExtension is registered, a banner that offers to install the plugin.
 * createContent lays these out with the UI DSL. The video row hides itself when the page reports a
 * load error, through an AtomicBooleanProperty shared between the row and the error callback.
 * Clicking the video pauses it and opens a dialog with a second browser on the same URL; closing
 * that dialog resumes the inline video.
 */
package com.intellij.llmInstaller.ui.welcome

import com.intellij.icons.AllIcons
import com.intellij.llmInstaller.AIAssistantContentExtension
import com.intellij.llmInstaller.LLMInstallerBundle
import com.intellij.llmInstaller.common.LLMIcons
import com.intellij.llmInstaller.common.branding.LLMInstallerAIAssistantBranding
import com.intellij.llmInstaller.ui.welcome.features.WelcomeFeatureDescriptor
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.observable.properties.AtomicBooleanProperty
import com.intellij.openapi.observable.util.transform
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogBuilder
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.IconLoader
import com.intellij.ui.InlineBanner
import com.intellij.ui.WebAnimationUtils
import com.intellij.ui.components.JBHtmlPane
import com.intellij.ui.components.JBHtmlPaneConfiguration
import com.intellij.ui.components.JBHtmlPaneStyleConfiguration
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.EmptySpacingConfiguration
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.gridLayout.UnscaledGaps
import com.intellij.ui.dsl.gridLayout.UnscaledGapsY
import com.intellij.ui.jcef.JBCefBrowser
import com.intellij.ui.jcef.JBCefJSQuery
import com.intellij.ui.layout.ComponentPredicate
import com.intellij.ui.util.width
import com.intellij.util.ui.ExtendableHTMLViewFactory
import com.intellij.util.ui.JBDimension
import com.intellij.util.ui.JBUI
import java.awt.BorderLayout
import java.awt.Dimension
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.Icon
import javax.swing.JComponent
import javax.swing.JEditorPane
import javax.swing.JPanel
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Experimental
class FeatureWelcomePanel(project: Project, private val featureDescriptor: WelcomeFeatureDescriptor, private val index: Int) : BaseWelcomePanel(project) {
  override fun createContent(): JComponent = panel {
    customizeSpacingConfiguration(EmptySpacingConfiguration()) {
      // Starts true; the video error callback sets it to false, which hides the row through
      // visibleIf.
      val isVideoVisible = AtomicBooleanProperty(true)
      val component = createAnimation(featureDescriptor.videoUrl, isVideoVisible)
      row {
        // With a 16:9 ratio, a parent whose inner width is 640 gives the video a height of 360.
        cell(ScalableWrapper(component, 16.0 / 9.0, JBDimension(50, 10))).align(AlignX.FILL)
      }.visibleIf(isVideoVisible)
      title(featureDescriptor.title)
      // A null asHtml means no description row is added.
      featureDescriptor.description.asHtml?.let { htmlText ->
        row {
          cell(EditorPaneWrapper(createDescription(), htmlText)).align(AlignX.FILL)
        }
      }
      row {
        val service = WelcomeFeaturesOrderedNavigationService.getInstance(project)
        // The destructured index shadows the field, so the callback receives the neighbour's
        // index; with no onFeatureSelected set, clicking does nothing.
        service.getPreviousFeature(index)?.let { (feature, index) ->
          button(LLMInstallerBundle.message("welcome.previous.feature.button")) {
            onFeatureSelected?.onFeatureSelected(feature, index, this@FeatureWelcomePanel.javaClass, NavigationType.PREVIOUS)
          }.customize(UnscaledGaps(right = 6))
        }
        service.getNextFeature(index)?.let { (feature, index) ->
          button(LLMInstallerBundle.message("welcome.next.feature.button", feature.title)) {
            onFeatureSelected?.onFeatureSelected(feature, index, this@FeatureWelcomePanel.javaClass, NavigationType.NEXT)
          }
        }
      }.customize(UnscaledGapsY(top = 24))

      // Checked once, when the content is built; the banner row exists only if no extension is
      // registered at that time.
      if (AIAssistantContentExtension.EP_NAME.extensionList.firstOrNull() == null) {
        row {
          cell(
            InlineBanner(LLMInstallerBundle.message("welcome.install.plugin.banner.message"))
              .setIcon(null)
              .addAction(LLMInstallerBundle.message("welcome.install.plugin.banner.action", LLMInstallerAIAssistantBranding.Name)) {
                // Runs whatever onInstallPlugin holds at click time; the banner is visible only
                // while that value is non-null.
                onInstallPlugin.get()?.run()
              }.also { it.showCloseButton(false) }
          ).align(AlignX.FILL).customize(UnscaledGaps(left = 12, right = 12))
            .visibleIf(ComponentPredicate.fromObservableProperty(onInstallPlugin.transform { it != null }))
        }.customize(UnscaledGapsY(top = 36))
      }
    }
  }.apply {
    border = JBUI.Borders.empty(20, 20, 22, 20)
  }

  override fun getDefaultComponent(): JComponent? = null

  private fun createDescription(): JBHtmlPane {
    val styleConfiguration = JBHtmlPaneStyleConfiguration()
    val paneConfiguration = JBHtmlPaneConfiguration {
      // Lets long code blocks and links wrap instead of widening the pane.
      customStyleSheet("pre {white-space: pre-wrap;} code, pre, a {overflow-wrap: anywhere;}")
      extensions(ExtendableHTMLViewFactory.Extensions.icons(FeatureWelcomePanelCreateDescriptionPaneConfigurationClosure1x1(this@FeatureWelcomePanel)))
    }
    return JBHtmlPane(styleConfiguration, paneConfiguration).apply {
      isOpaque = false
    }
  }

  /**
   * Keys that do not start with the LLMIcons class name return null without any loading attempt.
   * Load failures are logged, and only NoSuchFieldException falls back to the stub icon; any other
   * throwable gives null.
   */
  internal fun llmInstallerIconsProvider(key: String): Icon? {
    val iconClass = LLMIcons::class.java
    if (!key.startsWith(iconClass.getName())) return null
    return try {
      IconLoader.findIcon(key, iconClass)
    } catch (t: Throwable) {
      logger<FeatureWelcomePanel>().warn("Unable to find icon $key", t)

      // a missing icon field falls back to the stub icon
      if (t is NoSuchFieldException) AllIcons.Stub else null
    }
  }

  private fun createAnimation(videoUrl: String, isVideoVisible: AtomicBooleanProperty): JComponent {
    val browser = createBrowser(videoUrl) {
      logger<FeatureWelcomePanel>().warn("Unable to load video $videoUrl")
      isVideoVisible.set(false)
    }

    browser.browserComponent?.addMouseListener(object : MouseAdapter() {
      override fun mouseClicked(e: MouseEvent?) {
        // Calls pauseVideo() in the inline page so that only the dialog's copy plays.
        browser.cefBrowser.executeJavaScript("pauseVideo()", browser.cefBrowser.url, 0)
        val size = JBDimension(800, 450)
        val builder = DialogBuilder()
        val dialogBrowser = createBrowser(videoUrl)
        // Ties the dialog's browser to the builder's lifetime so it is disposed with the dialog.
        Disposer.register(builder, dialogBrowser)
        val dialog = builder.centerPanel(ScalableWrapper(dialogBrowser.component, 16.0 / 9.0, size))
          .apply {
            // Both OK and cancel go through onVideoClosed, so the inline video resumes however the
            // dialog is closed.
            setOkOperation { onVideoClosed(this) }
            setCancelOperation { onVideoClosed(this) }
            // Drops the default actions so that a close button is the only one left.
            removeAllActions()
            addCloseButton()
          }
        dialog.show()
      }

      private fun onVideoClosed(builder: DialogBuilder) {
        browser.cefBrowser.executeJavaScript("playVideo()", browser.cefBrowser.url, 0)
        builder.dialogWrapper.close(DialogWrapper.OK_EXIT_CODE)
      }
    })
    return browser.component
  }

  /**
   * Mouse wheel events are disabled on every browser created here.
   */
  private fun createBrowser(videoUrl: String, onVideoError: (() -> Unit)? = null): JBCefBrowser =
    JBCefBrowser.createBuilder().setMouseWheelEventEnable(false).build().also { browser ->
      val onVideoErrorInjection = onVideoError?.let {
        // The JS query is created only when an error callback is given; the injected snippet is
        // passed to the page as its video error callback, and the handler returns null, so no
        // response is sent back to the page.
        JBCefJSQuery.create(browser).apply { addHandler { onVideoError(); null } }.inject(null)
      }
      browser.loadHTML(
        WebAnimationUtils.createVideoHtmlPageWithUrl(videoUrl, background,
                                                     errorVideoCallbackJs = onVideoErrorInjection)
      )
    }

  private class ScalableWrapper(component: JComponent, private val proportion: Double, val minSize: JBDimension) : JPanel(BorderLayout()) {
    init {
      add(component, BorderLayout.CENTER)
    }

    override fun getPreferredSize(): Dimension {
      // Without a parent, the minimum size is used. The preferred width is the minimum width, and
      // the row's fill alignment stretches the component. For example, a parent 700 wide with 20
      // px side insets gives 660 / (16/9) = 371.25, truncated to 371.
      val parent = parent ?: return minimumSize
      val width = parent.width - parent.insets.width
      val height = width / proportion
      return Dimension(minimumSize.width, height.toInt())
    }

    override fun getMinimumSize(): Dimension = minSize
  }

  private class EditorPaneWrapper(private val component: JEditorPane, private val htmlText: String) : JPanel(BorderLayout()) {
    init {
      component.text = htmlText
      add(component, BorderLayout.CENTER)
    }

    override fun updateUI() {
      super.updateUI()
      // updateUI is also called from the JPanel constructor, before the fields are set
      htmlText?.let { component.text = htmlText }
    }

    override fun getPreferredSize(): Dimension {
      val parent = parent ?: return minimumSize
      // Fixes the pane's width to the parent's inner width, with a very tall height, so that its
      // preferred height reflects text wrapped at that width.
      component.size = Dimension(parent.width - parent.insets.width, Short.MAX_VALUE.toInt())
      return Dimension(minimumSize.width, component.preferredSize.height)
    }

    /**
     * Returns a new scaled dimension on each call, and it is also the fallback used when there is
     * no parent.
     */
    override fun getMinimumSize(): Dimension = JBDimension(50, 10)
  }
}
