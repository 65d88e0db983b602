package com.jetbrains.rdclient.ui

/**
 * Host stand-in: turns the backend's rich text into HTML whose attributed parts are highlighted. The stand-in's
 * rich text is HTML already and carries no separate attributed parts, so the text stays as it is; blank text has none.
 */
object RichTextHtmlUtils {
  @JvmStatic
  fun highlightAttributedParts(html: String): String? = html.takeIf { it.isNotBlank() }
}
