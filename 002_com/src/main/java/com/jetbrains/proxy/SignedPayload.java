package com.jetbrains.proxy;

public class SignedPayload {
}
