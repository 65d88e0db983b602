package com.intellij.ide.l.l.l.t;

public class n {
}
