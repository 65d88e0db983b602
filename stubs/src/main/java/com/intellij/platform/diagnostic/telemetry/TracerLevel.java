package com.intellij.platform.diagnostic.telemetry;

/** Host stand-in: how detailed a span is. */
public enum TracerLevel { DEFAULT, DETAILED }
