/*
 * Builds the editor code folds for Go files and decides which of them start collapsed.
 * buildLanguageFoldRegions walks the PSI tree once and turns blocks, switch and select bodies,
 * grouped declarations, composite literals, case clauses, comments, raw strings, format-string
 * calls and struct or interface bodies into FoldingDescriptor entries. Many folds show a short
 * statement inline, as "{ return err }" or "case x: return 1". They do this only when the open
 * editor's column plus the placeholder width stays within the code-style right margin.
 * isRegionCollapsedByDefault later repeats the same shape and width checks per node, using
 * GoFoldingSettings and CodeFoldingSettings, so a region starts collapsed only when its one-line
 * form was chosen.
 */
package com.selradex.editor

import com.selradex.GoLanguage
import com.selradex.GoParserDefinition
import com.selradex.GoTypes
import com.selradex.inspections.GoDecodedStringLiteralRangeConverter
import com.selradex.inspections.GoErrorHandlingUtil
import com.selradex.inspections.fmtstring.GoFmtStringUtil
import com.selradex.inspections.fmtstring.parser.tokens.GoFmtStringBadPlaceholder
import com.selradex.inspections.fmtstring.parser.tokens.GoFmtStringEscapedPercent
import com.selradex.inspections.fmtstring.parser.tokens.GoFmtStringPlaceholder
import com.selradex.psi.GoArgumentList
import com.selradex.psi.GoBlock
import com.selradex.psi.GoCallExpr
import com.selradex.psi.GoCaseClause
import com.selradex.psi.GoCodeFragment
import com.selradex.psi.GoCompositeElement
import com.selradex.psi.GoConstDeclaration
import com.selradex.psi.GoExprSwitchStatement
import com.selradex.psi.GoExpression
import com.selradex.psi.GoFile
import com.selradex.psi.GoFunctionLit
import com.selradex.psi.GoFunctionOrMethodDeclaration
import com.selradex.psi.GoIfStatement
import com.selradex.psi.GoInterfaceType
import com.selradex.psi.GoLiteralValue
import com.selradex.psi.GoReferenceExpression
import com.selradex.psi.GoReturnStatement
import com.selradex.psi.GoSelectStatement
import com.selradex.psi.GoShortVarDeclaration
import com.selradex.psi.GoSimpleStatement
import com.selradex.psi.GoStatementsHolder
import com.selradex.psi.GoStringLiteral
import com.selradex.psi.GoStructType
import com.selradex.psi.GoTypeAssertionExpr
import com.selradex.psi.GoTypeDeclaration
import com.selradex.psi.GoTypeSwitchStatement
import com.selradex.psi.GoVarDeclaration
import com.selradex.psi.GoVarSpec
import com.selradex.psi.impl.GoPsiImplUtil
import com.intellij.application.options.CodeStyle
import com.intellij.codeInsight.folding.CodeFoldingSettings
import com.intellij.lang.ASTNode
import com.intellij.lang.folding.CustomFoldingBuilder
import com.intellij.lang.folding.FoldingDescriptor
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.EditorFactory
import com.intellij.openapi.editor.FoldingGroup
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiWhiteSpace
import com.intellij.psi.TokenType
import com.intellij.psi.search.PsiElementProcessor
import com.intellij.psi.util.PsiTreeUtil

/**
 * Placeholder strings are built from the brace and space constants below, so width checks and
 * placeholder texts stay in step.
 */
class GoFoldingBuilder : CustomFoldingBuilder() {
  private val TRIPLE_DOT = "..."

  private val BLOCK = "{...}"
  private val COLON = ": "
  private val SPACE = " "
  private val OPEN_BRACE = "{"
  private val CLOSED_BRACE = "}"

  private val PARENTHESES = "(...)"

  /**
   * Placeholder for a run of consecutive line comments merged into one fold.
   */
  private val SINGLE_LINE_COMMENT = "/.../"
  private val MULTI_LINE_COMMENT = "/*...*/"

  /**
   * Quick mode yields only structural folds; comments, strings, error-handling if blocks and type
   * bodies are added only in full passes or in unit-test mode.
   */
  override fun buildLanguageFoldRegions(result: MutableList<FoldingDescriptor>, root: PsiElement, document: Document, quick: Boolean) {
    val builder = this
    // Code fragments and files whose contents are not loaded get no folds.
    if (root !is GoFile || root is GoCodeFragment || !root.isContentsLoaded) return

    val importList = root.importList
    if (importList != null) {
      val importDeclarationList = importList.importDeclarationList
      val firstImport = importDeclarationList.firstOrNull()
      if (firstImport != null) {
        // A lone import on one line is not folded; several declarations, or one spanning lines,
        // fold from after the keyword to the end of the import list.
        if (importDeclarationList.size > 1 || !isInTheSameLine(firstImport, document)) {
          val importKeyword = firstImport.`import`
          val offset = importKeyword.textRange.endOffset
          // Skips one whitespace character so the fold starts at the paren or path; for "import
          // (\n\t\"fmt\"\n)" with the keyword ending at 6, the fold starts at 7.
          val startOffset = if (importKeyword.nextSibling is PsiWhiteSpace) offset + 1 else offset
          val endOffset = importList.textRange.endOffset
          // Ranges of three characters or fewer are left alone, since the "..." placeholder from
          // getLanguagePlaceholderText would not shorten them.
          if (endOffset - startOffset > 3) {
            result.add(FoldingDescriptor(firstImport, TextRange(startOffset, endOffset)))
          }
        }
      }
    }

    val rightMargin = CodeStyle.getSettings(root).getRightMargin(GoLanguage.INSTANCE)
    val goFoldingSettings = GoFoldingSettings.getInstance()
    // Width checks need an editor; with no editor open for this document only the import fold is
    // produced.
    val editor = getEditor(document, root) ?: return
    // Shared across the whole traversal so that line comments already merged into an earlier run
    // are not folded again when the walk reaches them.
    val processedComments = HashSet<PsiElement>()

    PsiTreeUtil.processElements(root, PsiElementProcessor { element ->
      if (element is GoBlock) {
        val leftBrace = element.lbrace
        val rightBrace = element.rbrace
        // Blocks without a closing brace, as while typing, get no fold.
        if (rightBrace != null) {
          val range = builder.getBlockTextRange(leftBrace, rightBrace)
          // Blocks already written on one line are not folded.
          if (!builder.isInTheSameLine(leftBrace, rightBrace, document)) {
            result.addAll(builder.foldingDescriptorForBlock(element, range, editor, document, goFoldingSettings, rightMargin))
          }
        }
      } else if (element is GoExprSwitchStatement) {
        builder.fold(element, element.lbrace, element.rbrace, BLOCK, result)
      } else if (element is GoTypeSwitchStatement) {
        builder.fold(element, element.lbrace, element.rbrace, BLOCK, result)
      } else if (element is GoSelectStatement) {
        builder.fold(element, element.lbrace, element.rbrace, BLOCK, result)
      } else if (element is GoVarDeclaration) {
        // Only parenthesized groups with more than one spec fold; "var (x int)" stays open.
        if (element.varSpecList.size > 1) {
          builder.fold(element, element.lparen, element.rparen, PARENTHESES, result)
        }
      } else if (element is GoConstDeclaration) {
        if (element.constSpecList.size > 1) {
          builder.fold(element, element.lparen, element.rparen, PARENTHESES, result)
        }
      } else if (element is GoTypeDeclaration) {
        if (element.typeSpecList.size > 1) {
          builder.fold(element, element.lparen, element.rparen, PARENTHESES, result)
        }
      } else if (element is GoLiteralValue) {
        val lbrace = element.lbrace
        val rbrace = element.rbrace
        // Returning true keeps the traversal going; a literal missing a brace is just skipped.
        if (lbrace == null || rbrace == null) return@PsiElementProcessor true
        // Empty literals such as "T{}" across lines are not folded.
        if (!element.elementList.isEmpty()) {
          if (!builder.isInTheSameLine(lbrace, rbrace, document)) {
            builder.fold(element, lbrace, rbrace, BLOCK, result)
          }
        }
      } else if (element is GoCaseClause) {
        val foldingDescriptor = builder.foldingDescriptorsForCaseClause(element, editor, document, goFoldingSettings, rightMargin)
        if (foldingDescriptor != null) {
          result.add(foldingDescriptor)
        }
      }
      // Everything below adds folds that are skipped in quick mode.
      if (!quick || ApplicationManager.getApplication().isUnitTestMode) {
        val node = element.node
        val type = node.elementType
        val range = element.textRange
        // Only block comments longer than two characters fold.
        if (type === GoParserDefinition.Lazy.MULTILINE_COMMENT && range.length > 2) {
          result.add(FoldingDescriptor(node, range, null, MULTI_LINE_COMMENT))
        } else if (type === GoParserDefinition.Lazy.LINE_COMMENT) {
          builder.addCommentFolds(element, processedComments, result)
        } else if (element is GoStringLiteral) {
          if (goFoldingSettings.isFmtStrings) {
            builder.foldFmtString(element, result)
          }

          val string = element.rawString
          // Multi-line raw strings show their first line then "...`", so "`SELECT *\nFROM t`"
          // becomes "`SELECT *...`".
          if (string != null && !builder.isInTheSameLine(string, document)) {
            val text = string.text
            val placeholderText = text.substringBefore("\n")
            result.add(FoldingDescriptor(string.node, string.textRange, null,
                                         if (placeholderText.isNotEmpty()) placeholderText + "...`" else "`...`"))
          }
        } else if (element is GoBlock) {
          val leftBrace = element.lbrace
          val rightBrace = element.rbrace
          if (rightBrace != null) {
            val blockTextRange = builder.getBlockTextRange(leftBrace, rightBrace)
            val soleElement = builder.findSoleElementToCollapse(element, document)
            if (soleElement != null && builder.canBeErrorHandlingIfBlock(element, soleElement)) {
              val parent = element.getParent()
              // The cast holds because canBeErrorHandlingIfBlock already required the parent to be
              // an if statement without else.
              val ifStatement = parent as GoIfStatement
              // Shows the sole statement inline when the condition looks like error handling and
              // it fits the margin; otherwise the whole block becomes "{...}".
              if (goFoldingSettings.isOneLineErrorHandlingBlocks && builder.isOneLineErrorHandlingIfBlock(ifStatement)) {
                val textRange = soleElement.textRange
                val list = builder.foldingDescriptorForBlock(element, blockTextRange, textRange, editor, rightMargin)
                result.addAll(list)
              } else {
                result.add(FoldingDescriptor(element.node, blockTextRange, null, BLOCK))
              }
            }
          }
        }
        // Runs for every element, so nested struct and interface types are also folded.
        builder.foldTypes(element, result, editor, document, goFoldingSettings, rightMargin)
      }
      true
    })
    // Top-level type specs are folded again through their spec type, even in quick mode.
    for (type in root.types) {
      builder.foldTypes(type.specType.type, result, editor, document, goFoldingSettings, rightMargin)
    }
  }

  /**
   * Used for descriptors created without placeholder text, such as the import fold.
   */
  override fun getLanguagePlaceholderText(node: ASTNode, range: TextRange): String {
    return TRIPLE_DOT
  }

  /**
   * Mirrors the decisions of buildLanguageFoldRegions per node; without a document or an open
   * editor nothing starts collapsed.
   */
  override fun isRegionCollapsedByDefault(node: ASTNode): Boolean {
    val codeFoldingSettings = CodeFoldingSettings.getInstance()
    val goFoldingSettings = GoFoldingSettings.getInstance()
    val type = node.elementType
    val psi = node.psi
    val file = psi.containingFile
    val rightMargin = getRightMargin(file)
    val document = file.viewProvider.document ?: return false
    val editor = getEditor(file) ?: return false
    // Line-comment runs carry the first comment's node, so both comment kinds follow the
    // doc-comment setting.
    if (type === GoParserDefinition.Lazy.LINE_COMMENT || type === GoParserDefinition.Lazy.MULTILINE_COMMENT) {
      return codeFoldingSettings.COLLAPSE_DOC_COMMENTS
    } else if (type === GoTypes.INTERFACE_TYPE && goFoldingSettings.isEmptyStructOrInterfaceTypeDefs && psi is GoInterfaceType) {
      return psi.allMethods.isEmpty()
    } else if (type === GoTypes.STRUCT_TYPE && goFoldingSettings.isEmptyStructOrInterfaceTypeDefs && psi is GoStructType) {
      return psi.fieldDeclarationList.isEmpty()
    } else if (type === GoTypes.BLOCK) {
      // With method collapsing on, only function and method bodies start collapsed and all other
      // blocks stay open.
      if (codeFoldingSettings.COLLAPSE_METHODS) {
        val parent = node.treeParent
        return parent != null && parent.psi is GoFunctionOrMethodDeclaration
      } else {
        if (psi !is GoBlock) return false
        val soleElement = findSoleElementToCollapse(psi as GoStatementsHolder, document)
        if (goFoldingSettings.isOneLineErrorHandlingBlocks && soleElement != null && canBeErrorHandlingIfBlock(psi, soleElement)) {
          val parent = psi.getParent()
          val ifStatement = parent as GoIfStatement
          if (isOneLineErrorHandlingIfBlock(ifStatement)) {
            // Collapsed only when "{ stmt }" fits before the right margin, which matches the
            // grouped fold built for it.
            return isBeforeRightMarginBlock(psi as GoBlock, soleElement, editor, rightMargin)
          }
        }

        return isBlockCollapsedByDefault(psi as GoBlock, document, goFoldingSettings, rightMargin)
      }
    } else if ((type === GoTypes.EXPR_CASE_CLAUSE || type === GoTypes.TYPE_CASE_CLAUSE || type === GoTypes.COMM_CLAUSE) && goFoldingSettings.isOneLineCaseClauses) {
      val caseClauses = getCaseClauses(psi.parent)
      return caseClauses.all { clause -> clause.statementList.isEmpty() || hasSingleCollapsibleElement(clause, document, editor, rightMargin) }
    } else if (type === GoTypes.IMPORT_DECLARATION && codeFoldingSettings.COLLAPSE_IMPORTS) {
      return true
    } else if (type === GoTypes.ARGUMENT_LIST && goFoldingSettings.isFmtStrings) {
      // The format-string fold is registered on the argument list, so it starts collapsed whenever
      // a formatting function is found for it.
      return getFmtFunctionInfo(psi) != null
    }
    return false
  }

  override fun isDumbAware(): Boolean {
    return true
  }

  private fun getFmtFunctionInfo(psi: PsiElement): GoFmtStringUtil.FmtFunctionInfo? {
    return GoFmtStringUtil.findFormattingFunction(psi)
  }

  /**
   * Returns the clauses of a switch or select; any other parent yields an empty list, which makes
   * the all() check above true.
   */
  private fun getCaseClauses(psiElement: PsiElement): List<GoCaseClause> {
    return when {
      psiElement is GoExprSwitchStatement -> {
        (psiElement as GoExprSwitchStatement).exprCaseClauseList
      }
      psiElement is GoTypeSwitchStatement -> {
        (psiElement as GoTypeSwitchStatement).typeCaseClauseList
      }
      psiElement is GoSelectStatement -> {
        (psiElement as GoSelectStatement).commClauseList
      }
      else -> {
        emptyList<GoCaseClause>()
      }
    }
  }

  private fun foldTypes(e: PsiElement,
                        result: MutableList<FoldingDescriptor>,
                        editor: Editor,
                        document: Document,
                        settings: GoFoldingSettings,
                        rightMargin: Int) {
    if (e is GoStructType) {
      foldTypeDefBlock(e, e.fieldDeclarationList, e.lbrace, e.rbrace, settings, editor, document, rightMargin, result)
    } else if (e is GoInterfaceType) {
      foldTypeDefBlock(e, e.methods, e.lbrace, e.rbrace, settings, editor, document, rightMargin, result)
    }
  }

  /**
   * Empty bodies get the "{}" grouped fold when the setting is on; other bodies, including empty
   * ones with the setting off, fold to "{...}". Missing braces give no fold.
   */
  private fun foldTypeDefBlock(element: PsiElement,
                               children: List<PsiElement>,
                               lbrace: PsiElement?,
                               rbrace: PsiElement?,
                               settings: GoFoldingSettings,
                               editor: Editor,
                               document: Document,
                               rightMargin: Int,
                               result: MutableList<FoldingDescriptor>) {
    if (lbrace != null && rbrace != null) {
      if (children.isEmpty() && settings.isEmptyStructOrInterfaceTypeDefs) {
        val textRange = TextRange.create(lbrace.textOffset, rbrace.textOffset + 1)
        result.addAll(foldingDescriptorForEmptyBlock(element, textRange, editor, document, rightMargin))
      } else {
        fold(element, lbrace, rbrace, BLOCK, result)
      }
    }
  }

  /**
   * Covers from the start of l to the end of r, both tokens included; does nothing if either is
   * missing.
   */
  private fun fold(e: PsiElement, l: PsiElement?, r: PsiElement?, placeholderText: String, result: MutableList<FoldingDescriptor>) {
    if (l == null || r == null) return
    result.add(FoldingDescriptor(e, l.textRange.startOffset, r.textRange.endOffset, null, placeholderText))
  }

  /**
   * Starting at one line comment, walks the following siblings while they are line comments or
   * whitespace with at most one newline. For "// a\n// b\n\n// c" the fold covers a and b, and c
   * starts a new run. A comment with no line comment after it gets no fold.
   */
  private fun addCommentFolds(comment: PsiElement, processedComments: MutableSet<PsiElement>, result: MutableList<FoldingDescriptor>) {
    if (processedComments.contains(comment)) return

    var end: PsiElement? = null
    var current = comment.getNextSibling()
    while (current != null) {
      val astNode = current.getNode() ?: break
      val elementType = astNode.elementType
      if (elementType === GoParserDefinition.Lazy.LINE_COMMENT) {
        end = current
        processedComments.add(current)
        current = current.nextSibling
      } else if (elementType !== TokenType.WHITE_SPACE || astNode.text.count { it == '\n' } > 1) {
        break
      } else {
        current = current.nextSibling
      }
    }
    if (end != null) {
      val startOffset = comment.getTextRange().startOffset
      val endOffset = end.getTextRange().endOffset
      result.add(FoldingDescriptor(comment, startOffset, endOffset, null, SINGLE_LINE_COMMENT))
    }
  }

  /**
   * Chooses the fold for a multi-line block: the "{}" form for empty function bodies, inline forms
   * for sole returns and panics, nothing for error-handling if blocks, and "{...}" otherwise.
   */
  private fun foldingDescriptorForBlock(block: GoBlock,
                                        blockTextRange: TextRange,
                                        editor: Editor,
                                        document: Document,
                                        goFoldingSettings: GoFoldingSettings,
                                        rightMargin: Int): List<FoldingDescriptor> {
    val parent = block.getParent()
    if (parent is GoFunctionOrMethodDeclaration &&
        block.statementList.isEmpty() &&
        goFoldingSettings.isEmptyFunctions) {
      return foldingDescriptorForEmptyBlock(block, blockTextRange, editor, document, rightMargin)
    }

    // Blocks with more than one statement, or whose only statement spans lines, get the plain
    // "{...}" fold.
    val soleElement = findSoleElementToCollapse(block, document) ?: return defaultBlockFoldingDescriptor(block, blockTextRange)

    if (canBeErrorHandlingIfBlock(block, soleElement)) {
      // Left to the non-quick pass in buildLanguageFoldRegions, which knows whether the condition
      // handles errors.
      return emptyList()
    }

    val soleElementTextRange = soleElement.textRange
    if (soleElement is GoReturnStatement) {
      // Sole returns go inline only in if blocks without else, or in function and function-literal
      // bodies, each under its own setting.
      val isIfStatement = goFoldingSettings.isOneLineReturns && parent is GoIfStatement && (parent as GoIfStatement).elseStatement == null
      val isFunction = goFoldingSettings.isOneLineReturnFunctions && (parent is GoFunctionOrMethodDeclaration || parent is GoFunctionLit)
      if (isIfStatement || isFunction) {
        return foldingDescriptorForBlock(block, blockTextRange, soleElementTextRange, editor, rightMargin)
      }
    }
    if (goFoldingSettings.isOneLinePanics && getPanicCallExpr(soleElement) != null) {
      return foldingDescriptorForBlock(block, blockTextRange, soleElementTextRange, editor, rightMargin)
    }
    return defaultBlockFoldingDescriptor(block, blockTextRange)
  }

  private fun defaultBlockFoldingDescriptor(block: GoBlock, blockTextRange: TextRange): List<FoldingDescriptor> {
    return listOf<FoldingDescriptor>(FoldingDescriptor(block.node, blockTextRange, null, BLOCK))
  }

  /**
   * True only when the clause has one single-line statement and ": stmt" fits from the colon's
   * column.
   */
  private fun hasSingleCollapsibleElement(caseClause: GoCaseClause, document: Document, editor: Editor, rightMargin: Int): Boolean {
    val element = findSoleElementToCollapse(caseClause, document) ?: return false
    return isBeforeRightMarginCaseClause(caseClause, element, editor, rightMargin)
  }

  /**
   * Repeats foldingDescriptorForBlock's choices to decide collapse; each inline form is collapsed
   * only if it fits the right margin.
   */
  private fun isBlockCollapsedByDefault(block: GoBlock,
                                        document: Document,
                                        settings: GoFoldingSettings,
                                        rightMargin: Int): Boolean {
    val editor = getEditor(block.containingFile) ?: return false
    val parent = block.getParent()
    if (settings.isEmptyFunctions) {
      if (parent is GoFunctionOrMethodDeclaration &&
          block.getStatementList().isEmpty()) {
        return true
      }
    }

    val soleElement = findSoleElementToCollapse(block, document) ?: return false

    if (soleElement is GoReturnStatement) {
      if (settings.isOneLineReturns && parent is GoIfStatement && parent.elseStatement == null) {
        return isBeforeRightMarginBlock(block, soleElement, editor, rightMargin)
      }
      if (settings.isOneLineReturnFunctions && (parent is GoFunctionOrMethodDeclaration || parent is GoFunctionLit)) {
        return isBeforeRightMarginBlock(block, soleElement, editor, rightMargin)
      }
    }
    if (settings.isOneLinePanics) {
      val callExpr = getPanicCallExpr(soleElement)
      if (callExpr != null) {
        // Measures the panic call expression rather than the whole statement.
        return isBeforeRightMarginBlock(block, callExpr, editor, rightMargin)
      }
    }
    return false
  }

  /**
   * Returns null for clauses without a colon or statements; otherwise "..." from after the colon
   * to the clause end, or the inline ": stmt" form for sole returns, panics, or any single-line
   * statement when one-line case clauses are on.
   */
  private fun foldingDescriptorsForCaseClause(caseClause: GoCaseClause,
                                              editor: Editor,
                                              document: Document,
                                              goFoldingSettings: GoFoldingSettings,
                                              rightMargin: Int): FoldingDescriptor? {
    val colon = caseClause.colon
    if (colon == null || caseClause.statementList.isEmpty()) {
      return null
    }
    val caseClauseTextRange = caseClause.textRange
    val defaultFoldingRange = getDefaultFoldingRange(colon, caseClauseTextRange)
    // An empty range, with nothing after the colon, gives no fold.
    if (defaultFoldingRange == null || defaultFoldingRange.isEmpty) {
      return null
    }
    val defaultFoldingDescriptor = FoldingDescriptor(caseClause.node, defaultFoldingRange, null, TRIPLE_DOT)

    val soleElement = findSoleElementToCollapse(caseClause, document) ?: return defaultFoldingDescriptor

    val soleElementTextRange = soleElement.textRange
    if (goFoldingSettings.isOneLineReturns && soleElement is GoReturnStatement) {
      return createFoldingDescriptorForCaseClause(caseClause, caseClauseTextRange, colon, soleElement, soleElementTextRange, editor, rightMargin)
    }
    if (goFoldingSettings.isOneLinePanics) {
      val callExpr = getPanicCallExpr(soleElement)
      if (callExpr != null) {
        return createFoldingDescriptorForCaseClause(caseClause, caseClauseTextRange, colon, callExpr, soleElementTextRange, editor, rightMargin)
      }
    }
    if (goFoldingSettings.isOneLineCaseClauses) {
      return createFoldingDescriptorForCaseClause(caseClause, caseClauseTextRange, colon, soleElement, soleElementTextRange, editor, rightMargin)
    }
    return defaultFoldingDescriptor
  }

  /**
   * Null when nothing follows the colon; otherwise spans from the colon's next sibling to the end
   * of the clause.
   */
  private fun getDefaultFoldingRange(colon: PsiElement, caseClauseTextRange: TextRange): TextRange? {
    if (colon.getNextSibling() == null) {
      return null
    }
    val startOffset = colon.getNextSibling().getTextRange().startOffset
    val endOffset = caseClauseTextRange.endOffset
    return TextRange.create(startOffset, endOffset)
  }

  private fun createFoldingDescriptorForCaseClause(caseClause: GoCaseClause,
                                                   caseClauseTextRange: TextRange,
                                                   colon: PsiElement,
                                                   soleElement: PsiElement,
                                                   soleElementTextRange: TextRange,
                                                   editor: Editor,
                                                   rightMargin: Int): FoldingDescriptor {
    // The fold starts at the colon itself and ends where the statement begins, so "case
    // x:\n\treturn 1" reads "case x: return 1".
    if (isBeforeRightMarginCaseClause(caseClause, soleElement, editor, rightMargin)) {
      val colonOffset = colon.textOffset
      val soleElementOffset = soleElementTextRange.startOffset
      return FoldingDescriptor(caseClause, colonOffset, soleElementOffset, null, COLON)
    }
    // Too wide for one line: falls back to hiding the clause body behind "...".
    val nextSiblingOffset = colon.getNextSibling().getTextRange().startOffset
    val endOffset = caseClauseTextRange.endOffset
    return FoldingDescriptor(caseClause, nextSiblingOffset, endOffset, null, TRIPLE_DOT)
  }

  private fun isBeforeRightMarginCaseClause(holder: GoStatementsHolder,
                                            statement: PsiElement,
                                            editor: Editor,
                                            rightMargin: Int): Boolean {
    // Width is the colon's column plus two for ": " plus the statement length.
    return isBeforeRightMargin(holder, COLON.length + statement.textLength, editor, rightMargin)
  }

  /**
   * Pairs a placeholder in the format string with the argument expression that fills it.
   */
  private data class VerbOperand(val placeHolder: GoFmtStringPlaceholder, val expr: GoExpression)

  /**
   * Folds a format call's arguments into one string with each operand in place. For fmt.Printf("%d
   * in %s", n, name), the text from the literal to the last argument reads "#{n} in #{name}"
   * inside the quotes.
   */
  private fun foldFmtString(literal: GoStringLiteral, result: MutableList<FoldingDescriptor>) {
    if (literal.getParent() !is GoArgumentList) {
      // skip if the fmt string is not a call argument
      return
    }
    val fmtFunctionInfo = getFmtFunctionInfo(literal)
    /**
     * Scan-style functions read into their operands, so they are not folded.
     */
    if (fmtFunctionInfo == null || fmtFunctionInfo.isScanFunction) return
    val argumentList = fmtFunctionInfo.callExpression.getArgumentList()
    /**
     * Calls that spread a slice with "..." are skipped.
     */
    if (argumentList.isVariadic) return
    val args = fmtFunctionInfo.fmtStringAndRestArguments ?: return
    val fmtString = args.fmtString
    val restArguments = args.restArguments
    /**
     * The literal must be the format argument itself, not another string argument of the same
     * call.
     */
    if (fmtString !== literal) return
    if (restArguments.isEmpty()) return
    /**
     * Null means the string has tokens that could break the placeholder-to-operand mapping.
     */
    val placeholders = getPlaceholders(literal) ?: return
    val indicesList = getIndicesIfAllOperandsPresent(placeholders, restArguments.size) ?: return

    val verbOperands = ArrayList<VerbOperand>()
    for (i in placeholders.indices) {
      // verbIndex is zero-based into restArguments, as the maxIndex + 1 count in
      // getIndicesIfAllOperandsPresent implies.
      val operand = restArguments[indicesList[i].verbIndex] as GoExpression
      verbOperands.add(VerbOperand(placeholders[i], operand))
    }

    val foldedFmtString = getFoldedFmtString(literal, verbOperands) ?: return
    /**
     * The fold spans from the literal through the last argument, so the shown string replaces
     * every operand.
     */
    fold(argumentList, literal, restArguments.last(), foldedFmtString, result)
  }

  private fun getPlaceholders(literal: GoStringLiteral): List<GoFmtStringPlaceholder>? {
    val tokens = GoFmtStringUtil.parse(literal)
    // An escaped-percent token whose text is not exactly "%%" counts as bad.
    if (tokens.any { it is GoFmtStringBadPlaceholder || (it is GoFmtStringEscapedPercent && "%%" != it.getText()) }) {
      // bad token or '%' at the end of string or smth else that could ruin placeholder-operand mapping
      return null
    }
    return GoFmtStringUtil.filterPlaceholders(tokens)
  }

  private fun getIndicesIfAllOperandsPresent(placeholders: List<GoFmtStringPlaceholder>, operandsNumber: Int): List<GoFmtStringUtil.Indices>? {
    if (placeholders.any { GoFmtStringUtil.hasZeroIndices(it) }) {
      // give up if any placeholder has a zero index
      return null
    }
    val indicesList = GoFmtStringUtil.operandsIndices(placeholders)
    // Two placeholders using indices 0 and 1 give a max of 1, so exactly 2 operands are required;
    // extra or missing arguments stop the fold.
    val requiredOperandsCount = GoFmtStringUtil.maxIndex(indicesList) + 1
    if (operandsNumber != requiredOperandsCount) {
      return null
    }
    return indicesList
  }

  /**
   * Returns null if any placeholder's range cannot be mapped from the decoded string into the
   * literal's source text.
   */
  private fun getFoldedFmtString(literal: GoStringLiteral, verbOperands: List<VerbOperand>): String? {
    val converter = GoDecodedStringLiteralRangeConverter(literal)
    val sb = StringBuilder(literal.getText())
    // Replaces from last to first so that length changes do not move the offsets of placeholders
    // still to be replaced.
    for ((placeHolder, expr) in verbOperands.reversed()) {
      val range = converter.computeRange(placeHolder.start, placeHolder.end) ?: return null
      sb.replace(range.startOffset, range.endOffset, "#{" + expr.text + "}")
    }
    return sb.toString()
  }

  /**
   * Matches conditions that are a variable bound to a type assertion, an equality check against
   * errors, or an errors.Is or errors.As call, each as judged by GoErrorHandlingUtil.
   */
  private fun isOneLineErrorHandlingIfBlock(ifStatement: GoIfStatement): Boolean {
    val condition = ifStatement.condition ?: return false
    return isTypeAssertionOnError(condition) || isEqualityComparisonWithErrors(condition) || GoErrorHandlingUtil.isErrorsIsCall(
      condition) || GoErrorHandlingUtil.isErrorsAsCall(condition)
  }

  private fun isEqualityComparisonWithErrors(condition: GoExpression?): Boolean {
    return GoErrorHandlingUtil.isEqualityComparisonWithErrors(condition)
  }

  /**
   * For a bare variable condition such as "ok", resolves it and inspects the single right-hand
   * expression of its ":=" or single-spec var declaration. Any other shape returns false.
   */
  private fun isTypeAssertionOnError(condition: GoExpression): Boolean {
    if (condition is GoReferenceExpression) {
      val resolve = condition.resolve()
      if (resolve == null) {
        return false
      }
      val parent = resolve.getParent()
      if (parent is GoShortVarDeclaration) {
        // Only a single right-hand expression is inspected, as in "_, ok := err.(T)"; with
        // several, rhs is null and the result is false.
        val rhs = if (parent.getRightExpressionsList().size == 1) parent.getRightExpressionsList().get(0) else null
        return isTypeAssertionOrErrorsIsCall(rhs)
      }
      if (parent is GoVarSpec && parent.getParent() is GoVarDeclaration) {
        val varDeclaration = parent.getParent() as GoVarDeclaration
        val specList = varDeclaration.getSpecList()
        if (specList.size == 1) {
          val spec = specList[0] as GoVarSpec
          val rhs = if (spec.getExpressionList().size == 1) spec.getExpressionList().get(0) else null
          return isTypeAssertionOrErrorsIsCall(rhs)
        }
      }
    }
    return false
  }

  /**
   * True for a type assertion expression or for a call that GoErrorHandlingUtil.isErrorsAsCall
   * accepts.
   */
  private fun isTypeAssertionOrErrorsIsCall(expr: GoExpression?): Boolean {
    return expr is GoTypeAssertionExpr || GoErrorHandlingUtil.isErrorsAsCall(expr)
  }

  /**
   * Includes the right brace: braces at offsets 10 and 25 give the range [10, 26).
   */
  private fun getBlockTextRange(leftBrace: PsiElement, rightBrace: PsiElement): TextRange {
    val startOffset = leftBrace.textOffset
    val endOffset = rightBrace.textOffset + 1
    return TextRange.create(startOffset, endOffset)
  }

  /**
   * The holder's only statement, provided it starts and ends on the same line; null for zero,
   * several, or multi-line statements.
   */
  private fun findSoleElementToCollapse(holder: GoStatementsHolder, document: Document): GoCompositeElement? {
    val soleElement = holder.statementList.singleOrNull()
    return if (soleElement != null && isInTheSameLine(soleElement, document)) soleElement else null
  }

  private fun isInTheSameLine(element: PsiElement, document: Document): Boolean {
    val range = element.textRange
    return isInSameLine(range.startOffset, range.endOffset, document)
  }

  /**
   * Compares the line of the first element's start with the line just past the last element's
   * start.
   */
  private fun isInTheSameLine(firstChild: PsiElement, lastChild: PsiElement, document: Document): Boolean {
    return isInSameLine(firstChild.textOffset, lastChild.textOffset + 1, document)
  }

  private fun isInSameLine(startOffset: Int, endOffset: Int, document: Document): Boolean {
    return document.getLineNumber(startOffset) == document.getLineNumber(endOffset)
  }

  private fun isBeforeRightMarginBlock(block: GoBlock,
                                       statement: PsiElement,
                                       editor: Editor,
                                       rightMargin: Int): Boolean {
    // Width of "{ stmt }" is the statement length plus four; at column 8 with "return err" this is
    // 8 + 14 = 22, which fits a margin of 120.
    val length = OPEN_BRACE.length + SPACE.length + statement.textLength + SPACE.length + CLOSED_BRACE.length
    return isBeforeRightMargin(block, length, editor, rightMargin)
  }

  /**
   * Measures from the column where the fold would start, using the editor's logical position, so
   * tabs count as expanded.
   */
  private fun isBeforeRightMargin(holder: PsiElement, placeholderTextLength: Int, editor: Editor, rightMargin: Int): Boolean {
    val column = getColumn(getFoldingStartOffset(holder), editor)
    return column + placeholderTextLength <= rightMargin
  }

  private fun getColumn(offset: Int, editor: Editor): Int {
    val pos = editor.offsetToLogicalPosition(offset)
    return pos.column
  }

  /**
   * Folds begin at the left brace or case colon; if that token is missing, the element's own
   * offset is used.
   */
  private fun getFoldingStartOffset(element: PsiElement): Int {
    var anchor = when (element) {
      is GoBlock -> element.lbrace
      is GoCaseClause -> element.colon
      is GoStructType -> element.lbrace
      is GoInterfaceType -> element.lbrace
      else -> element
    } ?: element
    return anchor.textOffset
  }

  private fun getEditor(file: PsiFile): Editor? {
    val document = file.viewProvider.document ?: return null
    return getEditor(document, file)
  }

  /**
   * Uses the first editor open on this document in the project; null when the file is not open,
   * which disables width-based folds.
   */
  private fun getEditor(document: Document, file: PsiFile): Editor? {
    val editors = EditorFactory.getInstance().getEditors(document, file.getProject())
    return editors.firstOrNull()
  }

  /**
   * For an empty multi-line body: nothing if it is already one line, "{...}" if "{}" does not fit,
   * otherwise two grouped folds that together display "{}".
   */
  private fun foldingDescriptorForEmptyBlock(block: PsiElement,
                                             blockTextRange: TextRange,
                                             editor: Editor,
                                             document: Document,
                                             rightMargin: Int): List<FoldingDescriptor> {
    if (isInSameLine(blockTextRange.startOffset, blockTextRange.endOffset, document)) {
      // empty block in one line like `{}`
      return emptyList()
    }
    if (!isBeforeRightMargin(block, OPEN_BRACE.length + CLOSED_BRACE.length, editor, rightMargin)) {
      return listOf(FoldingDescriptor(block.node, blockTextRange, null, BLOCK))
    }

    // The group makes both halves expand and collapse together.
    val group = FoldingGroup.newGroup("block")
    return listOf(
      FoldingDescriptor(block, blockTextRange.startOffset, blockTextRange.startOffset + 1, group, OPEN_BRACE),
      FoldingDescriptor(block, blockTextRange.startOffset + 1, blockTextRange.endOffset, group, CLOSED_BRACE)
    )
  }

  /**
   * Folds from "{" to the statement start as "{ " and from the statement end through "}" as " }",
   * so "if x {\n\treturn err\n}" reads "if x { return err }"; falls back to "{...}" when that does
   * not fit.
   */
  private fun foldingDescriptorForBlock(block: GoBlock,
                                        blockTextRange: TextRange,
                                        soleStatementTextRange: TextRange,
                                        editor: Editor,
                                        rightMargin: Int): List<FoldingDescriptor> {
    val length = OPEN_BRACE.length + SPACE.length + soleStatementTextRange.length + SPACE.length + CLOSED_BRACE.length
    if (!isBeforeRightMargin(block, length, editor, rightMargin)) {
      return listOf<FoldingDescriptor>(FoldingDescriptor(block.node, blockTextRange, null, BLOCK))
    }

    val group = FoldingGroup.newGroup("block")
    return listOf(
      FoldingDescriptor(block, blockTextRange.startOffset, soleStatementTextRange.startOffset, group, OPEN_BRACE + SPACE),
      FoldingDescriptor(block, soleStatementTextRange.endOffset, blockTextRange.endOffset, group, SPACE + CLOSED_BRACE)
    )
  }

  /**
   * A statement that is exactly one call expression recognized by GoPsiImplUtil.isPanic; anything
   * else yields null.
   */
  private fun getPanicCallExpr(element: PsiElement): GoCallExpr? {
    if (element !is GoSimpleStatement) return null
    val lhs = (element as GoSimpleStatement).leftHandExprList ?: return null
    val expr = lhs.expressionList.singleOrNull()
    return if (expr is GoCallExpr && GoPsiImplUtil.isPanic(expr)) expr as GoCallExpr? else null
  }

  private fun getRightMargin(file: PsiFile): Int {
    return CodeStyle.getSettings(file).getRightMargin(GoLanguage.INSTANCE)
  }

  /**
   * True when the sole statement is neither a return nor a panic and the block is the body of an
   * if statement with no else.
   */
  private fun canBeErrorHandlingIfBlock(block: GoBlock, soleElement: GoCompositeElement): Boolean {
    return soleElement !is GoReturnStatement && getPanicCallExpr(soleElement) == null && isParentIfStatementWithoutElse(block)
  }

  private fun isParentIfStatementWithoutElse(block: GoBlock): Boolean {
    val ifStatement = block.getParent() as? GoIfStatement ?: return false
    return ifStatement.elseStatement == null
  }
}
