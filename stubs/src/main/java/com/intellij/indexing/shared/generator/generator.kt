// Host stand-in: the shared index generator's commands (dump-shared-index COMMAND --options), their chunks of files
// and the exporter. The host's shared index format is not rebuilt: a chunk is written as the list of its files,
// each with its size and SHA-256, to OUTPUT/KIND-NAME.ijx.txt.
package com.intellij.indexing.shared.generator

import com.intellij.indexing.shared.metadata.SharedIndexMetadataInfo
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFileFilter
import com.intellij.platform.util.ArgsParser
import com.intellij.util.indexing.roots.IndexableFilesIterator
import com.intellij.warmup.util.ConsoleLog
import java.nio.file.Files
import java.nio.file.Path
import java.security.MessageDigest

/** A command of the generator (extension point com.intellij.indexing.shared.dumpSharedIndexCommand). */
interface DumpSharedIndexCommand<Args : MainGenerateArgs> {
  val commandName: String
  val commandDescription: String

  fun parseArgs(parser: ArgsParser): Args

  suspend fun executeCommand(args: Args, indicator: ProgressIndicator)
}

/** The options every command takes: where to write the index (`--output`) and where to work (`--temp`). */
open class MainGenerateArgs(parser: ArgsParser) {
  val outputDir: Path by parser.arg("output", "the folder the index is written to").file()
  val tempDir: Path by parser.arg("temp", "a folder for the command's work").file()

  fun createIndexesExporterRequest(chunk: IndexChunk, metadata: SharedIndexMetadataInfo): IndexesExportRequest =
    IndexesExportRequest(chunk, outputDir, metadata)
}

/** The files that go into one index. */
interface IndexChunk {
  val name: String
  val kind: String
  val rootIterators: List<IndexableFilesIterator>
}

class IndexesExportRequest(val chunk: IndexChunk, val outputDir: Path, val metadata: SharedIndexMetadataInfo)

object IndexesExporter {
  /** Writes the chunk's files (path relative to the project, size, SHA-256), a file a line, and returns the index file. */
  fun exportIndexesChunk(project: Project, request: IndexesExportRequest, indicator: ProgressIndicator): Path {
    val base = project.basePath?.let(Path::of)
    val lines = sortedSetOf<String>()
    for (iterator in request.chunk.rootIterators) {
      iterator.iterateFiles(project, { file ->
        if (!file.isDirectory) {
          val path = Path.of(file.path)
          val sha = MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(path)).joinToString("") { "%02x".format(it) }
          lines += "${base?.relativize(path) ?: path}\t${Files.size(path)}\t$sha"
        }
        true
      }, VirtualFileFilter.ALL)
    }
    Files.createDirectories(request.outputDir)
    val index = request.outputDir.resolve("${request.chunk.kind}-${request.chunk.name}.ijx.txt")
    Files.writeString(index, lines.joinToString("\n", postfix = if (lines.isEmpty()) "" else "\n"))
    ConsoleLog.info("Exported ${lines.size} file(s) of ${request.chunk} to $index")
    return index
  }
}

/** Opens the folder as a project of its own (the launcher's project: one module over the folder). */
fun createEmptyProject(projectDir: Path, name: String, silent: Boolean): Project = host.Host.openProject(projectDir)
