package com.intellij.ide.session;

public class OwnedNode implements NodeEntry {
}
