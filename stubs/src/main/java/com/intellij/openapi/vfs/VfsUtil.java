package com.intellij.openapi.vfs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;

/** Host stand-in: more helpers for virtual files. */
public class VfsUtil extends VfsUtilCore {
  public static VirtualFile findFile(Path path, boolean refresh) {
    return LocalFileSystem.getInstance().findFileByNioFile(path);
  }

  public static VirtualFile findFileByIoFile(File file, boolean refresh) {
    return LocalFileSystem.getInstance().findFileByIoFile(file);
  }

  public static VirtualFile findFileByURL(java.net.URL url) {
    return VirtualFileManager.getInstance().findFileByUrl(url.toString().replace("file:/", "file:///").replace("file:////", "file:///"));
  }

  public static VirtualFile createDirectoryIfMissing(String directoryPath) throws IOException {
    return LocalFileSystem.getInstance().findFileByNioFile(Files.createDirectories(Path.of(directoryPath)));
  }

  public static VirtualFile createDirectoryIfMissing(VirtualFile parent, String relativePath) throws IOException {
    return createDirectoryIfMissing(parent.getPath() + "/" + relativePath);
  }

  public static void saveText(VirtualFile file, String text) throws IOException {
    file.setBinaryContent(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
  }

  public static VirtualFile getUserHomeDir() {
    return LocalFileSystem.getInstance().findFileByPath(System.getProperty("user.home"));
  }

  public static boolean isAncestorOrSelf(String ancestorUrl, VirtualFile file) {
    return file.getUrl().equals(ancestorUrl) || file.getUrl().startsWith(ancestorUrl.endsWith("/") ? ancestorUrl : ancestorUrl + "/");
  }

  public static VirtualFile getCommonAncestor(Collection<? extends VirtualFile> files) {
    VirtualFile result = null;
    for (VirtualFile file : files) {
      result = result == null ? file : getCommonAncestor(result, file);
      if (result == null) return null;
    }
    return result;
  }

  public static void markDirtyAndRefresh(boolean async, boolean recursive, boolean reloadChildren, VirtualFile... files) {}

  public static void markDirtyAndRefresh(boolean async, boolean recursive, boolean reloadChildren, File... files) {}

  public static String toUri(String path) {
    return new File(path).toURI().toString();
  }
}
