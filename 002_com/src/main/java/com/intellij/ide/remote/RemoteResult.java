package com.intellij.ide.remote;

public class RemoteResult {
}
