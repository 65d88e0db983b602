/*
 * Application-level service holding the rsync executable, the shell and the option string,
 * persisted as "RsyncSettings" in other.xml. Its delegated properties read and write one shared
 * State object.
 */
package com.intellij.ssh.rsync

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.Storage

@Service(Service.Level.APP)
@com.intellij.openapi.components.State(name = "RsyncSettings", storages = [Storage("other.xml")])
class RsyncService : PersistentStateComponent<RsyncService.State> {
  private val state = State()


  var rsyncPath by state::rsyncPath
  var shellPath by state::shellPath
  var options by state::options


  data class State(
    var rsyncPath: String = "rsync",
    var shellPath: String = "ssh",
    var options: String = "-zar"
  ) {
    fun load(state: State) {
      rsyncPath = state.rsyncPath
      shellPath = state.shellPath
      options = state.options
    }
  }

  override fun getState(): State {
    // A copy is returned, so the saved snapshot is a separate object from the live state.
    return state.copy()
  }

  override fun loadState(state: State) {
    // Fields are copied into the existing object, because the delegated properties are bound to
    // this instance.
    this.state.load(state)
  }

  companion object {
    @JvmStatic
    fun getInstance(): RsyncService = ApplicationManager.getApplication().getService(RsyncService::class.java)
  }
}
