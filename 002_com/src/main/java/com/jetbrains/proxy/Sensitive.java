package com.jetbrains.proxy;

public class Sensitive {
}
