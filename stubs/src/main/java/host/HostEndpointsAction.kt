// The launcher's "Endpoints" view: asks every registered endpoints provider (com.intellij.microservices.endpointsProvider)
// for the project's endpoint groups and their endpoints, and shows them, as the host's Endpoints tool window would.
package host

import com.intellij.microservices.endpoints.EndpointsProvider
import com.intellij.microservices.endpoints.SearchScopeEndpointsFilter
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.ReadAction
import com.intellij.psi.PsiFile
import com.intellij.psi.search.GlobalSearchScope

class HostEndpointsAction : AnAction("Endpoints") {
  override fun actionPerformed(e: AnActionEvent) {
    val project = e.project ?: return
    // The view fills once the project's background work (detecting its Go modules, ...) is done.
    HostModalEvents.runUntilPoolIdle(20_000)
    for (record in Host.extensionRecords("com.intellij.microservices.endpointsProvider")) {
      @Suppress("UNCHECKED_CAST")
      val provider = Host.extensionInstance(record, project) as EndpointsProvider<Any, Any>
      val title = provider.presentation.title
      val status = provider.getStatus(project)
      if (status == EndpointsProvider.Status.UNAVAILABLE) {
        Host.show("endpoints of $title: unavailable in this project")
        continue
      }
      ReadAction.run<RuntimeException> {
        val groups = provider.getEndpointGroups(project, SearchScopeEndpointsFilter(GlobalSearchScope.projectScope(project))).toList()
        Host.show("endpoints of $title: ${groups.size} group(s)")
        for (group in groups) {
          val endpoints = provider.getEndpoints(group).filter { provider.isValidEndpoint(group, it) }
          Host.show("  ${(group as? PsiFile)?.virtualFile?.path ?: group}: ${endpoints.size} endpoint(s)")
          for (endpoint in endpoints) Host.show("    " + provider.getEndpointPresentation(group, endpoint).presentableText)
        }
      }
    }
  }
}
