// Host stand-in (rd framework): a call to the other side, answered by the handler that side set.
package com.jetbrains.rd.framework.impl

class RdCall<TReq, TRes> {
  @Volatile private var handler: ((TReq) -> TRes)? = null

  /** Sets the handler that answers the calls: the other side's part. */
  fun set(handler: (TReq) -> TRes) {
    this.handler = handler
  }

  /** Calls the other side and waits for its answer; fails when nothing answers. */
  fun sync(request: TReq): TRes {
    val answer = handler ?: throw IllegalStateException("No handler on the other side of the protocol")
    return answer(request)
  }
}
