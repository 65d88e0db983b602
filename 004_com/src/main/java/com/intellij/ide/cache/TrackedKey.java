package com.intellij.ide.cache;

/** A key whose time of entry the timed cache records; its members are reached only through hidden lookups. */
final class TrackedKey {
}
