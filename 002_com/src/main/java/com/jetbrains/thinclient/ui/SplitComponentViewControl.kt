package com.jetbrains.thinclient.ui

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap
import javax.swing.JComponent

/**
 * The views of components that the backend shows in this client, one a component id and place. A view is dropped from
 * the cache, and its scope cancelled, when the backend disposes of the component.
 */
@Service(Service.Level.PROJECT)
internal class SplitComponentViewControl(project: Project) {
  private val scope: CoroutineScope = project.service<SplitComponentsParentCoroutineScope>().cs

  data class SplitComponentIdWithPlace(val placeId: String, val modelUid: Int)

  val cache: MutableMap<SplitComponentIdWithPlace, JComponent> = ConcurrentHashMap()

  /** The view of the component, made by [create] on first request and bound to the component's life on the backend. */
  fun bind(placeId: String, modelUid: Int, create: (CoroutineScope) -> JComponent): JComponent {
    val id = SplitComponentIdWithPlace(placeId, modelUid)
    cache[id]?.let { return it }
    val viewScope = CoroutineScope(scope.coroutineContext + kotlinx.coroutines.SupervisorJob(scope.coroutineContext[kotlinx.coroutines.Job]))
    val view = create(viewScope)
    cache[id] = view
    scope.launch { SplitComponentViewControlBindClosure(placeId, modelUid, this@SplitComponentViewControl, id, viewScope)(this) }
    LOG.debug("bound $id")
    return view
  }
}
