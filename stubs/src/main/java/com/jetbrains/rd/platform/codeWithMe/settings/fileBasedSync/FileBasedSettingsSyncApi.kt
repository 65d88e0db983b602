// Host stand-in (remote session platform): the backend's side of the file-based settings sync. The backend is not
// here: the stand-in keeps the backend's settings files in memory, keyed by their file spec.
package com.jetbrains.rd.platform.codeWithMe.settings.fileBasedSync

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import java.util.concurrent.ConcurrentHashMap

@Service(Service.Level.APP)
class FileBasedSettingsSyncApi {
  /** The backend's settings files: file spec to content. */
  val backendFiles: MutableMap<String, ByteArray> = ConcurrentHashMap()

  @Volatile
  private var initialSyncCompleted = false

  suspend fun deleteSettingsFile(file: String) {
    backendFiles.remove(file)
  }

  suspend fun updateSettingsFile(file: String, content: ByteArray) {
    backendFiles[file] = content
  }

  suspend fun onInitialSyncCompleted() {
    initialSyncCompleted = true
  }

  suspend fun hasInitialSyncCompletedBefore(): Boolean = initialSyncCompleted

  companion object {
    @JvmStatic
    fun getInstance(): FileBasedSettingsSyncApi = service()
  }
}
