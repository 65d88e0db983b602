package com.selradex.dlv.location;

import com.intellij.openapi.vfs.VirtualFile;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Maps the paths Delve knows (where the program was built) to local files and back.
 */
public interface DlvPositionConverter {
  @Nullable VirtualFile toLocalFile(@NotNull String remotePath);

  @Nullable String toRemotePath(@NotNull VirtualFile localFile);
}
