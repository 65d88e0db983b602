package com.intellij.ide.closing;

public class tM {
}
