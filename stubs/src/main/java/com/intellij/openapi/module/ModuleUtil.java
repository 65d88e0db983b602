package com.intellij.openapi.module;

/** Host stand-in: module helpers. */
public class ModuleUtil extends ModuleUtilCore {
}
