package com.jetbrains.thinclient

import com.jetbrains.rdclient.client.FrontendAppSession

/** The application's session with the backend, or null while the frontend is not connected to one. */
fun getFrontendAppSessionOrNull(): FrontendAppSession? = FrontendAppSession.current
