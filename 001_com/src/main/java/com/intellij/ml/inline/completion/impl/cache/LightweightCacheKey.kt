/*
 * Builds a cache key from the editor state at one offset: a hash of all text before it, the rest
 * of its line, hashes of the text after that line (exact and with whitespace and brackets
 * removed), the file identity and an optional editor attribute hash. The data class equality
 * serves exact lookups, while matches decides whether a stored key and its suggestion can be
 * reused after the user typed part of that suggestion. Keys must be built under read access.
 */
package com.intellij.ml.inline.completion.impl.cache

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.impl.EditorId
import com.intellij.openapi.editor.impl.editorIdOrNull
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.util.text.Strings
import com.intellij.util.DocumentUtil
import com.intellij.util.concurrency.ThreadingAssertions
import com.intellij.util.concurrency.annotations.RequiresReadLock

import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
data class LightweightCacheKey(
  val offset: Int,
  val hashBeforeOffset: Int,
  val postfixHash: Int,
  val postfixHashRelaxed: Int,
  val lineSuffix: String,
  val filePath: FileId,
  val editorAttributeHash: Int? = null) {

  // True if this key can be reached from otherKey by typing the first chars of otherValue.
  fun matches(otherKey: LightweightCacheKey, otherValue: String): Boolean {
    // Keys from different files, or with different attribute hashes (null equals null), never
    // match.
    if (filePath != otherKey.filePath) return false
    if (editorAttributeHash != otherKey.editorAttributeHash) return false

    // The relaxed hash ignores whitespace and bracket changes below the current line, so
    // auto-inserted closing brackets or indentation do not break reuse.
    if (postfixHashRelaxed != otherKey.postfixHashRelaxed) return false

    val delta = offset - otherKey.offset
    // The offset must have moved forward by 0 up to suggestion length minus one; e.g. stored
    // offset 10, suggestion "foo()", current offset 12 gives delta 2.
    if (delta !in otherValue.indices) return false
    // The current rest of the line must still end with the stored rest of the line.
    if (!lineSuffix.endsWith(otherKey.lineSuffix)) return false

    // Continues the stored prefix hash over the first delta typed chars ("fo" in the example), so
    // the result equals the current prefix hash only if exactly those chars were typed.
    val concatHash = Strings.stringHashCode(otherValue, 0, delta, otherKey.hashBeforeOffset)
    return concatHash == hashBeforeOffset
  }

  sealed interface FileId {
    data class FilePath(val path: String) : FileId
    data class NoFileEditor(val id: EditorId) : FileId
    /**
     * Unknown is not a data class, so each instance equals only itself.
     */
    class Unknown : FileId

    companion object {
      fun of(editor: Editor): FileId {
        editor.virtualFile?.path?.let { path ->
          return FilePath(path)
        }
        editor.editorIdOrNull()?.let { id ->
          return NoFileEditor(id)
        }
        return Unknown()
      }
    }
  }

  companion object {
    @RequiresReadLock
    fun of(editor: Editor, offset: Int = editor.caretModel.offset): LightweightCacheKey {
      return build(editor, offset)
    }

    private fun build(editor: Editor, offset: Int): LightweightCacheKey {
      ThreadingAssertions.assertReadAccess()
      ProgressManager.checkCanceled()

      val doc = editor.document
      // The line range excludes the line separator; intersecting it with [offset, end] leaves the
      // text from the offset to the end of the line.
      val lineRange = DocumentUtil.getLineTextRange(doc, doc.getLineNumber(offset))
      val lineSuffix = lineRange.intersection(TextRange(offset, doc.textLength))

      // Postfix starts at the end of the current line, so it includes the line separator and
      // everything below.
      val postfix = doc.getText(TextRange(lineRange.endOffset, doc.textLength))
      val relaxedPostfix = postfix.filterNot { it.isWhitespace() || it in "(){}[]<>" }
      // Null when the editor has no attribute, which keys without one then share.
      val editorAttributeHash = LightweightCacheKeyEditorAttribute.get(editor)?.run { calculateEditorHash(editor) }

      return LightweightCacheKey(
        offset = offset,
        hashBeforeOffset = Strings.stringHashCode(doc.charsSequence, 0, offset),
        postfixHash = Strings.stringHashCode(postfix),
        postfixHashRelaxed = Strings.stringHashCode(relaxedPostfix),
        lineSuffix = doc.getText(lineSuffix),
        filePath = FileId.of(editor),
        editorAttributeHash = editorAttributeHash
      )
    }
  }
}
