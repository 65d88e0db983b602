package com.intellij.ide.notification;

/** Who holds a licence page and hears what it does (selection, navigation back). */
public interface LicenseOwner {
}
