// Host stand-in: the microservices endpoints framework, the providers that list a framework's endpoints (grouped,
// with their presentation and source) for the host's Endpoints view (host.HostEndpointsAction).
package com.intellij.microservices.endpoints

import com.intellij.microservices.url.UrlTargetInfo
import com.intellij.navigation.ItemPresentation
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.ModificationTracker
import com.intellij.psi.PsiElement
import com.intellij.psi.search.GlobalSearchScope
import javax.swing.Icon

/** The kind of endpoints a provider lists. */
class EndpointType(val queryTag: String)

object EndpointTypes {
  @JvmField
  val HTTP_SERVER_TYPE: EndpointType = EndpointType("HTTP-Server")
}

/** The name and icon of the framework a provider lists. */
data class FrameworkPresentation(val queryTag: String, val title: String, val icon: Icon?)

/** Which endpoints the view asks for. */
interface EndpointsFilter

/** The endpoints declared in a search scope (and what it depends on). */
open class SearchScopeEndpointsFilter(val transitiveSearchScope: GlobalSearchScope) : EndpointsFilter

/** Lists a framework's endpoints, grouped in [G]s. */
interface EndpointsProvider<G : Any, E : Any> {
  enum class Status { UNAVAILABLE, AVAILABLE, HAS_ENDPOINTS }

  val presentation: FrameworkPresentation
  val endpointType: EndpointType

  fun getStatus(project: Project): Status
  fun getEndpointGroups(project: Project, filter: EndpointsFilter): Iterable<G>
  fun getEndpoints(group: G): Iterable<E>
  fun isValidEndpoint(group: G, endpoint: E): Boolean
  fun getEndpointPresentation(group: G, endpoint: E): ItemPresentation
  fun getDocumentationElement(group: G, endpoint: E): PsiElement? = null
  fun getNavigationElement(group: G, endpoint: E): PsiElement? = null
  fun getModificationTracker(project: Project): ModificationTracker
}

/** A provider whose endpoints are URL targets too. */
interface EndpointsUrlTargetProvider<G : Any, E : Any> : EndpointsProvider<G, E> {
  fun getUrlTargetInfo(group: G, endpoint: E): Iterable<UrlTargetInfo>
}
