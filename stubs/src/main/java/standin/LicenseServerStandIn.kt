// Stand-in for the floating licence server that a host names in its certificate: it is outside and not rebuilt.
// It refuses every request, so what a licence check gates stays gated.
package standin

import host.Host

object LicenseServerStandIn {
  /** Asks the server at the URL whether the product may run: always no. */
  fun check(serverUrl: String?, product: String): Boolean {
    Host.show("licence server stand-in at ${serverUrl ?: "(no URL)"}: refused $product")
    return false
  }
}
