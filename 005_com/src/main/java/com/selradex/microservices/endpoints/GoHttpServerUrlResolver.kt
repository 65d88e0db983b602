/*
 * Resolves HTTP URLs to Go server endpoint declarations. The factory creates a resolver only when
 * the project contains any Go file. Both resolve and getVariants build one lazy chain: each Go
 * module leads to its potential endpoint files, then to each file's endpoints, then to a
 * GoUrlTargetInfo for each. resolve keeps only targets whose path is compatible with some
 * combination of the requested path.
 */
package com.selradex.microservices.endpoints

import com.selradex.GoFileType
import com.selradex.sdk.GoSdkUtil
import com.intellij.ide.presentation.Presentation
import com.intellij.microservices.url.HttpUrlResolver
import com.intellij.microservices.url.UrlPath
import com.intellij.microservices.url.UrlResolveRequest
import com.intellij.microservices.url.UrlResolver
import com.intellij.microservices.url.UrlResolverFactory
import com.intellij.microservices.url.UrlTargetInfo
import com.intellij.openapi.project.Project
import com.intellij.psi.search.FileTypeIndex
import com.intellij.psi.search.GlobalSearchScope

@Presentation(typeName = "Go HTTP-Server", icon = "com.selradex.GoGeneratedIcons.GO")
class GoHttpServerUrlResolver(private val project: Project) : HttpUrlResolver() {

  class Factory : UrlResolverFactory {

    /**
     * Returns null when no file of the Go file type exists in the project's full scope, so
     * projects without Go code get no resolver.
     */
    override fun forProject(project: Project): UrlResolver? {
      val globalSearchScope = GlobalSearchScope.allScope(project)
      if (FileTypeIndex.containsFileOfType(GoFileType.INSTANCE, globalSearchScope)) {
        return GoHttpServerUrlResolver(project)
      }
      return null
    }
  }

  // A known URL matches if any combination of the requested path is compatible with it
  override fun resolve(request: UrlResolveRequest): Iterable<UrlTargetInfo> =
    getOrComputeAllKnownUrls(project)
      .filter { urlDeclaration -> UrlPath.combinations(request.path).any { urlDeclaration.path.isCompatibleWith(it) } }
      .asIterable()

  /**
   * Offers every known Go URL as a completion variant, with no filtering.
   */
  override fun getVariants(): Iterable<UrlTargetInfo> =
    getOrComputeAllKnownUrls(project).asIterable()

  /**
   * Because this is a Sequence, modules and files are walked only as the caller iterates, and each
   * call to resolve or getVariants starts the walk again.
   */
  private fun getOrComputeAllKnownUrls(project: Project): Sequence<GoUrlTargetInfo> =
    GoSdkUtil.getGoModules(project)
      .asSequence()
      .flatMapIterable { getOrComputePotentialFilesWithEndpoints(it) }
      .flatMapIterable(::getOrComputeEndpointsInFile)
      .map(GoUrlTargetInfo::from)
}
