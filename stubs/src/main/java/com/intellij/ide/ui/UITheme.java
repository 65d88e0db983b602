package com.intellij.ide.ui;

/** Host stand-in: a UI theme; the host draws with Swing's own look and feel. */
public class UITheme {
}
