package com.intellij.util.gist;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.util.NullableFunction;
import com.intellij.util.io.DataExternalizer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Host stand-in: the data of one gist per file, computed on first request and again after the file changes
 * (its modification count), kept as the bytes its externalizer writes.
 */
public final class PsiFileGist<Data> {
  private record Entry(long stamp, byte[] bytes) {
  }

  private final String id;
  private final DataExternalizer<Data> externalizer;
  private final NullableFunction<? super PsiFile, ? extends Data> calculator;
  private final Map<String, Entry> entries = new ConcurrentHashMap<>();

  PsiFileGist(String id, DataExternalizer<Data> externalizer, NullableFunction<? super PsiFile, ? extends Data> calculator) {
    this.id = id;
    this.externalizer = externalizer;
    this.calculator = calculator;
  }

  public Data getFileData(PsiFile file) {
    VirtualFile virtualFile = file.getOriginalFile().getVirtualFile();
    if (virtualFile == null) return calculator.fun(file);
    long stamp = file.getModificationStamp();
    Entry entry = entries.get(virtualFile.getUrl());
    try {
      if (entry == null || entry.stamp() != stamp) {
        Data data = calculator.fun(file);
        if (data == null) return null;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        externalizer.save(new DataOutputStream(bytes), data);
        entry = new Entry(stamp, bytes.toByteArray());
        entries.put(virtualFile.getUrl(), entry);
      }
      return externalizer.read(new DataInputStream(new ByteArrayInputStream(entry.bytes())));
    }
    catch (IOException e) {
      throw new UncheckedIOException("gist " + id, e);
    }
  }
}
