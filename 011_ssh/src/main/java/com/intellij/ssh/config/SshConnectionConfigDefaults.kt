package com.intellij.ssh.config

import net.schmizz.sshj.DefaultConfig

// The algorithms that the SSH library offers, in its order of preference.
private val libraryDefaults = DefaultConfig()

val defaultCiphers: List<String> = libraryDefaults.cipherFactories.map { it.name }
val defaultMacs: List<String> = libraryDefaults.macFactories.map { it.name }
val defaultKexAlgorithms: List<String> = libraryDefaults.keyExchangeFactories.map { it.name }
val defaultHostKeyAlgorithms: List<String> = libraryDefaults.keyAlgorithms.map { it.name }
