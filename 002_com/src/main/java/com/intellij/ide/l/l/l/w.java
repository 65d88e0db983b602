package com.intellij.ide.l.l.l;

public class w {
}
