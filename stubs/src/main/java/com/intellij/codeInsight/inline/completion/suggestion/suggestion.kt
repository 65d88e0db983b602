// Host stand-in: a provider's answer: variants, each a flow of elements with its own data.
package com.intellij.codeInsight.inline.completion.suggestion

import com.intellij.codeInsight.inline.completion.InlineCompletionEvent
import com.intellij.codeInsight.inline.completion.elements.InlineCompletionElement
import com.intellij.codeInsight.inline.completion.elements.InlineCompletionElementManipulator
import com.intellij.openapi.util.UserDataHolderBase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

interface InlineCompletionVariant {
  val data: UserDataHolderBase
  val elements: Flow<InlineCompletionElement>

  /** A variant as shown at one moment. */
  data class Snapshot(val data: UserDataHolderBase, val elements: List<InlineCompletionElement>, val index: Int = 0) {
    fun copy(elements: List<InlineCompletionElement>): Snapshot = Snapshot(data, elements, index)
  }

  companion object {
    fun build(data: UserDataHolderBase = UserDataHolderBase(), elements: Flow<InlineCompletionElement>): InlineCompletionVariant =
      object : InlineCompletionVariant {
        override val data = data
        override val elements = elements
      }
  }
}

abstract class InlineCompletionSuggestion {
  abstract suspend fun getVariants(): List<InlineCompletionVariant>

  object Empty : InlineCompletionSuggestion() {
    override suspend fun getVariants(): List<InlineCompletionVariant> = emptyList()
  }
}

abstract class InlineCompletionSingleSuggestion : InlineCompletionSuggestion() {
  abstract val variant: InlineCompletionVariant

  override suspend fun getVariants(): List<InlineCompletionVariant> = listOf(variant)

  companion object {
    fun build(data: UserDataHolderBase = UserDataHolderBase(), elements: Flow<InlineCompletionElement> = emptyFlow()): InlineCompletionSingleSuggestion =
      object : InlineCompletionSingleSuggestion() {
        override val variant = InlineCompletionVariant.build(data, elements)
      }
  }
}

/** Decides how a shown suggestion follows the user's typing. */
interface InlineCompletionSuggestionUpdateManager {
  fun update(event: InlineCompletionEvent, variant: InlineCompletionVariant.Snapshot): UpdateResult

  sealed interface UpdateResult {
    class Changed(val snapshot: InlineCompletionVariant.Snapshot) : UpdateResult
    object Same : UpdateResult
    object Invalidated : UpdateResult
  }

  /** Typing the suggestion's next characters keeps it, shortened; anything else ends it. */
  open class Default : InlineCompletionSuggestionUpdateManager {
    open fun updateWhileNoVariants(event: InlineCompletionEvent): Boolean = event is InlineCompletionEvent.DocumentChange

    override fun update(event: InlineCompletionEvent, variant: InlineCompletionVariant.Snapshot): UpdateResult = when (event) {
      is InlineCompletionEvent.DocumentChange -> onDocumentChange(event, variant)
      is InlineCompletionEvent.InlineLookupEvent -> onLookupEvent(event, variant)
      else -> UpdateResult.Invalidated
    }

    open fun onDocumentChange(event: InlineCompletionEvent.DocumentChange, variant: InlineCompletionVariant.Snapshot): UpdateResult {
      var typed = event.typing.typed
      val elements = variant.elements.toMutableList()
      while (typed.isNotEmpty()) {
        val first = elements.firstOrNull() ?: return UpdateResult.Invalidated
        val common = first.text.commonPrefixWith(typed)
        if (common.isEmpty()) return UpdateResult.Invalidated
        typed = typed.substring(common.length)
        val rest = InlineCompletionElementManipulator.getApplicable(first)?.substring(first, common.length, first.text.length)
                   ?: return UpdateResult.Invalidated
        if (rest.text.isEmpty()) elements.removeAt(0) else elements[0] = rest
      }
      return if (elements.isEmpty()) UpdateResult.Invalidated else UpdateResult.Changed(variant.copy(elements))
    }

    open fun onLookupEvent(event: InlineCompletionEvent.InlineLookupEvent, variant: InlineCompletionVariant.Snapshot): UpdateResult =
      UpdateResult.Invalidated

    companion object {
      @JvmField
      val INSTANCE: Default = Default()
    }
  }
}
