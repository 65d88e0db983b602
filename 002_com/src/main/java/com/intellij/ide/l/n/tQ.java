package com.intellij.ide.l.n;

public class tQ {
}
