package com.intellij.ide.notification;

/** The text source of a notification without text: it answers nothing. */
class DefaultTextSource implements TextSource {
  @Override
  public String getName() {
    return null;
  }

  @Override
  public String getValue(long val) {
    return null;
  }

  @Override
  public String getAlternative(long val) {
    return null;
  }

  @Override
  public String getText(long val) {
    return null;
  }
}
