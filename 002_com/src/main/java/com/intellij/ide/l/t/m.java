package com.intellij.ide.l.t;

public class m {
}
