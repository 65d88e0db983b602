package com.intellij.ide.l.l.t;

public class g {
}
