package com.jetbrains.codeWithMe.certpath;

/** A certificate chain or a licence token that did not pass its check. */
public class ValidationException extends Exception {
    public ValidationException(String message) {
        super(message);
    }

    public ValidationException(String message, Throwable cause) {
        super(message, cause);
    }
}
