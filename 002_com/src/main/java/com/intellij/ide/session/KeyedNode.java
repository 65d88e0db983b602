package com.intellij.ide.session;

public class KeyedNode implements Handle {
}
