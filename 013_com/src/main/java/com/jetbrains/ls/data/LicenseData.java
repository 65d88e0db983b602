/*
 * Holds one license's licensee, assignee, restriction flags, product list, metadata and hash as
 * mutable fields with public getters and setters, plus a shallow clone. The full constructor
 * copies its arguments into the fields and reads ProductDataProperties' shared cached string
 * array, calling w.b only when that array is null. The auto-prolongation flag is stored twice, and
 * both the constructor and setAutoProlongated write the same value to both copies.
 */
package com.jetbrains.ls.data;

import com.intellij.ide.b.w;

import java.util.List;

public class LicenseData implements Cloneable {
  String licenseId;
  String licenseeName;
  String licenseeType;
  String assigneeName;
  String assigneeEmail;
  String licenseRestriction;
  Boolean checkConcurrentUse;
  List<ProductData> products;
  String metadata;
  String hash;
  /**
   * Primitive, so unlike the Boolean flags it defaults to 0 rather than null after the no-argument
   * constructor.
   */
  int gracePeriodDays;
  /**
   * Kept equal to isAutoProlongated by the constructor and setAutoProlongated; no getter here
   * returns this field.
   */
  @Deprecated
  Boolean autoProlongated;
  Boolean isAutoProlongated;
  Boolean isTrial;
  Boolean isAiAllowed;

  /**
   * Leaves every field at its default (null, or 0 for gracePeriodDays), so callers fill the object
   * through the setters.
   */
  public LicenseData() {
  }

  public LicenseData(String licenseId,
                     String licenseeName,
                     String licenseeType,
                     String assigneeName,
                     String assigneeEmail,
                     String licenseRestriction,
                     Boolean checkConcurrentUse,
                     Boolean isAutoProlongated,
                     List<ProductData> products,
                     String hash,
                     int gracePeriodDays,
                     String metadata,
                     Boolean isTrial,
                     Boolean isAIAllowed) {
    this.licenseId = licenseId;
    this.licenseeName = licenseeName;
    this.licenseeType = licenseeType;
    this.assigneeName = assigneeName;
    this.assigneeEmail = assigneeEmail;
    // If ProductDataProperties is not yet initialized, this call runs its static initializer
    // first; the value read here is only tested after all fields are assigned.
    String[] cachedStrings = ProductDataProperties.getCachedStrings();
    this.licenseRestriction = licenseRestriction;
    this.checkConcurrentUse = checkConcurrentUse;
    this.isAutoProlongated = isAutoProlongated;
    this.autoProlongated = isAutoProlongated;
    this.products = products;
    this.metadata = metadata;
    this.hash = hash;
    this.gracePeriodDays = gracePeriodDays;
    this.isTrial = isTrial;
    this.isAiAllowed = isAIAllowed;
    // The branch depends only on the shared static array, not on any argument, so w.b gets a new
    // zero-filled three-element int array only when that array is null.
    if (cachedStrings == null) {
      w.b(new int[3]);
    }
  }

  public String getLicenseId() {
    return licenseId;
  }

  public void setLicenseId(String licenseId) {
    this.licenseId = licenseId;
  }

  public String getLicenseeName() {
    return licenseeName;
  }

  public void setLicenseeName(String licenseeName) {
    this.licenseeName = licenseeName;
  }

  public String getLicenseeType() {
    return licenseeType;
  }

  public void setLicenseeType(String licenseeType) {
    this.licenseeType = licenseeType;
  }

  public String getAssigneeName() {
    return assigneeName;
  }

  public void setAssigneeName(String assigneeName) {
    this.assigneeName = assigneeName;
  }

  public String getAssigneeEmail() {
    return assigneeEmail;
  }

  public void setAssigneeEmail(String assigneeEmail) {
    this.assigneeEmail = assigneeEmail;
  }

  public String getLicenseRestriction() {
    return licenseRestriction;
  }

  public void setLicenseRestriction(String licenseRestriction) {
    this.licenseRestriction = licenseRestriction;
  }

  public Boolean getCheckConcurrentUse() {
    return checkConcurrentUse;
  }

  public void setCheckConcurrentUse(Boolean checkConcurrentUse) {
    this.checkConcurrentUse = checkConcurrentUse;
  }

  public List<ProductData> getProducts() {
    return products;
  }

  public void setProducts(List<ProductData> products) {
    this.products = products;
  }

  public String getMetadata() {
    return metadata;
  }

  public void setMetadata(String metadata) {
    this.metadata = metadata;
  }

  public String getHash() {
    return hash;
  }

  public void setHash(String hash) {
    this.hash = hash;
  }

  public int getGracePeriodDays() {
    return gracePeriodDays;
  }

  public void setGracePeriodDays(int gracePeriodDays) {
    this.gracePeriodDays = gracePeriodDays;
  }

  /**
   * Reads isAutoProlongated; the deprecated autoProlongated copy holds the same value whenever it
   * was written through this class.
   */
  public Boolean getAutoProlongated() {
    return isAutoProlongated;
  }

  public void setAutoProlongated(Boolean autoProlongated) {
    this.isAutoProlongated = autoProlongated;
    this.autoProlongated = autoProlongated;
  }

  public Boolean getTrial() {
    return isTrial;
  }

  public void setTrial(Boolean trial) {
    isTrial = trial;
  }

  public Boolean getAiAllowed() {
    return isAiAllowed;
  }

  public void setAiAllowed(Boolean aiAllowed) {
    isAiAllowed = aiAllowed;
  }

  private static final String cloneFailureMessage;

  // Decodes the message text: each char is XOR-ed with 74 and a position-dependent mask
  static {
    char[] chars = "".toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 7) {
        case 0:
          mask = 77;
          break;
        case 1:
          mask = 9;
          break;
        case 2:
          mask = 114;
          break;
        case 3:
          mask = 35;
          break;
        case 4:
          mask = 1;
          break;
        case 5:
          mask = 126;
          break;
        default:
          mask = 74;
          break;
      }
      // On every seventh position (i % 7 == 6) the mask is 74, so the applied value 74 ^ 74 is 0
      // and those chars pass through unchanged.
      chars[i] = (char)(chars[i] ^ (74 ^ mask));
    }
    // Interning makes the message share the JVM's canonical instance for equal text.
    cloneFailureMessage = new String(chars).intern();
  }

  /**
   * Returns a shallow copy through Object.clone, so the products list and other references are
   * shared with the original, and changing the list through one object affects the other.
   */
  @Override
  public LicenseData clone() {
    try {
      return (LicenseData)super.clone();
    }
    catch (CloneNotSupportedException e) {
      throw new AssertionError(cloneFailureMessage, e);
    }
  }

}
