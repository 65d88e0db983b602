package com.intellij.execution.process;

/** Host stand-in: a process listener with empty methods. */
public abstract class ProcessAdapter implements ProcessListener {
}
