package com.intellij.ide.consent;

import com.intellij.ide.license.ConsentContext;
import com.intellij.ide.license.RequestFactory;

/** The remote session of the consent code over its request factory; its members are reached only through hidden lookups. */
public class RemoteSessionStub extends ConsentController {
  private final RequestFactory requestFactory;
  private final ConsentContext context;

  public RemoteSessionStub(RequestFactory requestFactory, ConsentContext context) {
    this.requestFactory = requestFactory;
    this.context = context;
  }
}
