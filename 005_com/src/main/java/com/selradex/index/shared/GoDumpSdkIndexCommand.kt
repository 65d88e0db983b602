/*
 * Builds a shared index of Go SDK sources from the command line. For each requested version it
 * downloads the source archive unless the temp directory already holds it, extracts it, and moves
 * its src tree into a per-version folder under one project directory. An empty project is then
 * created over that directory, with automatic SDK setup and whole-GOPATH indexing turned off. One
 * chunk named after all the versions is exported, and its file provider walks the content of the
 * project's single module, passing on Go files alone.
 */
package com.selradex.index.shared

import com.selradex.project.GoProjectLibrariesService
import com.selradex.sdk.GoSdkUtil
import com.selradex.util.GoUtil
import com.intellij.indexing.shared.generator.DumpSharedIndexCommand
import com.intellij.indexing.shared.generator.IndexChunk
import com.intellij.indexing.shared.generator.IndexesExporter
import com.intellij.indexing.shared.generator.MainGenerateArgs
import com.intellij.indexing.shared.generator.createEmptyProject
import com.intellij.indexing.shared.metadata.SharedIndexMetadataInfo
import com.intellij.indexing.shared.util.recreateDir
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ContentIterator
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.openapi.util.io.FileUtil
import com.intellij.openapi.vfs.VirtualFileFilter
import com.intellij.platform.util.ArgsParser
import com.intellij.util.indexing.IndexingBundle
import com.intellij.util.indexing.roots.IndexableFilesIterator
import com.intellij.util.indexing.roots.kind.IndexableSetOrigin
import com.intellij.util.io.Decompressor
import com.intellij.util.io.HttpRequests
import com.intellij.warmup.util.ConsoleLog
import com.intellij.warmup.util.runAndCatchNotNull
import kotlin.io.path.exists

internal class GoDumpSdkIndexCommand : DumpSharedIndexCommand<GoDumpSdkIndexCommand.GoDumpSdkIndexArgs> {
  override val commandName: String = "gosdk"
  override val commandDescription: String = "Generates shared index for Go SDK"

  class GoDumpSdkIndexArgs(parser: ArgsParser) : MainGenerateArgs(parser) {
    /**
     * Each "version" argument adds one entry. For example, 1.21.0 maps to the archive
     * go1.21.0.src.tar.gz and to the folder 1.21.0 under the project directory.
     */
    val sdkVersions: List<String> by parser.arg("version", "Go SDK version, allows multiple usages").notEmptyStrings()
  }

  override fun parseArgs(parser: ArgsParser): GoDumpSdkIndexArgs {
    return GoDumpSdkIndexArgs(parser)
  }

  override suspend fun executeCommand(args: GoDumpSdkIndexArgs, indicator: ProgressIndicator) {
    ConsoleLog.info("Specified 'sdkVersions' = ${args.sdkVersions}")
    ConsoleLog.info("Specified 'outputDir'   = ${args.outputDir}")
    ConsoleLog.info("Specified 'tempDir'     = ${args.tempDir}")

    // The directory is recreated before the loop moves each version's sources into it, so files
    // from earlier runs do not end up in the indexed project.
    val projectDir = recreateDir(args.tempDir.resolve("project"))

    for (version in args.sdkVersions) {
      runAndCatchNotNull("download Go SDK $version") {
        val archive = args.tempDir.resolve("go$version.src.tar.gz")
        // An archive already in the temp directory is reused, so repeated runs download each
        // version only once.
        if (!archive.exists()) {
          ConsoleLog.info("Downloading Go SDK $version...")
          HttpRequests.request("https://cache-redirector.jetbrains.com/dl.google.com/go/go$version.src.tar.gz")
            .saveToFile(archive, indicator)
        }
        ConsoleLog.info("Extracting Go SDK $version...")
        // The extraction folder is deleted first so that an earlier extraction of the same version
        // does not mix with the new one.
        val sources = args.tempDir.resolve(version).also(FileUtil::delete)
        Decompressor.Tar(archive).extract(sources)
        val src = sources.resolve("go/src")
        // Only go/src is kept, so for 1.21.0 the project holds tempDir/project/1.21.0 with the
        // contents of go/src.
        FileUtil.moveDirWithContent(src.toFile(), projectDir.resolve(version).toFile())
      }
    }

    val project = createEmptyProject(projectDir, "gosdk", true)
    // Both settings are applied before files are collected, so the chunk is built from a project
    // that neither sets up an SDK itself nor indexes all of GOPATH.
    GoSdkUtil.disableAutomaticSdkInitialization(project)
    GoProjectLibrariesService.getInstance(project).setIndexEntireGopath(false)

    ConsoleLog.info("Project is created in $projectDir. isOpen=${project.isOpen}")
    ConsoleLog.info("Collecting files to index...")

    val chunk = runAndCatchNotNull("collect project sources") {
      // The chunk name joins every version, for example "1.21.0,1.22.1".
      GoSdkIndexChunk(args.sdkVersions.joinToString(","), project)
    }

    ConsoleLog.info("Indexing $chunk...")
    IndexesExporter.exportIndexesChunk(
      project,
      args.createIndexesExporterRequest(chunk, SharedIndexMetadataInfo()),
      indicator,
    )
  }

  private class GoSdkIndexChunk(override val name: String, private val project: Project) : IndexChunk {
    override val kind: String = "gosdk"
    /**
     * The list is rebuilt on each access, and single() throws unless the project has exactly one
     * module.
     */
    override val rootIterators: List<IndexableFilesIterator>
      get() = listOf(
        GoSdkIndexableFilesProvider(ModuleManager.getInstance(project).modules.single())
      )

    override fun toString(): String {
      return "Go SDK Index Chunk for $name"
    }
  }

  @Suppress("UnstableApiUsage")
  private class GoSdkIndexableFilesProvider(private val module: Module) : IndexableFilesIterator {
    override fun getDebugName() = "Go SDK module '${module.name}'"

    override fun getIndexingProgressText(): String = IndexingBundle.message("indexable.files.provider.indexing.module.name", module.name)
    override fun getRootsScanningProgressText(): String = IndexingBundle.message("indexable.files.provider.scanning.module.name", module.name)

    /**
     * Both methods throw, so files can be reached only through iterateFiles.
     */
    override fun getOrigin(): IndexableSetOrigin = throw UnsupportedOperationException()
    override fun getRootUrls(project: Project): Set<String> = throw UnsupportedOperationException()

    override fun iterateFiles(project: Project, fileIterator: ContentIterator, fileFilter: VirtualFileFilter): Boolean {
      // only Go files of the module content are indexed
      val filterGoFiles = fileFilter.and { file -> GoUtil.isGoFile(file.nameSequence) }
      return ModuleRootManager.getInstance(module).fileIndex.iterateContent(fileIterator, filterGoFiles)
    }
  }
}
