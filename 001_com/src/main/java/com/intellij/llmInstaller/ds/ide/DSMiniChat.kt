/*
 * Builds a single-line prompt field that forwards typed text to the AI chat of the given project.
 * Enter or the send icon both go through sendText, which clears the field once the text is handed
 * over. A focus listener swaps the field's rounded border between an accent colour and grey.
 */
package com.intellij.llmInstaller.ds.ide

import com.intellij.dataspell.ide.impl.DataSpellIdeImplBundle
import com.intellij.dataspell.ide.impl.DataspellIdeImplIcons
import com.intellij.dataspell.impl.DSCoroutineService
import com.intellij.dataspell.llm.DataSpellAIManager
import com.intellij.llmInstaller.common.LLMIcons
import com.intellij.openapi.application.EDT
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.ui.JBColor
import com.intellij.ui.RoundedLineBorder
import com.intellij.ui.components.fields.ExtendableTextComponent
import com.intellij.ui.components.fields.ExtendableTextField
import com.intellij.util.ui.JBUI
import java.awt.event.FocusAdapter
import java.awt.event.FocusEvent
import javax.swing.Icon
import javax.swing.JComponent
import javax.swing.border.Border
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DSMiniChat(val project : Project, val aiService : DataSpellAIManager) {

  /**
   * Uses the theme's colour for this key if one is defined, otherwise the given light and dark
   * values.
   */
  private val aiBorderColor = JBColor.namedColor("AskAI.panel.aiAction", 0x834DF0, 0xA571E6)
  private val unfocusedBorderColor = JBColor.GRAY

  private val textField = ExtendableTextField().apply {
    alignmentX = 0.5f
    isOpaque = false
    emptyText.text = DataSpellIdeImplBundle.message("welcome.screen.placeholder.aiAssistant")
    setBorder(compoundTextFieldBorder(aiBorderColor))
    // The border starts in the accent colour before any focus event, so grey appears only after
    // focus is first lost.
    addFocusListener(object : FocusAdapter() {
      override fun focusGained(e: FocusEvent?) {
        border = compoundTextFieldBorder(aiBorderColor)
      }

      override fun focusLost(e: FocusEvent?) {
        border = compoundTextFieldBorder(unfocusedBorderColor)
      }
    })


    // The first extension is only a decorative icon before the text; the second, placed after it,
    // sends on click.
    addExtension(object : ExtendableTextComponent.Extension {
      override fun getIcon(hovered: Boolean): Icon = LLMIcons.Previous.AiAssistantColored
      override fun isIconBeforeText() = true
    })
    addExtension(object : ExtendableTextComponent.Extension {
      override fun getIcon(hovered: Boolean): Icon = DataspellIdeImplIcons.Send
      override fun getActionOnClick(): Runnable = Runnable { sendText() }
    })

    addActionListener {
      sendText()
    }
  }

  val component : JComponent get() = textField

  /**
   * Sending runs in the service's coroutine scope, so the caller returns at once.
   */
  private fun sendText() {
    service<DSCoroutineService>().coroutineScope.launch {
      val text = textField.text
      aiService.sendTextToChat(project, text)
      // Swing components are changed on the EDT, so clearing switches there after sending
      // finishes.
      withContext(Dispatchers.EDT) {
        textField.text = ""
      }
    }
  }

  /**
   * Outermost is horizontal margin, then the rounded line, then inner padding between line and
   * text.
   */
  private fun compoundTextFieldBorder(borderColor: JBColor): Border {
    return JBUI.Borders.compound(
      JBUI.Borders.empty(0, JBUI.scale(28)),
      RoundedLineBorder(borderColor, JBUI.scale(12)),
      JBUI.Borders.empty(JBUI.scale(5), JBUI.scale(4))
    )
  }

}
