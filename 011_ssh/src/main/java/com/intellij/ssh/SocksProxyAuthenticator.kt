/*
 * Gives the SOCKS proxy user and password to Java's networking stack, but only for the SOCKS
 * authentication prompt aimed at this exact proxy.
 */
package com.intellij.ssh

import com.intellij.util.proxy.NonStaticAuthenticator

import java.net.InetSocketAddress
import java.net.PasswordAuthentication
import java.net.Proxy

private class SocksProxyAuthenticator(val user: String?, val password: String, val proxy: Proxy)
  : NonStaticAuthenticator() {

  fun checkRequestor(): Boolean {
    if (requestingPrompt != "SOCKS authentication") {
      return false
    }
    // Requires an InetSocketAddress; a match on either host name or IP counts, and the port must
    // also be equal.
    val address = proxy.address() as InetSocketAddress
    val host = address.address.hostName
    val ip = address.address.hostAddress
    val port = address.port
    val siteHost = requestingSite.hostName
    val siteIp = requestingSite.hostAddress
    val sitePort = requestingPort
    return (host == siteHost || ip == siteIp) && port == sitePort
  }

  /**
   * Returning null gives no credentials for requests that are not for this proxy.
   */
  public override fun getPasswordAuthentication(): PasswordAuthentication? {
    return if (checkRequestor()) {
      PasswordAuthentication(user, password.toCharArray())
    }
    else {
      null
    }
  }
}
