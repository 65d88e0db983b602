package com.intellij.ide.cache;

/**
 * Has no fields or methods yet, so instances carry no state.
 */
public class TimeoutPolicy {}
