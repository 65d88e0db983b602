package com.intellij.openapi.actionSystem;

import java.util.Collections;
import java.util.List;

/** Host stand-in: decides which of the actions bound to the same shortcut wins (registered at {@code com.intellij.actionPromoter}). */
public interface ActionPromoter {
  default List<AnAction> promote(List<? extends AnAction> actions, DataContext context) {
    return Collections.emptyList();
  }

  default List<AnAction> suppress(List<? extends AnAction> actions, DataContext context) {
    return Collections.emptyList();
  }
}
