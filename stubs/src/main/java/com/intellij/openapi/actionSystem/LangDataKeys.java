package com.intellij.openapi.actionSystem;

import com.intellij.execution.ui.ConsoleView;

/** Host stand-in: data keys of the language and run layers. */
public class LangDataKeys extends CommonDataKeys {
  public static final DataKey<ConsoleView> CONSOLE_VIEW = DataKey.create("consoleView");
}
