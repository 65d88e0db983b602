/*
 * Extension helpers that turn a `PsiFile` or `VirtualFile` into a privacy-wrapped project path
 * through `CloudPrivacyImpl`. The two `PsiFile` variants differ only in returning null or
 * `PString.EMPTY` when no path is produced.
 */
package com.intellij.ml.llm.completion.cloud

import com.intellij.ml.inline.completion.api.PStringEx
import com.intellij.ml.llm.completion.cloud.privacy.PString
import com.intellij.ml.llm.completion.impl.CloudPrivacyImpl
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFile

fun PsiFile.projectFilePathOrNull(): PStringEx? =
  CloudPrivacyImpl.toPString(this, this.project)

fun PsiFile.projectFilePathOrEmpty(): PStringEx =
  CloudPrivacyImpl.toPString(this, this.project) ?: PString.EMPTY

fun VirtualFile.projectFilePath(project: Project): PStringEx =
  CloudPrivacyImpl.toPString(this, project)
