package com.intellij.ide.cache;

/** The query for the current time that a licence text asks a token with. */
public final class ClockSource {
}
