package com.intellij.ide.license;

import com.intellij.ide.dialogs.ResourceLookup;

import java.util.List;

/** A request of the licence code's remote calls over a resource lookup; its members are reached only through hidden lookups. */
public class SessionRequest2 {
  private final ResourceLookup lookup;
  private final RequestFactory factory;
  private final List items;

  public SessionRequest2(long key, ResourceLookup lookup, RequestFactory factory, List items) {
    this.lookup = lookup;
    this.factory = factory;
    this.items = items;
  }

  public SessionRequest2(ResourceLookup lookup, long key) {
    this(key, lookup, null, null);
  }
}
