// Host stand-in: the protocol model through which the backend asks the frontend for authentication data.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall

class AuthModelRequest(val providerId: String, val request: String)

class AuthModelResponse(val data: String?)

class AuthModel {
  val getAuthData = RdCall<AuthModelRequest, AuthModelResponse>()
}

val IProtocol.authModel: AuthModel
  get() = getOrCreateExtension(AuthModel::class) { AuthModel() }
