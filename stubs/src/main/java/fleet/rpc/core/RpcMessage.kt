package fleet.rpc.core

import kotlinx.serialization.json.JsonElement

/** Host stand-in: the messages of the RPC between frontend and backend; each carries metadata besides its payload. */
sealed class RpcMessage {
  abstract val meta: Map<String, JsonElement>

  data class CallRequest(val requestId: String, val displayName: String, val args: JsonElement?,
                         override val meta: Map<String, JsonElement> = emptyMap()) : RpcMessage()

  data class CallResult(val requestId: String, val result: JsonElement?,
                        override val meta: Map<String, JsonElement> = emptyMap()) : RpcMessage()
}
