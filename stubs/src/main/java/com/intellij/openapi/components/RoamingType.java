package com.intellij.openapi.components;

/** Host stand-in: whether a storage follows the user between machines. */
public enum RoamingType { DEFAULT, LOCAL, DISABLED }
