package com.intellij.ide.runtime

/** A task that runs in a coroutine scope; a runner starts it through the hidden members. */
interface ScopedTask
