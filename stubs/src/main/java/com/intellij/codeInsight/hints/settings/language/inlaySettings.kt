// Host stand-in: the preview editors of the inlay hint settings.
package com.intellij.codeInsight.hints.settings.language

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Key

/** Marks the preview editor of the hint settings. */
val INLAY_SETTINGS_EDITOR: Key<Boolean> = Key.create("inlay.settings.editor")

/** Whether the editor is the preview of the hint settings (its clicks change nothing). */
fun isInlaySettingsEditor(editor: Editor): Boolean = editor.getUserData(INLAY_SETTINGS_EDITOR) == true
