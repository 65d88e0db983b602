package com.intellij.ide.T.t;

import java.util.Date;

/** The record of a licence of a plug-in: its factory, its source and its dates. */
public class Tq extends com.intellij.T.U.t {
  final String factory;
  final String sourceId;
  final Date created;
  final Date modified;

  public Tq(long key, String factory, String sourceId, Date created, Date modified) {
    this.factory = factory;
    this.sourceId = sourceId;
    this.created = created;
    this.modified = modified;
  }
}
