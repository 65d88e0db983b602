package com.intellij.ide.session;

public class I implements com.intellij.ide.l.A {
}
