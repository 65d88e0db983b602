// Models of the remote settings protocol: the backend describes its settings pages, and the frontend asks it for
// a page's content and top component. Plain holders of the properties and signals their callers use.
package com.jetbrains.codeWithMe.model

import com.intellij.platform.project.ProjectId
import com.jetbrains.rd.ui.bindable.BeControl
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import java.util.concurrent.ConcurrentHashMap

/** A child page of a backend settings page, shown as a link when the page has no content of its own. */
class ConfigurableChild(val id: String, val displayName: String)

/** What the backend tells about one of its settings pages. */
class ConfigurableInfo(
  val id: String,
  val displayName: String,
  val className: String,
  val parentId: String? = null,
  val description: String? = null,
  val children: List<ConfigurableChild>? = null,
  val isTopComponentProvider: Boolean = false,
  val weight: Int = 0,
  val projectId: ProjectId? = null,
)

/** The content of a settings page that the backend sends. */
sealed class ConfigurableComponentContent

/** Content drawn from the backend's remote UI controls. */
class BeControlConfigurableComponentContent(val beControl: BeControl) : ConfigurableComponentContent()

/** The backend has no content for the page: the frontend shows its default. */
object EmptyConfigurableComponentContent : ConfigurableComponentContent()

/** A request for a page's content; the backend answers by setting [content]. */
class ConfigurableComponent {
  val content = OptProperty<ConfigurableComponentContent>()
}

/** The controls above a page's content: left component, progress and the project marker. */
class TopComponentControllerModel {
  val topLeftComponent = Property<BeControl?>(null)
  val showProgress = Property(false)
  val showProject = Property(false)
}

/** A request for a page's top component; the backend answers by setting both properties. */
class TopComponentModel {
  val topComponent = OptProperty<BeControl>()
  val topComponentControllerModel = OptProperty<TopComponentControllerModel>()
}

/** One open settings page, shared by both sides while the frontend shows it. */
class ConfigurableModel(val id: String) {
  val isModified = Property(false)
  val checkIsModified = Signal<Unit>()
  val apply = Signal<Unit>()
  val reset = Signal<Unit>()
  val contentComponent = Property<ConfigurableComponent?>(null)
  val topComponentModel = Property<TopComponentModel?>(null)
}

/** The frontend's settings session with the backend: the backend's pages, and the models of the pages open now. */
class RemoteSettingsSession {
  val configurables = Property<List<ConfigurableInfo>>(emptyList())
  val configurablesModels: MutableMap<String, ConfigurableModel> = ConcurrentHashMap()
}
