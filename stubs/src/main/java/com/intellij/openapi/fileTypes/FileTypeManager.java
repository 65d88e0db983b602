package com.intellij.openapi.fileTypes;

import com.intellij.lang.Language;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Host stand-in: file types by extension. The stand-in has no language plug-ins: a file type is known when some code
 * registers it through {@link #registerFileType}; every other file is plain text.
 */
public class FileTypeManager extends FileTypeRegistry {
  private static final FileTypeManager INSTANCE = new FileTypeManager();
  private final Map<String, FileType> byExtension = new ConcurrentHashMap<>();
  private final Map<String, FileType> byFileName = new ConcurrentHashMap<>();

  public static FileTypeManager getInstance() {
    return INSTANCE;
  }

  public void registerFileType(FileType type, String... extensions) {
    for (String extension : extensions) if (!extension.isEmpty()) byExtension.put(extension, type);
  }

  private volatile boolean descriptorTypesRegistered;

  /** Registers the file types the plug-in descriptors declare with fileType extensions=... fieldName=.... */
  private void registerDescriptorFileTypes() {
    if (descriptorTypesRegistered) return;
    descriptorTypesRegistered = true;
    for (host.ExtensionRecord record : host.Host.INSTANCE.extensionRecords("com.intellij.fileType")) {
      try {
        Class<?> type = Class.forName(record.getAttributes().get("implementationClass"));
        String field = record.getAttributes().getOrDefault("fieldName", "INSTANCE");
        FileType fileType = (FileType)type.getField(field).get(null);
        registerFileType(fileType, record.getAttributes().getOrDefault("extensions", "").split(";"));
        for (String fileName : record.getAttributes().getOrDefault("fileNames", "").split(";")) {
          if (!fileName.isEmpty()) byFileName.put(fileName, fileType);
        }
      }
      catch (ReflectiveOperationException | RuntimeException e) {
        // a type that cannot be loaded stays unknown
      }
    }
  }

  @Override
  public FileType getFileTypeByFileName(String fileName) {
    registerDescriptorFileTypes();
    FileType byName = byFileName.get(fileName);
    if (byName != null) return byName;
    int dot = fileName.lastIndexOf('.');
    return dot < 0 ? PlainTextFileType.INSTANCE : getFileTypeByExtension(fileName.substring(dot + 1));
  }

  public FileType getFileTypeByExtension(String extension) {
    registerDescriptorFileTypes();
    return byExtension.getOrDefault(extension, PlainTextFileType.INSTANCE);
  }

  @Override
  public FileType getFileTypeByFile(VirtualFile file) {
    return getFileTypeByFileName(file.getName());
  }

  public LanguageFileType findFileTypeByLanguage(Language language) {
    if (language == PlainTextLanguage.INSTANCE) return PlainTextFileType.INSTANCE;
    for (FileType type : byExtension.values()) {
      if (type instanceof LanguageFileType l && l.getLanguage() == language) return l;
    }
    return null;
  }

  /** The known file type of that name (plain text included); null when none is. */
  public FileType findFileTypeByName(String name) {
    registerDescriptorFileTypes();
    if (PlainTextFileType.INSTANCE.getName().equals(name)) return PlainTextFileType.INSTANCE;
    for (FileType type : byExtension.values()) if (type.getName().equals(name)) return type;
    for (FileType type : byFileName.values()) if (type.getName().equals(name)) return type;
    return null;
  }
}
