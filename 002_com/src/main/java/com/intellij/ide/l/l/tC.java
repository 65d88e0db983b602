package com.intellij.ide.l.l;

public class tC {
}
