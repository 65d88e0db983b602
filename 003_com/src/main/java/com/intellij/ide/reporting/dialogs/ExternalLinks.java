package com.intellij.ide.reporting.dialogs;

/** The two links that a link card shows. */
public class ExternalLinks {
  private final String primaryLink;
  private final String secondaryLink;

  public ExternalLinks(String primaryLink, String secondaryLink) {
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
