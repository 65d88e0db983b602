package org.jetbrains.completion.full.line.impl.local.files

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.util.registry.Registry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jetbrains.completion.full.line.LocalModelDescriptor
import org.jetbrains.completion.full.line.local.ModelSchema
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * The local models on this machine: folders under [root], each with a [ModelSchema.FILE_NAME] that names the model
 * and its languages. The folder is the one of the registry key `full.line.models.dir`, else `.full-line/models` in
 * the user's home.
 */
@Service(Service.Level.APP)
class LocalModelsFilesService(private val cs: CoroutineScope) {
  private val found = ConcurrentHashMap<LocalModelDescriptor, ModelSchema>()

  val root: File
    get() = Registry.get("full.line.models.dir").asString().ifBlank { File(System.getProperty("user.home"), ".full-line/models").path }.let(::File)

  /** The model's schema when its files are in place, without waiting. */
  fun tryGetNow(descriptor: LocalModelDescriptor): ModelSchema? = found[descriptor] ?: scan(descriptor)

  /** Looks again for the model's files, in the background. */
  fun refreshAsyncFor(descriptor: LocalModelDescriptor) {
    cs.launch(Dispatchers.IO) {
      val schema = scan(descriptor)
      LocalModelsShipmentState.downloadingFinished(descriptor.language)
      LOG.info(if (schema == null) "No local model for $descriptor in $root" else "Local model ${schema.uid()} found for $descriptor")
    }
  }

  private fun scan(descriptor: LocalModelDescriptor): ModelSchema? {
    val folders = root.listFiles { file -> file.isDirectory }.orEmpty().sortedByDescending { it.name }
    for (folder in folders) {
      val file = File(folder, ModelSchema.FILE_NAME)
      if (!file.isFile) continue
      val schema = try {
        ModelSchema.load(file)
      }
      catch (e: Exception) {
        LOG.warn("Cannot read $file: ${e.message}")
        continue
      }
      if (schema.name == descriptor.modelName && descriptor.language.id in schema.languages && folder.name == schema.uid()) {
        found[descriptor] = schema
        return schema
      }
    }
    return null
  }

  companion object {
    private val LOG = logger<LocalModelsFilesService>()

    fun getInstance(): LocalModelsFilesService = service()
  }
}
