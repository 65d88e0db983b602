package com.intellij.ide.actions.reflect;

public class T extends RuntimeException {
}
