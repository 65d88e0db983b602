package com.intellij.go.linter.form

import java.nio.file.Path

/** A golangci-lint executable with the version it reported, e.g. `1.64.8` or `2.1.6`. */
data class VersionedLinter(val path: Path?, val version: String) {
  override fun toString(): String = "$path ($version)"
}
