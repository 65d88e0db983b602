/*
 * Supplies the editor's usages hint for top-level Go declarations that name a single symbol.
 * getVisionInfo maps the element to its named element and, for methods, can add their super
 * methods. It then sums reference search results over all of them in parallel. Public symbols that
 * are too costly to search get no hint. Clicks go to the base provider with the named element, and
 * this hint is ordered before the implementations hint.
 */
package com.selradex.codeInsight.editorActions.hints

import com.selradex.GoLanguage
import com.selradex.execution.testing.GoTestFinder
import com.selradex.go.GoGotoUtil
import com.selradex.go.GoSuperMethodSearch
import com.selradex.i18n.GoBundle
import com.selradex.inspections.GoInspectionUtil
import com.selradex.psi.GoFunctionOrMethodDeclaration
import com.selradex.psi.GoMethodDeclaration
import com.selradex.psi.GoNamedElement
import com.selradex.psi.GoTypeDeclaration
import com.selradex.psi.GoTypeSpec
import com.selradex.psi.GoVarOrConstDeclaration
import com.selradex.psi.GoVarOrConstSpec
import com.selradex.psi.impl.GoPsiUtil
import com.selradex.statistics.GoCodeVisionUsageCollector
import com.intellij.codeInsight.codeVision.CodeVisionRelativeOrdering
import com.intellij.codeInsight.hints.codeVision.CodeVisionProviderBase
import com.intellij.codeInsight.hints.codeVision.ReferencesCodeVisionProvider
import com.intellij.concurrency.JobLauncher
import com.intellij.openapi.application.WriteIntentReadAction
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.registry.Registry
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.search.searches.ReferencesSearch
import com.intellij.psi.util.parentOfType
import com.intellij.util.CommonProcessors
import com.intellij.util.concurrency.annotations.RequiresReadLock
import java.awt.event.MouseEvent
import java.util.concurrent.atomic.AtomicInteger

internal class GoReferencesCodeVisionProvider : ReferencesCodeVisionProvider() {

  override fun acceptsFile(file: PsiFile): Boolean = file.language == GoLanguage.INSTANCE

  /**
   * Var and const declarations qualify only when they name exactly one symbol: var x, y = 1, 2 is
   * skipped because its spec has two definitions.
   */
  override fun acceptsElement(element: PsiElement): Boolean = when (element) {
    is GoVarOrConstDeclaration<*> -> GoPsiUtil.isTopLevelDeclaration(element) && element.specList.singleOrNull()?.definitionList?.size == 1
    is GoVarOrConstSpec<*> -> GoPsiUtil.isTopLevelDeclaration(element.parentOfType<GoVarOrConstDeclaration<*>>()) && element.definitionList.size == 1
    is GoTypeDeclaration -> GoPsiUtil.isTopLevelDeclaration(element) && element.typeSpecList.size == 1
    is GoTypeSpec -> GoPsiUtil.isTopLevelDeclaration(element.parentOfType<GoTypeDeclaration>())
    is GoFunctionOrMethodDeclaration -> {
      // main and init functions, and test functions inside test files, get no usages hint.
      GoPsiUtil.isTopLevelDeclaration(element)
      && !GoPsiUtil.isMainOrInitFunction(element)
      && !(GoTestFinder.isTestFile(element.containingFile) && GoTestFinder.isTestFunction(element))
    }
    else -> false
  }


  override fun getVisionInfo(element: PsiElement, file: PsiFile): CodeVisionProviderBase.CodeVisionInfo? {
    val named = element.toNamedElement() ?: return null
    val referencesElementsToFind = mutableListOf(named)
    // With this registry flag on, a method's count also includes references to the methods found
    // by the super method search.
    if (named is GoMethodDeclaration && Registry.`is`("go.find.usages.always.use.top.hierarchy.methods")) {
      val superMethods = CommonProcessors.CollectProcessor<GoNamedElement>()
      GoSuperMethodSearch.GO_SUPER_METHOD_SEARCH.processQuery(GoGotoUtil.param(named), superMethods)
      referencesElementsToFind.addAll(superMethods.results)
    }
    // For a public symbol, if any element fails the cheapness check, the whole hint is dropped
    // rather than showing a partial count.
    if (named.isPublic() && referencesElementsToFind.any { !GoInspectionUtil.isCheapEnoughToSearch(it) }) return null

    val count = AtomicInteger()
    // Each element is searched in its own use scope as a concurrent job, and updateAndGet adds
    // each job's total atomically; a method with 2 references plus one super method with 5 gives
    // 7.
    JobLauncher.getInstance().invokeConcurrentlyUnderContextProgress(referencesElementsToFind) { e ->
      val engine = ReferencesSearch.search(e, e.useScope)
      val found = engine.asIterable().count()
      count.updateAndGet { it + found }
      true
    }

    val refs = count.get()
    // Unlike the implementations hint, a zero count still produces text.
    val text = GoBundle.message("go.code.vision.usages", refs)
    return CodeVisionProviderBase.CodeVisionInfo(text, refs)
  }


  override fun getHint(element: PsiElement, file: PsiFile): String? = getVisionInfo(element, file)?.text

  override fun handleClick(editor: Editor, element: PsiElement, event: MouseEvent?) {
    // The base class receives the named element rather than the raw declaration; the conversion
    // needs a read lock, so it runs in WriteIntentReadAction.
    val prefetched = WriteIntentReadAction.compute<GoNamedElement?, Nothing> { element.toNamedElement() } ?: return
    super.handleClick(editor, prefetched, event)
  }


  /**
   * Reduces var, const and type declarations to their single definition or spec, returning null
   * when there are zero or several.
   */
  @RequiresReadLock
  private fun PsiElement.toNamedElement(): GoNamedElement? = when (this) {
    is GoVarOrConstDeclaration<*> -> specList.singleOrNull()?.definitionList?.singleOrNull()
    is GoVarOrConstSpec<*> -> definitionList.singleOrNull()
    is GoTypeDeclaration -> typeSpecList.singleOrNull()
    else -> this as? GoNamedElement
  }

  override fun logClickToFUS(element: PsiElement, hint: String) {
    val place = GoCodeVisionUsageCollector.getLocation(element)
    GoCodeVisionUsageCollector.USAGES_CLICKED_EVENT_ID.log(element.project, place)
  }

  /**
   * Places the usages hint ahead of the implementations hint when both appear.
   */
  override fun getRelativeOrderings(): List<CodeVisionRelativeOrdering> {
    return listOf(CodeVisionRelativeOrdering.CodeVisionRelativeOrderingBefore(GoInheritorsCodeVisionProvider.ID))
  }

  override fun getId(): String = ID

  companion object {
    internal const val ID: String = "go.references"
  }
}
