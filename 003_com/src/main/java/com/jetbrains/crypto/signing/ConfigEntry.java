package com.jetbrains.crypto.signing;

/** One enabled entry of a remote configuration: the four attributes of its element, in the order they are read. */
public class ConfigEntry {
  final String first;
  final String second;
  final String third;
  final String fourth;

  public ConfigEntry(String first, String second, String third, String fourth) {
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
  }
}
