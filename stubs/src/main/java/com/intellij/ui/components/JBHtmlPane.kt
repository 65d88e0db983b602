// Host stand-in: a pane that shows HTML with the IDE's style sheet and view extensions, over Swing's HTML kit.
package com.intellij.ui.components

import com.intellij.util.ui.ExtendableHTMLViewFactory
import javax.swing.JEditorPane
import javax.swing.text.html.HTMLEditorKit

/** How the pane's HTML looks; the stand-in keeps Swing's default look. */
class JBHtmlPaneStyleConfiguration

/** What the pane adds to HTML: a style sheet and view extensions (such as icons). */
class JBHtmlPaneConfiguration private constructor(val customStyleSheet: String, val extensions: List<ExtendableHTMLViewFactory.Extension>) {
  class Builder {
    private var styleSheet = ""
    private val extensions = mutableListOf<ExtendableHTMLViewFactory.Extension>()

    fun customStyleSheet(styleSheet: String): Builder = apply { this.styleSheet = styleSheet }

    fun extensions(vararg extensions: ExtendableHTMLViewFactory.Extension): Builder = apply { this.extensions += extensions }

    fun build(): JBHtmlPaneConfiguration = JBHtmlPaneConfiguration(styleSheet, extensions.toList())
  }

  companion object {
    operator fun invoke(builder: Builder.() -> Unit): JBHtmlPaneConfiguration = Builder().apply(builder).build()
  }
}

open class JBHtmlPane(styleConfiguration: JBHtmlPaneStyleConfiguration, paneConfiguration: JBHtmlPaneConfiguration) : JEditorPane() {
  init {
    isEditable = false
    val factory = ExtendableHTMLViewFactory(paneConfiguration.extensions)
    editorKit = object : HTMLEditorKit() {
      override fun getViewFactory() = factory
    }.apply { styleSheet.addRule(paneConfiguration.customStyleSheet) }
  }
}
