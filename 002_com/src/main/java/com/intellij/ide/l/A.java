package com.intellij.ide.l;

public interface A {
}
