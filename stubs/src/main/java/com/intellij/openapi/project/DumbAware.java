package com.intellij.openapi.project;

/** Host stand-in: marks what may run while indexes are built; the stand-in never builds indexes. */
public interface DumbAware {
}
