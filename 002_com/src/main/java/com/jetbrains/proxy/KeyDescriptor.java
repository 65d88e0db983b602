package com.jetbrains.proxy;

import java.security.PublicKey;

public class KeyDescriptor {
  private final char descriptorTag;

  public KeyDescriptor(char descriptorTag, String keyName, int descriptorMiddle, char descriptorLow, PublicKey publicKey) {
    this.descriptorTag = descriptorTag;
  }
}
