package com.jetbrains.proxy;

public class DigestHost {
}
