package com.intellij.ml.llm.core

import java.awt.Color
import java.awt.Component
import java.awt.Graphics
import java.awt.RenderingHints
import java.awt.Graphics2D
import javax.swing.Icon

object AIAssistantBranding {
  /** The AI Assistant's logo, 16 pixels, in colour. */
  val Logo16Colored: Icon = object : Icon {
    override fun paintIcon(c: Component?, g: Graphics, x: Int, y: Int) {
      val g2 = g.create() as Graphics2D
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
      g2.color = Color(0x8B, 0x5C, 0xF6)
      g2.fillOval(x + 1, y + 1, 14, 14)
      g2.color = Color.WHITE
      g2.fillOval(x + 6, y + 6, 4, 4)
      g2.dispose()
    }

    override fun getIconWidth(): Int = 16

    override fun getIconHeight(): Int = 16
  }
}
