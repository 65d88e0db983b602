package com.intellij.ide.l.l;

public interface w {
  String l();
}
