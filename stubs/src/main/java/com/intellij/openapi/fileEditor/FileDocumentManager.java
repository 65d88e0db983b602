package com.intellij.openapi.fileEditor;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.impl.DocumentImpl;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Host stand-in: one document a file, read from the file's bytes as UTF-8; saving writes it back. */
public class FileDocumentManager {
  private static final FileDocumentManager INSTANCE = new FileDocumentManager();
  private final Map<String, Document> documents = new ConcurrentHashMap<>();
  private final Map<Document, VirtualFile> files = new IdentityHashMap<>();

  public static FileDocumentManager getInstance() {
    return INSTANCE;
  }

  public Document getDocument(VirtualFile file) {
    if (file.isDirectory()) return null;
    return documents.computeIfAbsent(file.getPath(), path -> {
      try {
        Document document = new DocumentImpl(new String(file.contentsToByteArray(), StandardCharsets.UTF_8));
        synchronized (files) { files.put(document, file); }
        return document;
      }
      catch (IOException e) {
        return null;
      }
    });
  }

  public Document getCachedDocument(VirtualFile file) {
    return documents.get(file.getPath());
  }

  public VirtualFile getFile(Document document) {
    synchronized (files) { return files.get(document); }
  }

  public void saveDocument(Document document) {
    VirtualFile file = getFile(document);
    if (file == null) return;
    try (var out = file.getOutputStream(this)) {
      out.write(document.getText().getBytes(StandardCharsets.UTF_8));
    }
    catch (IOException e) {
      throw new RuntimeException(e);
    }
  }

  public void saveAllDocuments() {
    for (Document document : documents.values()) saveDocument(document);
  }
}
