// Host stand-in: the language features that inline completion logs about the caret's code. A language registers
// its collector at com.intellij.inline.completion.featuresCollector (attribute language).
package com.intellij.codeInsight.inline.completion.features

import com.intellij.lang.Language
import com.intellij.lang.LanguageExtension
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile

interface InlineCompletionFeaturesCollector {
  fun getAllImports(file: PsiFile): Collection<PsiElement>
  fun getSourceNames(imports: Collection<PsiElement>): Collection<String>
  fun countLibraries(project: Project, imports: Collection<PsiElement>): Int?
  fun getReceiverClassElement(element: PsiElement): PsiElement?
  fun countPopularLibraries(sources: Collection<String>): Int
  fun classifyByImportsToTopics(sources: Collection<String>): Map<String, Boolean>
  fun getPrevNeighboursKeywordIds(element: PsiElement): List<Int>
  fun getPrevKeywordsIdsInTheSameLine(element: PsiElement): List<Int>
  fun getPrevKeywordsIdsInTheSameColumn(element: PsiElement): List<Int>
  fun getSuggestionReferenceFeatures(fileWithSuggestion: PsiFile, suggestionRange: TextRange): List<SuggestionReferenceFeatures>
  fun getExtendedScopeFeatures(file: PsiFile, offset: Int): ExtendedScopeFeatures

  // Features of the caret's place that a language may tell; by default it tells none.
  fun isInAbstractMethodBody(element: PsiElement): Boolean? = null
  fun getNumOfPrevQualifiers(element: PsiElement): Int? = null
  fun getArgumentFeatures(element: PsiElement): ArgumentFeatures = ArgumentFeatures(false, false, null, null)
  fun getBracketFeatures(element: PsiElement): BracketFeatures = BracketFeatures(false, false, false, false)
  fun isInConditionalStatement(element: PsiElement): Boolean = false
  fun isInForStatement(element: PsiElement): Boolean = false
  fun getBlockStatementLevel(element: PsiElement): Int = 0

  data class ArgumentFeatures(val isInArguments: Boolean, val isDirectlyInArgumentContext: Boolean, val argumentIndex: Int?,
                              val argumentsSize: Int?, val isIntoKeywordArgument: Boolean = false,
                              val haveNamedArgLeft: Boolean = false, val haveNamedArgRight: Boolean = false)

  data class BracketFeatures(val haveOpeningParenthesis: Boolean, val haveOpeningBracket: Boolean, val haveOpeningBrace: Boolean,
                             val haveOpeningAngleBracket: Boolean)

  data class SuggestionReferenceFeatures(val fromLibrary: Boolean, val inClass: Boolean, val inFunction: Boolean, val inSameFile: Boolean,
                                         val inSameClass: Boolean, val inSameFunction: Boolean, val isFunction: Boolean, val isClass: Boolean)

  data class ScopeFeatures(val type: String, val isInit: Boolean, val lines: Int, val length: Int, val startLine: Int, val offsetInScope: Int,
                           val prefixHasValuable: Boolean?, val suffixHasValuable: Boolean?, val hasErrors: Boolean)

  data class ExtendedScopeFeatures(val scope: ScopeFeatures?, val parentScope: ScopeFeatures?, val grandParentScope: ScopeFeatures?,
                                   val prevSiblingScope: ScopeFeatures?, val nextSiblingScope: ScopeFeatures?)

  companion object {
    private val EP = LanguageExtension<InlineCompletionFeaturesCollector>("com.intellij.inline.completion.featuresCollector")

    fun get(language: Language): InlineCompletionFeaturesCollector? = EP.forLanguage(language)
  }
}

/** Finds the code blocks (scopes) around an offset. */
interface InlineCompletionFeaturesScopeAnalyzer {
  data class Scope(val type: String, val textRange: TextRange, val isScopeInit: Boolean)

  data class ExtendedScope(val scope: Scope?, val parentScope: Scope?, val grandParentScope: Scope?, val prevSiblingScope: Scope?,
                           val nextSiblingScope: Scope?)

  fun analyzeScope(file: PsiFile, offset: Int): ExtendedScope?

  companion object {
    /** Finds no scopes. */
    val EMPTY: InlineCompletionFeaturesScopeAnalyzer = object : InlineCompletionFeaturesScopeAnalyzer {
      override fun analyzeScope(file: PsiFile, offset: Int): ExtendedScope? = null
    }
  }
}
