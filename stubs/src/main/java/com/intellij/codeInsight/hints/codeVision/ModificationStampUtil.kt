// Host stand-in: the document stamp at which an editor's code vision was last computed.
package com.intellij.codeInsight.hints.codeVision

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Key

object ModificationStampUtil {
  private val STAMP = Key.create<Long>("code.vision.modification.stamp")

  @JvmStatic
  fun getModificationStamp(editor: Editor): Long? = editor.getUserData(STAMP)

  @JvmStatic
  fun setModificationStamp(editor: Editor, stamp: Long) = editor.putUserData(STAMP, stamp)

  /** Forgets the stamp, so that the editor's code vision is computed again. */
  @JvmStatic
  fun clearModificationStamp(editor: Editor) = editor.putUserData(STAMP, null)
}
