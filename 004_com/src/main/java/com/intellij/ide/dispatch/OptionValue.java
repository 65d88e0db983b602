package com.intellij.ide.dispatch;

/** The value of a licence setting, as its model holds it. */
public final class OptionValue {
}
