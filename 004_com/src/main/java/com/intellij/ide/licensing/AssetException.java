package com.intellij.ide.licensing;

/** A licence asset that cannot be read or made. */
public class AssetException extends RuntimeException {
  public AssetException(String message) {
    super(message);
  }
}
