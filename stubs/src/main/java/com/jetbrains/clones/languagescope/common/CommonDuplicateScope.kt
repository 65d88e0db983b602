package com.jetbrains.clones.languagescope.common

import com.intellij.lang.LighterAST
import com.intellij.lang.LighterASTNode
import com.intellij.lang.LighterASTTokenNode

/**
 * Host stand-in: how the host's duplicate code finder reads a language's light trees (extension point
 * com.intellij.duplicates.languageScope): which nodes are noise, which tokens are anonymized, what is compared
 * and how much each node weighs. The duplicate finder itself is not rebuilt.
 */
abstract class CommonDuplicateScope {
  /** The finder's settings: whether literals and function names count as the same whatever they are. */
  class IndexConfiguration(var anonymizeLiterals: Boolean = true, var anonymizeFunctions: Boolean = false)

  open val indexConfiguration: IndexConfiguration = IndexConfiguration()

  abstract fun getLanguageName(): String

  abstract fun isNoise(ast: LighterAST, node: LighterASTNode): Boolean

  abstract fun isAnonymized(ast: LighterAST, node: LighterASTTokenNode): Boolean

  abstract fun shouldAnalyzeChildSubsequences(ast: LighterAST, parent: LighterASTNode): Boolean

  abstract fun isIgnoredAsDuplicate(ast: LighterAST, node: LighterASTNode): Boolean

  abstract fun weightOf(ast: LighterAST, node: LighterASTNode): Int
}
