/*
 * Turns an inline completion suggestion into display elements styled like the surrounding code but
 * faded. highlight asks the editor's lexer highlighter for attributes over the suggestion text at
 * the insertion offset, going through the injected editor when there is one, and maps those ranges
 * back to host offsets. It cuts the suggestion into text elements and mutes each one. It then
 * splits the elements again along extra highlight ranges and comment ranges and restyles the
 * pieces, with comments also getting their italic style toggled. Muting emulates transparency by
 * blending each colour toward the caret row background; failures fall back to gray text or to the
 * unsplit elements.
 */
package com.intellij.fullLine.core.utils.common

import com.intellij.codeInsight.inline.completion.InlineCompletionRequest
import com.intellij.codeInsight.inline.completion.elements.InlineCompletionElement
import com.intellij.codeInsight.inline.completion.elements.InlineCompletionElementManipulator
import com.intellij.codeInsight.inline.completion.elements.InlineCompletionGrayTextElement
import com.intellij.codeInsight.inline.completion.elements.InlineCompletionTextElement
import com.intellij.injected.editor.EditorWindow
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.HighlighterColors
import com.intellij.openapi.editor.colors.EditorColors
import com.intellij.openapi.editor.colors.EditorColorsScheme
import com.intellij.openapi.editor.ex.util.LexerEditorHighlighter
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.openapi.util.Pair
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.util.component1
import com.intellij.openapi.util.component2
import com.intellij.util.concurrency.annotations.RequiresReadLock
import com.intellij.util.containers.addIfNotNull
import java.awt.Color
import java.awt.Font
import java.awt.Font.ITALIC
import org.jetbrains.annotations.ApiStatus.Internal
import org.jetbrains.annotations.Range
import org.jetbrains.concurrency.Promises

@Internal
object InlineCompletionHighlighterUtils {

  private val LOG = logger<InlineCompletionHighlighterUtils>()

  /**
   * 160 of 255 is about 62 percent; withAlpha uses it in place of the caller's alpha whenever text
   * accent is applied, which is the comment path.
   */
  private const val ALPHA_62_PERCENT = 160

  /**
   * Gives a simple highlighting to [suggestion] and applies splits for [additionalHighlights] and [additionalComments].
   */
  @RequiresReadLock
  fun highlight(
    request: InlineCompletionRequest,
    startOffset: Int,
    suggestion: String,
    additionalHighlights: List<InlineCompletionSpecialRange.Highlighting>,
    additionalComments: List<InlineCompletionSpecialRange.Comment>,
    colorMuteAlpha: Int = DEFAULT_COLOR_MUTE_ALPHA,
  ): List<InlineCompletionElement> {
    val editor = request.editor
    // Null means there is no lexer highlighter or attribute lookup failed; the whole suggestion
    // then becomes one gray element and the extra ranges are ignored.
    val baseRangeAttributes: List<Pair<TextRange, TextAttributes>> =
      getBaseRangeAttributes(request, startOffset, suggestion) ?: return grayText(suggestion)

    // Ranges are absolute host offsets, so subtracting startOffset gives indices into the
    // suggestion: with startOffset 100, the range [104,107) becomes substring(4, 7).
    val baseHighlighted: List<InlineCompletionElement> = baseRangeAttributes.map { (range, attrs) ->
      InlineCompletionTextElement(
        suggestion.substring(range.startOffset - startOffset, range.endOffset - startOffset),
        attrs.mute(editor.colorsScheme, colorMuteAlpha = colorMuteAlpha)
      )
    }
    // Any failure while splitting, such as an element with no manipulator, is logged and the
    // lexer-coloured elements are returned without the extra ranges.
    try {
      return baseHighlighted.extendWithHighlights(editor, startOffset, additionalHighlights, colorMuteAlpha)
        .extendWithComments(editor, startOffset, additionalComments)
    }
    catch (t: Throwable) {
      Promises.errorIfNotMessage(LOG, t)
      return baseHighlighted
    }
  }

  private fun getBaseRangeAttributes(
    request: InlineCompletionRequest,
    startOffset: Int,
    suggestion: String,
  ): List<Pair<TextRange, TextAttributes>>? {
    val actualEditor: Editor = InlineCompletionInjectedEditorUtils.getInjectedEditorOrEditor(request)
    // The actual editor is needed to compute information on its highlighters
    val actualOffset = if (actualEditor is EditorWindow) {
      actualEditor.document.hostToInjected(startOffset)
    }
    else {
      startOffset
    }
    // Only lexer-based highlighters can colour arbitrary text at an offset; any other kind yields
    // null.
    val highlighter = actualEditor.highlighter as? LexerEditorHighlighter ?: return null
    try {
      // The lookup runs in injected coordinates and is shifted back by the host-to-injected
      // difference: with host offset 100 mapped to injected 40, an injected range [40,45) becomes
      // [100,105).
      return highlighter.getAttributesFor(
        actualEditor.document,
        actualOffset,
        suggestion,
      ).map { (range, attrs) ->
        // Shifting again to show highlighting for the original editor
        Pair(range.shiftRight(startOffset - actualOffset), attrs)
      }
    }
    catch (t: Throwable) {
      Promises.errorIfNotMessage(LOG, t)
      return null
    }
  }

  /**
   * @param colorMuteAlpha alpha for colors (see [withAlpha]), can be passed to change muting. null leaves colors as is.
   */
  @Internal
  fun List<InlineCompletionElement>.extendWithHighlights(
    editor: Editor,
    startOffset: Int,
    additionalHighlights: List<InlineCompletionSpecialRange.Highlighting>,
    colorMuteAlpha: Int?,
  ): List<InlineCompletionElement> = extendWithMutedSpecialRanges(
    editor,
    startOffset,
    additionalHighlights,
    colorMuteAlpha = colorMuteAlpha,
    applyTextAccent = false,
    InlineCompletionHighlightRangesNormalizer::normalize,
  )

  /**
   * Higher alpha keeps more of the original colour, so 255 means nothing to blend and the same
   * list is returned.
   */
  @Internal
  fun List<InlineCompletionTextElement>.applyAlpha(editor: Editor, alpha: @Range(from = 0, to = 255) Int): List<InlineCompletionTextElement> {
    val alphaClamped = alpha.coerceIn(0..255)
    if (alphaClamped == 255) return this
    return map { InlineCompletionTextElement(it.text, attributes = it.getAttributes(editor).withAlpha(editor.colorsScheme, alphaClamped)) }
  }

  // Splits current elements list by comments ranges, applies muting to comments.
  private fun List<InlineCompletionElement>.extendWithComments(
    editor: Editor,
    startOffset: Int,
    comments: List<InlineCompletionSpecialRange.Comment>,
  ): List<InlineCompletionElement> {
    // The default alpha passed here is replaced by 160 inside withAlpha because text accent is on,
    // and comment ranges get no normalizing step.
    return extendWithMutedSpecialRanges(
      editor,
      startOffset,
      comments,
      colorMuteAlpha = DEFAULT_COLOR_MUTE_ALPHA,
      applyTextAccent = true,
    )
  }

  /**
   * [additionalRanges] have absolute locations and are shifted left by [startOffset].
   * This method splits existing elements according to [additionalRanges], making these parts muted.
   */
  private fun <T : InlineCompletionSpecialRange> List<InlineCompletionElement>.extendWithMutedSpecialRanges(
    editor: Editor,
    startOffset: Int,
    additionalRanges: List<T>,
    colorMuteAlpha: Int?,
    applyTextAccent: Boolean = false,
    preprocessRanges: ((List<T>) -> List<T>)? = null,
  ): List<InlineCompletionElement> {
    if (additionalRanges.isEmpty()) {
      return this
    }
    var previousMatchedOffset = 0
    var nextRangeIndex = 0
    val parkedElements = toMutableList()

    val result = mutableListOf<InlineCompletionElement>()
    // Ranges become offsets relative to the suggestion start and empty ones are dropped. The walk
    // below only moves forward, so ranges must be sorted and must not overlap.
    val injectedCodeRanges: List<T> = additionalRanges
      .map {
        @Suppress("UNCHECKED_CAST")
        it.shiftLeft(startOffset) as T
      }
      .filter { !it.absoluteLocation.isEmpty() }
      .let(preprocessRanges ?: { it })
    // Example with elements "foo(", "bar", ")" and range [2,6): "fo" passes through, "o(" and "ba"
    // take the range style, and "r" and ")" remain parked for later ranges or the tail.
    for (range in injectedCodeRanges) {
      // Elements ending at or before the range start are copied unchanged; because of "<=", an
      // element ending exactly at the start stays whole.
      while (nextRangeIndex < parkedElements.size && previousMatchedOffset + parkedElements[nextRangeIndex].text.length <= range.absoluteLocation.startOffset) {
        previousMatchedOffset += parkedElements[nextRangeIndex].text.length
        result.add(parkedElements[nextRangeIndex])
        nextRangeIndex++
      }
      // The range starts past all the text, so this range and every later one are ignored.
      if (nextRangeIndex == parkedElements.size) {
        // complete
        break
      }
      // The current element straddles the range start: its prefix goes to the result and its
      // remainder replaces it in place, so the next loop sees the remainder. A manipulator must
      // exist for every element, or the "!!" throws.
      val manipulator = InlineCompletionElementManipulator.getApplicable(parkedElements[nextRangeIndex])!!
      result.addIfNotNull(manipulator.substring(
        parkedElements[nextRangeIndex],
        from = 0,
        to = range.absoluteLocation.startOffset - previousMatchedOffset
      ))
      parkedElements[nextRangeIndex] = manipulator.substring(
        parkedElements[nextRangeIndex],
        from = range.absoluteLocation.startOffset - previousMatchedOffset,
        to = parkedElements[nextRangeIndex].text.length
      )!!
      // previousMatchedOffset always holds the suggestion offset at which
      // parkedElements[nextRangeIndex] begins.
      previousMatchedOffset = range.absoluteLocation.startOffset

      // Code range is after a substring of this element
      val fixedRangeElements: MutableList<InlineCompletionElement> = mutableListOf()
      // Whole elements that end inside the range are taken as they are.
      while (nextRangeIndex < parkedElements.size && previousMatchedOffset + parkedElements[nextRangeIndex].text.length <= range.absoluteLocation.endOffset) {
        previousMatchedOffset += parkedElements[nextRangeIndex].text.length
        fixedRangeElements.add(parkedElements[nextRangeIndex])
        nextRangeIndex++
      }
      // An element straddles the range end; its head joins the range pieces and its tail stays
      // parked for the next range.
      if (nextRangeIndex < parkedElements.size) {
        // Code range is inside an element
        val manipulator = InlineCompletionElementManipulator.getApplicable(parkedElements[nextRangeIndex])!!
        fixedRangeElements.addIfNotNull(manipulator.substring(
          parkedElements[nextRangeIndex],
          from = 0,
          to = range.absoluteLocation.endOffset - previousMatchedOffset
        ))
        parkedElements[nextRangeIndex] = manipulator.substring(
          parkedElements[nextRangeIndex],
          from = range.absoluteLocation.endOffset - previousMatchedOffset,
          to = parkedElements[nextRangeIndex].text.length
        )!!
        previousMatchedOffset = range.absoluteLocation.endOffset
      }

      // Text pieces get the range's attributes in place of their lexer attributes, muted unless
      // colorMuteAlpha is null; other element kinds keep their own look.
      result.addAll(
        fixedRangeElements.map {
          if (it is InlineCompletionTextElement) {
            val attributes: TextAttributes = if (colorMuteAlpha != null) {
              range.attributes.mute(editor.colorsScheme, applyTextAccent = applyTextAccent, colorMuteAlpha = colorMuteAlpha)
            }
            else {
              range.attributes
            }
            InlineCompletionTextElement(
              it.text,
              attributes
            )
          }
          else {
            it
          }
        }
      )
    }

    // Whatever follows the last range is appended unchanged.
    while (nextRangeIndex < parkedElements.size) {
      result.add(parkedElements[nextRangeIndex])
      nextRangeIndex++
    }
    return result
  }

  private fun grayText(suggestion: String): List<InlineCompletionElement> = listOf(InlineCompletionGrayTextElement(suggestion))


  /**
   * Sets defaults for [this] text attributes and then mutes them, according to the [scheme]
   */
  private fun TextAttributes.mute(
    scheme: EditorColorsScheme,
    applyTextAccent: Boolean = false,
    colorMuteAlpha: Int,
  ): TextAttributes {
    return this.withDefaults(scheme).withAlpha(scheme, colorMuteAlpha, applyTextAccent)
  }

  /**
   * Takes current text and sets default values for unspecified attributes.
   */
  private fun TextAttributes.withDefaults(scheme: EditorColorsScheme): TextAttributes {
    // The attributes are cloned so the receiver is never modified; a missing foreground would
    // otherwise leave withAlpha nothing to blend.
    val clone = this.clone()
    if (clone.foregroundColor == null) {
      clone.foregroundColor = scheme.defaultForeground
    }
    // A plain font type is treated as unset and takes the scheme's TEXT font type when that
    // exists.
    if (clone.fontType == Font.PLAIN) {
      clone.fontType = scheme.getAttributes(HighlighterColors.TEXT)?.fontType ?: clone.fontType
    }
    return clone
  }

  /**
   * Higher values keep more of the original colour, so 180 mutes less than 140.
   */
  const val DEFAULT_COLOR_MUTE_ALPHA = 140
  const val LESS_COLOR_MUTE_ALPHA = 180

  /**
   * Mixes an attribute color with the specified [alpha].
   *
   * In [TextAttributes] we can set only foreground, background, and effect colors.
   * Transparency is emulated here by mixing a color with a background color.
   *
   * @param alpha amount of alpha for foreground, background, and effect colors to be mixed with, value is in range `[0..255]`.
   */
  fun TextAttributes.withAlpha(scheme: EditorColorsScheme, alpha: @Range(from = 0, to = 255) Int = DEFAULT_COLOR_MUTE_ALPHA, applyTextAccent: Boolean = false): TextAttributes {
    val newAttrs = this.clone()
    // Colours are blended toward the caret row colour, falling back to the scheme's default
    // background.
    val background = scheme.getColor(EditorColors.CARET_ROW_COLOR) ?: scheme.defaultBackground
    var colorOpacity = alpha.coerceIn(0..255)
    if (applyTextAccent) {
      // Text accent flips italic, removing it if set and adding it otherwise, and forces opacity
      // to 160.
      val accentOnTyping = newAttrs.fontType and ITALIC != 0
      newAttrs.fontType = if (accentOnTyping) {
        newAttrs.fontType and ITALIC.inv()
      }
      else {
        newAttrs.fontType or ITALIC
      }
      colorOpacity = ALPHA_62_PERCENT
    }
    // Null colours stay null; only the colours that are set get blended.
    newAttrs.foregroundColor?.let { newAttrs.foregroundColor = it.withAlpha(background, colorOpacity) }
    newAttrs.backgroundColor?.let { newAttrs.backgroundColor = it.withAlpha(background, colorOpacity) }
    newAttrs.effectColor?.let { newAttrs.effectColor = it.withAlpha(background, colorOpacity) }
    return newAttrs
  }

  fun Color.withAlpha(background: Color, alpha: @Range(from = 0, to = 255) Int): Color {
    // Linear blend per channel, truncated by the integer division: red 200 over background 40 at
    // alpha 140 gives (200*140 + 40*115) / 255 = 127. Alpha 255 returns the colour itself and 0
    // returns the background. The alpha is not clamped here, and the resulting Color is opaque.
    fun channel(x: Int, y: Int) = (x * alpha + y * (255 - alpha))
    return Color(channel(red, background.red) / 255, channel(green, background.green) / 255, channel(blue, background.blue) / 255)
  }
}
