package com.intellij.openapi.ui;

/** Host stand-in: the "do not ask again" box of a question dialog. */
public interface DoNotAskOption {
  boolean isToBeShown();

  void setToBeShown(boolean toBeShown, int exitCode);

  default boolean canBeHidden() {
    return true;
  }

  default boolean shouldSaveOptionsOnCancel() {
    return false;
  }

  default String getDoNotShowMessage() {
    return "Do not ask again";
  }

  /** Remembers the choice when the box is ticked. */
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
