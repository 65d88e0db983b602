package com.intellij.ide.consent.notification;

import com.intellij.ide.cache.ActionProvider;

/** An option of a licence notification read from its data: its id and the text of its action. */
final class NamedText implements ActionProvider {
  final String option;
  final String text;

  NamedText(String option, String text) {
    this.option = option;
    this.text = text;
  }
}
