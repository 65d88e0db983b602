package com.intellij.ide.T.t;

import java.util.Date;

/** A licence refused because it expired. */
public class X extends Exception {
  final Date date;

  public X(Date date, long key) {
    this.date = date;
  }
}
