/*
 * Judges whether an inline completion change leaves Java code broken. findTargetElements maps the
 * changed text range onto enclosing PSI elements: a whole code block, a run of sibling statements,
 * or one variable, statement, block or member. checkHardcodedCorrectnessError runs fixed checks
 * over those elements in order and returns the first critical CorrectnessProblem, or null.
 * isBraceStealing walks up from an element and checks, against the original file, whether a
 * closing bracket at the end of the change pairs with an opening bracket outside it.
 * createExtendedTextRange widens a range back to the start of its statement.
 */
package com.intellij.ml.inline.completion.java.features.correctness

import com.intellij.ide.fileTemplates.FileTemplate
import com.intellij.ide.fileTemplates.FileTemplateManager
import com.intellij.java.analysis.JavaAnalysisBundle
import com.intellij.ml.inline.completion.features.correctness.Severity
import com.intellij.ml.inline.completion.java.features.JAVA_STRING_TOKENS
import com.intellij.openapi.util.TextRange
import com.intellij.psi.JavaTokenType
import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiAssignmentExpression
import com.intellij.psi.PsiBlockStatement
import com.intellij.psi.PsiCodeBlock
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiErrorElement
import com.intellij.psi.PsiExpressionStatement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiJavaToken
import com.intellij.psi.PsiMember
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiStatement
import com.intellij.psi.PsiTryStatement
import com.intellij.psi.PsiVariable
import com.intellij.psi.PsiWhiteSpace
import com.intellij.psi.tree.IElementType
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.psi.util.elementType

/**
 * Maps each closing bracket token type to its opening one; isBraceStealing uses the keys to spot a
 * closing bracket and the values to find its partner.
 */
private val brackets: MutableMap<IElementType, IElementType> = mutableMapOf(
  JavaTokenType.RPARENTH to JavaTokenType.LPARENTH,
  JavaTokenType.RBRACE to JavaTokenType.LBRACE,
  JavaTokenType.RBRACKET to JavaTokenType.LBRACKET
)

fun findTargetElements(psiFile: PsiFile, currentChangedRange: TextRange): List<PsiElement> {
  // A change starting in whitespace is anchored at the first leaf of the next code leaf, so the
  // boundary sits on a real token; with no code after it, nothing is targeted.
  val startBoundaryElement = psiFile.findElementAt(currentChangedRange.startOffset)?.let {
    if (it is PsiWhiteSpace) {
      return@let PsiTreeUtil.getDeepestFirst(PsiTreeUtil.nextCodeLeaf(it) ?: return emptyList())
    }
    return@let it
  } ?: return emptyList()
  // The end offset is exclusive, so the last changed character is at endOffset - 1; a range ending
  // at offset 0 or 1, e.g. [0, 1), yields no targets. Trailing whitespace is anchored on the
  // previous code leaf.
  val endBoundaryElement = if (currentChangedRange.endOffset - 1 <= 0) return emptyList()
  else psiFile.findElementAt(currentChangedRange.endOffset - 1)?.let {
    if (it is PsiWhiteSpace) {
      return@let PsiTreeUtil.getDeepestLast(PsiTreeUtil.prevCodeLeaf(it) ?: return emptyList())
    }
    return@let it
  } ?: return emptyList()

  // When both boundaries are the same leaf, its parent serves as the common parent, so a one-token
  // change still targets a composite element.
  val commonParent = if (startBoundaryElement == endBoundaryElement)
    startBoundaryElement.parent ?: return emptyList()
  else
    PsiTreeUtil.findCommonParent(startBoundaryElement, endBoundaryElement) ?: return emptyList()

  val statements = when (commonParent) {
    is PsiCodeBlock -> commonParent.statements
    is PsiBlockStatement -> commonParent.codeBlock.statements
    else -> null
  }
  // A block is returned whole when it has no statements, or when the change runs from inside its
  // first statement to inside its last.
  if (statements != null) {
    if (statements.isEmpty()) {
      return listOf(commonParent)
    }
    if (PsiTreeUtil.isAncestor(statements[0], startBoundaryElement, false)
        && PsiTreeUtil.isAncestor(statements.last(), endBoundaryElement, false)) {
      return listOf(commonParent)
    }
  }

  val startStatement = PsiTreeUtil.getParentOfType(startBoundaryElement, PsiStatement::class.java, false)
  val endStatement = PsiTreeUtil.getParentOfType(endBoundaryElement, PsiStatement::class.java, false)
  // Siblings are collected only when the start statement is a direct child of the common parent.
  // The list runs from the start statement up to and including the sibling that contains the end
  // statement, with any whitespace or comment siblings in between. If no such sibling is reached,
  // every sibling after the start is returned.
  if (startStatement != null && endStatement != null && startStatement.parent == commonParent) {
    val result = mutableListOf<PsiElement>()
    var currentElement: PsiElement? = startStatement
    do {
      result.add(currentElement!!)
      if (PsiTreeUtil.isAncestor(currentElement, endStatement, false)) {
        return result
      }
      currentElement = currentElement.nextSibling
    } while (currentElement != null)
    return result
  }

  // Otherwise the nearest variable, statement, code block or member at or above the common parent
  // is the single target, falling back to the common parent itself.
  return listOf(PsiTreeUtil.getParentOfType(
    commonParent, false,
    PsiVariable::class.java, PsiStatement::class.java, PsiCodeBlock::class.java, PsiMember::class.java
  ) ?: commonParent)
}

/**
 * Moves the start back to the beginning of the statement, itself included, that holds the first
 * changed leaf, and keeps the end. With no leaf or no statement there, the range comes back
 * unchanged. E.g. [20, 30) inside a statement starting at 12 becomes [12, 30).
 */
fun createExtendedTextRange(range: TextRange, file: PsiFile): TextRange {
  val element = file.findElementAt(range.startOffset) ?: return range
  val parent = PsiTreeUtil.getParentOfType(element, false, PsiStatement::class.java) ?: return range
  return TextRange(parent.textRange.startOffset, range.endOffset)
}

/**
 * @param targetContainingElements parent elements of the code changed by completion.
 */
internal fun checkHardcodedCorrectnessError(
  psiFile: PsiFile,
  targetContainingElements: List<PsiElement>,
  currentChangedRange: TextRange,
  isCloud: Boolean
): JavaErrorEnrichmentTool.ErrorResults? {
  // A parse error leaf just before the change start is reported at once as a critical problem over
  // the changed range, carrying the parser's description.
  val currentElement = psiFile.findElementAt(currentChangedRange.startOffset)
  val prevError = currentElement?.let { PsiTreeUtil.prevLeaf(it) }
  if (prevError is PsiErrorElement) {
    return JavaErrorEnrichmentTool.ErrorResults(
      listOf(
        CorrectnessProblem(
          null,
          currentChangedRange,
          Severity.CRITICAL,
          null,
          prevError.errorDescription,
          false
        )
      )
    )
  }

  // The single-element checks below apply only when the target list has exactly one element.
  val targetContainingElement = if (targetContainingElements.size == 1) targetContainingElements[0] else null

  if (targetContainingElement != null &&
      (targetContainingElement is PsiVariable ||
       targetContainingElement is PsiExpressionStatement && targetContainingElement.expression is PsiAssignmentExpression)) {
    // Looks for the statement after a variable or assignment. If the target has none, the
    // statement after its parent is used, which covers a variable whose parent is a declaration
    // statement. A next statement with identical text and the same class as the target or its
    // parent is reported as critical.
    var nextTargetContainingElement = PsiTreeUtil.getNextSiblingOfType(targetContainingElement, PsiStatement::class.java)
    if (nextTargetContainingElement == null) {
      nextTargetContainingElement = PsiTreeUtil.getNextSiblingOfType(targetContainingElement.parent, PsiStatement::class.java)
    }
    if (nextTargetContainingElement != null &&
        (nextTargetContainingElement.javaClass == targetContainingElement.javaClass ||
         nextTargetContainingElement.javaClass == targetContainingElement.parent.javaClass) &&
        nextTargetContainingElement.text == targetContainingElement.text) {
      return JavaErrorEnrichmentTool.ErrorResults(
        listOf(
          CorrectnessProblem(
            null,
            currentChangedRange,
            Severity.CRITICAL,
            null,
            JavaAnalysisBundle.message("reassign.variable.display.name"),
            false
          )
        )
      )
    }
  }

  // For a try statement, a change touching a catch parameter is reported unless the catch
  // declaration code template text equals the default template. If loading the templates throws,
  // the problem is reported too. Templates are loaded lazily, on the first catch parameter that
  // intersects the change.
  targetContainingElements.forEach {
    if (it is PsiTryStatement) {
      var actualTemplate: FileTemplate? = null
      var defaultTemplate: FileTemplate? = null
      for (catchSection in it.catchSections) {
        if (catchSection.parameter?.textRange?.intersects(currentChangedRange) == true) {
          val errorResults = JavaErrorEnrichmentTool.ErrorResults(
            listOf(
              CorrectnessProblem(
                null,
                currentChangedRange,
                Severity.CRITICAL,
                null,
                JavaAnalysisBundle.message("reassign.variable.display.name"),
                false
              )
            )
          )
          if (actualTemplate == null) {
            try {
              val templateManager = FileTemplateManager.getInstance(it.project)
              actualTemplate = templateManager.getCodeTemplate("Catch Statement Declaration.java")
              defaultTemplate = templateManager.getDefaultTemplate("Catch Statement Declaration.java")
            }
            catch (e: RuntimeException) {
              return errorResults
            }
          }
          if (defaultTemplate?.text != actualTemplate?.text) {
            return errorResults
          }
        }
      }
    }
  }

  // For a method target whose body the change overlaps, the token at endOffset + 1 is examined,
  // stepping from whitespace to its next sibling. An opening brace there flags the whole body. The
  // length test keeps endOffset + 1 inside the file.
  if (targetContainingElement != null && targetContainingElement is PsiMethod && psiFile.textLength > currentChangedRange.endOffset + 1) {
    val body = targetContainingElement.body
    if (body!=null && currentChangedRange.intersects(body.textRange)) {
      val elementAfter = psiFile.findElementAt(currentChangedRange.endOffset + 1).let {
        when (it) {
          is PsiWhiteSpace -> it.nextSibling
          else -> it
        }
      }?.let {
        PsiTreeUtil.getDeepestVisibleFirst(it)
      }
      if (elementAfter is PsiJavaToken && elementAfter.tokenType == JavaTokenType.LBRACE) {
        return JavaErrorEnrichmentTool.ErrorResults(listOf(CorrectnessProblem(body, body.textRange, Severity.CRITICAL, null, null, false)))
      }
    }
  }

  // The annotation search stops at the nearest member, so only an annotation around the change
  // start within one member counts.
  if (!isCloud) {
    val annotation = currentElement?.let {
      PsiTreeUtil.getParentOfType(it, PsiAnnotation::class.java, false, PsiMember::class.java)
    }
    // The change touches a string literal inside an annotation
    if (annotation != null) {
      // processElements returns false once the lambda returns false, which happens at the first
      // string token intersecting the change, so a false result flags the whole annotation.
      if (!PsiTreeUtil.processElements(annotation) {
          !JAVA_STRING_TOKENS.contains(it.node.elementType) || !it.textRange.intersects(currentChangedRange)
        }) {
        return JavaErrorEnrichmentTool.ErrorResults(listOf(CorrectnessProblem(annotation, annotation.textRange, Severity.CRITICAL, null, null, false)))
      }
    }
  }

  // null means no hardcoded problem was found.
  return null
}

/**
 * Walks from targetElement through each parent up to the root. At each level the change must reach
 * the element's first or last leaf, otherwise the walk ends with false. E.g. for a change [10, 15)
 * and a last leaf ending at 15, contains(15) is false but the end-equality clause counts it as
 * covered.
 */
internal fun isBraceStealing(currentChangedRange: TextRange, targetElement: PsiElement?, originalFile: PsiFile): Boolean {
  generateSequence(targetElement) { it.parent }.forEach { currentElement ->
    val lastChild = PsiTreeUtil.getDeepestLast(currentElement)
    val firstChild = PsiTreeUtil.getDeepestFirst(currentElement)
    val containsLastChild = currentChangedRange.contains(lastChild.textRange.endOffset)
                            || currentChangedRange.endOffset == lastChild.textRange.endOffset
    val containsFirstChild = currentChangedRange.contains(firstChild.textRange.startOffset)
                             || currentChangedRange.startOffset == firstChild.textRange.startOffset
    if (!containsLastChild && !containsFirstChild) {
      return false
    }
    val rElementType = lastChild.elementType
    val lElementType = brackets[rElementType]
    // A closing bracket at the end, with the element's start untouched, is followed to an opening
    // partner among its siblings that begins outside the change.
    if (lElementType != null && !containsFirstChild) {
      val lElement = lastChild.parent.children.find {
        lElementType == it.elementType && !currentChangedRange.contains(it.textRange.startOffset)
      }
      if (lElement != null) {
        // The opening bracket is looked up at the same offset in originalFile. The result is true
        // when no such opening bracket is there, when it has no closing sibling there, or when
        // that closing sibling starts outside the change.
        val lOriginalElement = originalFile.findElementAt(lElement.textRange.startOffset)
        if (lOriginalElement != null &&
            lOriginalElement.elementType == lElementType) {
          val rOriginalElement = lOriginalElement.parent.children.find {
            rElementType == it.elementType
          }
          if (rOriginalElement != null &&
              currentChangedRange.contains(rOriginalElement.textRange.startOffset)) {
            // When the original closing bracket starts inside the change, the result is true only
            // if the next code leaf is not a bracket and lies wholly inside the change; otherwise
            // the walk moves on to the parent.
            val nextCodeLeaf = PsiTreeUtil.nextCodeLeaf(currentElement)
            if (nextCodeLeaf != null &&
                !brackets.contains(nextCodeLeaf.node.elementType) &&
                currentChangedRange.contains(nextCodeLeaf.textRange)
            ) {
              return true
            }
          }
          else {
            return true
          }
        }
        else {
          return true
        }
      }
    }
  }
  // Reached when the walk passes the root without a decision.
  return false
}
