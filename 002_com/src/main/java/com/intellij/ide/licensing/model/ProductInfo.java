package com.intellij.ide.licensing.model;

public class ProductInfo {
  private final String productName;

  public ProductInfo(String productName, long infoKey) {
    this.productName = productName;
  }
}
