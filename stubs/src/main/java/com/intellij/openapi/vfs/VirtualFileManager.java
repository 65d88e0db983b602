package com.intellij.openapi.vfs;

/** Host stand-in: finds virtual files by URL. */
public class VirtualFileManager {
  public static final com.intellij.util.messages.Topic<com.intellij.openapi.vfs.newvfs.BulkFileListener> VFS_CHANGES =
    new com.intellij.util.messages.Topic<>("NewVirtualFileSystem changes", com.intellij.openapi.vfs.newvfs.BulkFileListener.class);
  private final java.util.List<AsyncFileListener> asyncListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

  private static final VirtualFileManager INSTANCE = new VirtualFileManager();

  /** The path part of a URL such as "file:///home/u/go": the URL without its "protocol://". */
  public static String extractPath(String url) {
    int index = url.indexOf("://");
    return index < 0 ? url : url.substring(index + 3);
  }

  /** The URL of a path in the file system of that protocol: "protocol://path". */
  public static String constructUrl(String protocol, String path) {
    return protocol + "://" + path;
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

  /** The listener hears of the file system changes that the host reports (see {@link #fireAfterChange}). */
  public void addAsyncFileListener(AsyncFileListener listener, com.intellij.openapi.Disposable parentDisposable) {
    asyncListeners.add(listener);
    com.intellij.openapi.util.Disposer.register(parentDisposable, () -> asyncListeners.remove(listener));
  }

  /** Tells the listeners of file system changes, and each open project's VFS_CHANGES subscribers. */
  public void fireAfterChange(java.util.List<? extends com.intellij.openapi.vfs.newvfs.events.VFileEvent> events) {
    for (AsyncFileListener listener : asyncListeners) {
      AsyncFileListener.ChangeApplier applier = listener.prepareChange(events);
      if (applier != null) applier.afterVfsChange();
    }
    com.intellij.openapi.application.ApplicationManager.getApplication().getMessageBus().syncPublisher(VFS_CHANGES).after(events);
  }

  public static long getGlobalModificationCount() {
    return System.nanoTime();
  }
}
