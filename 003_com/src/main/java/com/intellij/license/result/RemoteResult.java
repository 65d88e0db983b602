package com.intellij.license.result;

/** A type of this part's own code whose members are reached only through hidden lookups. */
public interface RemoteResult {
}
