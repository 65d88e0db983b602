package com.intellij.ide.dialogs;

/** The dialog container that the panel {@link O} belongs to; the recovered files use only its type. */
class L {
}
