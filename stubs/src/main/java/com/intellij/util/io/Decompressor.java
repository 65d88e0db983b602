package com.intellij.util.io;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.PosixFilePermission;
import java.util.EnumSet;
import java.util.Set;
import java.util.function.Predicate;
import java.util.zip.GZIPInputStream;

/** Host stand-in: extracts archives; Tar reads a gzip-compressed tar archive (regular files, folders, long GNU and pax names). */
public abstract class Decompressor {
  /** An entry of an archive: its path inside the archive. */
  public static final class Entry {
    public final String name;
    public final boolean isDirectory;

    Entry(String name, boolean isDirectory) {
      this.name = name;
      this.isDirectory = isDirectory;
    }
  }

  protected Predicate<? super Entry> filter = e -> true;

  public Decompressor entryFilter(Predicate<? super Entry> filter) {
    this.filter = filter;
    return this;
  }

  public abstract void extract(Path outputDir) throws IOException;

  public static final class Tar extends Decompressor {
    private final Path archive;

    public Tar(Path archive) {
      this.archive = archive;
    }

    @Override
    public void extract(Path outputDir) throws IOException {
      try (InputStream in = new BufferedInputStream(new GZIPInputStream(Files.newInputStream(archive)))) {
        byte[] header = new byte[512];
        String longName = null;
        while (in.readNBytes(header, 0, 512) == 512) {
          if (isZeroBlock(header)) break;
          String name = longName != null ? longName : entryName(header);
          longName = null;
          char type = (char)header[156];
          long size = Long.parseLong(octal(header, 124, 12), 8);
          int mode = (int)Long.parseLong(octal(header, 100, 8), 8);
          byte[] data = null;
          if (type == 'L' || type == 'x') {
            data = in.readNBytes((int)size);
            skipPadding(in, size);
            longName = type == 'L' ? new String(data, StandardCharsets.UTF_8).replace("\0", "") : paxPath(data);
            continue;
          }
          Entry entry = new Entry(name, type == '5');
          Path target = outputDir.resolve(name).normalize();
          if (!target.startsWith(outputDir) || !filter.test(entry)) {
            in.skipNBytes(size);
            skipPadding(in, size);
            continue;
          }
          if (type == '5') {
            Files.createDirectories(target);
          }
          else if (type == '0' || type == '\0') {
            Files.createDirectories(target.getParent());
            Files.copy(new LimitedInputStream(in, size), target, StandardCopyOption.REPLACE_EXISTING);
            skipPadding(in, size);
            if ((mode & 0100) != 0) setExecutable(target);
            continue;
          }
          else if (type == '2') {
            Files.createDirectories(target.getParent());
            Files.deleteIfExists(target);
            Files.createSymbolicLink(target, Path.of(cString(header, 157, 100)));
          }
          in.skipNBytes(size);
          skipPadding(in, size);
        }
      }
    }

    private static void setExecutable(Path file) {
      try {
        Set<PosixFilePermission> permissions = EnumSet.copyOf(Files.getPosixFilePermissions(file));
        permissions.add(PosixFilePermission.OWNER_EXECUTE);
        permissions.add(PosixFilePermission.GROUP_EXECUTE);
        permissions.add(PosixFilePermission.OTHERS_EXECUTE);
        Files.setPosixFilePermissions(file, permissions);
      }
      catch (IOException | UnsupportedOperationException e) {
        file.toFile().setExecutable(true, false);
      }
    }

    private static String entryName(byte[] header) {
      String name = cString(header, 0, 100);
      String prefix = cString(header, 345, 155);
      return prefix.isEmpty() ? name : prefix + "/" + name;
    }

    private static String paxPath(byte[] data) {
      for (String record : new String(data, StandardCharsets.UTF_8).split("\n")) {
        int eq = record.indexOf("path=");
        if (eq >= 0) return record.substring(eq + "path=".length());
      }
      return null;
    }

    private static String octal(byte[] header, int offset, int length) {
      String value = cString(header, offset, length).trim();
      return value.isEmpty() ? "0" : value;
    }

    private static String cString(byte[] header, int offset, int length) {
      int end = offset;
      while (end < offset + length && header[end] != 0) end++;
      return new String(header, offset, end - offset, StandardCharsets.UTF_8);
    }

    private static boolean isZeroBlock(byte[] block) {
      for (byte b : block) if (b != 0) return false;
      return true;
    }

    private static void skipPadding(InputStream in, long size) throws IOException {
      long padding = (512 - size % 512) % 512;
      in.skipNBytes(padding);
    }
  }

  private static final class LimitedInputStream extends InputStream {
    private final InputStream in;
    private long left;

    LimitedInputStream(InputStream in, long size) {
      this.in = in;
      left = size;
    }

    @Override
    public int read() throws IOException {
      if (left <= 0) return -1;
      int b = in.read();
      if (b >= 0) left--;
      return b;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
      if (left <= 0) return -1;
      int n = in.read(b, off, (int)Math.min(len, left));
      if (n > 0) left -= n;
      return n;
    }
  }
}
