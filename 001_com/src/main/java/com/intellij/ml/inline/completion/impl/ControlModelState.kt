package com.intellij.ml.inline.completion.impl

/** How the cloud control model takes part: off, or run without acting on its answer. */
enum class ControlModelState {
  OFF, SILENT
}
