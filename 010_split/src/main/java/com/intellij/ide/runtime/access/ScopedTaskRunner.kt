package com.intellij.ide.runtime.access

/** Runs scoped tasks; the link session reaches its members only through hidden lookups. */
interface ScopedTaskRunner
