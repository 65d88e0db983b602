package com.selradex.util;

import org.jetbrains.annotations.NotNull;

import java.io.File;

/**
 * Prepares the file a build writes its binary to.
 */
public final class GoElfUtil {
  private GoElfUtil() {
  }

  /**
   * Marks the (empty) output file executable for everyone, so the binary the build writes into it
   * can be started; false when the file system refuses.
   */
  public static boolean makeExecutableElfFile(@NotNull File file) {
    return file.exists() && file.setExecutable(true, false);
  }

  /** Whether the file is an ELF executable or shared object (e_type 2 or 3). */
  public static boolean isElfExecutable(@NotNull String path) {
    int type = elfType(path);
    return type == 2 || type == 3;
  }

  /** Whether the file is an ELF core file (e_type 4). */
  public static boolean isElfCoreDump(@NotNull String path) {
    return elfType(path) == 4;
  }

  /** The e_type of the ELF header, read in the file's byte order; -1 when the file is no ELF file. */
  private static int elfType(@NotNull String path) {
    byte[] header = new byte[18];
    try (java.io.InputStream in = new java.io.FileInputStream(path)) {
      if (in.readNBytes(header, 0, header.length) < header.length) return -1;
    }
    catch (java.io.IOException e) {
      return -1;
    }
    if (header[0] != 0x7f || header[1] != 'E' || header[2] != 'L' || header[3] != 'F') return -1;
    boolean littleEndian = header[5] == 1;
    int low = header[16] & 0xff, high = header[17] & 0xff;
    return littleEndian ? low | high << 8 : high | low << 8;
  }
}
