package com.intellij.openapi.vfs;

/** Host stand-in: properties a file may have. */
public enum VFileProperty { HIDDEN, SPECIAL, SYMLINK }
