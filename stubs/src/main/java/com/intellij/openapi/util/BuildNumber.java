package com.intellij.openapi.util;

/** Host stand-in: a build number with its product code, as "IU-252.1". */
public final class BuildNumber {
  private final String productCode;
  private final String number;

  public BuildNumber(String productCode, String number) {
    this.productCode = productCode;
    this.number = number;
  }

  public String getProductCode() {
    return productCode;
  }

  public String asString() {
    return productCode.isEmpty() ? number : productCode + "-" + number;
  }

  @Override
  public String toString() {
    return asString();
  }
}
