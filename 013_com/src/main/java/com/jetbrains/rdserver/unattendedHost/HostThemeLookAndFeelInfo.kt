/*
 * Theme look-and-feel info whose editor scheme id comes from the given color scheme.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.ui.UITheme
import com.intellij.ide.ui.laf.UIThemeLookAndFeelInfoImpl
import com.intellij.openapi.editor.colors.EditorColorsScheme

class HostThemeLookAndFeelInfo(
  uiTheme: UITheme,
  private val scheme: EditorColorsScheme?,
) : UIThemeLookAndFeelInfoImpl(uiTheme) {
  /**
   * A null scheme gives a null id.
   */
  override fun getEditorSchemeId(): String? = scheme?.name
}
