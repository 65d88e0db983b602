// Host stand-in: a project's workspace model: the current storage of entities, updates that replace it, and
// the log of changes. It starts with one module entity for each of the project's modules.
package com.intellij.platform.backend.workspace

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileManager
import com.intellij.platform.backend.workspace.impl.WorkspaceModelInternal
import com.intellij.platform.workspace.jps.entities.HostModuleEntitySource
import com.intellij.platform.workspace.jps.entities.ModuleEntity
import com.intellij.platform.workspace.jps.entities.ModuleId
import com.intellij.platform.workspace.storage.EntityStorage
import com.intellij.platform.workspace.storage.ImmutableEntityStorage
import com.intellij.platform.workspace.storage.MutableEntityStorage
import com.intellij.platform.workspace.storage.VersionedStorageChange
import com.intellij.platform.workspace.storage.impl.EntityData
import com.intellij.platform.workspace.storage.impl.HostEntityStorage
import com.intellij.platform.workspace.storage.impl.HostVirtualFileUrlManager
import com.intellij.platform.workspace.storage.url.VirtualFileUrl
import com.intellij.platform.workspace.storage.url.VirtualFileUrlManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

interface WorkspaceModel {
  val currentSnapshot: ImmutableEntityStorage
  val virtualFileUrlManager: VirtualFileUrlManager
  val eventLog: Flow<VersionedStorageChange>

  fun updateProjectModel(description: String, updater: (MutableEntityStorage) -> Unit)

  suspend fun update(description: String, updater: (MutableEntityStorage) -> Unit) = updateProjectModel(description, updater)

  companion object {
    @JvmStatic
    fun getInstance(project: Project): WorkspaceModel = project.getService(WorkspaceModel::class.java)
  }
}

val Project.workspaceModel: WorkspaceModel get() = WorkspaceModel.getInstance(this)

/** A copy of the current storage to change before replacing the current one with it. */
class BuilderSnapshot internal constructor(private val base: ImmutableEntityStorage) {
  val builder: MutableEntityStorage = MutableEntityStorage.from(base)

  fun areEntitiesChanged(): Boolean = builder.hasChanges()

  fun getStorageReplacement(): StorageReplacement = StorageReplacement(base, builder)
}

class StorageReplacement internal constructor(val base: ImmutableEntityStorage, val builder: MutableEntityStorage)

class HostWorkspaceModel(private val project: Project) : WorkspaceModelInternal {
  override val virtualFileUrlManager: VirtualFileUrlManager = HostVirtualFileUrlManager()
  private val events = MutableSharedFlow<VersionedStorageChange>(replay = 0, extraBufferCapacity = 64)
  override val eventLog: Flow<VersionedStorageChange> = with(host.HostIdle) { events.idleWhileWaiting() }

  @Volatile
  private var current: ImmutableEntityStorage = HostEntityStorage(
    com.intellij.openapi.module.ModuleManager.getInstance(project).modules.map { module ->
      EntityData(ModuleEntity::class.java, linkedMapOf("name" to module.name, "symbolicId" to ModuleId(module.name),
                                                       "entitySource" to HostModuleEntitySource))
    })

  override val currentSnapshot: ImmutableEntityStorage get() = current

  @Synchronized
  override fun updateProjectModel(description: String, updater: (MutableEntityStorage) -> Unit) {
    val builder = MutableEntityStorage.from(current)
    updater(builder)
    replace(builder.toSnapshot())
  }

  override fun getBuilderSnapshot(): BuilderSnapshot = BuilderSnapshot(current)

  @Synchronized
  override fun replaceProjectModel(replacement: StorageReplacement): Boolean {
    if (replacement.base !== current) return false
    replace(replacement.builder.toSnapshot())
    return true
  }

  override fun replaceWorkspaceModel(description: String, replacement: StorageReplacement): Boolean = replaceProjectModel(replacement)

  private fun replace(storage: ImmutableEntityStorage) {
    val before = current
    current = storage
    events.tryEmit(VersionedStorageChange(before, storage))
  }
}

/** The workspace model's URL of a file. */
fun VirtualFile.toVirtualFileUrl(virtualFileUrlManager: VirtualFileUrlManager): VirtualFileUrl = virtualFileUrlManager.getOrCreateFromUrl(url)

/** The file a workspace model URL stands for, if it exists. */
val VirtualFileUrl.virtualFile: VirtualFile? get() = VirtualFileManager.getInstance().findFileByUrl(url)

object VirtualFileUrls {
  @JvmStatic
  fun getVirtualFile(url: VirtualFileUrl): VirtualFile? = url.virtualFile
}

/** Whether code uses the workspace model's flow of changes. */
fun useReactiveWorkspaceModelApi(): Boolean = true
