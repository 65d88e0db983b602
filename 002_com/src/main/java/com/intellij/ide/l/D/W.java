package com.intellij.ide.l.D;

public class W {
}
