package com.selradex.refactor.rename

import com.intellij.openapi.util.Key
import com.intellij.refactoring.rename.RenamePsiElementProcessor

/**
 * The tag's old field name, kept on the tag while a struct field is renamed, so that the tag's values can follow
 * the new name.
 */
val TAG_RENAME_OLD_NAME: Key<String> = Key.create("go.rename.tag.old.name")

/** What is dropped from a tag value and a field name before they are compared: all but letters and digits. */
val TAG_VALUE_NORMALIZATION_REGEX: Regex = Regex("[^\\p{L}\\p{N}]")

/** The base of Go's rename processors. */
abstract class GoRenamePsiElementProcessor : RenamePsiElementProcessor()
