package com.intellij.ide.session;

public class SignedQuery {
}
