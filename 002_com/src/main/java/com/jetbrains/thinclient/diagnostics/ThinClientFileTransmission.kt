package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.Disposable
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rd.ide.model.FileTransmissionModel
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/** Receives files from the backend over the file transmission model, in chunks of the size the registry sets. */
@Service(Service.Level.APP)
class ThinClientFileTransmission : Disposable {
  val model = FileTransmissionModel()

  init {
    setValuesFromRegistry(model)
    Registry.get(CHUNK_SIZE_KEY).addListener(ThinClientFileTransmissionFileTransmissionModelClosure1x1(model), this)
  }

  /** Asks the backend for the file's chunks one after another and writes them to a temporary file. */
  suspend fun receiveFileAsyncCancellable(request: FileTransmissionRequest): File {
    val file = withContext(Dispatchers.IO) { File.createTempFile("received", ".bin") }
    var offset = 0L
    try {
      file.outputStream().use { out ->
        while (offset < request.fileSize) {
          val chunk = model.receiveChunk.startSuspending(FileTransmissionModel.Chunk(request.fileName, offset, model.chunkSize.value))
          if (chunk.isEmpty()) break
          withContext(Dispatchers.IO) { out.write(chunk) }
          offset += chunk.size
        }
      }
    }
    catch (e: Throwable) {
      file.delete()
      throw e
    }
    return file
  }

  override fun dispose() {}

  companion object {
    const val CHUNK_SIZE_KEY: String = "thinClient.fileTransmission.chunkSize"

    fun setValuesFromRegistry(model: FileTransmissionModel) {
      model.chunkSize.set(Registry.intValue(CHUNK_SIZE_KEY))
    }

    fun getInstance(): ThinClientFileTransmission = service()
  }
}
