package com.intellij.ide.remote.proxy;

/** An item of the subscriptions card: its id and text. */
public class ConsentItem {
  private final String id;
  private final String text;

  public ConsentItem(String id, String text) {
    this.id = id;
    this.text = text;
  }
}
