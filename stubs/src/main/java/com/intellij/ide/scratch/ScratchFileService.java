package com.intellij.ide.scratch;

import com.intellij.openapi.application.PathManager;

/** Host stand-in: where the files of each root type are kept: a folder of the root's id under the config folder. */
public final class ScratchFileService {
  private static final ScratchFileService INSTANCE = new ScratchFileService();

  public static ScratchFileService getInstance() {
    return INSTANCE;
  }

  public String getRootPath(RootType rootType) {
    return PathManager.getConfigDir().resolve(rootType.getId()).toString().replace('\\', '/');
  }
}
