package com.jetbrains.thinclient.unattendedHost.settings

import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage

/** The domains whose links the unattended host session opens without asking again. */
@Service(Service.Level.APP)
@State(name = "TrustedDomainsSettings", storages = [Storage("trustedDomains.xml")])
class TrustedDomainsSettings : PersistentStateComponent<TrustedDomainsSettings.State> {
  class State {
    var domains: MutableSet<String> = LinkedHashSet()
  }

  private var state = State()

  override fun getState(): State = state

  override fun loadState(state: State) {
    this.state = state
  }

  fun makeTrusted(domain: String) {
    state.domains.add(domain)
  }
}
