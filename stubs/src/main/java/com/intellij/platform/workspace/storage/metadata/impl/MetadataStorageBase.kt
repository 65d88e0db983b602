// Host stand-in: the registry of entity class descriptions and their hashes.
package com.intellij.platform.workspace.storage.metadata.impl

import com.intellij.platform.workspace.storage.metadata.model.EntityMetadata
import com.intellij.platform.workspace.storage.metadata.model.FinalClassMetadata

abstract class MetadataStorageBase {
  private val metadata = LinkedHashMap<String, Any>()
  private val hashes = LinkedHashMap<String, Int>()

  protected abstract fun initializeMetadata()

  protected abstract fun initializeMetadataHash()

  protected fun addMetadata(typeMetadata: FinalClassMetadata) {
    metadata[typeMetadata.fqName] = typeMetadata
  }

  protected fun addMetadata(typeMetadata: EntityMetadata) {
    metadata[typeMetadata.fqName] = typeMetadata
  }

  protected fun addMetadataHash(typeFqn: String, metadataHash: Int) {
    hashes[typeFqn] = metadataHash
  }

  fun getMetadataByTypeFqn(fqName: String): Any? {
    if (metadata.isEmpty()) initializeMetadata()
    return metadata[fqName]
  }

  fun getMetadataHashByTypeFqn(fqName: String): Int? {
    if (hashes.isEmpty()) initializeMetadataHash()
    return hashes[fqName]
  }
}
