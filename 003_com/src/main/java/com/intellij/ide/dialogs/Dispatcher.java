package com.intellij.ide.dialogs;

/** The licence screens' dispatcher; its members are reached only through hidden lookups. */
public class Dispatcher extends Context {
}
