/*
 * Plugs Go into structural search: it turns pattern text into Go syntax trees, compiles them with
 * GoCompilingVisitor and matches code with GoMatchingVisitor. Block and File patterns are parsed
 * here, and other contexts go to the base class, which places the text inside a fixed Go file
 * header. Template variables are names starting with five underscores. After compilation,
 * checkSearchPattern runs every pattern node through GoValidator, which rejects the pattern if it
 * contains any unsupported Go construct.
 */
package com.selradex.structuralsearch

import com.selradex.GoFileType
import com.selradex.GoLanguage
import com.selradex.GoTypes
import com.selradex.editor.template.GoLiveTemplateContextType
import com.selradex.i18n.GoBundle
import com.selradex.psi.GoAssignmentStatement
import com.selradex.psi.GoBlock
import com.selradex.psi.GoBreakStatement
import com.selradex.psi.GoConstDeclaration
import com.selradex.psi.GoContinueStatement
import com.selradex.psi.GoDeferStatement
import com.selradex.psi.GoEmptyStatement
import com.selradex.psi.GoFallthroughStatement
import com.selradex.psi.GoFile
import com.selradex.psi.GoForStatement
import com.selradex.psi.GoGoStatement
import com.selradex.psi.GoGotoStatement
import com.selradex.psi.GoIfStatement
import com.selradex.psi.GoImportDeclaration
import com.selradex.psi.GoImportSpec
import com.selradex.psi.GoIncDecStatement
import com.selradex.psi.GoRecursiveVisitor
import com.selradex.psi.GoSelectStatement
import com.selradex.psi.GoSendStatement
import com.selradex.psi.GoStatement
import com.selradex.psi.GoStringLiteral
import com.selradex.psi.GoTag
import com.selradex.psi.GoVarDeclaration
import com.selradex.psi.impl.GoElementFactory
import com.selradex.stubs.GoTokenSets
import com.intellij.codeInsight.template.TemplateContextType
import com.intellij.dupLocator.util.NodeFilter
import com.intellij.lang.Language
import com.intellij.openapi.fileTypes.LanguageFileType
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementVisitor
import com.intellij.psi.PsiErrorElement
import com.intellij.psi.PsiWhiteSpace
import com.intellij.psi.tree.TokenSet
import com.intellij.structuralsearch.MalformedPatternException
import com.intellij.structuralsearch.StructuralSearchProfileBase
import com.intellij.structuralsearch.impl.matcher.CompiledPattern
import com.intellij.structuralsearch.impl.matcher.GlobalMatchingVisitor
import com.intellij.structuralsearch.impl.matcher.PatternTreeContext
import com.intellij.structuralsearch.impl.matcher.compiler.GlobalCompilingVisitor
import com.intellij.structuralsearch.plugin.ui.Configuration

private class GoStructuralSearchProfile : StructuralSearchProfileBase() {

  override fun compile(elements: Array<PsiElement>, globalVisitor: GlobalCompilingVisitor) = GoCompilingVisitor(globalVisitor).compile(elements)

  override fun createMatchingVisitor(globalVisitor: GlobalMatchingVisitor): PsiElementVisitor = GoMatchingVisitor(globalVisitor)

  override fun isMyLanguage(language: Language): Boolean = language == GoLanguage.INSTANCE

  /**
   * All arguments are ignored, so every pattern is placed after a package clause and is parsed as
   * top-level Go code.
   */
  override fun getContext(pattern: String, language: Language?, contextId: String?): String = "package main\n\n\$\$PATTERN_PLACEHOLDER\$\$"

  override fun getTemplateContextTypeClass(): Class<out TemplateContextType> = GoLiveTemplateContextType::class.java

  override fun getDefaultFileType(fileType: LanguageFileType?): LanguageFileType = fileType ?: GoFileType.INSTANCE

  override fun getVariableDelimiters(): TokenSet = TokenSet.create(GoTypes.COMMA, GoTypes.SEMICOLON)

  override fun isIdentifier(element: PsiElement?): Boolean = element?.node?.elementType == GoTokenSets.IDENTIFIER

  override fun isStringLiteral(element: PsiElement): Boolean = element is GoStringLiteral

  override fun getPredefinedTemplates(): Array<Configuration> = GoPredefinedConfigurations.createPredefinedTemplates()

  /**
   * Typed-variable detection uses the same prefix list as getVarPrefixes, so "_____x" counts as a
   * typed variable and "____x" (four underscores) does not.
   */
  override fun createCompiledPattern(): CompiledPattern = object : CompiledPattern() {
    init {
      strategy = GoStructuralSearchProfileCreateCompiledPatternClosure1x1()
    }

    override fun getTypedVarPrefixes(): Array<String> = getVarPrefixes()
    override fun isTypedVar(str: String) = getVarPrefixes().any { str.startsWith(it) }
  }

  override fun getVarPrefixes(): Array<String> = arrayOf("_____")

  /**
   * Only Block and File contexts are parsed by this profile; every other context keeps the base
   * behaviour.
   */
  override fun createPatternTree(text: String, context: PatternTreeContext, fileType: LanguageFileType, language: Language,
                                 contextId: String?, project: Project, physical: Boolean): Array<PsiElement> =
      when (context) {
        PatternTreeContext.Block -> parseBlockPattern(text, project)
        PatternTreeContext.File -> parseFilePattern(text, project)
        else -> super.createPatternTree(text, context, fileType, language, contextId, project, physical)
      }

  /**
   * Parses the text as the body of a Go block and returns the block's top-level elements, without
   * the braces, as the pattern roots.
   */
  private fun parseBlockPattern(text: String, project: Project): Array<PsiElement> {
    val block: GoBlock = GoElementFactory.createBlock(project, text)
    val children = block.nonWhitespaceChildren
        .drop(1) // drop block left brace
        .dropLast(1) // drop block right brace
    // Only direct children of the block are checked for error elements; if one is found, the text
    // is parsed again by the base class in Block context instead.
    if (children.any { it is PsiErrorElement }) {
      return super.createPatternTree(text, PatternTreeContext.Block, GoFileType.INSTANCE, GoLanguage.INSTANCE, null, project, false)
    }
    // A single statement of a plain kind is replaced by its own children. For example, the pattern
    // "foo()" yields the call expression rather than the statement wrapping it, so it can match
    // the call wherever it occurs. "if a {}" stays a whole if statement, and two statements come
    // back as two roots.
    return if (children.size == 1 && children.first().shouldGetStatementChildren()) children.first().children else children.toTypedArray()
  }

  /**
   * Returns every non-whitespace top-level element of the parsed file, including a package clause
   * if the text contains one.
   */
  private fun parseFilePattern(text: String, project: Project): Array<PsiElement> {
    val file: GoFile = GoElementFactory.createFileFromText(project, text)
    return file.nonWhitespaceChildren.toTypedArray()
  }

  /**
   * The node iterator is reset after the walk so that later users start again at the first node;
   * if the validator throws, the exception propagates before the reset.
   */
  override fun checkSearchPattern(pattern: CompiledPattern) {
    val validator = GoValidator()
    val nodes = pattern.nodes
    while (nodes.hasNext()) {
      nodes.current().accept(validator)
      nodes.advance()
    }
    nodes.reset()
  }

  /**
   * Walks the sibling chain from firstChild and gives an empty list for a leaf. Only PsiWhiteSpace
   * is removed, so comments stay in the list.
   */
  private val PsiElement.nonWhitespaceChildren: List<PsiElement>
    get() = generateSequence(firstChild) { it.nextSibling }
        .filterNot { it is PsiWhiteSpace }
        .toList()

  /**
   * Statements of the kinds excluded here are kept as whole nodes when they are the only statement
   * in a block pattern.
   */
  private fun PsiElement.shouldGetStatementChildren(): Boolean =
      this is GoStatement &&
      this !is GoGoStatement &&
      this !is GoSendStatement &&
      this !is GoForStatement &&
      this !is GoSelectStatement &&
      this !is GoIfStatement &&
      this !is GoDeferStatement

  private class GoValidator : GoRecursiveVisitor() {

    /**
     * Each element is checked before its children are visited, so the first unsupported node
     * anywhere in the subtree stops validation with a MalformedPatternException.
     */
    override fun visitElement(element: PsiElement) {
      if (unsupportedFilter.accepts(element))
        throw MalformedPatternException(GoBundle.message("go.ssr.unsupported.search.template"))
      super.visitElement(element)
    }

    /**
     * Control-transfer statements, imports, const and var declarations, assignments, increment and
     * decrement statements, empty statements and tags are all rejected when they appear in a
     * search pattern.
     */
    private val unsupportedFilter = NodeFilter { it is GoBreakStatement ||
                                                 it is GoContinueStatement || it is GoFallthroughStatement ||
                                                 it is GoGotoStatement || it is GoImportDeclaration ||
                                                 it is GoImportSpec || it is GoConstDeclaration ||
                                                 it is GoVarDeclaration || it is GoAssignmentStatement ||
                                                 it is GoIncDecStatement || it is GoEmptyStatement ||
                                                 it is GoTag
                                               }
  }
}
