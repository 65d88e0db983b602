package com.intellij.ide.session;

public class ValidityQuery {
}
