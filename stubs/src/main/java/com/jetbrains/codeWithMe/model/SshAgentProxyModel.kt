// Host stand-in: the protocol model of SSH agent forwarding, shared by the frontend and the backend (the platform
// generates it): the backend's agent socket asks, through these calls, the frontend's agent for its identities and
// signatures. Plain holders of the calls and values their callers use.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Property

/** The process on the backend that asked the agent. */
class SshRequesterProcessInfo(
  val pid: Long,
  val executable: String,
  val fullCommandLine: String,
  val processTree: String?,
)

/** A key the agent holds: its public key blob and comment, as the agent protocol gives them. */
class SshAgentIdentity(val blob: ByteArray, val comment: ByteArray)

class RequestIdentitiesArg(val requesterProcess: SshRequesterProcessInfo)

/** Asks for the signature of [data] with the key whose public blob is [keyBlob]; [flags] are the agent protocol's. */
class SignRequestArg(
  val requesterProcess: SshRequesterProcessInfo,
  val keyBlob: ByteArray,
  val data: ByteArray,
  val flags: Int,
)

/** What a sign request gives. */
sealed class SignRequestResult

/** The signature, as the agent protocol encodes it. */
class SuccessSignRequestResult(val signature: ByteArray) : SignRequestResult()

/** The agent did not sign. */
class FailureSignRequestResult : SignRequestResult()

class SshAgentProxyModel {
  /** Whether the frontend forwards its agent. */
  val enabled = Property(false)
  val requestIdentities = RdCall<RequestIdentitiesArg, List<SshAgentIdentity>>()
  val signRequest = RdCall<SignRequestArg, SignRequestResult>()
}

val IProtocol.sshAgentProxyModel: SshAgentProxyModel
  get() = getOrCreateExtension(SshAgentProxyModel::class) { SshAgentProxyModel() }
