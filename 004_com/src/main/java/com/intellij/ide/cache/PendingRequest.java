package com.intellij.ide.cache;

/** A request to the licence server that is under way; its members are reached only through hidden lookups. */
public class PendingRequest {
}
