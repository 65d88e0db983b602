package com.jetbrains.proxy;

public class Blake2bConfig {
}
