package com.intellij.ide.cache;

/** The base of the updaters of licence source trees: the messages context they read and their name. */
abstract class AbstractUpdater {
  final MessageContext context;
  final String name;

  AbstractUpdater(MessageContext context, String name) {
    this.context = context;
    this.name = name;
  }
}
