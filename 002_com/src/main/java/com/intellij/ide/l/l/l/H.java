package com.intellij.ide.l.l.l;

public class H implements w {
}
