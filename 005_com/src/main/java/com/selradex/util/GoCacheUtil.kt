package com.selradex.util

import com.intellij.openapi.project.Project
import com.intellij.psi.util.CachedValueProvider
import com.intellij.psi.util.PsiModificationTracker

/** A cached value that is computed again after any change of the project's code, since resolving depends on all of it. */
fun <T> createResolveDependentResult(project: Project, value: T): CachedValueProvider.Result<T> =
  CachedValueProvider.Result.create(value, PsiModificationTracker.getInstance(project))
