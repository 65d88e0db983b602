/*
 * Shared '#'-prefixed logger category names; the initializer also strips '#' when resetting
 * levels.
 */
package com.selradex.log

object GoLogCategories {
  const val GO_PROJECT_MODEL = "#go-project-model"
  const val GO_INDEXING = "#go-indexing"
  const val GO_RESOLVE = "#go-resolve"
}
