package com.intellij.ide.codewithme.ui2;

public class ButtonRow {
}
