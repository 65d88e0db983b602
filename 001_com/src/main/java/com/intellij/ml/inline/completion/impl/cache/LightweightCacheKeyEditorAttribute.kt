package com.intellij.ml.inline.completion.impl.cache

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Key

/** Something of an editor beside its text that cache keys must tell apart, such as an editor that shows other content. */
fun interface LightweightCacheKeyEditorAttribute {
  fun calculateEditorHash(editor: Editor): Int

  companion object {
    private val KEY = Key.create<LightweightCacheKeyEditorAttribute>("ml.completion.cache.key.editor.attribute")

    fun get(editor: Editor): LightweightCacheKeyEditorAttribute? = editor.getUserData(KEY)

    fun set(editor: Editor, attribute: LightweightCacheKeyEditorAttribute?) = editor.putUserData(KEY, attribute)
  }
}
