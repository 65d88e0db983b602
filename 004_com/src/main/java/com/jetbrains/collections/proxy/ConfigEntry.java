package com.jetbrains.collections.proxy;

/** One entry of a {@link ConfigBlock}: its four attributes as they were read. */
final class ConfigEntry {
  final String first;
  final String second;
  final String third;
  final String fourth;

  ConfigEntry(String first, String second, String third, String fourth) {
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
  }
}
