package com.intellij.codeInsight.intention;

/** Host stand-in: marks an intention or fix that is listed before the others. */
public interface HighPriorityAction {
}
