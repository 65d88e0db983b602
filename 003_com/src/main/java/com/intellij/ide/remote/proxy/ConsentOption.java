package com.intellij.ide.remote.proxy;

/** An option of the options screen's model; its members are reached only through hidden lookups. */
public class ConsentOption {
}
