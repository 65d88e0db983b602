package com.intellij.ide.activity;

/** A cache of what a licence source answered, which a licence model's handler reads. */
public class ConsentStore {
}
