package com.intellij.openapi.vfs;

/** Host stand-in: finds virtual files by URL. */
public class VirtualFileManager {
  private static final VirtualFileManager INSTANCE = new VirtualFileManager();

  /** The path part of a URL such as "file:///home/u/go": the URL without its "protocol://". */
  public static String extractPath(String url) {
    int index = url.indexOf("://");
    return index < 0 ? url : url.substring(index + 3);
  }

  public static VirtualFileManager getInstance() {
    return INSTANCE;
  }

  public VirtualFile findFileByUrl(String url) {
    String prefix = LocalFileSystem.PROTOCOL + "://";
    return url.startsWith(prefix) ? LocalFileSystem.getInstance().findFileByPath(url.substring(prefix.length())) : null;
  }

  public VirtualFile refreshAndFindFileByUrl(String url) {
    return findFileByUrl(url);
  }

  public void syncRefresh() {}

  public void asyncRefresh(Runnable postAction) {
    if (postAction != null) postAction.run();
  }
}
