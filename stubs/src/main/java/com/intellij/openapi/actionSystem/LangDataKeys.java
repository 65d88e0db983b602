package com.intellij.openapi.actionSystem;

import com.intellij.ide.IdeView;

/** Host stand-in: data keys of the language-aware parts of the host. */
public class LangDataKeys extends CommonDataKeys {
  public static final DataKey<IdeView> IDE_VIEW = DataKey.create("IDEView");
}
