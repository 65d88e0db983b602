package com.jetbrains.crypto.signing;

/** An option of the signature check; none is passed. */
public enum SignatureOption {
}
