package com.intellij.ide.cache.core;

/** The query for the licensee's name that a licence text asks a token with. */
public final class NameQuery {
}
