package com.intellij.ide.closing;

import com.intellij.ide.session.ActionContext;

public interface LinkTarget {

  /** Where subscription links of a licence context lead. */
  String getTableLinkText(ActionContext context);

  ActionContext getCurrentContext(long key);

  boolean checkSubscriptionStatus(long key, ActionContext context);
}
