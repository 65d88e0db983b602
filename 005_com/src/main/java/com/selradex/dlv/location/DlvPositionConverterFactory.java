package com.selradex.dlv.location;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ProjectRootManager;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Set;

/**
 * Makes the path converter of a session from the sources Delve lists: a remote path maps to the
 * project file whose path below a content root is the longest tail of it, and back.
 */
public final class DlvPositionConverterFactory {
  private DlvPositionConverterFactory() {
  }

  public static @NotNull DlvPositionConverter create(@NotNull Project project, @Nullable Module module, @NotNull Set<String> remotePaths) {
    VirtualFile[] roots = ProjectRootManager.getInstance(project).getContentRoots();
    return new DlvPositionConverter() {
      @Override
      public @Nullable VirtualFile toLocalFile(@NotNull String remotePath) {
        VirtualFile file = LocalFileSystem.getInstance().findFileByPath(remotePath);
        if (file != null) return file;
        String[] parts = remotePath.split("/");
        for (int i = 0; i < parts.length; i++) {
          String tail = String.join("/", java.util.Arrays.copyOfRange(parts, i, parts.length));
          for (VirtualFile root : roots) {
            VirtualFile candidate = root.findFileByRelativePath(tail);
            if (candidate != null && !candidate.isDirectory()) return candidate;
          }
        }
        return null;
      }

      @Override
      public @Nullable String toRemotePath(@NotNull VirtualFile localFile) {
        if (remotePaths.contains(localFile.getPath())) return localFile.getPath();
        for (VirtualFile root : roots) {
          String relative = VfsUtilCore.getRelativePath(localFile, root, '/');
          if (relative == null) continue;
          String best = null;
          for (String remote : remotePaths) {
            if (remote.endsWith("/" + relative) && (best == null || remote.length() < best.length())) best = remote;
          }
          if (best != null) return best;
        }
        return null;
      }
    };
  }
}
