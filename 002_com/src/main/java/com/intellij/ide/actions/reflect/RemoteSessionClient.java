package com.intellij.ide.actions.reflect;

public class RemoteSessionClient {
}
