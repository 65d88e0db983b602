package com.intellij.openapi.editor.ex;

import com.intellij.openapi.editor.Editor;

/** Host stand-in: an editor of the host's own implementation (the launcher's EditorImpl). */
public interface EditorEx extends Editor {
}
