package com.jetbrains.proxy;

public class LazyHolder {
}
