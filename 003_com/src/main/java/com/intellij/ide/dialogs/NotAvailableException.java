package com.intellij.ide.dialogs;

/** A failure of the licence code; the callers only catch or throw it. */
public class NotAvailableException extends RuntimeException {
}
