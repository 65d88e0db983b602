package com.intellij.ide.codewithme.ui2;

interface LicensePanelListener {
  void reload(long key);
}
