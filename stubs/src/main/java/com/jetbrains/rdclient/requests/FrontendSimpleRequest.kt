package com.jetbrains.rdclient.requests

import com.jetbrains.rd.ide.model.RdRequest

/** Host stand-in: a request the frontend sends to the backend as one protocol model. */
abstract class FrontendSimpleRequest {
  abstract fun debugDescription(): String
  abstract fun createModel(): RdRequest
}
