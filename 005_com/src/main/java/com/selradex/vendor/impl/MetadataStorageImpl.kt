/*
 * Describes, for the workspace model storage, the shape of six entity types and two entity-source
 * objects, then pairs ten type names with integer hashes. A single object extends
 * MetadataStorageBase and overrides two hooks. initializeMetadata builds description objects and
 * hands each to addMetadata, and initializeMetadataHash hands name and number pairs to
 * addMetadataHash; both calls store into state held by the base class. The descriptions record
 * each property's name, value type, nullability and flags, the parent and child links between
 * entities, supertypes, and the name of each entity's data class.
 */
package com.selradex.vendor.impl

import com.intellij.platform.workspace.storage.ConnectionId
import com.intellij.platform.workspace.storage.metadata.impl.MetadataStorageBase
import com.intellij.platform.workspace.storage.metadata.model.EntityMetadata
import com.intellij.platform.workspace.storage.metadata.model.FinalClassMetadata.ClassMetadata
import com.intellij.platform.workspace.storage.metadata.model.FinalClassMetadata.KnownClass
import com.intellij.platform.workspace.storage.metadata.model.FinalClassMetadata.ObjectMetadata
import com.intellij.platform.workspace.storage.metadata.model.OwnPropertyMetadata
import com.intellij.platform.workspace.storage.metadata.model.ValueTypeMetadata.EntityReference
import com.intellij.platform.workspace.storage.metadata.model.ValueTypeMetadata.SimpleType

/**
 * Declared as a Kotlin object, so there is one instance and no constructor arguments. All content
 * comes from the two overrides below, and neither override reads anything the other writes.
 */
object MetadataStorageImpl : MetadataStorageBase() {
  /**
   * Registers eight descriptions in a fixed sequence: two ObjectMetadata for entity sources, then
   * six EntityMetadata. Every entity lists entitySource first, typed as the platform EntitySource
   * class and non-nullable. Each also names WorkspaceEntity as its only supertype, leaves
   * extProperties empty and sets isAbstract to false. Every OwnPropertyMetadata here passes false
   * for isKey, withDefault, isComputable and isOpen, whether by name or by position, so only the
   * name, the value type and its nullability vary. Type names are plain strings, so the compiler
   * does not catch a class rename here.
   */
  override fun initializeMetadata() {
    // Shared descriptor for a String that may not be null. It is reused for ModuleId's name and
    // presentableName in all three inline copies and for every importPath, so one edit changes all
    // of them. The second constructor argument is the nullability flag, which is the only
    // difference from the next line.
    val primitiveTypeStringNotNullable = SimpleType.PrimitiveType("String", false)
    // Nullable String descriptor, used for version on VgoDependencyEntity and for goVersion on the
    // dependency, standalone module and workspace module entities.
    val primitiveTypeStringNullable = SimpleType.PrimitiveType("String", true)
    // Nullable Boolean descriptor, used only by the indirect property of VgoDependencyEntity, so
    // that property may be left unset while internal and isMainModule may not.
    val primitiveTypeBooleanNullable = SimpleType.PrimitiveType("Boolean", true)
    // Non-nullable Boolean descriptor, shared by internal and isMainModule on VgoDependencyEntity,
    // which are its only uses.
    val primitiveTypeBooleanNotNullable = SimpleType.PrimitiveType("Boolean", false)

    // An entity source nested in GoVendorDirectoriesCollector. The backslash before the dollar
    // sign stops Kotlin from reading $GoVendorEntitySource as a string template, so the stored
    // name has a literal dollar between the outer and inner class names. Its single property
    // virtualFileUrl is a VirtualFileUrl passed as a KnownClass, and the bare true given to
    // CustomType is its isNullable argument, so the URL may be absent. The four trailing falses
    // fill isKey, withDefault, isComputable and isOpen by position, in the same order the entity
    // descriptions below pass them by name.
    addMetadata(ObjectMetadata("com.selradex.vendor.GoVendorDirectoriesCollector\$GoVendorEntitySource",
                               properties = listOf(
                                 OwnPropertyMetadata("virtualFileUrl", SimpleType.CustomType(KnownClass(
                                   "com.intellij.platform.workspace.storage.url.VirtualFileUrl"), true), false, false, false, false),
                               ),
                               supertypes = listOf("com.intellij.platform.workspace.storage.EntitySource")))
    // Has the same single nullable virtualFileUrl property and EntitySource supertype as the
    // vendor source above, and only the qualified name differs. A change to the shape of one
    // source is not carried over to the other unless both are edited.
    addMetadata(ObjectMetadata("com.selradex.vgo.project.workspaceModel.GoLandEntitySource",
                               properties = listOf(
                                 OwnPropertyMetadata("virtualFileUrl", SimpleType.CustomType(KnownClass(
                                   "com.intellij.platform.workspace.storage.url.VirtualFileUrl"), true), false, false, false, false),
                               ),
                               supertypes = listOf("com.intellij.platform.workspace.storage.EntitySource")))
    // A vendor directory entity with two values besides its source. The first is a ModuleId,
    // spelled out inline as ClassMetadata with non-nullable name and presentableName and
    // SymbolicEntityId as supertype; the second is a non-nullable directory URL. The same ModuleId
    // block is repeated in VgoStandaloneModuleEntity and VgoWorkspaceEntity, so a change to
    // ModuleId's fields must be mirrored in all three copies. Its data class is named in the
    // com.selradex.vendor.workspaceModel.impl package, unlike the data classes of the other five
    // entities.
    addMetadata(EntityMetadata("com.selradex.vendor.workspaceModel.GoVendorDirectoryEntity",
                               properties = listOf(
                                 OwnPropertyMetadata("entitySource",
                                                     valueType = SimpleType.CustomType(KnownClass("com.intellij.platform.workspace.storage.EntitySource"),
                                                                                       isNullable = false), isKey = false,
                                                     withDefault = false, isComputable = false,
                                                     isOpen = false),
                                 OwnPropertyMetadata("moduleId",
                                                     valueType = SimpleType.CustomType(ClassMetadata("com.intellij.platform.workspace.jps.entities.ModuleId",
                                                                                                     properties = listOf(
                                                                                                       OwnPropertyMetadata("name",
                                                                                                                           primitiveTypeStringNotNullable,
                                                                                                                           false, false, false,
                                                                                                                           false),
                                                                                                       OwnPropertyMetadata("presentableName",
                                                                                                                           primitiveTypeStringNotNullable,
                                                                                                                           false, false, false,
                                                                                                                           false),
                                                                                                     ),
                                                                                                     supertypes = listOf(
                                                                                                       "com.intellij.platform.workspace.storage.SymbolicEntityId")),
                                                                                       isNullable = false), isKey = false,
                                                     withDefault = false, isComputable = false,
                                                     isOpen = false),
                                 OwnPropertyMetadata("directory",
                                                     valueType = SimpleType.CustomType(KnownClass(
                                                       "com.intellij.platform.workspace.storage.url.VirtualFileUrl"), isNullable = false),
                                                     isKey = false,
                                                     withDefault = false, isComputable = false,
                                                     isOpen = false),
                               ),
                               supertypes = listOf("com.intellij.platform.workspace.storage.WorkspaceEntity"),
                               extProperties = emptyList(),
                               entityDataFqName = "com.selradex.vendor.workspaceModel.impl.GoVendorDirectoryEntityData",
                               isAbstract = false))
    // Twelve properties, entitySource included. module and workspace are parent links (isChild
    // false, ONE_TO_MANY) and both are nullable, so this description binds a dependency to neither
    // owner. replacement and replaces point back to this same type through ONE_TO_ONE: replacement
    // is the parent side and replaces the child side, both nullable. As a result, a dependency can
    // be linked to at most one other dependency on each side. root is nullable here, unlike the
    // non-nullable root on both module entities.
    addMetadata(EntityMetadata("com.selradex.vgo.project.workspaceModel.entities.VgoDependencyEntity",
                               properties = listOf(
                                 OwnPropertyMetadata("entitySource",
                                                     valueType = SimpleType.CustomType(KnownClass("com.intellij.platform.workspace.storage.EntitySource"),
                                                                                       isNullable = false), isKey = false,
                                                     withDefault = false, isComputable = false,
                                                     isOpen = false),
                                 OwnPropertyMetadata("module",
                                                     valueType = EntityReference(entityFqName = "com.selradex.vgo.project.workspaceModel.entities.VgoStandaloneModuleEntity",
                                                                                 isChild = false,
                                                                                 connectionType = ConnectionId.ConnectionType.ONE_TO_MANY,
                                                                                 isNullable = true), isKey = false,
                                                     withDefault = false, isComputable = false,
                                                     isOpen = false),
                                 OwnPropertyMetadata("workspace",
                                                     valueType = EntityReference(entityFqName = "com.selradex.vgo.project.workspaceModel.entities.VgoWorkspaceEntity",
                                                                                 isChild = false,
                                                                                 connectionType = ConnectionId.ConnectionType.ONE_TO_MANY,
                                                                                 isNullable = true), isKey = false,
                                                     withDefault = false, isComputable = false,
                                                     isOpen = false),
                                 OwnPropertyMetadata("importPath",
                                                     valueType = primitiveTypeStringNotNullable, isKey = false,
                                                     withDefault = false, isComputable = false,
                                                     isOpen = false),
                                 OwnPropertyMetadata("version",
                                                     valueType = primitiveTypeStringNullable, isKey = false,
                                                     withDefault = false, isComputable = false,
                                                     isOpen = false),
                                 OwnPropertyMetadata("goVersion",
                                                     valueType = primitiveTypeStringNullable, isKey = false,
                                                     withDefault = false, isComputable = false,
                                                     isOpen = false),
                                 OwnPropertyMetadata("root",
                                                     valueType = SimpleType.CustomType(KnownClass(
                                                       "com.intellij.platform.workspace.storage.url.VirtualFileUrl"), isNullable = true),
                                                     isKey = false,
                                                     withDefault = false, isComputable = false,
                                                     isOpen = false),
                                 OwnPropertyMetadata("replacement",
                                                     valueType = EntityReference(entityFqName = "com.selradex.vgo.project.workspaceModel.entities.VgoDependencyEntity",
                                                                                 isChild = false,
                                                                                 connectionType = ConnectionId.ConnectionType.ONE_TO_ONE,
                                                                                 isNullable = true), isKey = false,
                                                     withDefault = false, isComputable = false,
                                                     isOpen = false),
                                 OwnPropertyMetadata("replaces",
                                                     valueType = EntityReference(entityFqName = "com.selradex.vgo.project.workspaceModel.entities.VgoDependencyEntity",
                                                                                 isChild = true,
                                                                                 connectionType = ConnectionId.ConnectionType.ONE_TO_ONE,
                                                                                 isNullable = true), isKey = false,
                                                     withDefault = false, isComputable = false,
                                                     isOpen = false),
                                 OwnPropertyMetadata("indirect",
                                                     valueType = primitiveTypeBooleanNullable, isKey = false,
                                                     withDefault = false, isComputable = false,
                                                     isOpen = false),
                                 OwnPropertyMetadata("internal",
                                                     valueType = primitiveTypeBooleanNotNullable, isKey = false,
                                                     withDefault = false, isComputable = false,
                                                     isOpen = false),
                                 OwnPropertyMetadata("isMainModule",
                                                     valueType = primitiveTypeBooleanNotNullable, isKey = false,
                                                     withDefault = false, isComputable = false,
                                                     isOpen = false),
                               ),
                               supertypes = listOf("com.intellij.platform.workspace.storage.WorkspaceEntity"),
                               extProperties = emptyList(),
                               entityDataFqName = "com.selradex.vgo.project.workspaceModel.entities.impl.VgoDependencyEntityData",
                               isAbstract = false))
    // The smallest entity: only entitySource and a non-nullable directory URL. It has no ModuleId
    // and no reference to any other entity, so it stands alone in the graph described here.
    addMetadata(EntityMetadata("com.selradex.vgo.project.workspaceModel.entities.VgoModuleCacheDirectoryEntity",
                               properties = listOf(
                                 OwnPropertyMetadata("entitySource",
                                                     valueType = SimpleType.CustomType(KnownClass("com.intellij.platform.workspace.storage.EntitySource"),
                                                                                       isNullable = false), isKey = false,
                                                     withDefault = false, isComputable = false,
                                                     isOpen = false),
                                 OwnPropertyMetadata("directory",
                                                     valueType = SimpleType.CustomType(KnownClass(
                                                       "com.intellij.platform.workspace.storage.url.VirtualFileUrl"), isNullable = false),
                                                     isKey = false,
                                                     withDefault = false, isComputable = false,
                                                     isOpen = false),
                               ),
                               supertypes = listOf("com.intellij.platform.workspace.storage.WorkspaceEntity"),
                               extProperties = emptyList(),
                               entityDataFqName = "com.selradex.vgo.project.workspaceModel.entities.impl.VgoModuleCacheDirectoryEntityData",
                               isAbstract = false))
    // Carries a non-nullable ModuleId (the same inline block as above), importPath, optional
    // goVersion and a required root URL. dependencies is the child end (isChild true, ONE_TO_MANY)
    // of the link whose parent end is the module property on VgoDependencyEntity. The two ends
    // name each other's types and share ONE_TO_MANY, so editing one end alone leaves them
    // disagreeing. The child end is marked non-nullable, while the parent end on the dependency is
    // nullable.
    addMetadata(EntityMetadata("com.selradex.vgo.project.workspaceModel.entities.VgoStandaloneModuleEntity",
                               properties = listOf(
                                 OwnPropertyMetadata("entitySource",
                                                     valueType = SimpleType.CustomType(KnownClass("com.intellij.platform.workspace.storage.EntitySource"),
                                                                                       isNullable = false), isKey = false,
                                                     withDefault = false, isComputable = false,
                                                     isOpen = false),
                                 OwnPropertyMetadata("moduleId",
                                                     valueType = SimpleType.CustomType(ClassMetadata("com.intellij.platform.workspace.jps.entities.ModuleId",
                                                                                                     properties = listOf(
                                                                                                       OwnPropertyMetadata("name",
                                                                                                                           primitiveTypeStringNotNullable,
                                                                                                                           false, false, false,
                                                                                                                           false),
                                                                                                       OwnPropertyMetadata("presentableName",
                                                                                                                           primitiveTypeStringNotNullable,
                                                                                                                           false, false, false,
                                                                                                                           false),
                                                                                                     ),
                                                                                                     supertypes = listOf(
                                                                                                       "com.intellij.platform.workspace.storage.SymbolicEntityId")),
                                                                                       isNullable = false), isKey = false,
                                                     withDefault = false, isComputable = false,
                                                     isOpen = false),
                                 OwnPropertyMetadata("importPath",
                                                     valueType = primitiveTypeStringNotNullable, isKey = false,
                                                     withDefault = false, isComputable = false,
                                                     isOpen = false),
                                 OwnPropertyMetadata("goVersion",
                                                     valueType = primitiveTypeStringNullable, isKey = false,
                                                     withDefault = false, isComputable = false,
                                                     isOpen = false),
                                 OwnPropertyMetadata("root",
                                                     valueType = SimpleType.CustomType(KnownClass(
                                                       "com.intellij.platform.workspace.storage.url.VirtualFileUrl"), isNullable = false),
                                                     isKey = false,
                                                     withDefault = false, isComputable = false,
                                                     isOpen = false),
                                 OwnPropertyMetadata("dependencies",
                                                     valueType = EntityReference(entityFqName = "com.selradex.vgo.project.workspaceModel.entities.VgoDependencyEntity",
                                                                                 isChild = true,
                                                                                 connectionType = ConnectionId.ConnectionType.ONE_TO_MANY,
                                                                                 isNullable = false), isKey = false,
                                                     withDefault = false, isComputable = false,
                                                     isOpen = false),
                               ),
                               supertypes = listOf("com.intellij.platform.workspace.storage.WorkspaceEntity"),
                               extProperties = emptyList(),
                               entityDataFqName = "com.selradex.vgo.project.workspaceModel.entities.impl.VgoStandaloneModuleEntityData",
                               isAbstract = false))
    // Carries a required ModuleId and workFile URL plus two child links, both ONE_TO_MANY and
    // non-nullable. modules pairs with the non-nullable workspace parent link on
    // VgoWorkspaceModuleEntity. dependencies pairs with the nullable workspace parent link on
    // VgoDependencyEntity, so that entity is described as a possible child of both this entity and
    // VgoStandaloneModuleEntity, through two separate links. No importPath, goVersion or root is
    // declared here.
    addMetadata(EntityMetadata("com.selradex.vgo.project.workspaceModel.entities.VgoWorkspaceEntity",
                               properties = listOf(
                                 OwnPropertyMetadata("entitySource",
                                                     valueType = SimpleType.CustomType(KnownClass("com.intellij.platform.workspace.storage.EntitySource"),
                                                                                       isNullable = false), isKey = false,
                                                     withDefault = false, isComputable = false,
                                                     isOpen = false),
                                 OwnPropertyMetadata("moduleId",
                                                     valueType = SimpleType.CustomType(ClassMetadata("com.intellij.platform.workspace.jps.entities.ModuleId",
                                                                                                     properties = listOf(
                                                                                                       OwnPropertyMetadata("name",
                                                                                                                           primitiveTypeStringNotNullable,
                                                                                                                           false, false, false,
                                                                                                                           false),
                                                                                                       OwnPropertyMetadata("presentableName",
                                                                                                                           primitiveTypeStringNotNullable,
                                                                                                                           false, false, false,
                                                                                                                           false),
                                                                                                     ),
                                                                                                     supertypes = listOf(
                                                                                                       "com.intellij.platform.workspace.storage.SymbolicEntityId")),
                                                                                       isNullable = false), isKey = false,
                                                     withDefault = false, isComputable = false,
                                                     isOpen = false),
                                 OwnPropertyMetadata("workFile",
                                                     valueType = SimpleType.CustomType(KnownClass(
                                                       "com.intellij.platform.workspace.storage.url.VirtualFileUrl"), isNullable = false),
                                                     isKey = false,
                                                     withDefault = false, isComputable = false,
                                                     isOpen = false),
                                 OwnPropertyMetadata("modules",
                                                     valueType = EntityReference(entityFqName = "com.selradex.vgo.project.workspaceModel.entities.VgoWorkspaceModuleEntity",
                                                                                 isChild = true,
                                                                                 connectionType = ConnectionId.ConnectionType.ONE_TO_MANY,
                                                                                 isNullable = false), isKey = false,
                                                     withDefault = false, isComputable = false,
                                                     isOpen = false),
                                 OwnPropertyMetadata("dependencies",
                                                     valueType = EntityReference(entityFqName = "com.selradex.vgo.project.workspaceModel.entities.VgoDependencyEntity",
                                                                                 isChild = true,
                                                                                 connectionType = ConnectionId.ConnectionType.ONE_TO_MANY,
                                                                                 isNullable = false), isKey = false,
                                                     withDefault = false, isComputable = false,
                                                     isOpen = false),
                               ),
                               supertypes = listOf("com.intellij.platform.workspace.storage.WorkspaceEntity"),
                               extProperties = emptyList(),
                               entityDataFqName = "com.selradex.vgo.project.workspaceModel.entities.impl.VgoWorkspaceEntityData",
                               isAbstract = false))
    // Child of VgoWorkspaceEntity through workspace. Unlike the parent links on
    // VgoDependencyEntity, this link is non-nullable, so a workspace module is described as always
    // having a workspace. Its other fields match VgoStandaloneModuleEntity's importPath, goVersion
    // and root with the same nullability, but it carries no ModuleId and no dependencies link.
    addMetadata(EntityMetadata("com.selradex.vgo.project.workspaceModel.entities.VgoWorkspaceModuleEntity",
                               properties = listOf(
                                 OwnPropertyMetadata("entitySource",
                                                     valueType = SimpleType.CustomType(KnownClass("com.intellij.platform.workspace.storage.EntitySource"),
                                                                                       isNullable = false), isKey = false,
                                                     withDefault = false, isComputable = false,
                                                     isOpen = false),
                                 OwnPropertyMetadata("workspace",
                                                     valueType = EntityReference(entityFqName = "com.selradex.vgo.project.workspaceModel.entities.VgoWorkspaceEntity",
                                                                                 isChild = false,
                                                                                 connectionType = ConnectionId.ConnectionType.ONE_TO_MANY,
                                                                                 isNullable = false), isKey = false,
                                                     withDefault = false, isComputable = false,
                                                     isOpen = false),
                                 OwnPropertyMetadata("importPath",
                                                     valueType = primitiveTypeStringNotNullable, isKey = false,
                                                     withDefault = false, isComputable = false,
                                                     isOpen = false),
                                 OwnPropertyMetadata("goVersion",
                                                     valueType = primitiveTypeStringNullable, isKey = false,
                                                     withDefault = false, isComputable = false,
                                                     isOpen = false),
                                 OwnPropertyMetadata("root",
                                                     valueType = SimpleType.CustomType(KnownClass(
                                                       "com.intellij.platform.workspace.storage.url.VirtualFileUrl"), isNullable = false),
                                                     isKey = false,
                                                     withDefault = false, isComputable = false,
                                                     isOpen = false),
                               ),
                               supertypes = listOf("com.intellij.platform.workspace.storage.WorkspaceEntity"),
                               extProperties = emptyList(),
                               entityDataFqName = "com.selradex.vgo.project.workspaceModel.entities.impl.VgoWorkspaceModuleEntityData",
                               isAbstract = false))
  }

  /**
   * Pairs each qualified name with one fixed Int through addMetadataHash, which stores it in the
   * base class; ten pairs are registered and nothing is computed here. The list covers the six
   * entities, the two entity-source objects and ModuleId, which are every type given an entity,
   * object or class description above. It also includes EntitySource, which appears above only as
   * a KnownClass. VirtualFileUrl, also passed as a KnownClass, and the supertype names
   * WorkspaceEntity and SymbolicEntityId get no entry.
   */
  override fun initializeMetadataHash() {
    // The six entity entries follow the same order as the addMetadata calls above. Comparing the
    // two lists entry by entry quickly shows whether an entity was added to one method but not the
    // other.
    addMetadataHash("com.selradex.vendor.workspaceModel.GoVendorDirectoryEntity", -1743242687)
    addMetadataHash("com.selradex.vgo.project.workspaceModel.entities.VgoDependencyEntity", -2006216502)
    addMetadataHash("com.selradex.vgo.project.workspaceModel.entities.VgoModuleCacheDirectoryEntity", 419366603)
    addMetadataHash("com.selradex.vgo.project.workspaceModel.entities.VgoStandaloneModuleEntity", -1702028008)
    addMetadataHash("com.selradex.vgo.project.workspaceModel.entities.VgoWorkspaceEntity", -1173044941)
    addMetadataHash("com.selradex.vgo.project.workspaceModel.entities.VgoWorkspaceModuleEntity", -396986175)
    // Types that are not entities but appear inside entity descriptions: ModuleId from the inline
    // ClassMetadata blocks, and EntitySource from every entitySource property.
    addMetadataHash("com.intellij.platform.workspace.jps.entities.ModuleId", 369441961)
    addMetadataHash("com.intellij.platform.workspace.storage.EntitySource", -1372183939)
    // Uses the same escaped dollar as the ObjectMetadata call, so this key and that description's
    // name are the same string. Dropping the backslash in only one place would make them differ,
    // or fail to compile if no such template name is in scope.
    addMetadataHash("com.selradex.vendor.GoVendorDirectoriesCollector\$GoVendorEntitySource", 839062215)
    // Last entry. Each number is a literal taken as given, negative values included, and none is
    // checked for range here.
    addMetadataHash("com.selradex.vgo.project.workspaceModel.GoLandEntitySource", -1995510929)
  }
}
