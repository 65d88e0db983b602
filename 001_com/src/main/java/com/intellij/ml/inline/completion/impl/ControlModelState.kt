package com.intellij.ml.inline.completion.impl

/** How the cloud control model takes part: off, run without acting on its answer, or on. */
enum class ControlModelState {
  OFF, SILENT, ON
}
