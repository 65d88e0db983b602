package com.jetbrains.proxy;

public class OAuthProviderInfo {
}
