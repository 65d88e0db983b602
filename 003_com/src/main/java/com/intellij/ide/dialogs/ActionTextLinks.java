package com.intellij.ide.dialogs;

import com.intellij.ide.license.NotificationActionProvider;
import com.jetbrains.codeWithMe.model.Reflect;

class ActionTextLinks implements NotificationActionProvider {

  final String actionText;
  final String actionLink;

  ActionTextLinks(String actionText, String actionLink) {
    this.actionText = actionText;
    this.actionLink = actionLink;
  }

  @Override
  public String getActionText(char hostId, int packageId, char msgId) {
    try {
      // The key puts hostId in bits 48-63, packageId in bits 16-47 and msgId in bits 0-15. The
      // field is read from this instance.
      return (String)Reflect.field(1492511353714103729L, (long)hostId << 48 | (long)packageId << 32 >>> 16 | (long)msgId << 48 >>> 48).get(this);
    }
    catch (Throwable t) {
      // Errors from the lookup or the field access propagate unchecked and unwrapped.
      throw sneakyThrow(t);
    }
  }

  @Override
  public String getActionLink(char hostId, int packageId, char msgId) {
    try {
      // Uses the same key layout as getActionText but a different first argument, so the two can
      // resolve to different fields.
      return (String)Reflect.field(8826367102150408594L, (long)hostId << 48 | (long)packageId << 32 >>> 16 | (long)msgId << 48 >>> 48).get(this);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Rethrows the given throwable without declaring it.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
