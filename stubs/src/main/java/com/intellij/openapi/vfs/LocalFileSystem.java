package com.intellij.openapi.vfs;

import java.io.*;
import java.nio.file.*;
import java.util.Collection;
import java.util.stream.Stream;

/** Host stand-in: the machine's own files, read through java.nio. */
public class LocalFileSystem extends VirtualFileSystem {
  public static final String PROTOCOL = "file";
  private static final LocalFileSystem INSTANCE = new LocalFileSystem();

  public static LocalFileSystem getInstance() {
    return INSTANCE;
  }

  @Override
  public String getProtocol() {
    return PROTOCOL;
  }

  @Override
  public VirtualFile findFileByPath(String path) {
    return findFileByNioFile(Paths.get(path));
  }

  public VirtualFile findFileByIoFile(File file) {
    return findFileByNioFile(file.toPath());
  }

  public VirtualFile refreshAndFindFileByIoFile(File file) {
    return findFileByIoFile(file);
  }

  public VirtualFile findFileByNioFile(Path path) {
    Path absolute = path.toAbsolutePath().normalize();
    return Files.exists(absolute) ? new LocalFile(absolute) : null;
  }

  public VirtualFile refreshAndFindFileByNioFile(Path path) {
    return findFileByNioFile(path);
  }

  public void refreshNioFiles(Collection<? extends Path> files) {}

  @Override
  public Path getNioPath(VirtualFile file) {
    return ((LocalFile)file).path;
  }

  @Override
  protected VirtualFile createChildFile(Object requestor, VirtualFile parent, String name) throws IOException {
    return new LocalFile(Files.createFile(((LocalFile)parent).path.resolve(name)));
  }

  @Override
  protected VirtualFile createChildDirectory(Object requestor, VirtualFile parent, String name) throws IOException {
    return new LocalFile(Files.createDirectory(((LocalFile)parent).path.resolve(name)));
  }

  @Override
  protected void deleteFile(Object requestor, VirtualFile file) throws IOException {
    Path path = ((LocalFile)file).path;
    if (Files.isDirectory(path)) {
      try (Stream<Path> walk = Files.walk(path)) {
        for (Path p : (Iterable<Path>)walk.sorted(java.util.Comparator.reverseOrder())::iterator) Files.delete(p);
      }
    }
    else {
      Files.delete(path);
    }
  }

  private static final class LocalFile extends VirtualFile {
    private final Path path;

    private LocalFile(Path path) {
      this.path = path;
    }

    @Override public String getName() { return path.getFileName() == null ? path.toString() : path.getFileName().toString(); }
    @Override public String getPath() { return path.toString().replace(File.separatorChar, '/'); }
    @Override public VirtualFileSystem getFileSystem() { return INSTANCE; }
    @Override public VirtualFile getParent() { return path.getParent() == null ? null : new LocalFile(path.getParent()); }
    @Override public boolean isDirectory() { return Files.isDirectory(path); }
    @Override public boolean isValid() { return Files.exists(path); }
    @Override public boolean isWritable() { return Files.isWritable(path); }

    @Override
    public long getLength() {
      try { return Files.size(path); } catch (IOException e) { return 0; }
    }

    @Override
    public long getTimeStamp() {
      try { return Files.getLastModifiedTime(path).toMillis(); } catch (IOException e) { return 0; }
    }

    @Override public long getModificationStamp() { return getTimeStamp(); }

    @Override
    public VirtualFile[] getChildren() {
      if (!isDirectory()) return new VirtualFile[0];
      try (Stream<Path> list = Files.list(path)) {
        return list.sorted().map(LocalFile::new).toArray(VirtualFile[]::new);
      }
      catch (IOException e) {
        return new VirtualFile[0];
      }
    }

    @Override public byte[] contentsToByteArray() throws IOException { return Files.readAllBytes(path); }
    @Override public InputStream getInputStream() throws IOException { return Files.newInputStream(path); }
    @Override public OutputStream getOutputStream(Object requestor) throws IOException { return Files.newOutputStream(path); }

    @Override
    public boolean equals(Object o) {
      return o instanceof LocalFile && ((LocalFile)o).path.equals(path);
    }

    @Override
    public int hashCode() {
      return path.hashCode();
    }
  }
}
