package com.intellij.ide.licensing;

/** Where licence assets are kept (a folder of licence files); a cached licence file names it. */
public interface ActionEventSource {
}
