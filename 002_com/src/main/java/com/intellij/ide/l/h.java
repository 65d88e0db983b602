package com.intellij.ide.l;

public class h extends RuntimeException {
}
