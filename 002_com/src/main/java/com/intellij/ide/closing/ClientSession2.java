package com.intellij.ide.closing;

public class ClientSession2 {
}
