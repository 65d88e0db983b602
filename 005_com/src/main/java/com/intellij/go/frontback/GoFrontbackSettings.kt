package com.intellij.go.frontback

/**
 * The Go editor options that the front end reads while typing; the code insight settings mirror theirs here
 * whenever they are loaded.
 */
class GoFrontbackSettings {
  var isIndentOnEnterInRawStrings: Boolean = false
}
