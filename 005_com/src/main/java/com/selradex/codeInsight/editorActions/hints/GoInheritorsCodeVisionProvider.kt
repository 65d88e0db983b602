/*
 * Supplies the editor's implementations hint for top-level Go interfaces and interface method
 * specs. acceptsElement chooses the elements that get a hint. getVisionInfo, which getHint also
 * uses, reduces each element to a named element, picks the type or method inheritor search and
 * counts its results. The count is cached, and a zero count produces no hint. A click resolves the
 * named element again and opens a goto popup driven by the same search, and logClickToFUS records
 * the click.
 */
package com.selradex.codeInsight.editorActions.hints

import com.selradex.GoLanguage
import com.selradex.go.GoDefaultRenderer
import com.selradex.go.GoGotoPopup
import com.selradex.go.GoGotoUtil
import com.selradex.go.GoInheritorsSearch
import com.selradex.go.GoMethodRenderer
import com.selradex.go.GoPopupItemPresentationProvider
import com.selradex.i18n.GoBundle
import com.selradex.psi.GoMethodSpec
import com.selradex.psi.GoNamedElement
import com.selradex.psi.GoTypeDeclaration
import com.selradex.psi.GoTypeSpec
import com.selradex.psi.impl.GoPsiUtil
import com.selradex.psi.impl.GoTypeUtil
import com.selradex.sdk.GoSdkUtil
import com.selradex.statistics.GoCodeVisionUsageCollector
import com.selradex.util.GoUtil
import com.selradex.util.createResolveDependentResult
import com.intellij.codeInsight.codeVision.CodeVisionRelativeOrdering
import com.intellij.codeInsight.hints.codeVision.CodeVisionProviderBase
import com.intellij.codeInsight.hints.codeVision.InheritorsCodeVisionProvider
import com.intellij.openapi.application.WriteIntentReadAction
import com.intellij.openapi.editor.Editor
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.util.CachedValuesManager
import com.intellij.psi.util.parentOfType
import com.intellij.util.concurrency.annotations.RequiresReadLock
import java.awt.event.MouseEvent
import java.util.concurrent.atomic.AtomicInteger
import java.util.function.Function

class GoInheritorsCodeVisionProvider : InheritorsCodeVisionProvider() {
  override fun acceptsFile(file: PsiFile): Boolean = file.language == GoLanguage.INSTANCE

  /**
   * A type declaration qualifies only when it is top-level and holds exactly one spec, which must
   * be an interface, so a grouped declaration listing two interfaces gets no hint on the
   * declaration itself; method specs are always accepted.
   */
  override fun acceptsElement(element: PsiElement): Boolean = when (element) {
    is GoTypeDeclaration -> GoPsiUtil.isTopLevelDeclaration(element) && element.typeSpecList.singleOrNull()?.let { GoTypeUtil.isInterface(it) } == true
    is GoTypeSpec -> GoPsiUtil.isTopLevelDeclaration(element.parentOfType<GoTypeDeclaration>()) && GoTypeUtil.isInterface(element)
    is GoMethodSpec -> true
    else -> false
  }

  override fun getVisionInfo(element: PsiElement, file: PsiFile): CodeVisionProviderBase.CodeVisionInfo? {
    val named = element.toNamedElement() ?: return null
    val searchExecutor = when (named) {
      is GoTypeSpec -> GoInheritorsSearch.INHERITORS_SEARCH
      is GoMethodSpec -> GoInheritorsSearch.METHOD_INHERITORS_SEARCH
      else -> return null
    }

    // The count is cached on the named element. Its dependencies are built from the project and
    // the SDK and library cache dependencies of the element's module, so repeated hint passes
    // reuse it instead of searching again.
    val implementationsNumber = CachedValuesManager.getCachedValue(named) {
      val count = AtomicInteger()
      // The processor counts each result and returns true, so the query goes on through every
      // inheritor.
      searchExecutor.processQuery(GoGotoUtil.param(named)) {
        count.incrementAndGet()
        true
      }
      createResolveDependentResult(named.project, count.get(), *GoSdkUtil.getSdkAndLibrariesCacheDependencies(named.project, GoUtil.module(named)).toTypedArray())
    }

    // A zero count gives no text, so no hint is shown; with 3 implementations the message is
    // formatted with 3, and 3 is also passed as the info's count.
    val text = if (implementationsNumber > 0) {
      GoBundle.message("go.code.vision.implementations", implementationsNumber)
    }
    else null
    return text?.let { CodeVisionProviderBase.CodeVisionInfo(it, implementationsNumber) }
  }

  override fun getHint(element: PsiElement, file: PsiFile): String? = getVisionInfo(element, file)?.text

  override fun handleClick(editor: Editor, element: PsiElement, event: MouseEvent?) {
    // toNamedElement requires a read lock, so it runs inside WriteIntentReadAction; the name is
    // read once here and reused by the popup titles.
    val prefetched = WriteIntentReadAction.compute<GoNamedElement?, Nothing> { element.toNamedElement() } ?: return
    val targetName = prefetched.name
    // Only type specs and method specs open a popup; for any other named element the click does
    // nothing.
    when (prefetched) {
      is GoTypeSpec -> {
        // The title function receives the number of items found, and the trailing filter accepts
        // every item.
        GoGotoPopup.showGotoPopup(element.project, event, null,
                                  Function<Int, String> { size -> GoBundle.message("go.navigation.go.to.type.implementation.popup.title", targetName, size) },
                                  GoBundle.message("go.navigation.go.to.implementation.find.usages.title", targetName),
                                  GoDefaultRenderer.fromContext(prefetched) as GoPopupItemPresentationProvider,
                                  GoInheritorsSearch.INHERITORS_SEARCH,
                                  GoGotoUtil.param(prefetched),
                                  { true })
      }
      is GoMethodSpec -> {
        GoGotoPopup.showGotoPopup(element.project, event, null,
                                  Function<Int, String> { size -> GoBundle.message("go.navigation.go.to.method.implementation.popup.title", targetName, size) },
                                  GoBundle.message("go.navigation.go.to.implementation.find.usages.title", targetName),
                                  GoMethodRenderer.fromContext(prefetched) as GoPopupItemPresentationProvider,
                                  GoInheritorsSearch.METHOD_INHERITORS_SEARCH,
                                  GoGotoUtil.param(prefetched),
                                  { true })
      }
    }
  }

  /**
   * Collapses a type declaration to its single type spec, or null when it holds zero or several;
   * any other element is returned only if it is itself a named element.
   */
  @RequiresReadLock
  private fun PsiElement.toNamedElement(): GoNamedElement? = when (this) {
    is GoTypeDeclaration -> typeSpecList.singleOrNull()
    else -> this as? GoNamedElement
  }

  override fun logClickToFUS(element: PsiElement, hint: String) {
    val place = GoCodeVisionUsageCollector.getLocation(element)
    GoCodeVisionUsageCollector.IMPLEMENTATION_CLICKED_EVENT_ID.log(element.project, place)
  }

  /**
   * No constraints are declared here; the references provider places itself before this one using
   * ID.
   */
  override fun getRelativeOrderings(): List<CodeVisionRelativeOrdering> = emptyList()

  override fun getId(): String = ID

  companion object {
    const val ID = "go.inheritors"
  }
}
