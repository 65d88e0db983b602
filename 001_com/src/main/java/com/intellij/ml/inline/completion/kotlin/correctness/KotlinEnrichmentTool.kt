/*
 * Flags likely compile errors in a Kotlin inline-completion suggestion, using a copy of the file
 * that already contains the suggested text. The run method works out which range to inspect,
 * widening it to an enclosing function when possible, and gathers the PSI elements in that range
 * once. It then tries three stages in turn: lambda-bodied function definitions, parser error
 * elements, and Kotlin analysis diagnostics. The first stage that finds anything decides the
 * result. Every finding is turned into a range relative to the suggestion text, with a severity
 * and a tag that starts with "KT_".
 */
package com.intellij.ml.inline.completion.kotlin.correctness

import com.intellij.ml.inline.completion.features.correctness.CorrectnessError
import com.intellij.ml.inline.completion.features.correctness.EnrichmentTool
import com.intellij.ml.inline.completion.features.correctness.RawEnrichmentTool
import com.intellij.ml.inline.completion.features.correctness.Severity
import com.intellij.ml.inline.completion.impl.diagnostic.MLCompletionSessionEventsReporter
import com.intellij.ml.inline.completion.impl.kit.MLCompletionLanguageKit
import com.intellij.ml.inline.completion.kotlin.KotlinImportFixer
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiErrorElement
import com.intellij.psi.PsiFile
import com.intellij.psi.SyntaxTraverser
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.psi.util.endOffset
import org.jetbrains.annotations.ApiStatus
import org.jetbrains.annotations.VisibleForTesting
import org.jetbrains.kotlin.analysis.api.KaSession
import org.jetbrains.kotlin.analysis.api.components.KaDiagnosticCheckerFilter
import org.jetbrains.kotlin.analysis.api.diagnostics.KaDiagnosticWithPsi
import org.jetbrains.kotlin.idea.base.codeInsight.handlers.fixers.range
import org.jetbrains.kotlin.idea.base.psi.safeDeparenthesize
import org.jetbrains.kotlin.lexer.KtTokens
import org.jetbrains.kotlin.psi.KtElement
import org.jetbrains.kotlin.psi.KtFile
import org.jetbrains.kotlin.psi.KtFunction
import org.jetbrains.kotlin.psi.KtLambdaExpression
import org.jetbrains.kotlin.psi.KtNamedFunction
import org.jetbrains.kotlin.psi.KtPostfixExpression
import org.jetbrains.kotlin.psi.KtSimpleNameExpression
import org.jetbrains.kotlin.psi.psiUtil.isNull

/**
 * The kit is used only to reach its import fixer, when deciding how serious an unresolved
 * reference is.
 */
@ApiStatus.Internal
class KotlinEnrichmentTool(
    private val kit: MLCompletionLanguageKit
) : RawEnrichmentTool(EnrichmentTool.Aspect.RED_CODE_ANALYSIS) {

  @VisibleForTesting
  companion object {
    /**
     * Used by run to log an exception thrown during diagnostic analysis before the whole
     * suggestion is marked critical.
     */
    val LOG = logger<KotlinEnrichmentTool>()

    /**
     * Kept out of CRITICAL_ERRORS because its severity depends on whether auto-import can fix the
     * reference.
     */
    const val UNRESOLVED_REFERENCE = "UNRESOLVED_REFERENCE"

    /**
     * Diagnostic factory names that are reported as CRITICAL. Lookup uses `in` on a list, so it is
     * a linear scan. Any factory name not in this list, in ACCEPTABLE_ERRORS or equal to
     * UNRESOLVED_REFERENCE is ignored.
     */
    internal val CRITICAL_ERRORS by lazy {
      listOf(
          "VAL_REASSIGNMENT",
          "UNRESOLVED_REFERENCE_WRONG_RECEIVER",
          "TOO_MANY_ARGUMENTS",
          "TYPE_MISMATCH",
          "WRONG_NUMBER_OF_TYPE_ARGUMENTS",
          "FINAL_SUPERTYPE",
          "NO_CONSTRUCTOR",
          "SUPERTYPE_NOT_INITIALIZED",
          "CYCLIC_INHERITANCE_HIERARCHY",
          "FUNCTION_EXPECTED",
          "NO_COMPANION_OBJECT",
          "NAMED_PARAMETER_NOT_FOUND",
          "NOTHING_TO_OVERRIDE",
          "ABSTRACT_SUPER_CALL",
          "INAPPLICABLE_CANDIDATE",
          "PROJECTION_ON_NON_CLASS_TYPE_ARGUMENT",
          "INVISIBLE_REFERENCE",
          "INVISIBLE_SETTER",
          "ARGUMENT_TYPE_MISMATCH",
          "FUNCTION_DECLARATION_WITH_NO_NAME",
          "OVERRIDING_FINAL_MEMBER",
          "NO_THIS",
          "INCOMPATIBLE_ENUM_COMPARISON_ERROR",
          "INCOMPATIBLE_TYPES",
          "ELSE_MISPLACED_IN_WHEN",
          "TYPECHECKER_HAS_RUN_INTO_RECURSIVE_PROBLEM",
          "NON_MEMBER_FUNCTION_NO_BODY",
          "RESOLUTION_TO_CLASSIFIER",
          "CREATING_AN_INSTANCE_OF_ABSTRACT_CLASS",
          "INTERFACE_AS_FUNCTION",
          "CLASSIFIER_REDECLARATION",
          "CONFLICTING_OVERLOADS",
          "VIRTUAL_MEMBER_HIDDEN",
          "REDECLARATION",
          "NO_COMPANION_OBJECT",
          "RETURN_TYPE_MISMATCH",
          "RETURN_TYPE_MISMATCH_ON_OVERRIDE",
          "NEW_INFERENCE_NO_INFORMATION_FOR_PARAMETER",
          "WRONG_ANNOTATION_TARGET",
          "INITIALIZER_TYPE_MISMATCH",
          "UNSAFE_CALL",
          "NULL_FOR_NONNULL_TYPE",
          "CONSTANT_EXPECTED_TYPE_MISMATCH",
          "INVISIBLE_MEMBER",
          "TYPECHECKER_HAS_RUN_INTO_RECURSIVE_PROBLEM_ERROR"
      )
    }

    /**
     * Factory names that are still reported, but only with ACCEPTABLE severity.
     */
    internal val ACCEPTABLE_ERRORS by lazy {
      listOf(
          "NONE_APPLICABLE"
      )
    }
  }

  /**
   * Keeps every element that overlaps the range and does not end past its end, so the file and
   * other wrappers that run past the suggestion drop out. If the common parent of those elements
   * is a function, the function's whole text range is returned so that diagnostics across its body
   * are considered. In every other case the range is returned unchanged.
   */
  @ApiStatus.Internal
  fun findElementsToAnalyze(file: PsiFile, range: TextRange): TextRange {
    val initialElements = SyntaxTraverser
        .psiTraverser(file)
        .filter {
          // An enclosing element that starts before the range but also ends inside it still
          // passes, which lets the common parent climb to that function.
          it.range.intersects(range) && it.endOffset <= range.endOffset
        }
        .toList()

    val firstCommonParent = PsiTreeUtil.findCommonParent(initialElements)

    if (firstCommonParent !is KtFunction) {
      return range
    }
    return firstCommonParent.textRange
  }

  /**
   * Finds named functions written as `fun f() = { ... }`, where the expression body is a lambda,
   * so calling the function returns the lambda and does not run the block. The error points at the
   * `=` token.
   */
  private fun findInvalidFunctionDefinition(
      elements: List<PsiElement>,
      textRange: TextRange,
      offset: Int,
      suggestion: String
  ): List<CorrectnessError> {
    val allInvalidFunctions = mutableListOf<CorrectnessError>()

    elements.filterIsInstance<KtNamedFunction>().forEach { function ->
      val equalsToken = function.equalsToken
      if (equalsToken != null && function.bodyExpression is KtLambdaExpression) {
        // An `=` that falls outside the analyzed range gives null and is not reported.
        val locationInSuggestion = equalsToken.textRange.getLocationInSuggestion(textRange, offset, suggestion)
        if (locationInSuggestion != null) {
          allInvalidFunctions.add(
              CorrectnessError(
                  locationInSuggestion,
                  Severity.CRITICAL,
                  "KT_INVALID_FUNCTION_DEFINITION"
              )
          )
        }
      }
    }

    return allInvalidFunctions
  }

  /**
   * Every parser error element that overlaps the analyzed range becomes one CRITICAL error tagged
   * as unclassified.
   */
  private fun findSyntaxErrors(
      elements: List<PsiElement>,
      textRange: TextRange,
      offset: Int,
      suggestion: String
  ): List<CorrectnessError> {
    val syntaxErrors = elements.filterIsInstance<PsiErrorElement>()
    if (syntaxErrors.isEmpty()) {
      return emptyList()
    }
    return syntaxErrors
        .flatMap {
          val locationInSuggestion = it.textRange.getLocationInSuggestion(textRange, offset, suggestion)
          buildList {
            if (locationInSuggestion != null) {
              add(
                  CorrectnessError(
                      locationInSuggestion,
                      Severity.CRITICAL,
                      "KT_UNCLASSIFIED_SYNTAX_ERROR"
                  )
              )
            }
          }
        }
  }

  /**
   * Stages run from the cheapest to the one that needs analysis, and any non-empty stage returns
   * at once. Syntax errors therefore hide diagnostics, and a lambda-bodied definition hides syntax
   * errors.
   */
  override fun run(
      editor: Editor,
      originalFile: PsiFile,
      suggestionOffset: Int,
      suggestion: String,
      fileWithSuggestion: PsiFile,
      suggestionRange: TextRange,
      sessionLogger: MLCompletionSessionEventsReporter?
  ): List<CorrectnessError> {
    val textRange = findElementsToAnalyze(fileWithSuggestion, suggestionRange)
    // This single element list, taken over the possibly widened range, is shared by all three
    // stages.
    val elements = SyntaxTraverser.psiTraverser(fileWithSuggestion).onRange(textRange).toList()
    val invalidFunctionErrors = findInvalidFunctionDefinition(elements, textRange, suggestionRange.startOffset, suggestion)
    if (invalidFunctionErrors.isNotEmpty()) {
      return invalidFunctionErrors
    }
    val syntaxErrors = findSyntaxErrors(elements, textRange, suggestionRange.startOffset, suggestion)
    if (syntaxErrors.isNotEmpty()) {
      return syntaxErrors
    }
    // If diagnostic analysis throws, the exception is logged and the whole suggestion is reported
    // as one critical error.
    return runCatching {
      findErrorsByKotlinDiagnostics(
          fileWithSuggestion,
          elements,
          textRange,
          suggestionRange.startOffset,
          suggestion,
          originalFile
      )
    }
        .getOrLogException(LOG)
        ?: listOf(
            CorrectnessError(
                range = TextRange.allOf(suggestion),
                severity = Severity.CRITICAL,
                "KT_UNEXPECTED_EXCEPTION_DURING_CODE_ANALYSIS"
            )
        )
  }

  /**
   * Maps a file range to offsets inside the suggestion, where offset is the suggestion's start in
   * the file. Parts that fall outside the suggestion but inside a widened function range are
   * clamped to its edge. Example: offset 100 and suggestion length 9. An element at 95..104 gives
   * 0..4, and one at 112..115 gives 8..9. The suggestion must be non-empty, because coerceIn
   * throws when given an empty range.
   */
  private fun TextRange.getLocationInSuggestion(
      suggestionLocationInFile: TextRange,
      offset: Int,
      suggestion: String
  ): TextRange? {
    return if (!suggestionLocationInFile.intersects(this)) {
      null
    } else {
      val intersection = suggestionLocationInFile.intersection(this)
      TextRange(
          (intersection.startOffset - offset).coerceIn(suggestion.indices),
          (intersection.endOffset - offset).coerceIn(1..suggestion.length)
      )
    }
  }

  /**
   * Returns nothing when either file is not a KtFile. The results of all elements are merged into
   * one set.
   */
  private fun findErrorsByKotlinDiagnostics(
      newPsiFile: PsiFile,
      elements: List<PsiElement>,
      textRange: TextRange,
      offset: Int,
      suggestion: String,
      originalFile: PsiFile
  ): List<CorrectnessError> {
    val newKtFile = newPsiFile as? KtFile ?: return emptyList()
    val originalKtFile = originalFile as? KtFile ?: return emptyList()
    val allErrors = mutableSetOf<CorrectnessError>()

    // Runs the analysis on the file copy, resolving it as a dangling file when needed
    DanglingFileModeUtils.analyzeWithDanglingFileMode(newKtFile, elements, offset, suggestion) {
      // Diagnostics for the whole file are collected once inside the analysis session and then
      // handed to each element.
      val allDiagnostics = newKtFile.collectDiagnostics(KaDiagnosticCheckerFilter.ONLY_COMMON_CHECKERS)
      elements.forEach {
        if (it is KtElement) {
          allErrors.addAll(
              findErrorsForElement(
                  this,
                  it,
                  textRange,
                  offset,
                  suggestion,
                  allDiagnostics,
                  originalKtFile
              )
          )
        }
      }
    }

    return allErrors.toList()
  }

  /**
   * True for `x!!` when the operand, with parentheses removed, is the literal null, as in
   * `(null)!!`. It is also true when analysis reports the operand as definitely null.
   */
  private fun KaSession.checkForDefinitelyNullExclExcl(element: KtElement): Boolean {
    if (element !is KtPostfixExpression
        || element.operationToken != KtTokens.EXCLEXCL) return false
    val baseExpression = element.baseExpression ?: return false

    return baseExpression.safeDeparenthesize().isNull() ||
        baseExpression.isDefinitelyNull
  }

  /**
   * A check that adds to compiler diagnostics. It gives an empty set when the element is not such
   * a `!!`, or when it lies outside the analyzed range.
   */
  private fun findAdditionalErrorsForElement(
      session: KaSession,
      element: KtElement,
      textRange: TextRange,
      offset: Int,
      suggestion: String,
  ): Set<CorrectnessError> {
    if (session.checkForDefinitelyNullExclExcl(element)) {
      return element
          .textRange
          .getLocationInSuggestion(textRange, offset, suggestion)
          ?.let {
            setOf(
                CorrectnessError(
                    it,
                    Severity.CRITICAL,
                    "KT_EXCLEXCL_ON_DEFINITELY_NULL"
                )
            )
          }
          .orEmpty()
    }
    return emptySet()
  }

  /**
   * Joins the file-wide diagnostics whose psi is this element with the element's own diagnostics.
   * Each diagnostic can have several text ranges, and each range inside the suggestion becomes one
   * error. For example, TYPE_MISMATCH becomes the tag KT_TYPE_MISMATCH.
   */
  private fun findDiagnosticErrorsForElement(
      session: KaSession,
      element: KtElement,
      textRange: TextRange,
      offset: Int,
      suggestion: String,
      allDiagnostics: Collection<KaDiagnosticWithPsi<*>>,
      originalKtFile: KtFile,
  ): Set<CorrectnessError> {
    return (allDiagnostics.filter { it.psi == element }
        +
        with(session) { element.diagnostics(KaDiagnosticCheckerFilter.ONLY_COMMON_CHECKERS) })
        .flatMap { diagnostic ->
          val severity = when (diagnostic.factoryName) {
            UNRESOLVED_REFERENCE -> getUnresolvedReferenceSeverity(session, element, originalKtFile)
            in CRITICAL_ERRORS -> Severity.CRITICAL
            in ACCEPTABLE_ERRORS -> Severity.ACCEPTABLE
            else -> null
          }

          // A null severity comes from names in neither list, or from an unresolved reference that
          // getUnresolvedReferenceSeverity does not rate, and such diagnostics are dropped.
          if (severity == null) return@flatMap emptyList()

          diagnostic.textRanges.mapNotNull {
            it.getLocationInSuggestion(textRange, offset, suggestion)?.let { location ->
              CorrectnessError(
                  location,
                  severity,
                  tag = "KT_" + diagnostic.factoryName
              )
            }
          }
        }.toSet()
  }

  /**
   * The union of the diagnostic-based errors and the extra `!!` check for a single element.
   */
  fun findErrorsForElement(
      session: KaSession,
      element: KtElement,
      textRange: TextRange,
      offset: Int,
      suggestion: String,
      allDiagnostics: Collection<KaDiagnosticWithPsi<*>>,
      originalKtFile: KtFile,
  ): Set<CorrectnessError> {
    return findDiagnosticErrorsForElement(session, element, textRange, offset, suggestion, allDiagnostics, originalKtFile) +
           findAdditionalErrorsForElement(session, element, textRange, offset, suggestion)
  }

  /**
   * An unresolved simple name is ACCEPTABLE when auto-import could fix it in the original file,
   * and CRITICAL when it could not. It returns null, so the diagnostic is dropped, for other
   * element kinds or when the kit's import fixer is not a KotlinImportFixer.
   */
  private fun getUnresolvedReferenceSeverity(
      session: KaSession,
      element: KtElement,
      originalKtFile: KtFile
  ): Severity? {
    if (element !is KtSimpleNameExpression) {
      return null
    }
    val importFixer = kit.importFixer as? KotlinImportFixer ?: return null

    return if (importFixer.isFixableByAutoImport(element, originalKtFile)) {
      Severity.ACCEPTABLE
    } else {
      Severity.CRITICAL
    }
  }
}
