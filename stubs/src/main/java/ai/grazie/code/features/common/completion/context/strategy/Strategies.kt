/**
 * Code engine library stand-in: the common context collection strategies. Each one splits candidate files into
 * chunks of lines and keeps the chunks most similar to the text before the caret, measured as the intersection over
 * union of their token sets.
 */
package ai.grazie.code.features.common.completion.context.strategy

import ai.grazie.code.files.model.LanguageSet

data class IntersectionOverUnionStrategyConfiguration(
  val chunkLines: Int = 20,
  val queryLines: Int = 10,
  val maxChunks: Int = 5,
  val maxFiles: Int = 200,
)

data class FullLineRagStrategyConfiguration(
  val chunkLines: Int = 16,
  val queryLines: Int = 8,
  val maxChunks: Int = 4,
  val maxFiles: Int = 20,
)

private val WORD = Regex("[A-Za-z_][A-Za-z0-9_]*")

internal fun words(text: String): Set<String> = WORD.findAll(text).map { it.value }.toSet()

internal fun similarity(a: Set<*>, b: Set<*>): Double = if (a.isEmpty() || b.isEmpty()) 0.0 else a.intersect(b).size.toDouble() / a.union(b).size

internal fun <P> bestChunks(
  candidates: Sequence<P>,
  target: CompletionTarget<P>,
  read: (P) -> String?,
  chunkLines: Int,
  queryLines: Int,
  maxChunks: Int,
  kind: String,
  tokens: (String) -> Set<*>,
): List<ContextSnippet<P>> {
  val query = tokens(target.prefix.lines().takeLast(queryLines).joinToString("\n"))
  return candidates.filter { it != target.path }.flatMap { path ->
    val lines = read(path)?.lines() ?: return@flatMap emptySequence()
    lines.chunked(chunkLines).asSequence().map { chunk ->
      val text = chunk.joinToString("\n")
      Triple(path, text, similarity(query, tokens(text)))
    }
  }.filter { it.third > 0 }.sortedByDescending { it.third }.take(maxChunks).map { ContextSnippet(it.first, it.second, kind) }.toList()
}

fun <P> intersectionOverUnionStrategy(
  queriedLanguages: LanguageSet,
  languageProvider: LanguageProvider<P>,
  fileSystemProvider: FileSystemProvider<P>,
  workspaceProvider: WorkspaceProvider<P>,
  documentProvider: DocumentProvider<P>,
  completionConfiguration: IntersectionOverUnionStrategyConfiguration,
): ContextCollectionStrategy<P> = ContextCollectionStrategy { target ->
  val files = workspaceProvider.files().filter { languageProvider.languageOf(it) in queriedLanguages }.take(completionConfiguration.maxFiles)
  bestChunks(files, target, { documentProvider.text(it) ?: fileSystemProvider.read(it) }, completionConfiguration.chunkLines,
             completionConfiguration.queryLines, completionConfiguration.maxChunks, "IoU", ::words)
}

/** Like the intersection-over-union strategy, over the files the user worked in last, on encoded tokens. */
fun <P> fullLineRagStrategy(
  queriedLanguages: LanguageSet,
  languageProvider: LanguageProvider<P>,
  fileSystemProvider: FileSystemProvider<P>,
  workspaceProvider: WorkspaceProvider<P>,
  editorActivityProvider: EditorActivityProvider<P>,
  documentProvider: DocumentProvider<P>,
  textEncoder: TextEncoder,
  completionConfiguration: FullLineRagStrategyConfiguration,
): ContextCollectionStrategy<P> = ContextCollectionStrategy { target ->
  val workspace = workspaceProvider.files().toSet()
  val files = editorActivityProvider.recentFiles().asSequence()
    .filter { it in workspace && languageProvider.languageOf(it) in queriedLanguages }
    .take(completionConfiguration.maxFiles)
  bestChunks(files, target, { documentProvider.text(it) ?: fileSystemProvider.read(it) }, completionConfiguration.chunkLines,
             completionConfiguration.queryLines, completionConfiguration.maxChunks, "RAG") { textEncoder.encode(it).toSet() }
}
