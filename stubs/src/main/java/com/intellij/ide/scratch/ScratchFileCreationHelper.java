package com.intellij.ide.scratch;

import com.intellij.ide.IdeView;
import com.intellij.lang.Language;

/** Host stand-in: how a new scratch file of a language is made. */
public abstract class ScratchFileCreationHelper {
  /** What a new scratch file is made with: its text, language, caret and the view to show it in. */
  public static class Context {
    public String text = "";
    public Language language;
    public int caretOffset;
    public String filePrefix;
    public IdeView ideView;
  }
}
