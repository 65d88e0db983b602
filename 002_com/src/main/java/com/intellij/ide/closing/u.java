package com.intellij.ide.closing;

public class u {
}
