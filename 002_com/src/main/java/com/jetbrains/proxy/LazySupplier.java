package com.jetbrains.proxy;

public class LazySupplier {
}
