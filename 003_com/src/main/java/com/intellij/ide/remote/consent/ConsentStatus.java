package com.intellij.ide.remote.consent;

/** A type of this part's own code whose members are reached only through hidden lookups. */
public class ConsentStatus {
}
