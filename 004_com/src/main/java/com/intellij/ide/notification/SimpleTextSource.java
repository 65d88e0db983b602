package com.intellij.ide.notification;

/** A notification's plain text, with the localization key it may be looked up under instead. */
class SimpleTextSource implements TextSource {
  private final String localizationKey;
  private final String text;

  SimpleTextSource(String localizationKey, String text) {
    this.localizationKey = localizationKey;
    this.text = text;
  }

  @Override
  public String getName() {
    return text;
  }

  @Override
  public String getValue(long val) {
    return text;
  }

  @Override
  public String getAlternative(long val) {
    return localizationKey;
  }

  @Override
  public String getText(long val) {
    return text;
  }
}
