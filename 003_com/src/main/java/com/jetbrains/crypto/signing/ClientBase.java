package com.jetbrains.crypto.signing;

/** A type of this part's own code whose members are reached only through hidden lookups. */
public abstract class ClientBase {
}
