// Host stand-in: the completion popup (lookup) and its items. The stand-in shows no popup: a lookup is an
// object that code can open on an editor, whose listeners hear item changes and choices.
package com.intellij.codeInsight.lookup

import com.intellij.codeInsight.completion.InsertHandler
import com.intellij.codeInsight.completion.InsertionContext
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.util.messages.Topic
import java.util.EventListener
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.Icon

abstract class LookupElement : UserDataHolderBase() {
  abstract fun getLookupString(): String
  open fun getAllLookupStrings(): Set<String> = setOf(getLookupString())
  open fun renderElement(presentation: LookupElementPresentation) {
    presentation.itemText = getLookupString()
  }
  open fun handleInsert(context: InsertionContext) {}
  open fun isValid(): Boolean = true
  /** Whether the item is offered in the popup that opens by itself while typing. */
  open fun isWorthShowingInAutoPopup(): Boolean = true
  open fun getObject(): Any = this
  /** The element the item stands for, when it stands for one. */
  open fun getPsiElement(): com.intellij.psi.PsiElement? = getObject() as? com.intellij.psi.PsiElement

  @Suppress("UNCHECKED_CAST")
  open fun <T> `as`(aClass: Class<T>): T? = if (aClass.isInstance(this)) this as T else null

  override fun toString(): String = getLookupString()
}

open class LookupElementDecorator<T : LookupElement>(val delegate: T) : LookupElement() {
  override fun getLookupString(): String = delegate.getLookupString()
  override fun renderElement(presentation: LookupElementPresentation) = delegate.renderElement(presentation)
  override fun handleInsert(context: InsertionContext) = delegate.handleInsert(context)
  override fun <T> `as`(aClass: Class<T>): T? = super.`as`(aClass) ?: delegate.`as`(aClass)

  companion object {
    /** The element, drawn by the renderer. */
    @JvmStatic
    fun <T : LookupElement> withRenderer(element: T, renderer: LookupElementRenderer<in LookupElementDecorator<T>>): LookupElementDecorator<T> =
      object : LookupElementDecorator<T>(element) {
        override fun renderElement(presentation: LookupElementPresentation) = renderer.renderElement(this, presentation)
      }

    /** The element, inserted by the handler instead of its own insertion. */
    @JvmStatic
    fun <T : LookupElement> withInsertHandler(element: T, handler: InsertHandler<in LookupElementDecorator<T>>): LookupElementDecorator<T> =
      object : LookupElementDecorator<T>(element) {
        override fun handleInsert(context: InsertionContext) = handler.handleInsert(context, this)
      }
  }
}

/** Draws a lookup item. */
abstract class LookupElementRenderer<T : LookupElement> {
  abstract fun renderElement(element: T, presentation: LookupElementPresentation)
}

class LookupElementPresentation {
  var itemText: String? = null
  var icon: Icon? = null
  var typeText: String? = null
  var tailText: String? = null
  var isTailGrayed: Boolean = false
  var isTypeGrayed: Boolean = false
  var isStrikeout: Boolean = false

  fun setTailText(text: String?, grayed: Boolean) {
    tailText = text
    isTailGrayed = grayed
  }

  fun appendTailText(text: String, grayed: Boolean) {
    tailText = (tailText ?: "") + text
    isTailGrayed = grayed
  }
}

interface Lookup {
  val editor: Editor
  val project: Project
  val isCompletion: Boolean
  val currentItem: LookupElement?
  val items: List<LookupElement>
  /** The file of the editor the lookup is on. */
  val psiFile: com.intellij.psi.PsiFile?
    get() = com.intellij.psi.PsiDocumentManager.getInstance(project).getPsiFile(editor.document)
  /** The matcher the item came with; the stand-in's default matches every item. */
  fun itemMatcher(item: LookupElement): com.intellij.codeInsight.completion.PrefixMatcher =
    com.intellij.codeInsight.completion.PlainPrefixMatcher("")
  fun addLookupListener(listener: LookupListener)
  fun removeLookupListener(listener: LookupListener)
}

interface LookupEx : Lookup


interface LookupListener : EventListener {
  fun itemSelected(event: LookupEvent) {}
  fun lookupCanceled(event: LookupEvent) {}
  fun currentItemChanged(event: LookupEvent) {}
  fun lookupShown(event: LookupEvent) {}
  fun uiRefreshed() {}
}

fun interface LookupManagerListener : EventListener {
  fun activeLookupChanged(oldLookup: Lookup?, newLookup: Lookup?)

  companion object {
    @JvmField
    val TOPIC: Topic<LookupManagerListener> = Topic(LookupManagerListener::class.java, Topic.BroadcastDirection.NONE)
  }
}

/** The launcher's lookup: a list of items on an editor; choosing or moving tells the listeners. */
class HostLookup(override val editor: Editor, override val project: Project, override val items: List<LookupElement>,
                 override val isCompletion: Boolean = true) : com.intellij.codeInsight.lookup.impl.LookupImpl() {
  private val listeners = CopyOnWriteArrayList<LookupListener>()
  override var currentItem: LookupElement? = items.firstOrNull()
    private set

  /** The matchers the items came with. */
  val itemMatchers: MutableMap<LookupElement, com.intellij.codeInsight.completion.PrefixMatcher> = ConcurrentHashMap()

  override fun itemMatcher(item: LookupElement): com.intellij.codeInsight.completion.PrefixMatcher =
    itemMatchers[item] ?: super.itemMatcher(item)

  override fun addLookupListener(listener: LookupListener) { listeners += listener }
  override fun removeLookupListener(listener: LookupListener) { listeners -= listener }

  /** The lookup's list was drawn again (with new items); the listeners hear of it. */
  fun refreshUi() {
    listeners.forEach { it.uiRefreshed() }
  }

  fun select(item: LookupElement) {
    currentItem = item
    listeners.forEach { it.currentItemChanged(LookupEvent(this, item)) }
  }

  fun choose() {
    listeners.forEach { it.itemSelected(LookupEvent(this, currentItem)) }
  }
}

class LookupManager(private val project: Project) {
  var activeLookup: Lookup? = null
    private set

  /** Opens (or with null, closes) the project's lookup and tells the listeners. */
  fun setActiveLookup(lookup: Lookup?) {
    val old = activeLookup
    activeLookup = lookup
    project.messageBus.syncPublisher(LookupManagerListener.TOPIC).activeLookupChanged(old, lookup)
  }

  companion object {
    private val instances = ConcurrentHashMap<Project, LookupManager>()

    @JvmStatic
    fun getInstance(project: Project): LookupManager = instances.computeIfAbsent(project) { LookupManager(it) }

    @JvmStatic
    fun getActiveLookup(editor: Editor?): Lookup? {
      val project = editor?.project ?: return null
      return getInstance(project).activeLookup?.takeIf { it.editor === editor }
    }
  }
}
