package com.selradex.training.learn.lesson

import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.util.PsiTreeUtil
import com.selradex.psi.GoFile
import com.selradex.psi.GoMethodDeclaration
import training.dsl.TaskRuntimeContext

/** The Go file of the lesson's editor. */
val TaskRuntimeContext.goFile: GoFile?
  get() = PsiDocumentManager.getInstance(project).getPsiFile(editor.document) as? GoFile

/** The file's method of the name (the first one, whatever its receiver). */
fun GoFile.findMethod(name: String): GoMethodDeclaration? =
  PsiTreeUtil.findChildrenOfType(this, GoMethodDeclaration::class.java).firstOrNull { it.name == name }
