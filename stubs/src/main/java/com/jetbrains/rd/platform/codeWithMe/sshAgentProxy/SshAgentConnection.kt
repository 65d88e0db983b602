// Host stand-in: a connection to an SSH agent that answers the backend's forwarded agent requests.
package com.jetbrains.rd.platform.codeWithMe.sshAgentProxy

import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SignRequestResult
import com.jetbrains.codeWithMe.model.SshAgentIdentity

/** Host stand-in: an SSH agent the forwarded requests go to. */
interface SshAgentConnection {
  fun requestIdentities(request: RequestIdentitiesArg): List<SshAgentIdentity>

  fun sign(request: SignRequestArg): SignRequestResult
}
