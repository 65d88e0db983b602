package com.selradex.util;

import org.jetbrains.annotations.NotNull;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Recognizes the files of Windows programs by their headers. */
public final class GoWinUtil {
  private GoWinUtil() {
  }

  /** Whether the file is a Windows executable: an "MZ" header pointing at a "PE" signature followed by two zero bytes. */
  public static boolean isWinExecutable(@NotNull String path) {
    try (InputStream in = new FileInputStream(path)) {
      byte[] dos = in.readNBytes(64);
      if (dos.length < 64 || dos[0] != 'M' || dos[1] != 'Z') return false;
      long offset = (dos[60] & 0xffL) | (dos[61] & 0xffL) << 8 | (dos[62] & 0xffL) << 16 | (dos[63] & 0xffL) << 24;
      if (offset < 64 || in.skip(offset - 64) != offset - 64) return false;
      byte[] pe = in.readNBytes(4);
      return pe.length == 4 && pe[0] == 'P' && pe[1] == 'E' && pe[2] == 0 && pe[3] == 0;
    }
    catch (IOException e) {
      return false;
    }
  }

  /** Whether the file is a Windows minidump: it starts with "MDMP". */
  public static boolean isMiniDump(@NotNull String path) {
    try (InputStream in = new FileInputStream(path)) {
      byte[] signature = in.readNBytes(4);
      return signature.length == 4 && signature[0] == 'M' && signature[1] == 'D' && signature[2] == 'M' && signature[3] == 'P';
    }
    catch (IOException e) {
      return false;
    }
  }
}
