package com.intellij.util.indexing;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.roots.ProjectFileIndex;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.util.Processor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Host stand-in: the file-based indexes. The stand-in keeps no index on disk: it runs an index's indexer
 * (com.intellij.fileBasedIndex) over the content files of the open projects when asked, and keeps each file's
 * keys and values until the file changes.
 */
public abstract class FileBasedIndex {
  private static final FileBasedIndex INSTANCE = new HostFileBasedIndex();

  public static FileBasedIndex getInstance() {
    return INSTANCE;
  }

  /** Hears a value of a key and the file it comes from; false stops. */
  @FunctionalInterface
  public interface ValueProcessor<V> {
    boolean process(VirtualFile file, V value);
  }

  /** The files an index reads. */
  @FunctionalInterface
  public interface InputFilter {
    boolean acceptInput(VirtualFile file);
  }

  public abstract <K, V> boolean processValues(ID<K, V> indexId, K dataKey, VirtualFile inFile, ValueProcessor<? super V> processor,
                                               GlobalSearchScope filter);

  public abstract <K, V> Map<K, V> getFileData(ID<K, V> id, VirtualFile virtualFile, Project project);

  public abstract <K> Collection<K> getAllKeys(ID<K, ?> indexId, Project project);

  public abstract <K> boolean getFilesWithKey(ID<K, ?> indexId, Set<? extends K> dataKeys, Processor<? super VirtualFile> processor,
                                              GlobalSearchScope filter);

  /** A number that changes whenever the index's data of the project changes. */
  public abstract long getIndexModificationStamp(ID<?, ?> indexId, Project project);

  private static final class HostFileBasedIndex extends FileBasedIndex {
    private record Entry(long stamp, Map<?, ?> data) {}

    private final Map<ID<?, ?>, Map<VirtualFile, Entry>> cache = new ConcurrentHashMap<>();
    private final Map<ID<?, ?>, AtomicLong> stamps = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    private static <K, V> FileBasedIndexExtension<K, V> extension(ID<K, V> id) {
      for (FileBasedIndexExtension<?, ?> extension : FileBasedIndexExtension.EXTENSION_POINT_NAME.getExtensionList()) {
        if (extension.getName() == id) return (FileBasedIndexExtension<K, V>)extension;
      }
      throw new IllegalArgumentException("No index registered as " + id);
    }

    private static List<VirtualFile> files(FileBasedIndexExtension<?, ?> extension, Project project) {
      List<VirtualFile> result = new ArrayList<>();
      ProjectFileIndex.getInstance(project).iterateContent(file -> {
        if (!file.isDirectory() && extension.getInputFilter().acceptInput(file)) result.add(file);
        return true;
      });
      return result;
    }

    @SuppressWarnings("unchecked")
    private <K, V> Map<K, V> data(ID<K, V> id, Project project, VirtualFile file) {
      FileBasedIndexExtension<K, V> extension = extension(id);
      if (!file.isValid() || file.isDirectory() || !extension.getInputFilter().acceptInput(file)) return Collections.emptyMap();
      Map<VirtualFile, Entry> entries = cache.computeIfAbsent(id, __ -> new ConcurrentHashMap<>());
      Entry entry = entries.get(file);
      long stamp = file.getModificationStamp();
      if (entry == null || entry.stamp() != stamp) {
        String text;
        try {
          text = VfsUtilCore.loadText(file);
        }
        catch (IOException e) {
          text = "";
        }
        String content = text;
        Map<K, V> data = extension.getIndexer().map(new FileContent() {
          @Override public VirtualFile getFile() { return file; }
          @Override public String getFileName() { return file.getName(); }
          @Override public CharSequence getContentAsText() { return content; }
          @Override public Project getProject() { return project; }
        });
        if (entry == null || !entry.data().equals(data)) stamps.computeIfAbsent(id, __ -> new AtomicLong()).incrementAndGet();
        entry = new Entry(stamp, Map.copyOf(data));
        entries.put(file, entry);
      }
      return (Map<K, V>)entry.data();
    }

    /** The files of the open projects in the scope, each with its project. */
    private static List<Map.Entry<Project, VirtualFile>> filesIn(FileBasedIndexExtension<?, ?> extension, GlobalSearchScope scope) {
      List<Map.Entry<Project, VirtualFile>> result = new ArrayList<>();
      for (Project project : ProjectManager.getInstance().getOpenProjects()) {
        for (VirtualFile file : files(extension, project)) if (scope == null || scope.contains(file)) result.add(Map.entry(project, file));
      }
      return result;
    }

    @Override
    public <K, V> boolean processValues(ID<K, V> indexId, K dataKey, VirtualFile inFile, ValueProcessor<? super V> processor,
                                        GlobalSearchScope filter) {
      for (Map.Entry<Project, VirtualFile> file : filesIn(extension(indexId), filter)) {
        if (inFile != null && !inFile.equals(file.getValue())) continue;
        Map<K, V> data = data(indexId, file.getKey(), file.getValue());
        if (data.containsKey(dataKey) && !processor.process(file.getValue(), data.get(dataKey))) return false;
      }
      return true;
    }

    @Override
    public <K, V> Map<K, V> getFileData(ID<K, V> id, VirtualFile virtualFile, Project project) {
      return data(id, project, virtualFile);
    }

    @Override
    public <K> Collection<K> getAllKeys(ID<K, ?> indexId, Project project) {
      Set<K> keys = new LinkedHashSet<>();
      for (VirtualFile file : files(extension(indexId), project)) keys.addAll(data(indexId, project, file).keySet());
      return keys;
    }

    @Override
    public <K> boolean getFilesWithKey(ID<K, ?> indexId, Set<? extends K> dataKeys, Processor<? super VirtualFile> processor,
                                       GlobalSearchScope filter) {
      for (Map.Entry<Project, VirtualFile> file : filesIn(extension(indexId), filter)) {
        if (data(indexId, file.getKey(), file.getValue()).keySet().containsAll(dataKeys) && !processor.process(file.getValue())) return false;
      }
      return true;
    }

    @Override
    public long getIndexModificationStamp(ID<?, ?> indexId, Project project) {
      for (VirtualFile file : files(extension(indexId), project)) data(indexId, project, file);
      return stamps.computeIfAbsent(indexId, __ -> new AtomicLong()).get();
    }
  }
}
