/*
 * Mutable per-request record of inline-completion logging state that outside code fills and reads.
 * The editor is held only through a weak reference, so this holder does not keep it alive.
 */
package com.intellij.ml.llm.completion.cloud.logs

import com.intellij.openapi.editor.Editor

import java.lang.ref.WeakReference

class InlineCompletionLogsDetailsHolder {
  var wasLogged: Boolean = false
  var wasShown: Boolean = false
  var insertedText: String? = null
  var contextEndOffset: Int? = null
  var contextStartOffset: Int? = null
  var editorRef: WeakReference<Editor>? = null
  var requestTime: Long? = null
  /**
   * Only this field is volatile, so only its writes are guaranteed visible to other threads.
   */
  @Volatile
  var contextMessage: LogContextMessage? = null

  var isValid: Boolean = false

  var requestId: Long? = null
  val suggestionElements: StringBuilder = StringBuilder()
  var wasInserted: Boolean = false
}
