// Host stand-in: the workspace model's replace-by-snapshot operations.
package com.intellij.platform.backend.workspace.impl

import com.intellij.platform.backend.workspace.BuilderSnapshot
import com.intellij.platform.backend.workspace.StorageReplacement
import com.intellij.platform.backend.workspace.WorkspaceModel

interface WorkspaceModelInternal : WorkspaceModel {
  fun getBuilderSnapshot(): BuilderSnapshot

  /** Replaces the current storage when it is still the one the replacement started from; false otherwise. */
  fun replaceProjectModel(replacement: StorageReplacement): Boolean

  fun replaceWorkspaceModel(description: String, replacement: StorageReplacement): Boolean
}
