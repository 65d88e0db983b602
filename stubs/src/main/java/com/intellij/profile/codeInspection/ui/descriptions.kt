// Host stand-in: shows an inspection description; the stand-in does not colour code samples.
@file:JvmName("DescriptionEditorPaneKt")
package com.intellij.profile.codeInspection.ui

fun DescriptionEditorPane.readHTMLWithCodeHighlighting(text: String, language: String?) {
  this.text = text
}
