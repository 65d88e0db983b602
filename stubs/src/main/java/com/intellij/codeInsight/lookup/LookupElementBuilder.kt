package com.intellij.codeInsight.lookup

import com.intellij.codeInsight.completion.InsertHandler
import com.intellij.codeInsight.completion.InsertionContext
import com.intellij.psi.PsiElement
import javax.swing.Icon

/**
 * Host stand-in: a lookup item made of a string, with more strings it matches and an icon, the object it stands for,
 * its renderers and its insert handler. Each `with...` gives a new item that keeps the others and the user data.
 */
class LookupElementBuilder private constructor(private val lookupString: String, private val allLookupStrings: Set<String>,
                                               val icon: Icon?) : LookupElement() {
  private var myObject: Any? = null
  private var myRenderer: LookupElementRenderer<LookupElement>? = null
  private var myExpensiveRenderer: LookupElementRenderer<LookupElement>? = null
  private var myInsertHandler: InsertHandler<LookupElement>? = null

  override fun getLookupString(): String = lookupString

  override fun getObject(): Any = myObject ?: this

  override fun handleInsert(context: InsertionContext) {
    myInsertHandler?.handleInsert(context, this)
  }

  private fun copy(strings: Set<String> = allLookupStrings, icon: Icon? = this.icon, renderer: LookupElementRenderer<LookupElement>? = myRenderer,
                   expensiveRenderer: LookupElementRenderer<LookupElement>? = myExpensiveRenderer,
                   insertHandler: InsertHandler<LookupElement>? = myInsertHandler): LookupElementBuilder {
    val copy = LookupElementBuilder(lookupString, strings, icon)
    copy.myObject = myObject
    copy.myRenderer = renderer
    copy.myExpensiveRenderer = expensiveRenderer
    copy.myInsertHandler = insertHandler
    copyUserDataTo(copy)
    return copy
  }

  fun withRenderer(renderer: LookupElementRenderer<LookupElement>?): LookupElementBuilder = copy(renderer = renderer)

  /** A renderer that also draws what costs more to compute; it runs after the plain one. */
  fun withExpensiveRenderer(renderer: LookupElementRenderer<LookupElement>?): LookupElementBuilder = copy(expensiveRenderer = renderer)

  fun withInsertHandler(handler: InsertHandler<LookupElement>?): LookupElementBuilder = copy(insertHandler = handler)

  fun withLookupStrings(another: Collection<String>): LookupElementBuilder = copy(strings = allLookupStrings + another)

  override fun getAllLookupStrings(): Set<String> = allLookupStrings

  override fun renderElement(presentation: LookupElementPresentation) {
    presentation.itemText = lookupString
    presentation.icon = icon
    myRenderer?.renderElement(this, presentation)
    myExpensiveRenderer?.renderElement(this, presentation)
  }

  fun withIcon(icon: Icon?): LookupElementBuilder = copy(icon = icon)

  fun withLookupString(another: String): LookupElementBuilder = copy(strings = allLookupStrings + another)

  companion object {
    @JvmStatic
    fun create(lookupString: String): LookupElementBuilder = LookupElementBuilder(lookupString, setOf(lookupString), null)

    /** An item for the object, shown and matched as the string. */
    @JvmStatic
    fun create(obj: Any, lookupString: String): LookupElementBuilder =
      LookupElementBuilder(lookupString, setOf(lookupString), null).also { it.myObject = obj }

    /** An item for the element; the stand-in keeps the element itself, its text does not move under it. */
    @JvmStatic
    fun createWithSmartPointer(lookupString: String, element: PsiElement): LookupElementBuilder = create(element, lookupString)
  }
}
