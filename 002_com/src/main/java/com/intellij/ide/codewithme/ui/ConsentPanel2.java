package com.intellij.ide.codewithme.ui;

public class ConsentPanel2 {
}
