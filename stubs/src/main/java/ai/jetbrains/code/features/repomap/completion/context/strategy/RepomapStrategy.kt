/**
 * Repository map stand-in: context of the definitions of the identifiers used just before the caret.
 */
package ai.jetbrains.code.features.repomap.completion.context.strategy

import ai.grazie.code.features.common.completion.context.strategy.ContextCollectionStrategy
import ai.grazie.code.features.common.completion.context.strategy.ContextSnippet
import ai.grazie.code.features.common.completion.context.strategy.DocumentProvider
import ai.grazie.code.features.common.completion.context.strategy.FileSystemProvider
import ai.grazie.code.features.common.completion.context.strategy.WorkspaceProvider
import ai.jetbrains.code.features.repomap.RepoMap

data class SimilarPlacesByRepomapStrategyConfiguration(val queryLines: Int = 5, val maxSnippets: Int = 5)

fun <P, S> similarPlacesByRepomapStrategy(
  fileSystemProvider: FileSystemProvider<P>,
  workspaceProvider: WorkspaceProvider<P>,
  repomapProvider: () -> RepoMap<P, S>,
  documentProvider: DocumentProvider<P>,
  completionConfiguration: SimilarPlacesByRepomapStrategyConfiguration,
): ContextCollectionStrategy<P> = ContextCollectionStrategy { target ->
  val identifiers = Regex("[A-Za-z_][A-Za-z0-9_]*").findAll(target.prefix.lines().takeLast(completionConfiguration.queryLines).joinToString("\n"))
    .map { it.value }.distinct().toList().asReversed()
  val repoMap = repomapProvider()
  identifiers.asSequence().flatMap { repoMap.definitionsOf(it) }
    .filter { it.path != target.path }
    .distinctBy { it.text }
    .take(completionConfiguration.maxSnippets)
    .map { ContextSnippet(it.path, it.text, "Repomap") }
    .toList()
}
