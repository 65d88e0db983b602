package com.intellij.ide.license;

/** The kind of a licence notification; the kinds are constants reached through hidden lookups. */
public final class NotificationKind {
}
