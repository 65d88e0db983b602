/*
 * Builds a fixed 640x480, non-resizable, IDE-modal promo dialog from an AIPromoWindowDescriptor.
 * On macOS with JBR window decorations, it swaps the system title bar for a custom one of
 * toolbarHeight pixels and pads the content down by the same amount. The center panel puts the
 * main content (title, subtitle, reasons, footnotes) above a bottom row holding the optional
 * comment, the link and the submit button. closeSource records how the dialog closed: the submit
 * button sets LetsGo, the window close box sets Close and an action event sets Esc.
 */
package com.intellij.llmInstaller.ui.promo2

import com.intellij.ide.BrowserUtil
import com.intellij.ide.ui.laf.darcula.ui.DarculaButtonUI
import com.intellij.llmInstaller.LLMInstallerBundle
import com.intellij.llmInstaller.common.LLMIcons
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.util.SystemInfoRt
import com.intellij.ui.ClientProperty
import com.intellij.ui.JBColor
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.gridLayout.UnscaledGaps
import com.intellij.ui.dsl.gridLayout.UnscaledGapsY
import com.intellij.util.ui.JBFont
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.components.BorderLayoutPanel
import com.jetbrains.JBR
import com.jetbrains.WindowDecorations
import java.awt.AWTEvent
import java.awt.event.ActionEvent
import java.awt.event.WindowEvent
import javax.swing.Box
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JDialog
import javax.swing.JPanel
import javax.swing.JRootPane
import javax.swing.border.Border

class AIPromoWindow(
  private val project: Project,
  private val descriptor: AIPromoWindowDescriptor
) : DialogWrapper(project, null, false, DialogWrapper.IdeModalityType.IDE, false) {

  /**
   * The label depends on descriptor.activation. The service is told about the click only for
   * activation, after the dialog is closed.
   */
  private val submitButton = JButton(
    if (descriptor.activation) LLMInstallerBundle.message("promo2.action.button") else LLMInstallerBundle.message("promo2.action2.button")
  ).apply {
    isOpaque = false
    ClientProperty.put(this, DarculaButtonUI.DEFAULT_STYLE_KEY, true)
    addActionListener {
      // This is set before close(...) so the value is already in place while the dialog closes.
      closeSource = AIPromoWindowStatistics.CloseButton.LetsGo
      close(OK_EXIT_CODE)
      if (descriptor.activation) {
        AIPromoWindowService.getInstance(project).onLetsGoButtonClicked()
      }
    }
  }

  private val windowDecorationsAvailable: Boolean
  /**
   * This uses the same test as the init block, so the top padding in createCenterPanel matches the
   * custom title bar: 33 on macOS with JBR decorations, otherwise 0.
   */
  internal val toolbarHeight by lazy {
    if (JBR.getWindowDecorations() == null || !SystemInfoRt.isMac) 0 else 33
  }
  internal val backgroundColor = JBColor(0xFAF5FF, 0x191221)

  var closeSource: AIPromoWindowStatistics.CloseButton = AIPromoWindowStatistics.CloseButton.Unknown
    private set

  /**
   * DialogWrapper.init() calls createCenterPanel, which reads backgroundColor, submitButton and
   * toolbarHeight, so those must be set up above this block. windowDecorationsAvailable is only
   * assigned afterwards.
   */
  init {
    init()
    setSize(640, 480)
    isResizable = false
    val windowDecorations: WindowDecorations? = JBR.getWindowDecorations()
    (rootPane.contentPane as? JPanel)?.border = JBUI.Borders.empty()
    // Both branches assign windowDecorationsAvailable, so the val is always set.
    if (windowDecorations != null && SystemInfoRt.isMac) {
      val customTitleBar = windowDecorations.createCustomTitleBar()
      customTitleBar.height = toolbarHeight.toFloat()
      windowDecorations.setCustomTitleBar(window as JDialog, customTitleBar)
      rootPane.windowDecorationStyle = JRootPane.NONE
      rootPane.border = JBUI.Borders.empty()

      rootPane.putClientProperty("Window.transparentTitleBarHeight", 0)
      windowDecorationsAvailable = true
    } else {
      windowDecorationsAvailable = false
    }
  }

  override fun createCenterPanel(): JComponent = object : BorderLayoutPanel() {
    init {
      background = backgroundColor
      // leave room for the custom title bar
      border = JBUI.Borders.emptyTop(toolbarHeight)
      addToCenter(createMainContent())
      addToBottom(createBottomContent())
    }
  }

  override fun createContentPaneBorder(): Border? = JBUI.Borders.empty()

  internal fun createBottomContent(): JComponent {
    val bottomPanel = BorderLayoutPanel()
    bottomPanel.addToLeft(Box.createHorizontalGlue())

    val dialogPanel = panel {
      // The comment row appears only when its text is non-empty. The link row below is always
      // added.
      if (descriptor.actionComment.text.length > 0) {
        row {
          label(descriptor.actionComment.text)
            .align(AlignX.RIGHT)
            .customize(UnscaledGaps(right = 24))
        }.customize(UnscaledGapsY.EMPTY)
      }
      row {
        link(descriptor.actionComment.linkText) { BrowserUtil.browse(descriptor.actionComment.link) }
          .align(AlignX.RIGHT)
          .customize(UnscaledGaps(right = 24))
      }.customize(UnscaledGapsY.EMPTY)
    }
    // This lets the dialog background colour show through behind the comment and link.
    dialogPanel.isOpaque = false
    bottomPanel.addToCenter(dialogPanel)
    bottomPanel.addToRight(submitButton)

    return bottomPanel
  }

  override fun getPreferredFocusedComponent(): JComponent = submitButton

  override fun doCancelAction(source: AWTEvent?) {
    // Only WINDOW_CLOSING counts as the system close button. Any ActionEvent counts as Esc. Any
    // other source keeps the previous closeSource, which is Unknown by default.
    val isSystemButton = source is WindowEvent && source.id == WindowEvent.WINDOW_CLOSING
    val isEsc = source is ActionEvent
    closeSource = if (isSystemButton) AIPromoWindowStatistics.CloseButton.Close
    else if (isEsc) AIPromoWindowStatistics.CloseButton.Esc
    else closeSource

    // The parent class does the actual cancel and close after closeSource is recorded.
    super.doCancelAction(source)
  }

  internal fun createMainContent(): JComponent = panel {
    row {
      // The icon is optional. Without it, the title label starts the row.
      if (descriptor.titleIcon != null) {
        icon(descriptor.titleIcon)
          .customize(UnscaledGaps(right = 12))
      }
      // Wrapping the text in html makes the Swing label render it as HTML.
      label("<html>${descriptor.title}</html>")
        .applyToComponent { font = JBFont.h2().asBold() }
        .customize(UnscaledGaps.EMPTY)
    }.customize(UnscaledGapsY(bottom = 34))
    row {
      label(descriptor.subTitle)
        .applyToComponent { font = JBFont.h0().asBold() }
        .customize(UnscaledGaps.EMPTY)
    }.customize(UnscaledGapsY(bottom = 14))
    // Each reason gets one row. An entry marked isNew also gets the NewBadge icon after its label.
    for (reason in descriptor.reasons) {
      row {
        label("<html>${reason.name}</html>")
          .applyToComponent { withBodyFont() }
        if (reason.isNew) {
          icon(LLMIcons.NewBadge)
        }
      }
    }
    // Footnotes use the context-help foreground colour with the same body font as the reasons.
    for (footnote in descriptor.footnotes) {
      row {
        label("<html>$footnote</html>")
          .applyToComponent {
            foreground = JBUI.CurrentTheme.ContextHelp.FOREGROUND
            withBodyFont()
          }
      }
    }
  }

  private fun JComponent.withBodyFont() {
    font = JBFont.h4().asPlain()
  }
}
