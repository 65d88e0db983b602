package com.intellij.codeInsight.lookup.impl

import com.intellij.codeInsight.lookup.LookupEx

/** Host stand-in: the host's lookup implementation; the launcher's lookup (HostLookup) is one. */
abstract class LookupImpl : LookupEx {
  /** What was typed since the lookup opened. */
  var additionalPrefix: String = ""
}
