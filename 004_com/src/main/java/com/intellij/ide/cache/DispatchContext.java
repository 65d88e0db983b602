package com.intellij.ide.cache;

/** A visitor that hands a licence document's properties to a chain of handlers, beginning with the first. */
final class DispatchContext implements JsonVisitor {
  final Handler[] chain;
  final Handler start;

  DispatchContext(Handler[] chain, Handler start, long key) {
    this.chain = chain;
    this.start = start;
  }
}
