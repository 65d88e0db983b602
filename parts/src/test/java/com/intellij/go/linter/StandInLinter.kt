package com.intellij.go.linter

import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption

/** The stand-in golangci-lint of stubs/bin; with a version, a copy of it in [dir] that reports that version. */
fun standInLinter(dir: Path? = null, version: String? = null): Path {
  val script = Path.of("..", "stubs", "bin", "golangci-lint").toAbsolutePath().normalize()
  if (dir == null || version == null) return script
  Files.createDirectories(dir)
  val copy = Files.copy(script, dir.resolve("golangci-lint"), StandardCopyOption.REPLACE_EXISTING)
  Files.writeString(dir.resolve("VERSION"), version)
  return copy
}
