/*
 * Tries queued SSHJ authentication methods in order until one succeeds or partially succeeds, and
 * writes a readable trace into briefInfo. In a reusable group each tried method goes back to the
 * end of the queue and is marked, so meeting it again counts as failure until a partial success
 * clears the marks.
 */
package com.intellij.ssh.impl.sshj

import net.schmizz.sshj.SSHClient
import net.schmizz.sshj.Service
import net.schmizz.sshj.userauth.UserAuth
import net.schmizz.sshj.userauth.UserAuthException
import net.schmizz.sshj.userauth.method.AuthMethod
import java.util.ArrayDeque
import java.util.IdentityHashMap

internal class AuthMethodGroup {
  enum class AuthResult {
    SUCCESS, PARTIAL_SUCCESS, FAILURE, WASTED
  }

  constructor(reusable: Boolean) {
    this.reusable = reusable
  }

  private val reusable: Boolean

  private val queue = ArrayDeque<AuthMethod>()

  /**
   * Identity set of methods tried since the last partial success; it is only filled when the group
   * is reusable.
   */
  private val triedReusableMethods = IdentityHashMap<AuthMethod, Boolean>()


  fun add(authMethod: AuthMethod) {
    queue.add(authMethod)
  }


  /**
   * @param briefInfo collects a readable log of the authentication attempts
   */
  fun authenticate(briefInfo: StringBuilder, sshClient: SSHClient, username: String): AuthResult {
    val auth = sshClient.userAuth
    val conn = Service::class.java.cast(sshClient.getConnection())
    val timeoutMs = sshClient.transport.getTimeoutMs()

    // Every loop pass overwrites this, so WASTED is returned only when the queue was empty from
    // the start.
    var result = AuthResult.WASTED

    while (queue.isNotEmpty() && result != AuthResult.SUCCESS && result != AuthResult.PARTIAL_SUCCESS) {
      val method = queue.removeFirst()

      // A marked method is not sent to the server again; it counts as FAILURE, leaves the queue
      // and the loop moves on.
      if (triedReusableMethods.containsKey(method)) {
        result = AuthResult.FAILURE
        continue
      }

      briefInfo.append("\n  => ").append(method.getDescriptiveName()).append(" (")
      val validity = (method as? PlatformAuthPublickey)?.checkValidity()
      result = when (validity) {
        // Non-publickey methods give null and are tried directly; a key that fails local
        // validation is never sent, and its reason is logged.
        null, PlatformAuthPublickey.ValidationResult.OK -> tryAuthenticate(auth, username, conn, method, timeoutMs, briefInfo)
        PlatformAuthPublickey.ValidationResult.CORRUPTED,
        PlatformAuthPublickey.ValidationResult.EMPTY_PASSWORD,
        PlatformAuthPublickey.ValidationResult.WRONG_PASSPHRASE -> { briefInfo.append(validity.description); AuthResult.FAILURE }
      }
      briefInfo.append(")")
    }
    return result
  }

  private fun tryAuthenticate(
    auth: UserAuth,
    username: String,
    conn: Service,
    method: AuthMethod,
    timeoutMs: Int,
    briefInfo: StringBuilder
  ): AuthResult {
    var result = AuthResult.FAILURE
    try {
      if (auth.authenticate(username, conn, method, timeoutMs)) {
        briefInfo.append("success")
        result = AuthResult.SUCCESS
      }
      else {
        if (auth.hadPartialSuccess()) {
          briefInfo.append("partial success")
          triedReusableMethods.clear()
          result = AuthResult.PARTIAL_SUCCESS
        }
        else {
          briefInfo.append("failure")
        }
        briefInfo.append(", new auth methods allowed by the server: ").append(auth.getAllowedMethods().joinToString())
      }
      if (reusable) {
        triedReusableMethods.put(method, true)
        queue.addLast(method)
      }
      else if (result != AuthResult.SUCCESS && method.shouldRetry()) {
        queue.addFirst(method)
      } // otherwise the one-time method is dropped
    }
    catch (e: UserAuthException) {
      // UserAuthException becomes FAILURE; any other throwable is noted in briefInfo and rethrown.
      SSHJ_LOG.warn("While was authenticating " + method, e)
      briefInfo.append("user auth exception: " + e.message)
    }
    catch (e: Throwable) {
      briefInfo.append("exception: " + e.message)
      throw e
    }
    return result
  }
}
