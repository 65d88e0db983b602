package com.intellij.ide.closing;

public abstract class tX implements com.intellij.ide.l.W {
}
