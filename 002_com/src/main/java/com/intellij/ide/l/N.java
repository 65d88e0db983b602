package com.intellij.ide.l;

public class N {
}
