package com.intellij.ide.session;

public class MatchException extends RuntimeException {
}
