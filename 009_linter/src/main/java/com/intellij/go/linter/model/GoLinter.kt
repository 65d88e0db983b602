package com.intellij.go.linter.model

/**
 * One linter or formatter as `golangci-lint linters` or `formatters` lists it; [defaultEnabled] is true for the
 * tools listed under the "Enabled" heading.
 */
data class GoLinter(
  val name: String,
  val description: String,
  val defaultEnabled: Boolean,
)
