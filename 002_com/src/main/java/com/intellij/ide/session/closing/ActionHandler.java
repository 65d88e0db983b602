package com.intellij.ide.session.closing;

public class ActionHandler {
}
