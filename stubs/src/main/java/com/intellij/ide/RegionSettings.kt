// Host stand-in: the region the user chose for the IDE's services; the registry key "ide.region" holds it.
package com.intellij.ide

import com.intellij.openapi.util.registry.Registry

enum class Region { NOT_SET, AMERICA, EUROPE, ASIA, CHINA }

object RegionSettings {
  @JvmStatic
  fun getRegion(): Region =
    Region.entries.firstOrNull { it.name.equals(Registry.get("ide.region").let { v -> runCatching { v.asString() }.getOrDefault("") }, true) } ?: Region.NOT_SET
}
