package com.intellij.util.gist;

import com.intellij.psi.PsiFile;
import com.intellij.util.NullableFunction;
import com.intellij.util.io.DataExternalizer;

/**
 * Host stand-in: data computed from a file and kept, written through its externalizer, until the file changes.
 * The stand-in keeps the written bytes in memory for the session; the host's persistent store is not rebuilt.
 */
public class GistManager {
  private static final GistManager INSTANCE = new GistManager();

  public static GistManager getInstance() {
    return INSTANCE;
  }

  public <Data> PsiFileGist<Data> newPsiFileGist(String id, int version, DataExternalizer<Data> externalizer,
                                                 NullableFunction<? super PsiFile, ? extends Data> calculator) {
    return new PsiFileGist<>(id + "@" + version, externalizer, calculator);
  }
}
