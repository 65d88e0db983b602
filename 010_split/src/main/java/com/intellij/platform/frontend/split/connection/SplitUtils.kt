package com.intellij.platform.frontend.split.connection

import kotlin.jvm.internal.DefaultConstructorMarker

class SplitUtils private constructor() {
  constructor(marker: DefaultConstructorMarker?) : this()
}
