// Stand-in of the data-science IDE's message bundle (not here): the keys other plug-ins use.
package com.intellij.dataspell.ide.impl

import com.intellij.DynamicBundle

object DataSpellIdeImplBundle : DynamicBundle(DataSpellIdeImplBundle::class.java, "messages.DataSpellIdeImplBundle") {
  @JvmStatic
  fun message(key: String, vararg params: Any): String = getMessage(key, *params)
}
