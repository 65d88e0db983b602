// Host stand-in: the API of the machine a project lives on (a container, WSL or this machine). The launcher opens
// only local projects, so there is one implementation, for this machine: processes run through ProcessBuilder.
package com.intellij.platform.eel

import com.intellij.platform.eel.fs.EelFileSystemApi
import com.intellij.platform.eel.path.EelPath
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

enum class EelOsFamily { Posix, Windows }

/** Names a machine; its API is had through `toEelApi()`. */
interface EelDescriptor {
  val osFamily: EelOsFamily
}

interface EelApi {
  val descriptor: EelDescriptor
  val fs: EelFileSystemApi
  val exec: EelExecApi
}

/** The characters that separate directories in a path on machines of the family. */
fun getDirectorySeparators(osFamily: EelOsFamily): CharArray = when (osFamily) {
  EelOsFamily.Posix -> charArrayOf('/')
  EelOsFamily.Windows -> charArrayOf('\\', '/')
}

/** A process could not be started; [errno] is the system's error number, or -1 when it is not known. */
class ExecuteProcessException(val errno: Int, message: String) : Exception(message)

interface EelExecApi {
  val descriptor: EelDescriptor

  /** The environment a login shell of the user has; the stand-in hands the launcher's own environment. */
  suspend fun fetchLoginShellEnvVariables(): Map<String, String>

  suspend fun spawnProcess(options: SpawnProcessBuilder): EelProcess
}

/** Starts building a process of the executable. */
fun EelExecApi.spawnProcess(executable: String): SpawnProcessBuilder = SpawnProcessBuilder(this, executable)

class SpawnProcessBuilder(private val exec: EelExecApi, val executable: String) {
  var args: List<String> = emptyList()
    private set
  var workingDirectory: EelPath? = null
    private set
  var env: Map<String, String> = emptyMap()
    private set

  fun args(args: List<String>): SpawnProcessBuilder = apply { this.args = args }

  fun workingDirectory(path: EelPath?): SpawnProcessBuilder = apply { workingDirectory = path }

  /** Variables set for the process on top of the environment it inherits. */
  fun env(env: Map<String, String>): SpawnProcessBuilder = apply { this.env = env }

  /** Starts the process; throws [ExecuteProcessException] when it cannot start. */
  suspend fun eelIt(): EelProcess = exec.spawnProcess(this)
}

/** The standard input of a process. */
interface EelSendChannel {
  suspend fun send(bytes: ByteArray)

  suspend fun close()
}

interface EelProcess {
  val stdin: EelSendChannel

  /** Waits for the process to end; its output read meanwhile. */
  suspend fun awaitResult(): EelProcessExecutionResult
}

class EelProcessExecutionResult(val exitCode: Int, val stdout: ByteArray, val stderr: ByteArray)

/** This machine's process API. */
internal class LocalEelExecApi(override val descriptor: EelDescriptor) : EelExecApi {
  override suspend fun fetchLoginShellEnvVariables(): Map<String, String> = System.getenv()

  override suspend fun spawnProcess(options: SpawnProcessBuilder): EelProcess {
    val builder = ProcessBuilder(listOf(options.executable) + options.args)
    options.workingDirectory?.let { builder.directory(java.io.File(it.toString())) }
    builder.environment().putAll(options.env)
    val process = try {
      builder.start()
    }
    catch (e: IOException) {
      val errno = Regex("error=(\\d+)").find(e.message.orEmpty())?.groupValues?.get(1)?.toInt() ?: -1
      throw ExecuteProcessException(errno, e.message ?: "cannot start ${options.executable}")
    }
    return LocalEelProcess(process)
  }
}

private class LocalEelProcess(private val process: Process) : EelProcess {
  // Both streams are drained from the start, so a process that writes much while its input is fed never blocks.
  private val stdout = drain(process.inputStream)
  private val stderr = drain(process.errorStream)

  override val stdin: EelSendChannel = object : EelSendChannel {
    private val stream: OutputStream = process.outputStream

    override suspend fun send(bytes: ByteArray) = runInterruptible(Dispatchers.IO) {
      try {
        stream.write(bytes)
        stream.flush()
      }
      catch (_: IOException) {
        // The process closed its input: what it has not read is dropped, as a pipe would.
      }
    }

    override suspend fun close() = runInterruptible(Dispatchers.IO) {
      try {
        stream.close()
      }
      catch (_: IOException) {
      }
    }
  }

  override suspend fun awaitResult(): EelProcessExecutionResult = runInterruptible(Dispatchers.IO) {
    val exitCode = process.waitFor()
    EelProcessExecutionResult(exitCode, stdout.await(), stderr.await())
  }

  private class Drain(stream: InputStream) {
    private val buffer = ByteArrayOutputStream()
    private val thread = Thread({ stream.use { it.transferTo(buffer) } }, "process output").apply { isDaemon = true; start() }

    fun await(): ByteArray {
      thread.join()
      return buffer.toByteArray()
    }
  }

  private fun drain(stream: InputStream) = Drain(stream)
}
