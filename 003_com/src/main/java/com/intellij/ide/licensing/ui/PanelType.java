package com.intellij.ide.licensing.ui;

/** The kind of a licence screen's panel; its values are reached only through hidden lookups. */
public class PanelType {
}
