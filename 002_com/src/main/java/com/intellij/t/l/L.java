package com.intellij.t.l;

public class L {
}
