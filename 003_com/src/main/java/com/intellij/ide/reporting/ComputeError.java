package com.intellij.ide.reporting;

/** A failure of the licence code; the callers only catch or throw it. */
public class ComputeError extends RuntimeException {
}
