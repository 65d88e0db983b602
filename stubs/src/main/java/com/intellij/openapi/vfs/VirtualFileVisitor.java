package com.intellij.openapi.vfs;

/** Host stand-in: visits a tree of files; visitFile false skips a folder's children. */
public abstract class VirtualFileVisitor<T> {
  public static final Option NO_FOLLOW_SYMLINKS = new Option();
  public static final Option SKIP_ROOT = new Option();

  public static final class Option {
    public static Option limit(int depth) {
      return new Option();
    }
  }

  public static final class Result {
    public static final Result CONTINUE = new Result();
    public static final Result SKIP_CHILDREN = new Result();
  }

  public static final Result CONTINUE = Result.CONTINUE;
  public static final Result SKIP_CHILDREN = Result.SKIP_CHILDREN;

  protected VirtualFileVisitor(Option... options) {}

  public boolean visitFile(VirtualFile file) {
    return true;
  }

  public Result visitFileEx(VirtualFile file) {
    return visitFile(file) ? CONTINUE : SKIP_CHILDREN;
  }

  public void afterChildrenVisited(VirtualFile file) {}
}
