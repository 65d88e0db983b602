package com.intellij.ide.license;

/** A licence notification read from the text the licence service sends; its members are reached only through hidden lookups. */
public interface NotificationDescriptor {
}
