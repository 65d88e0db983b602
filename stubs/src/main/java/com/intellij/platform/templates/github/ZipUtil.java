package com.intellij.platform.templates.github;

import com.intellij.openapi.progress.ProgressIndicator;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Host stand-in: extracts a zip archive into a folder. */
public final class ZipUtil {
  private ZipUtil() {}

  /** Extracts every entry; the filter and the content processor of the platform are not used by the parts (null). */
  public static void unzip(ProgressIndicator progress, File targetDir, File zipArchive, Object pathConvertor, Object contentProcessor,
                           boolean unzipToTopLevel) throws IOException {
    Path target = targetDir.toPath();
    try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zipArchive.toPath()))) {
      for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
        if (progress != null) progress.checkCanceled();
        Path file = target.resolve(entry.getName()).normalize();
        if (!file.startsWith(target)) continue;
        if (entry.isDirectory()) {
          Files.createDirectories(file);
        }
        else {
          Files.createDirectories(file.getParent());
          Files.copy(in, file, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
  }
}
