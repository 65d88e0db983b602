/** Host stand-in: the word (or the one character) at the caret of a lesson's editor. */
package training.learn.js

import training.dsl.TaskRuntimeContext

fun findTextAtCaret(context: TaskRuntimeContext): String? {
  val text = context.editor.document.text
  val offset = context.editor.caretModel.offset
  if (text.isEmpty()) return null
  fun word(c: Char) = c.isLetterOrDigit() || c == '_'
  var start = offset
  while (start > 0 && word(text[start - 1])) start--
  var end = offset
  while (end < text.length && word(text[end])) end++
  return if (start < end) text.substring(start, end) else text.getOrNull(offset.coerceAtMost(text.length - 1))?.toString()
}
