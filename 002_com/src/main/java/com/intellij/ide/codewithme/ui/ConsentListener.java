package com.intellij.ide.codewithme.ui;

public class ConsentListener {
}
