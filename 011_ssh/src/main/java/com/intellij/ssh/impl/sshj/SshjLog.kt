package com.intellij.ssh.impl.sshj

import com.intellij.openapi.diagnostic.Logger

internal val SSHJ_LOG: Logger = Logger.getInstance("#com.intellij.ssh.impl.sshj")
