package com.intellij.openapi.components;

/** Host stand-in: settings groups for synchronisation. */
public enum SettingsCategory { TOOLS, CODE, OTHER }
