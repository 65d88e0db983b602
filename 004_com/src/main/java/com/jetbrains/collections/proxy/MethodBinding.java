package com.jetbrains.collections.proxy;

/** A member that a {@link TrustFilter} is asked to accept. */
public interface MethodBinding {
}
