// Host stand-in: the protocol's models of the backend's settings pages that the frontend shows. The backend fills
// them; the frontend watches and fires their properties and signals.
package com.jetbrains.codeWithMe.model

import com.intellij.platform.project.ProjectId
import com.jetbrains.rd.ui.bindable.BeControl
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import java.util.concurrent.ConcurrentHashMap

/** Host stand-in: the backend's settings pages open in one settings dialog, and the models the frontend asks for. */
class RemoteSettingsSession(val configurables: List<ConfigurableInfo>) {
  val configurablesModels: MutableMap<String, ConfigurableModel> = ConcurrentHashMap()
}

/** Host stand-in: what the backend tells of one of its settings pages. */
data class ConfigurableInfo(
  val id: String,
  val displayName: String,
  val description: String? = null,
  val parentId: String? = null,
  val weight: Int = 0,
  val isTopComponentProvider: Boolean = false,
  val projectId: ProjectId? = null,
  val className: String = "",
  val children: List<ConfigurableChild>? = null,
)

/** Host stand-in: a child page named by a page without content of its own. */
data class ConfigurableChild(val id: String, val displayName: String)

/** Host stand-in: a settings page's state shared with the backend. */
class ConfigurableModel(val id: String) {
  val isModified = Property(false)
  val checkIsModified = Signal<Unit>()
  val apply = Signal<Unit>()
  val reset = Signal<Unit>()
  val contentComponent = Property<ConfigurableComponent?>(null)
  val topComponentModel = Property<TopComponentModel?>(null)
}

/** Host stand-in: a request for a page's content, answered by the backend. */
class ConfigurableComponent {
  val content = OptProperty<ConfigurableComponentContent>()
}

/** Host stand-in: the content of a page. */
abstract class ConfigurableComponentContent

/** Host stand-in: content drawn from a remote control. */
class BeControlConfigurableComponentContent(val beControl: BeControl) : ConfigurableComponentContent()

/** Host stand-in: a page without content of its own. */
class EmptyConfigurableComponentContent : ConfigurableComponentContent()

/** Host stand-in: a request for a page's top component, answered by the backend. */
class TopComponentModel {
  val topComponent = OptProperty<BeControl>()
  val topComponentControllerModel = OptProperty<TopComponentControllerModel>()
}

/** Host stand-in: the backend's requests to the settings dialog's controls above a page. */
class TopComponentControllerModel {
  val topLeftComponent = Property<BeControl?>(null)
  val showProgress = Property(false)
  val showProject = Property(false)
}
