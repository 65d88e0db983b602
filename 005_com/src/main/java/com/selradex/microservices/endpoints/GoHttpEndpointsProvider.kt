/*
 * Exposes Go HTTP server endpoints to the IDE's endpoints view and URL navigation. Each group is a
 * Go file that findPotentialFilesWithEndpoints returns for the filter's transitive search scope,
 * and each file's endpoints come from getOrComputeEndpointsInFile. Every endpoint is shown as its
 * URL with its HTTP methods, navigates to its source PSI element and yields one URL target. The
 * provider is offered only when the project has Go modules, and its results are tied to the
 * project's GoLangModificationTracker service.
 */
package com.selradex.microservices.endpoints

import com.selradex.GoGeneratedIcons
import com.selradex.i18n.GoBundle
import com.selradex.microservices.GoLangModificationTracker
import com.selradex.psi.GoFile
import com.selradex.sdk.GoSdkUtil
import com.intellij.microservices.endpoints.EndpointType
import com.intellij.microservices.endpoints.EndpointTypes
import com.intellij.microservices.endpoints.EndpointsFilter
import com.intellij.microservices.endpoints.EndpointsProvider
import com.intellij.microservices.endpoints.EndpointsUrlTargetProvider
import com.intellij.microservices.endpoints.FrameworkPresentation
import com.intellij.microservices.endpoints.SearchScopeEndpointsFilter
import com.intellij.microservices.endpoints.presentation.HttpMethodPresentation
import com.intellij.microservices.url.UrlTargetInfo
import com.intellij.navigation.ItemPresentation
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.ModificationTracker
import com.intellij.psi.PsiElement
import org.jetbrains.annotations.VisibleForTesting

@VisibleForTesting
class GoHttpEndpointsProvider : EndpointsUrlTargetProvider<GoFile, GoEndpointData> {
  override val presentation: FrameworkPresentation =
    FrameworkPresentation("GoHttpServer", GoBundle.message("go.microservices.http.server.endpoint.title"), GoGeneratedIcons.GO)

  override val endpointType: EndpointType get() = EndpointTypes.HTTP_SERVER_TYPE

  /**
   * Reports AVAILABLE only when getGoModules finds at least one module; a project without Go
   * modules gets UNAVAILABLE.
   */
  override fun getStatus(project: Project): EndpointsProvider.Status =
    if (GoSdkUtil.getGoModules(project).isNotEmpty()) {
      EndpointsProvider.Status.AVAILABLE
    } else {
      EndpointsProvider.Status.UNAVAILABLE
    }

  override fun getEndpointGroups(project: Project, filter: EndpointsFilter): Iterable<GoFile> {
    // Any filter other than SearchScopeEndpointsFilter yields no groups, because only that kind
    // supplies the transitive search scope the file search needs.
    if (filter !is SearchScopeEndpointsFilter) return emptyList()
    return findPotentialFilesWithEndpoints(project, filter.transitiveSearchScope)
  }

  override fun getEndpoints(group: GoFile): Iterable<GoEndpointData> =
    getOrComputeEndpointsInFile(group)

  /**
   * An endpoint whose sourcePsi is null counts as invalid, since null == true is false, even when
   * the file itself is still valid.
   */
  override fun isValidEndpoint(group: GoFile, endpoint: GoEndpointData): Boolean =
    group.isValid && endpoint.sourcePsi?.isValid == true

  override fun getEndpointPresentation(group: GoFile, endpoint: GoEndpointData): ItemPresentation = HttpMethodPresentation(
    endpoint.url,
    endpoint.httpMethods,
    null,
    GoGeneratedIcons.GO,
    null
  )

  /**
   * Go endpoints offer no documentation element, so the view has nothing to show as documentation
   * for them.
   */
  override fun getDocumentationElement(group: GoFile, endpoint: GoEndpointData): PsiElement? = null

  /**
   * Navigation goes to the same element that isValidEndpoint checks, so an endpoint without
   * sourcePsi has no navigation target.
   */
  override fun getNavigationElement(group: GoFile, endpoint: GoEndpointData): PsiElement? = endpoint.sourcePsi

  /**
   * Each endpoint maps to exactly one URL target, built by the same GoUrlTargetInfo.from that the
   * URL resolver uses.
   */
  override fun getUrlTargetInfo(group: GoFile, endpoint: GoEndpointData): Iterable<UrlTargetInfo> =
    listOf(GoUrlTargetInfo.from(endpoint))

  /**
   * Endpoint results from this provider are tied to this project-level tracker rather than to each
   * file.
   */
  override fun getModificationTracker(project: Project): ModificationTracker =
    project.service<GoLangModificationTracker>()
}
