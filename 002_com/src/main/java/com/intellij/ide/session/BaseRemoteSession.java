package com.intellij.ide.session;

public class BaseRemoteSession implements Handle {
}
