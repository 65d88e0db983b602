package com.jetbrains.proxy;

public class KeyDescriptor {
}
