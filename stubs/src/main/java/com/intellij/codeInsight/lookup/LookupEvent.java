package com.intellij.codeInsight.lookup;

import java.util.EventObject;

/** Host stand-in: something that happened in a lookup, with the item it concerns. */
public class LookupEvent extends EventObject {
  private final Lookup lookup;
  private final LookupElement item;

  public LookupEvent(Lookup lookup, LookupElement item) {
    super(lookup);
    this.lookup = lookup;
    this.item = item;
  }

  public Lookup getLookup() {
    return lookup;
  }

  public LookupElement getItem() {
    return item;
  }
}
