package com.intellij.util.indexing;

import com.intellij.openapi.extensions.ExtensionPointName;

/** Host stand-in: an index over the project's files (com.intellij.fileBasedIndex): its name, indexer and the files it reads. */
public abstract class FileBasedIndexExtension<K, V> {
  public static final ExtensionPointName<FileBasedIndexExtension<?, ?>> EXTENSION_POINT_NAME =
    ExtensionPointName.create("com.intellij.fileBasedIndex");

  public abstract ID<K, V> getName();

  public abstract DataIndexer<K, V, FileContent> getIndexer();

  public abstract FileBasedIndex.InputFilter getInputFilter();
}
