package com.intellij.codeInsight.intention;

/** Host stand-in: an intention that may take over the light bulb. */
public interface CustomizableIntentionAction extends IntentionAction {
  default boolean isShowSubmenu() {
    return true;
  }

  default boolean isSelectable() {
    return true;
  }

  default boolean isShowIcon() {
    return true;
  }

  default boolean isOverrideIntentionBulb() {
    return false;
  }
}
