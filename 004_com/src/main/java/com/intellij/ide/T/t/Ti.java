package com.intellij.ide.T.t;

/** The query for the tags of a licence source. */
public class Ti {
  final String sourceId;

  public Ti(String sourceId) {
    this.sourceId = sourceId;
  }
}
