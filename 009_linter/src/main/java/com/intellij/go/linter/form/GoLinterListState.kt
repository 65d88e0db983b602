/*
 * Persisted map from executable path strings to versions, serialized as linters entries with path
 * and version attributes.
 */
package com.intellij.go.linter.form

import com.intellij.openapi.components.BaseState
import com.intellij.util.xmlb.annotations.XMap

class GoLinterListState : BaseState() {
  @get:XMap(propertyElementName = "linters", keyAttributeName = "path", valueAttributeName = "version")
  var lintersMap: MutableMap<String, String> by map()
}
