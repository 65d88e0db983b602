package com.intellij.ide.l.l.l;

public interface j {
}
