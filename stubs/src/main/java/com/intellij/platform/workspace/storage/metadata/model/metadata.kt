// Host stand-in: descriptions of entity classes that the workspace model keeps to check stored data.
package com.intellij.platform.workspace.storage.metadata.model

sealed class ValueTypeMetadata {
  sealed class SimpleType(open val isNullable: Boolean) : ValueTypeMetadata() {
    data class PrimitiveType(override val isNullable: Boolean, val type: String) : SimpleType(isNullable) {
      constructor(type: String, isNullable: Boolean) : this(isNullable, type)
    }

    data class CustomType(val typeMetadata: FinalClassMetadata, override val isNullable: Boolean) : SimpleType(isNullable)
  }

  data class EntityReference(val entityFqName: String, val isChild: Boolean, val connectionType: com.intellij.platform.workspace.storage.ConnectionId.ConnectionType, val isNullable: Boolean) : ValueTypeMetadata()

  data class ParameterizedType(val generic: ValueTypeMetadata, val primitive: SimpleType) : ValueTypeMetadata()
}

sealed class FinalClassMetadata(open val fqName: String) {
  data class ClassMetadata(override val fqName: String, val properties: List<OwnPropertyMetadata>, val supertypes: List<String>) : FinalClassMetadata(fqName)

  data class ObjectMetadata(override val fqName: String, val properties: List<OwnPropertyMetadata>, val supertypes: List<String>) : FinalClassMetadata(fqName)

  data class EnumClassMetadata(override val fqName: String, val properties: List<OwnPropertyMetadata>, val supertypes: List<String>, val values: List<String>) : FinalClassMetadata(fqName)

  data class KnownClass(override val fqName: String) : FinalClassMetadata(fqName)
}

data class OwnPropertyMetadata(val name: String, val valueType: ValueTypeMetadata, val isKey: Boolean, val withDefault: Boolean,
                               val isComputable: Boolean, val isOpen: Boolean)

data class ExtPropertyMetadata(val name: String, val receiverFqn: String, val valueType: ValueTypeMetadata, val isComputable: Boolean,
                               val isOpen: Boolean)

data class EntityMetadata(val fqName: String, val entityDataFqName: String, val supertypes: List<String>, val properties: List<OwnPropertyMetadata>,
                          val extProperties: List<ExtPropertyMetadata>, val isAbstract: Boolean) {
  constructor(fqName: String, properties: List<OwnPropertyMetadata>, supertypes: List<String> = emptyList()) :
    this(fqName, fqName + "Data", supertypes, properties, emptyList(), false)
}
