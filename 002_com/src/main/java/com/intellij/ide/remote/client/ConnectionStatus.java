package com.intellij.ide.remote.client;

public class ConnectionStatus {
}
