package com.jetbrains.thinclient

import com.jetbrains.rdclient.client.FrontendAppSession

/** The frontend's session with its backend; the frontend must be connected. */
fun getFrontendAppSession(): FrontendAppSession =
  FrontendAppSession.current ?: throw IllegalStateException("the frontend is not connected to a backend")
