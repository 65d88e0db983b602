package com.intellij.openapi.actionSystem;

/** Host stand-in: the thread an action's update runs on. */
public enum ActionUpdateThread { BGT, EDT }
