package com.intellij.backend.api;

/** What the backend answered to a licence session's request. */
public final class BackendResult {
}
