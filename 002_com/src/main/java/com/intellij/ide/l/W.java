package com.intellij.ide.l;

public interface W {
}
