package com.intellij.openapi.actionSystem;

import com.intellij.execution.ui.ConsoleView;
import com.intellij.ide.IdeView;

/** Host stand-in: data keys of the language-aware, run and console layers. */
public class LangDataKeys extends CommonDataKeys {
  public static final DataKey<ConsoleView> CONSOLE_VIEW = DataKey.create("consoleView");
  public static final DataKey<IdeView> IDE_VIEW = DataKey.create("IDEView");
}
