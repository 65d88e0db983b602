package com.intellij.ide.l;

public enum ta {
}
