package com.intellij.ide.actions.reflect;

/** A type of this part's own code whose members are reached only through hidden lookups. */
interface ActionStep {
}
