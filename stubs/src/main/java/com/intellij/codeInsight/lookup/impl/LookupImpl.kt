package com.intellij.codeInsight.lookup.impl

/** Host stand-in: the host's lookup implementation is the stand-in's lookup. */
typealias LookupImpl = com.intellij.codeInsight.lookup.HostLookup
