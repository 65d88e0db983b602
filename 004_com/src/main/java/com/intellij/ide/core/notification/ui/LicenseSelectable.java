package com.intellij.ide.core.notification.ui;

/** A page of the licence dialog that runs its main action when asked (the key selects nothing). */
interface LicenseSelectable {
  void runAction(long key);
}
