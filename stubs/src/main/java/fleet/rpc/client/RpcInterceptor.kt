package fleet.rpc.client

import fleet.rpc.core.RpcMessage

/** Host stand-in: sees each call the client sends and each result it gets, and may change the request. */
interface RpcInterceptor {
  suspend fun interceptCallRequest(request: RpcMessage.CallRequest): RpcMessage.CallRequest = request

  suspend fun interceptCallResult(displayName: String, result: RpcMessage.CallResult) {}
}

/** Host stand-in: the client waited too long for the state a result depends on. */
class RpcCausalityTimeout(message: String, cause: Throwable?) : RuntimeException(message, cause)
