package com.intellij.ide.session;

import com.intellij.ide.licensing.LicenseSource;

public class LicenseRequest implements LicenseSource {
  private final ActionContext actionContext;
  private final String software;
  private final int doLogin;

  public LicenseRequest(ActionContext actionContext, String software, int doLogin, long requestKey) {
    this.actionContext = actionContext;
    this.software = software;
    this.doLogin = doLogin;
  }
}
