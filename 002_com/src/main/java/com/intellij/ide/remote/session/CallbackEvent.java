package com.intellij.ide.remote.session;

/** A type of this part's own code whose members are reached only through hidden lookups. */
public class CallbackEvent {
}
