package com.intellij.ide.session.panel;

public class SessionPanel {
}
