package com.intellij.ide;

public class Prefs {
}
