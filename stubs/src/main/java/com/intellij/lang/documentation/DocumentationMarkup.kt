// Host stand-in: the building blocks of quick documentation's markup.
package com.intellij.lang.documentation

import com.intellij.openapi.util.text.HtmlChunk

object DocumentationMarkup {
  /** A block of the documentation's content; a new element each time, since the stand-in's elements take children in place. */
  @JvmStatic
  val CONTENT_ELEMENT: HtmlChunk.Element
    get() = HtmlChunk.div()
}
