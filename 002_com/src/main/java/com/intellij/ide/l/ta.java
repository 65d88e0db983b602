package com.intellij.ide.l;

public class ta {
}
