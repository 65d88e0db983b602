package com.intellij.openapi.ui;

/** Host stand-in: the "do not ask again" check box of a message dialog. */
public interface DoNotAskOption {
  boolean isToBeShown();

  void setToBeShown(boolean toBeShown, int exitCode);

  String getDoNotShowMessage();

  /** Host stand-in: an option that remembers the user's choice through {@link #rememberChoice}. */
  abstract class Adapter implements DoNotAskOption {
    public abstract void rememberChoice(boolean isSelected, int exitCode);

    @Override
    public boolean isToBeShown() {
      return true;
    }

    @Override
    public void setToBeShown(boolean toBeShown, int exitCode) {
      rememberChoice(!toBeShown, exitCode);
    }

    @Override
    public String getDoNotShowMessage() {
      return "Do not ask again";
    }
  }
}
