package com.intellij.ide.session;

public class Node2 {
}
