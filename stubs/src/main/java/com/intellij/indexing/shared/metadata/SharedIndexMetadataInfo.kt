package com.intellij.indexing.shared.metadata

/** Host stand-in: the extra facts written with a shared index chunk (none by default). */
class SharedIndexMetadataInfo(val aliases: List<String> = emptyList())
