package com.jetbrains.proxy;

public class CipherException extends RuntimeException {
}
