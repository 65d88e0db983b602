package com.intellij.ide.dialogs;

/** The owner of the action {@link P}; the recovered files use only its type. */
class o {
}
