package com.intellij.ide.cache;

/** The query for a licence's dates that a licence text asks a token with. */
public final class DateFormatter {
}
