package com.intellij.go.linter.model

/** Exit code and captured output of a finished process; -1 with empty streams when it could not start. */
data class RunProcessResult(
  val returnCode: Int,
  val stdout: String,
  val stderr: String,
)
