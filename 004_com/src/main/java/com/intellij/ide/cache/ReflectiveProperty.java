package com.intellij.ide.cache;

/** A visitor that looks for one property of a licence document and keeps its text for its handler. */
final class ReflectiveProperty implements JsonVisitor {
  final String propertyName;
  final Handler root;

  ReflectiveProperty(long key, String propertyName, Handler root) {
    this.propertyName = propertyName;
    this.root = root;
  }
}
