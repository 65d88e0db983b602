package com.selradex.util

import com.intellij.openapi.project.Project
import com.intellij.psi.util.CachedValueProvider
import com.intellij.psi.util.PsiModificationTracker

/**
 * A cached value that is computed again after any change of the project's code, since resolving depends on all of it,
 * or of the other dependencies given.
 */
fun <T> createResolveDependentResult(project: Project, value: T, vararg dependencies: Any): CachedValueProvider.Result<T> =
  CachedValueProvider.Result.create(value, PsiModificationTracker.getInstance(project), *dependencies)
