package com.intellij.ide.l.n;

public class a implements com.intellij.ide.l.A {
}
