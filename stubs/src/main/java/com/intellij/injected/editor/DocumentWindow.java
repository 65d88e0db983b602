package com.intellij.injected.editor;

import com.intellij.openapi.editor.Document;

/** Host stand-in: the document of a language fragment injected into another file's text. */
public interface DocumentWindow extends Document {
  int hostToInjected(int hostOffset);
}
