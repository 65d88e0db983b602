package com.selradex.microservices.endpoints

import com.selradex.GoFileType
import com.selradex.microservices.GoLangModificationTracker
import com.selradex.microservices.declarations.HttpMethodResolution
import com.selradex.microservices.parsing.GoEndpointParser
import com.selradex.psi.GoArgumentList
import com.selradex.psi.GoCallExpr
import com.selradex.psi.GoFile
import com.selradex.psi.GoRecursiveVisitor
import com.selradex.psi.GoReferenceExpression
import com.selradex.psi.GoStringLiteral
import com.intellij.openapi.components.service
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiManager
import com.intellij.psi.search.FileTypeIndex
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.util.CachedValueProvider
import com.intellij.psi.util.CachedValuesManager

/** The calls that register an HTTP handler for a route given first: net/http and gorilla/mux, then gin, echo, chi. */
private val ROUTE_REGISTRATIONS: Set<String> =
  setOf("HandleFunc", "Handle", "Any", "Route") + GoEndpointParser.HTTP_METHODS +
  GoEndpointParser.HTTP_METHODS.map { it.lowercase().replaceFirstChar(Char::uppercase) }

/** The Go files of the scope (each may declare endpoints; their calls tell). */
internal fun findPotentialFilesWithEndpoints(project: Project, scope: GlobalSearchScope): List<GoFile> {
  val psiManager = PsiManager.getInstance(project)
  return FileTypeIndex.getFiles(GoFileType.INSTANCE, scope).mapNotNull { psiManager.findFile(it) as? GoFile }
}

/** The Go files of the module that may declare endpoints. */
internal fun getOrComputePotentialFilesWithEndpoints(module: Module): List<GoFile> =
  findPotentialFilesWithEndpoints(module.project, GlobalSearchScope.moduleScope(module))

/** The endpoints the file declares: the route strings its handler registrations take first, kept until Go code changes. */
internal fun getOrComputeEndpointsInFile(file: GoFile): List<GoEndpointData> =
  CachedValuesManager.getCachedValue(file) {
    CachedValueProvider.Result.create(computeEndpointsInFile(file), file.project.service<GoLangModificationTracker>())
  }

private fun computeEndpointsInFile(file: GoFile): List<GoEndpointData> {
  val result = mutableListOf<GoEndpointData>()
  file.accept(object : GoRecursiveVisitor() {
    override fun visitElement(element: PsiElement) {
      if (element is GoCallExpr) endpointOf(element)?.let(result::add)
      super.visitElement(element)
    }
  })
  return result
}

private fun endpointOf(call: GoCallExpr): GoEndpointData? {
  val callee = call.expression as? GoReferenceExpression ?: return null
  if (callee.identifier.text !in ROUTE_REGISTRATIONS) return null
  val route = (call.argumentList as GoArgumentList).expressionList.firstOrNull() as? GoStringLiteral ?: return null
  val (methods, url) = GoEndpointParser.parse(route, HttpMethodResolution.PATTERN_OR_CALL_NAME)
  return url?.let { GoEndpointData(it, methods, route) }
}

/** Each element's iterable, one after the other, as a lazy sequence. */
internal fun <T, R> Sequence<T>.flatMapIterable(transform: (T) -> Iterable<R>): Sequence<R> = flatMap(transform)
