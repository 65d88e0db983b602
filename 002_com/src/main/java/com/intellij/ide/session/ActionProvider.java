package com.intellij.ide.session;

public class ActionProvider implements Handle {
}
