/*
 * Computes language-neutral features for inline completion from the PSI tree: imports and the
 * libraries behind them, unclosed brackets, keywords near the caret, where references in a
 * suggestion resolve, and the shape of the scopes around an offset. Subclasses supply the
 * language-specific parts: import source and target, receiver class, keyword ids, and the class
 * and function element types. Resolve-heavy calls return null in dumb mode and otherwise run
 * inside a read action under a timeout, blocking the caller cancellably. The constructor fixes all
 * configuration, and no mutable state is kept between calls.
 */
package com.intellij.ml.inline.completion.impl.postprocessing.features

import com.intellij.codeInsight.inline.completion.features.InlineCompletionFeaturesCollector
import com.intellij.codeInsight.inline.completion.features.InlineCompletionFeaturesScopeAnalyzer
import com.intellij.openapi.application.readAction
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.thisLogger
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ProjectFileIndex
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiComment
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiWhiteSpace
import com.intellij.psi.SyntaxTraverser
import com.intellij.psi.tree.IElementType
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.psi.util.elementType
import com.intellij.psi.util.hasErrorElementInRange
import com.intellij.util.application
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.math.min

abstract class InlineCompletionFeaturesCollectorBase(
  private val importClasses: Collection<Class<out PsiElement>>,
  private val topicToLibraries: Map<String, Set<String>>,
  private val popularImports: Set<String>,
  private val scopeAnalyzer: InlineCompletionFeaturesScopeAnalyzer
) : InlineCompletionFeaturesCollector {

  /**
   * Walks the entire file and keeps every element that is an instance of any configured import
   * class, in traversal order.
   */
  override fun getAllImports(file: PsiFile): Collection<PsiElement> {
    return PsiTreeUtil.collectElements(file) { elt -> importClasses.any { it.isInstance(elt) } }.toList()
  }

  override fun getSourceNames(imports: Collection<PsiElement>): Collection<String> {
    // Imports whose subclass-derived source is null are dropped, so the result can be shorter than
    // the input.
    return imports.mapNotNull { it.getImportSource() }
  }

  override fun countLibraries(project: Project, imports: Collection<PsiElement>): Int? {
    // Returns null in dumb mode, and also when the resolve does not finish within the timeout,
    // because withTimeoutOrNull yields null.
    if (DumbService.isDumb(project)) return null
    // Reads the getter once, outside the coroutine; the value is 5 ms normally and 1000 ms in
    // unit-test mode.
    val resolveTimeout = resolveTimeout
    return runBlockingCancellable {
      withTimeoutOrNull(resolveTimeout) {
        readAction {
          // Imports whose target does not resolve are skipped rather than counted as local.
          imports.mapNotNull { getImportTarget(it) }.count { it.isFromThirdPartyLibrary(project) }
        }
      }
    }
  }

  override fun getReceiverClassElement(element: PsiElement): PsiElement? {
    // Follows the same dumb-mode check, timeout and read action as countLibraries, so null means
    // either unavailable or too slow.
    if (DumbService.isDumb(element.project)) return null
    val resolveTimeout = resolveTimeout
    return runBlockingCancellable {
      withTimeoutOrNull(resolveTimeout) {
        readAction { doGetReceiverClassElement(element) }
      }
    }
  }

  abstract fun doGetReceiverClassElement(element: PsiElement): PsiElement?
  abstract fun getImportTarget(element: PsiElement): PsiElement?

  override fun countPopularLibraries(sources: Collection<String>): Int {
    // Duplicates count separately: sources ["a", "a"] with "a" popular give 2.
    return sources.count { it in popularImports }
  }

  override fun classifyByImportsToTopics(sources: Collection<String>): Map<String, Boolean> {
    // Every configured topic appears in the result; its value is true when at least one source is
    // in that topic's library set.
    return topicToLibraries.map { (topic, libs) -> Pair(topic, have(sources, libs)) }.toMap()
  }

  protected fun isInStatement(
    element: PsiElement,
    statementClass: Class<out PsiElement>,
    eofStatementElementType: IElementType,
    blockStatementClass: Class<out PsiElement>
  ): Boolean {
    return when {
      // A caret right after a statement terminator is treated as outside the statement, even if
      // the tree still places it inside.
      PsiTreeUtil.prevVisibleLeaf(element)?.elementType == eofStatementElementType -> false
      // The search is strict and stops at the nearest block, so a statement that encloses that
      // block does not count.
      PsiTreeUtil.getParentOfType(element, statementClass, true, blockStatementClass) != null -> true
      else -> false
    }
  }

  protected fun getBlockStatementLevel(
    element: PsiElement,
    blockStatementClass: Class<out PsiElement>
  ): Int {
    // Counts ancestors of the block class, excluding the element itself, up to the containing
    // file.
    return PsiTreeUtil.collectParents(element, blockStatementClass, false) { parent ->
      parent is PsiFile
    }.size
  }

  protected fun getBracketFeatures(
    element: PsiElement,
    bracketTypesToSkip: List<IElementType>
  ): InlineCompletionFeaturesCollector.BracketFeatures {
    // The leaf texts counted here decide each bracket pair independently.
    with(getSameLineTextsOnTheLeft(element, bracketTypesToSkip)) {
      return InlineCompletionFeaturesCollector.BracketFeatures(
        hasOpening('(', ')'),
        hasOpening('[', ']'),
        hasOpening('{', '}'),
        hasOpening('<', '>')
      )
    }
  }

  private fun Map<String, Int>.hasOpening(openingChar: Char, closingChar: Char): Boolean {
    val openingCount = getOrDefault(openingChar.toString(), 0)
    val closingCount = getOrDefault(closingChar.toString(), 0)
    // Compares whole-leaf counts: two "(" leaves and one ")" leaf give 1, so true; a single leaf
    // "()" matches neither key.
    return openingCount - closingCount > 0
  }

  private fun getSameLineTextsOnTheLeft(element: PsiElement, typesToSkip: List<IElementType>): Map<String, Int> {
    val names = mutableListOf<String>()
    var curElement: PsiElement? = element
    while (curElement != null) {
      // The check runs before adding, so the starting element is excluded too if it spans a line
      // break.
      if (curElement.text.contains("\n")) break
      curElement.text?.let {
        // Blank leaves and leaves of the skipped types are left out of the counts.
        if (!it.isBlank() && !typesToSkip.contains(curElement?.elementType)) {
          names.add(it)
        }
      }
      curElement = PsiTreeUtil.prevLeaf(curElement)
    }
    // Maps each leaf text to its number of occurrences on the line so far.
    return names.groupingBy { it }.eachCount()
  }

  private fun leaveOnly(candidates: Collection<String>, libraries: Set<String>): List<String> {
    return candidates.filter { libraries.contains(it) }
  }

  private fun have(sources: Collection<String>, libraries: Set<String>): Boolean {
    return leaveOnly(sources, libraries).isNotEmpty()
  }

  abstract fun PsiElement.getImportSource(): String?

  override fun getPrevNeighboursKeywordIds(element: PsiElement): List<Int> {
    val res = ArrayList<Int>()

    var cur = element
    while (res.size < MAX_PREV_KEYWORDS) {
      cur = PsiTreeUtil.prevVisibleLeaf(cur) ?: break
      // Stops at the first visible leaf that is not a keyword, so only an unbroken run of keywords
      // directly before the element is returned, nearest first.
      res.add(getKeywordId(cur.text) ?: break)
    }

    return res
  }

  override fun getPrevKeywordsIdsInTheSameLine(element: PsiElement): List<Int> {
    val res = ArrayList<Int>()

    var cur = element
    while (true) {
      // Unlike getPrevNeighboursKeywordIds, non-keyword leaves are skipped here instead of ending
      // the walk; the walk ends at the first line break.
      if (cur is PsiWhiteSpace && cur.textContains('\n')) break
      if (res.size >= MAX_PREV_KEYWORDS) break
      cur = PsiTreeUtil.prevLeaf(cur) ?: break
      getKeywordId(cur.text)?.let { res.add(it) }
    }

    return res
  }

  override fun getPrevKeywordsIdsInTheSameColumn(element: PsiElement): List<Int> {
    // Bounds the number of leaves visited on long files.
    val maxSteps = 1000

    val res = ArrayList<Int>()

    val whitespaceElem = prevNonEmptyLeaf(element) ?: return res
    // Works only when the element starts a line, i.e. the leaf before it is whitespace holding a
    // line break.
    if (!whitespaceElem.text.contains('\n')) return res

    val caretIndent = getIndent(whitespaceElem)
    var stepsCounter = 0
    var cur = whitespaceElem

    // walk back over line starts, collecting keywords that begin lines at the caret's indent
    while (stepsCounter < maxSteps && res.size < MAX_PREV_KEYWORDS) {
      stepsCounter++
      cur = prevNonEmptyLeaf(cur) ?: break
      // When prev is a line-break whitespace, cur is the first token of its line.
      val prev = prevNonEmptyLeaf(cur) ?: break

      // Comments and docstring parts are passed over without affecting indentation matching.
      if (cur !is PsiComment && !isInDocstring(cur)) {
        if (isIndentElement(prev)) {
          val prevIndent = getIndent(prev)
          // A line indented less than the caret means the enclosing block has been left, so the
          // walk stops.
          if (prevIndent < caretIndent) break
          // Deeper lines are nested code and are skipped; the next iteration still moves further
          // back.
          if (prevIndent > caretIndent) continue
          // Ends at the first same-indent line whose first token is not a keyword.
          res.add(getKeywordId(cur.text) ?: break)
          // Jumping to the indentation leaf makes the next step land on the end of the previous
          // line.
          cur = prev
        }
      }
    }

    return res
  }

  /**
   * Counts characters after the last line break: "\n\n    " gives 4.
   */
  private fun getIndent(element: PsiElement): Int = element.text.split('\n').last().length
  private fun isIndentElement(element: PsiElement): Boolean = (element is PsiWhiteSpace) && element.textContains('\n')

  private fun prevNonEmptyLeaf(current: PsiElement): PsiElement? {
    var element = PsiTreeUtil.prevLeaf(current) ?: return null
    // Skips zero-length leaves; returns null at the file start.
    while (element.text.isEmpty()) {
      element = PsiTreeUtil.prevLeaf(element) ?: return null
    }
    return element
  }

  abstract fun getKeywordId(text: String): Int?

  open fun isInDocstring(element: PsiElement): Boolean = false

  override fun getSuggestionReferenceFeatures(
    fileWithSuggestion: PsiFile,
    suggestionRange: TextRange
  ): List<InlineCompletionFeaturesCollector.SuggestionReferenceFeatures> {
    // Only elements with a resolving reference survive, ordered by start offset.
    return SyntaxTraverser.psiTraverser(fileWithSuggestion).onRange(suggestionRange).toList()
      .sortedBy { it.textRange.startOffset }
      .withResolvedReference()
      .map { (element, resolve) ->
        val projectFileIndex = ProjectFileIndex.getInstance(element.project)

        // The search is strict, so a target that is itself a file yields null and inFile becomes
        // false.
        val resolveFile = PsiTreeUtil.getParentOfType(resolve, PsiFile::class.java, true)
        val file = PsiTreeUtil.getParentOfType(element, PsiFile::class.java, true)

        val clazz = getClassElement()?.let { PsiTreeUtil.getParentOfType(element, it, true); }
        val resolveClass = getClassElement()?.let { PsiTreeUtil.getParentOfType(resolve, it, true); }

        val function = getFuncElement()?.let { PsiTreeUtil.getParentOfType(element, it, true); }
        val resolveFunction = getFuncElement()?.let { PsiTreeUtil.getParentOfType(resolve, it, true); }

        val virtualFile = resolve.containingFile?.virtualFile

        // A target without a virtual file is treated as not in a library.
        val inLibrary = if (virtualFile == null) false else projectFileIndex.isInLibrary(virtualFile)
        // Each in-* flag needs both containers to be found and to be equal; two nulls give false.
        val inFile = resolveFile != null && file != null && resolveFile == file
        val inClass = resolveClass != null && clazz != null && resolveClass == clazz
        val inFunction = resolveFunction != null && function != null && resolveFunction == function

        val funcResolved = isFunc(resolve)
        val classResolved = isClass(resolve)

        InlineCompletionFeaturesCollector.SuggestionReferenceFeatures(
          inLibrary,
          resolveClass != null,
          resolveFunction != null,
          inFile,
          inClass,
          inFunction,
          funcResolved,
          classResolved
        )
      }
  }

  override fun getExtendedScopeFeatures(file: PsiFile, offset: Int): InlineCompletionFeaturesCollector.ExtendedScopeFeatures {
    // The analyzer may return null; each of the five scopes is then computed independently, and
    // absent ones stay null.
    val extendedScope = scopeAnalyzer.analyzeScope(file, offset)
    return InlineCompletionFeaturesCollector.ExtendedScopeFeatures(
      extendedScope?.scope?.let { getScopeFeatures(it, file, offset) },
      extendedScope?.parentScope?.let { getScopeFeatures(it, file, offset) },
      extendedScope?.grandParentScope?.let { getScopeFeatures(it, file, offset) },
      extendedScope?.prevSiblingScope?.let { getScopeFeatures(it, file, offset) },
      extendedScope?.nextSiblingScope?.let { getScopeFeatures(it, file, offset) },
    )
  }

  private fun getScopeFeatures(
    scope: InlineCompletionFeaturesScopeAnalyzer.Scope,
    file: PsiFile,
    offset: Int
  ): InlineCompletionFeaturesCollector.ScopeFeatures {
    val scopeText = file.fileDocument.getText(scope.textRange)
    val linesInScope = scopeText.lines().size
    // Index of the character just before the offset: scope [10, 30) with offset 15 gives 4, so
    // prefix is text [10, 15) and suffix the rest.
    val offsetInScope = offset - scope.textRange.startOffset - 1
    // isBefore means offset <= scope start, but never for a scope starting at 0; isAfter means the
    // offset lies past the scope text.
    val isBefore = scope.textRange.startOffset != 0 && offsetInScope < 0
    val isAfter = offsetInScope >= scopeText.length

    // text between the caret and the scope when outside it, otherwise the part of the scope before/after the caret
    val prefix =
      if (isBefore) file.fileDocument.getText(TextRange(min(offset + 1, scope.textRange.startOffset), scope.textRange.startOffset))
      else if (isAfter) null
      else scopeText.take(offsetInScope + 1)
    val suffix =
      if (isAfter) {
        // For end 30 and offset 40 this is text [31, 40).
        file.fileDocument.getText(TextRange(min(scope.textRange.endOffset + 1, offset), offset))
      } else if (isBefore) {
        null
      } else {
        scopeText.drop(offsetInScope + 1)
      }

    // The !! holds because each branch reads the side that was just built as non-null; for
    // example, inside a five-line scope with a two-line suffix this gives 3.
    val scopeStartLine = if (isAfter) linesInScope - 1 + suffix!!.lines().size else if (isBefore) -prefix!!.lines().size else linesInScope - suffix!!.lines().size

    return InlineCompletionFeaturesCollector.ScopeFeatures(
      scope.type,
      scope.isScopeInit,
      linesInScope,
      scopeText.length,
      scopeStartLine,
      offsetInScope,
      prefix?.any { !it.isWhitespace() && it !in getEnclosureSymbols() },
      suffix?.any { !it.isWhitespace() && it !in getEnclosureSymbols() },
      file.hasErrorElementInRange(scope.textRange)
    )
  }

  open fun List<PsiElement>.withResolvedReference(): List<Pair<PsiElement, PsiElement>> {
    // Elements with no reference, or whose reference does not resolve, are dropped.
    return this.mapNotNull { it.reference?.resolve()?.let { resolve -> Pair(it, resolve) } }
  }

  protected open fun getEnclosureSymbols(): Array<Char> {
    return arrayOf('(', '[', '{', ')', ']', '}', '\'', '"')
  }

  protected abstract fun getClassElement(): Class<out PsiElement>?

  protected abstract fun getFuncElement(): Class<out PsiElement>?

  protected abstract fun isClass(element: PsiElement): Boolean

  protected abstract fun isFunc(element: PsiElement): Boolean

  companion object {
    /**
     * In milliseconds, as passed to withTimeoutOrNull.
     */
    private const val RESOLVE_TIMEOUT = 5L
    private const val TEST_RESOLVE_TIMEOUT = 1000L
    /**
     * Caps each keyword list returned by the getPrev* methods.
     */
    private const val MAX_PREV_KEYWORDS = 2
    internal val LOG: Logger = thisLogger()

    private val resolveTimeout: Long
      get() = if (application.isUnitTestMode) TEST_RESOLVE_TIMEOUT else RESOLVE_TIMEOUT

    private fun PsiElement.isFromThirdPartyLibrary(project: Project): Boolean {
      val projectFileIndex = ProjectFileIndex.getInstance(project)
      // An element with no containing file or virtual file counts as third-party.
      val virtualFile = this.containingFile?.virtualFile ?: return true
      // True for library files and for anything outside the project content.
      return projectFileIndex.isInLibrary(virtualFile) || !projectFileIndex.isInProject(virtualFile)
    }
  }
}
