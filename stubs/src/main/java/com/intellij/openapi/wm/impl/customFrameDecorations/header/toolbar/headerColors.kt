/** Host stand-in: colours of the main toolbar in the window header. */
package com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar

import com.intellij.ui.JBColor
import java.awt.Color
import javax.swing.JComponent

/** The background of a header button in [popState] (1 hovered, -1 pushed). */
fun getHeaderBackgroundColor(component: JComponent, popState: Int): Color =
  if (popState == -1) JBColor.namedColor("MainToolbar.Dropdown.pressedBackground", Color(0xDFE1E5))
  else JBColor.namedColor("MainToolbar.Dropdown.hoverBackground", Color(0xEBECF0))
