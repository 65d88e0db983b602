// Host stand-in (remote session platform): the internal file-transfer simulation. Test files are made for real;
// a transfer would run on the remote backend, which is not here: the request is shown and logged.
package com.jetbrains.rd.platform.codeWithMe.demo

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import host.Host
import java.io.File
import java.util.Random

object FileTransferSimulation {
  /** A temporary file of [fileSize] random bytes. */
  fun generateTestFile(fileSize: Long): File {
    val file = File.createTempFile("transfer", ".bin")
    val random = Random()
    val buffer = ByteArray(64 * 1024)
    file.outputStream().use { out ->
      var left = fileSize
      while (left > 0) {
        random.nextBytes(buffer)
        val n = minOf(left, buffer.size.toLong()).toInt()
        out.write(buffer, 0, n)
        left -= n
      }
    }
    return file
  }
}

/** Host stand-in: asks the backend for a simulated transfer; with no backend here it is shown and logged. */
@Service(Service.Level.APP)
class FileTransferSimulationApi {
  suspend fun launchTransfer(isUpload: Boolean, fileName: String, fileSize: Long) {
    val line = "file transfer simulation: ${if (isUpload) "upload" else "download"} of $fileName ($fileSize bytes); no backend is connected"
    Logger.getInstance(FileTransferSimulationApi::class.java).info(line)
    Host.show(line)
  }

  companion object {
    @JvmStatic
    fun getInstance(): FileTransferSimulationApi = service()
  }
}
