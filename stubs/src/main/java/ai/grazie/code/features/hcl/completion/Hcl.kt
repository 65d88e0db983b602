/**
 * Code engine library stand-in: context for Terraform (HCL) files: the variables and locals declared in the other
 * files of the completed file's folder.
 */
package ai.grazie.code.features.hcl.completion

import ai.grazie.code.features.common.completion.context.strategy.ContextCollectionStrategy
import ai.grazie.code.features.common.completion.context.strategy.ContextSnippet
import ai.grazie.code.features.common.completion.context.strategy.DocumentProvider
import ai.grazie.code.features.common.completion.context.strategy.FileSystemProvider
import ai.grazie.code.features.common.completion.context.strategy.LanguageProvider
import ai.grazie.code.features.common.completion.context.strategy.TextSearchProvider
import ai.grazie.code.features.common.completion.context.strategy.WorkspaceProvider
import ai.grazie.code.features.hcl.completion.providers.HclVariablesProvider

data class HclDirectoryVariablesAndLocalsStrategyConfiguration(val maxFiles: Int = 20, val extensions: Set<String> = setOf("tf", "tfvars"))

fun <P> hclDirectoryVariablesAndLocalsStrategy(
  languageProvider: LanguageProvider<P>,
  fileSystemProvider: FileSystemProvider<P>,
  workspaceProvider: WorkspaceProvider<P>,
  documentProvider: DocumentProvider<P>,
  textSearch: TextSearchProvider<P>,
  hclVariablesProvider: HclVariablesProvider<P>,
  configuration: HclDirectoryVariablesAndLocalsStrategyConfiguration,
): ContextCollectionStrategy<P> = ContextCollectionStrategy { target ->
  val folder = fileSystemProvider.parent(target.path) ?: return@ContextCollectionStrategy emptyList()
  fileSystemProvider.children(folder)
    .filter { it != target.path && fileSystemProvider.name(it).substringAfterLast('.') in configuration.extensions }
    .take(configuration.maxFiles)
    .mapNotNull { path ->
      val declarations = hclVariablesProvider.declarations(path)
      if (declarations.isEmpty()) null else ContextSnippet(path, declarations.joinToString("\n\n"), "HclVariablesAndLocals")
    }
}
