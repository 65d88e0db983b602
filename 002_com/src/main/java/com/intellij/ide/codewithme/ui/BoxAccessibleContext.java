package com.intellij.ide.codewithme.ui;

public class BoxAccessibleContext {
}
