package com.intellij.openapi.vfs;

import com.intellij.openapi.util.UserDataHolderBase;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Path;

/** Host stand-in: a file or folder as the host sees it. */
public abstract class VirtualFile extends UserDataHolderBase {
  public static final VirtualFile[] EMPTY_ARRAY = new VirtualFile[0];

  public abstract String getName();

  public abstract String getPath();

  public abstract VirtualFileSystem getFileSystem();

  public abstract VirtualFile getParent();

  public abstract VirtualFile[] getChildren();

  public abstract boolean isDirectory();

  public abstract boolean isValid();

  public abstract boolean isWritable();

  public abstract long getLength();

  public abstract long getTimeStamp();

  public abstract long getModificationStamp();

  public abstract byte[] contentsToByteArray() throws IOException;

  public abstract InputStream getInputStream() throws IOException;

  /** Writes the file's content; a file system that cannot write throws. */
  public OutputStream getOutputStream(Object requestor) throws IOException {
    return getOutputStream(requestor, -1, -1);
  }

  public OutputStream getOutputStream(Object requestor, long newModificationStamp, long newTimeStamp) throws IOException {
    throw new IOException("read-only file: " + getPath());
  }

  public void setBinaryContent(byte[] content, long newModificationStamp, long newTimeStamp) throws IOException {
    setBinaryContent(content, newModificationStamp, newTimeStamp, this);
  }

  public void setBinaryContent(byte[] content, long newModificationStamp, long newTimeStamp, Object requestor) throws IOException {
    try (OutputStream out = getOutputStream(requestor)) {
      out.write(content);
    }
  }

  public void rename(Object requestor, String newName) throws IOException {
    throw new IOException("cannot rename " + getPath());
  }

  public String getUrl() {
    return getFileSystem().getProtocol() + "://" + getPath();
  }

  public String getPresentableUrl() {
    return getPath();
  }

  public String getNameWithoutExtension() {
    String name = getName();
    int dot = name.lastIndexOf('.');
    return dot <= 0 ? name : name.substring(0, dot);
  }

  public com.intellij.openapi.fileTypes.FileType getFileType() {
    return com.intellij.openapi.fileTypes.FileTypeRegistry.getInstance().getFileTypeByFile(this);
  }

  public CharSequence getNameSequence() {
    return getName();
  }

  public boolean is(VFileProperty property) {
    java.nio.file.Path path = getFileSystem().getNioPath(this);
    if (path == null) return false;
    return switch (property) {
      case SYMLINK -> java.nio.file.Files.isSymbolicLink(path);
      case HIDDEN -> getName().startsWith(".");
      case SPECIAL -> !java.nio.file.Files.isRegularFile(path) && !java.nio.file.Files.isDirectory(path);
    };
  }

  public String getExtension() {
    String name = getName();
    int dot = name.lastIndexOf('.');
    return dot < 0 ? null : name.substring(dot + 1);
  }

  public boolean exists() {
    return isValid();
  }

  public VirtualFile findChild(String name) {
    VirtualFile[] children = getChildren();
    if (children == null) return null;
    for (VirtualFile child : children) {
      if (child.getName().equals(name)) return child;
    }
    return null;
  }

  public VirtualFile findFileByRelativePath(String relativePath) {
    VirtualFile file = this;
    for (String part : relativePath.split("/")) {
      if (part.isEmpty() || part.equals(".")) continue;
      file = part.equals("..") ? file.getParent() : file.findChild(part);
      if (file == null) return null;
    }
    return file;
  }

  public Path toNioPath() {
    return getFileSystem().getNioPath(this);
  }

  /** The encoding of the file's text; the host reads and writes every text file in UTF-8. */
  public java.nio.charset.Charset getCharset() {
    return java.nio.charset.StandardCharsets.UTF_8;
  }

  public String getCanonicalPath() {
    return getPath();
  }

  public VirtualFile createChildData(Object requestor, String name) throws IOException {
    return getFileSystem().createChildFile(requestor, this, name);
  }

  public VirtualFile createChildDirectory(Object requestor, String name) throws IOException {
    return getFileSystem().createChildDirectory(requestor, this, name);
  }

  public void delete(Object requestor) throws IOException {
    getFileSystem().deleteFile(requestor, this);
  }

  public void setBinaryContent(byte[] content) throws IOException {
    try (OutputStream out = getOutputStream(this)) {
      out.write(content);
    }
  }

  public void refresh(boolean asynchronous, boolean recursive) {}

  /** The stand-in reads the disk on every access, so a refresh has nothing to do but run what follows it. */
  public void refresh(boolean asynchronous, boolean recursive, Runnable postRunnable) {
    if (postRunnable != null) postRunnable.run();
  }

  public boolean isInLocalFileSystem() {
    return getFileSystem() instanceof LocalFileSystem;
  }

  @Override
  public String toString() {
    return getUrl();
  }
}
