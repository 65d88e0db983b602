package com.intellij.transport.state;

public class HandleState {
}
