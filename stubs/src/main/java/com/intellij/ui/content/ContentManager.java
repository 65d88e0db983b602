package com.intellij.ui.content;

import com.intellij.openapi.util.Disposer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Host stand-in: the tabs of a tool window, one of them selected. */
public class ContentManager {
  private final List<Content> contents = new ArrayList<>();
  private final List<ContentManagerListener> listeners = new CopyOnWriteArrayList<>();
  private Content selected;

  public void addContent(Content content) {
    contents.add(content);
    content.manager = this;
    selected = content;
    ContentManagerEvent event = new ContentManagerEvent(this, content, contents.size() - 1, ContentManagerEvent.ContentOperation.add);
    for (ContentManagerListener listener : listeners) listener.contentAdded(event);
    fireSelection(event);
  }

  public boolean removeContent(Content content, boolean dispose) {
    int index = contents.indexOf(content);
    if (index < 0) return false;
    contents.remove(index);
    if (selected == content) selected = contents.isEmpty() ? null : contents.get(Math.max(0, index - 1));
    ContentManagerEvent event = new ContentManagerEvent(this, content, index, ContentManagerEvent.ContentOperation.remove);
    for (ContentManagerListener listener : listeners) listener.contentRemoved(event);
    fireSelection(event);
    if (dispose && content.getDisposer() != null) Disposer.dispose(content.getDisposer());
    return true;
  }

  public void setSelectedContent(Content content) {
    if (!contents.contains(content) || selected == content) return;
    selected = content;
    fireSelection(new ContentManagerEvent(this, content, contents.indexOf(content), ContentManagerEvent.ContentOperation.undefined));
  }

  public Content getSelectedContent() {
    return selected;
  }

  public Content[] getContents() {
    return contents.toArray(new Content[0]);
  }

  public int getContentCount() {
    return contents.size();
  }

  public int getIndexOfContent(Content content) {
    return contents.indexOf(content);
  }

  public void addContentManagerListener(ContentManagerListener listener) {
    listeners.add(listener);
  }

  private void fireSelection(ContentManagerEvent event) {
    for (ContentManagerListener listener : listeners) listener.selectionChanged(event);
  }
}
