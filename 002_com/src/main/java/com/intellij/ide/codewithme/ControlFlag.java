package com.intellij.ide.codewithme;

public class ControlFlag {
}
