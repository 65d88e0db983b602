package com.intellij.ide.terms.notification;

/** An AI service whose terms the notice links to: the address of its primary and of its secondary terms. */
public final class AIServiceInfo {
  private final String primaryLink;
  private final String secondaryLink;

  public AIServiceInfo(String primaryLink, String secondaryLink) {
    this.primaryLink = primaryLink;
    this.secondaryLink = secondaryLink;
  }

  public String getPrimaryLink() {
    return primaryLink;
  }

  public String getSecondaryLink() {
    return secondaryLink;
  }
}
