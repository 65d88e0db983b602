package com.intellij.ml.inline.completion.impl

/**
 * How inline suggestions live beside the completion popup: independently of it, or as the popup's first item
 * while both are shown.
 */
enum class MLCompletionUxMode {
  Independent,
  LookupItemWhenCollision,
}
