package com.intellij.ide.options.settings.model;

/** The state of a licence setting's pending change, which the settings panel listens to. */
public final class ProgressState {
}
