package org.jetbrains.completion.full.line

import com.intellij.psi.PsiFile
import java.nio.file.Paths

/**
 * The file's path under its project's folder, or its name when it lies outside the project.
 */
fun projectFilePath(file: PsiFile): String {
  val path = file.virtualFile?.path ?: return file.name
  val base = file.project.basePath ?: return file.name
  val basePath = Paths.get(base).normalize()
  val filePath = Paths.get(path).normalize()
  return if (filePath.startsWith(basePath)) basePath.relativize(filePath).toString().replace('\\', '/') else file.name
}
