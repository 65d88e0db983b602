package com.selradex.inspections.fmtstring

import com.selradex.GoFileType
import com.selradex.i18n.GoBundle
import com.selradex.psi.GoFile
import com.selradex.psi.GoNamedSignatureOwner
import com.intellij.ide.util.gotoByName.ChooseByNameModel
import com.intellij.ide.util.gotoByName.ChooseByNamePopup
import com.intellij.ide.util.gotoByName.DefaultChooseByNameItemProvider
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiManager
import com.intellij.psi.search.FileTypeIndex
import com.intellij.psi.search.GlobalSearchScope

/** The functions and methods of the project's Go files by name, to choose one that is not printf-like. */
class PrintfFuncContributorsModel(private val project: Project) : ChooseByNameModel {
  private fun callables(): List<GoNamedSignatureOwner> {
    val manager = PsiManager.getInstance(project)
    return FileTypeIndex.getFiles(GoFileType.INSTANCE, GlobalSearchScope.projectScope(project))
      .mapNotNull { manager.findFile(it) as? GoFile }
      .flatMap { it.functions + it.methods }
  }

  override fun getPromptText(): String = GoBundle.message("go.settings.excluded.fmt.functions.prompt")

  override fun getNames(checkBoxState: Boolean): Array<String> = callables().mapNotNull { it.name }.distinct().toTypedArray()

  override fun getElementsByName(name: String, checkBoxState: Boolean, pattern: String): Array<Any> =
    callables().filter { it.name == name }.toTypedArray()
}

/** The choose-by-name popup over the model. */
fun createPopup(project: Project, model: ChooseByNameModel): ChooseByNamePopup =
  ChooseByNamePopup.createPopup(project, model, DefaultChooseByNameItemProvider(null))
