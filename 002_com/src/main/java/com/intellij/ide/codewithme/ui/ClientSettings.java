package com.intellij.ide.codewithme.ui;

public interface ClientSettings {
}
