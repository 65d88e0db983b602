// Host stand-in: the project model's module entity and its id.
package com.intellij.platform.workspace.jps.entities

import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.SymbolicEntityId
import com.intellij.platform.workspace.storage.WorkspaceEntityWithSymbolicId

data class ModuleId(val name: String) : SymbolicEntityId<ModuleEntity> {
  override val presentableName: String get() = name

  override fun toString(): String = name
}

/** A module of the project as the workspace model keeps it. */
interface ModuleEntity : WorkspaceEntityWithSymbolicId {
  val name: String

  override val symbolicId: ModuleId
}

/** The entity source of the modules the host stand-in puts in the workspace model. */
object HostModuleEntitySource : EntitySource
