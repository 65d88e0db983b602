package com.intellij.ide.statistics.reflect;

public class L {
}
