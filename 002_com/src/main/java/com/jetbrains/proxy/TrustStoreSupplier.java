package com.jetbrains.proxy;

public class TrustStoreSupplier {
}
