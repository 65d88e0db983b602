// Host stand-in: Swing's HTML view factory with extensions that give their own views for some elements.
package com.intellij.util.ui

import javax.swing.Icon
import javax.swing.text.Element
import javax.swing.text.View
import javax.swing.text.html.HTML
import javax.swing.text.html.HTMLEditorKit
import javax.swing.text.IconView
import javax.swing.text.SimpleAttributeSet
import javax.swing.text.StyleConstants

class ExtendableHTMLViewFactory(private val extensions: List<Extension>) : HTMLEditorKit.HTMLFactory() {
  /** Gives the view of an element, or null to leave it to the next extension. */
  fun interface Extension {
    fun invoke(element: Element, view: View): View?
  }

  override fun create(elem: Element): View {
    val view = super.create(elem)
    return extensions.firstNotNullOfOrNull { it.invoke(elem, view) } ?: view
  }

  object Extensions {
    /** `<icon src="KEY">` shows the icon that [iconProvider] gives for the key. */
    fun icons(iconProvider: (String) -> Icon?): Extension = Extension { element, _ ->
      if (element.name != "icon") return@Extension null
      val key = element.attributes.getAttribute(HTML.Attribute.SRC) as? String ?: return@Extension null
      val icon = iconProvider(key) ?: return@Extension null
      val attributes = SimpleAttributeSet(element.attributes).apply { StyleConstants.setIcon(this, icon) }
      IconView(object : Element by element {
        override fun getAttributes() = attributes
      })
    }
  }
}
