/*
 * Carries one licensed product's code, fallback and paid-up-to dates, extended flag and string
 * property map as mutable fields. The full constructor assigns its arguments and also replaces
 * ProductDataProperties' shared cached string array with a new three-element array whenever w.b()
 * returns non-null.
 */
package com.jetbrains.ls.data;

import com.intellij.ide.b.w;

import java.util.Date;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class ProductData {
  String code;
  Date fallbackDate;
  Date paidUpTo;
  Boolean extended;
  Map<String, String> properties;

  public ProductData() {
  }

  public ProductData(String code, Date fallbackDate, Date paidUpTo, Boolean extended, Map<String, String> properties) {
    this.code = code;
    this.fallbackDate = fallbackDate;
    // The result is discarded; the call ensures that ProductDataProperties is initialized before
    // the remaining fields are set.
    ProductDataProperties.getCachedStrings();
    this.paidUpTo = paidUpTo;
    this.extended = extended;
    this.properties = properties;
    // Replacing the shared array changes what later LicenseData constructors see when they test
    // that same array for null.
    if (w.b() != null) {
      ProductDataProperties.setCachedStrings(new String[3]);
    }
  }

  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  @Nullable
  public Date getFallbackDate() {
    return fallbackDate;
  }

  public void setFallbackDate(Date fallbackDate) {
    this.fallbackDate = fallbackDate;
  }

  @Nullable
  public Date getPaidUpTo() {
    return paidUpTo;
  }

  public void setPaidUpTo(Date paidUpTo) {
    this.paidUpTo = paidUpTo;
  }

  @Nullable
  public Boolean getExtended() {
    return extended;
  }

  public void setExtended(Boolean extended) {
    this.extended = extended;
  }

  public Map<String, String> getProperties() {
    return properties;
  }

  public void setProperties(Map<String, String> properties) {
    this.properties = properties;
  }
}
