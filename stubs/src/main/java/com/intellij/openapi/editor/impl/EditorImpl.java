package com.intellij.openapi.editor.impl;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.editor.*;
import com.intellij.openapi.editor.event.*;
import com.intellij.openapi.editor.ex.EditorGutterComponentEx;
import com.intellij.openapi.editor.markup.*;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.openapi.vfs.VirtualFile;

import javax.swing.JComponent;
import javax.swing.JPanel;
import java.awt.*;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Host stand-in: an editor over a document with one caret; it draws no text itself. Its gutter paints the line
 * marks of its highlighters and passes mouse moves and clicks to its listeners and to the marks.
 */
public class EditorImpl extends UserDataHolderBase implements com.intellij.openapi.editor.ex.EditorEx {
  private static final AtomicInteger ids = new AtomicInteger();
  private static final java.util.Map<EditorId, EditorImpl> ALL = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());
  private final Document document;
  private final Project project;
  private final VirtualFile file;
  private final EditorKind kind;
  private final EditorId id = new EditorId(ids.incrementAndGet());
  private final InlayModelImpl inlays = new InlayModelImpl();
  private volatile boolean disposed;
  private final Disposable disposable = Disposer.newDisposable("editor");
  private final List<RangeHighlighterImpl> highlighters = new CopyOnWriteArrayList<>();
  private final List<CaretListener> caretListeners = new CopyOnWriteArrayList<>();
  private final List<EditorMouseListener> mouseListeners = new CopyOnWriteArrayList<>();
  private final List<EditorMouseMotionListener> mouseMotionListeners = new CopyOnWriteArrayList<>();
  private final List<VisibleAreaListener> visibleAreaListeners = new CopyOnWriteArrayList<>();
  private JComponent contentComponent;
  private JComponent component;
  private Gutter gutter;
  private final CaretImpl caret = new CaretImpl();
  private final CaretModel caretModel = new CaretModel() {
    @Override public Caret getCurrentCaret() { return caret; }
    @Override public Caret getPrimaryCaret() { return caret; }

    @Override
    public void addCaretListener(CaretListener listener, Disposable parentDisposable) {
      caretListeners.add(listener);
      Disposer.register(parentDisposable, () -> caretListeners.remove(listener));
    }
  };
  private final SelectionModel selectionModel = new SelectionModel() {
    private RangeMarker selection;

    @Override public int getSelectionStart() { return selection != null && selection.isValid() ? selection.getStartOffset() : caret.getOffset(); }

    @Override public int getSelectionEnd() { return selection != null && selection.isValid() ? selection.getEndOffset() : caret.getOffset(); }

    @Override
    public void setSelection(int startOffset, int endOffset) {
      if (selection != null) selection.dispose();
      int length = document.getTextLength();
      int start = Math.max(0, Math.min(Math.min(startOffset, endOffset), length));
      int end = Math.max(0, Math.min(Math.max(startOffset, endOffset), length));
      selection = start == end ? null : document.createRangeMarker(start, end);
    }

    @Override
    public String getSelectedText() {
      return hasSelection() ? document.getText().substring(getSelectionStart(), getSelectionEnd()) : null;
    }
  };
  private final MarkupModel markupModel = new MarkupModel() {
    @Override
    public RangeHighlighter addRangeHighlighter(int startOffset, int endOffset, int layer, TextAttributes attributes,
                                                HighlighterTargetArea targetArea) {
      RangeHighlighterImpl highlighter = new RangeHighlighterImpl(document.createRangeMarker(startOffset, endOffset), layer);
      highlighters.add(highlighter);
      return highlighter;
    }

    @Override
    public RangeHighlighter[] getAllHighlighters() {
      return highlighters.toArray(new RangeHighlighter[0]);
    }

    @Override
    public void removeHighlighter(RangeHighlighter highlighter) {
      highlighter.dispose();
    }
  };
  private final ScrollingModel scrollingModel = new ScrollingModel() {
    @Override
    public Rectangle getVisibleArea() {
      JComponent content = getContentComponent();
      return content.getVisibleRect();
    }

    @Override
    public void addVisibleAreaListener(VisibleAreaListener listener, Disposable parentDisposable) {
      visibleAreaListeners.add(listener);
      Disposer.register(parentDisposable, () -> visibleAreaListeners.remove(listener));
    }
  };

  public EditorImpl(Document document, Project project, VirtualFile file, EditorKind kind) {
    this.document = document;
    this.project = project;
    this.file = file;
    this.kind = kind;
    ALL.put(id, this);
  }

  /** The editor of an id, while it is open. */
  public static EditorImpl findById(EditorId id) {
    EditorImpl editor = ALL.get(id);
    return editor == null || editor.disposed ? null : editor;
  }

  @Override public Document getDocument() { return document; }

  @Override public CaretModel getCaretModel() { return caretModel; }

  @Override public SelectionModel getSelectionModel() { return selectionModel; }

  @Override public Project getProject() { return project; }

  @Override public VirtualFile getVirtualFile() { return file; }

  @Override public EditorKind getEditorKind() { return kind; }

  @Override public boolean isDisposed() { return disposed; }

  public void release() {
    disposed = true;
    Disposer.dispose(disposable);
  }

  /** Disposed when the editor is released. */
  public Disposable getDisposable() { return disposable; }

  /** The editor's zoom; the stand-in's editors are not zoomed. */
  public float getScale() { return 1f; }

  @Override public MarkupModel getMarkupModel() { return markupModel; }

  @Override public ScrollingModel getScrollingModel() { return scrollingModel; }

  @Override
  public synchronized EditorGutterComponentEx getGutter() {
    if (gutter == null) gutter = new Gutter();
    return gutter;
  }

  @Override
  public synchronized JComponent getContentComponent() {
    if (contentComponent == null) {
      contentComponent = new JPanel();
      contentComponent.setFont(getColorsScheme().getFont(com.intellij.openapi.editor.colors.EditorFontType.PLAIN));
    }
    return contentComponent;
  }

  @Override
  public synchronized JComponent getComponent() {
    if (component == null) {
      component = new JPanel(new BorderLayout());
      component.add(getGutter(), BorderLayout.WEST);
      component.add(getContentComponent(), BorderLayout.CENTER);
    }
    return component;
  }

  @Override
  public void addEditorMouseListener(EditorMouseListener listener, Disposable parentDisposable) {
    mouseListeners.add(listener);
    Disposer.register(parentDisposable, () -> mouseListeners.remove(listener));
  }

  @Override
  public void addEditorMouseMotionListener(EditorMouseMotionListener listener, Disposable parentDisposable) {
    mouseMotionListeners.add(listener);
    Disposer.register(parentDisposable, () -> mouseMotionListeners.remove(listener));
  }

  @Override
  public EditorMouseEventArea getMouseEventArea(MouseEvent e) {
    if (e.getComponent() != gutter || gutter == null) return EditorMouseEventArea.EDITING_AREA;
    int x = e.getX();
    if (x >= gutter.getLineMarkerAreaOffset() && x < gutter.getIconAreaOffset()) return EditorMouseEventArea.LINE_MARKERS_AREA;
    return x < gutter.getLineMarkerAreaOffset() ? EditorMouseEventArea.LINE_NUMBERS_AREA : EditorMouseEventArea.FOLDING_OUTLINE_AREA;
  }

  /** Scrolls so that this part of the text is visible, telling the visible-area listeners. */
  public void scrollTo(Rectangle newArea) {
    Rectangle old = scrollingModel.getVisibleArea();
    getContentComponent().scrollRectToVisible(newArea);
    VisibleAreaEvent event = new VisibleAreaEvent(this, old, newArea);
    for (VisibleAreaListener listener : visibleAreaListeners) listener.visibleAreaChanged(event);
  }

  private int lineHeight() {
    JComponent content = getContentComponent();
    return content.getFontMetrics(content.getFont()).getHeight();
  }

  private LogicalPosition positionAt(int y) {
    int line = Math.max(0, Math.min(y / lineHeight(), document.getLineCount() - 1));
    return new LogicalPosition(line, 0);
  }

  /** The gutter: the line-mark area (as wide as the widest reservation), then the icon area. */
  private final class Gutter extends EditorGutterComponentEx {
    private static final int ICON_AREA_WIDTH = 16;
    private final java.util.Map<Disposable, Integer> reserved = new java.util.concurrent.ConcurrentHashMap<>();

    Gutter() {
      MouseAdapter mouse = new MouseAdapter() {
        @Override
        public void mouseMoved(MouseEvent e) {
          EditorMouseEvent event = new EditorMouseEvent(EditorImpl.this, e, getMouseEventArea(e), positionAt(e.getY()));
          for (EditorMouseMotionListener listener : mouseMotionListeners) listener.mouseMoved(event);
        }

        @Override
        public void mouseExited(MouseEvent e) {
          EditorMouseEvent event = new EditorMouseEvent(EditorImpl.this, e, getMouseEventArea(e), positionAt(e.getY()));
          for (EditorMouseListener listener : mouseListeners) listener.mouseExited(event);
        }

        @Override
        public void mouseClicked(MouseEvent e) {
          EditorMouseEvent event = new EditorMouseEvent(EditorImpl.this, e, getMouseEventArea(e), positionAt(e.getY()));
          for (EditorMouseListener listener : mouseListeners) listener.mouseClicked(event);
          if (e.isConsumed()) return;
          int line = event.getLogicalPosition().line;
          for (RangeHighlighterImpl highlighter : highlighters) {
            if (highlighter.line() == line && highlighter.getLineMarkerRenderer() instanceof ActiveGutterRenderer active
                && active.canDoAction(e)) {
              active.doAction(EditorImpl.this, e);
              return;
            }
          }
        }
      };
      addMouseListener(mouse);
      addMouseMotionListener(mouse);
    }

    @Override public Editor getEditor() { return EditorImpl.this; }

    @Override public int getLineMarkerAreaOffset() { return 0; }

    @Override
    public int getIconAreaOffset() {
      return getLineMarkerAreaOffset() + reserved.values().stream().mapToInt(Integer::intValue).max().orElse(ICON_AREA_WIDTH);
    }

    @Override
    public void revalidateMarkup() {
      revalidate();
      repaint();
    }

    @Override
    public void reserveLeftFreePaintersAreaWidth(Disposable disposable, int width) {
      reserved.put(disposable, width);
      Disposer.register(disposable, () -> {
        reserved.remove(disposable);
        revalidateMarkup();
      });
      revalidateMarkup();
    }

    @Override
    public Dimension getPreferredSize() {
      return new Dimension(getIconAreaOffset() + ICON_AREA_WIDTH, document.getLineCount() * lineHeight());
    }

    @Override
    protected void paintComponent(Graphics g) {
      super.paintComponent(g);
      int height = lineHeight();
      int width = getIconAreaOffset() - getLineMarkerAreaOffset();
      List<RangeHighlighterImpl> byLayer = new ArrayList<>(highlighters);
      byLayer.sort(java.util.Comparator.comparingInt(RangeHighlighterImpl::getLayer));
      for (RangeHighlighterImpl highlighter : byLayer) {
        LineMarkerRenderer renderer = highlighter.getLineMarkerRenderer();
        int line = highlighter.line();
        if (renderer == null || line < 0) continue;
        renderer.paint(EditorImpl.this, g, new Rectangle(getLineMarkerAreaOffset(), line * height, width, height));
      }
    }
  }

  /** A highlighter over a range marker of the document. */
  private final class RangeHighlighterImpl extends UserDataHolderBase implements RangeHighlighter {
    private final RangeMarker marker;
    private final int layer;
    private volatile LineMarkerRenderer lineMarkerRenderer;
    private volatile Color errorStripeMarkColor;
    private volatile Object errorStripeTooltip;

    RangeHighlighterImpl(RangeMarker marker, int layer) {
      this.marker = marker;
      this.layer = layer;
    }

    int line() {
      return isValid() ? document.getLineNumber(getStartOffset()) : -1;
    }

    @Override public Document getDocument() { return document; }

    @Override public int getStartOffset() { return marker.getStartOffset(); }

    @Override public int getEndOffset() { return marker.getEndOffset(); }

    @Override public boolean isValid() { return marker.isValid() && highlighters.contains(this); }

    @Override
    public void dispose() {
      highlighters.remove(this);
      marker.dispose();
    }

    @Override public int getLayer() { return layer; }

    @Override public LineMarkerRenderer getLineMarkerRenderer() { return lineMarkerRenderer; }

    @Override public void setLineMarkerRenderer(LineMarkerRenderer renderer) { lineMarkerRenderer = renderer; }

    @Override public Color getErrorStripeMarkColor() { return errorStripeMarkColor; }

    @Override public void setErrorStripeMarkColor(Color color) { errorStripeMarkColor = color; }

    @Override public Object getErrorStripeTooltip() { return errorStripeTooltip; }

    @Override public void setErrorStripeTooltip(Object tooltip) { errorStripeTooltip = tooltip; }
  }

  public EditorId getEditorId() { return id; }

  public InlayModelImpl getInlayModel() { return inlays; }

  private final class CaretImpl extends UserDataHolderBase implements Caret {
    private int offset;

    @Override public Editor getEditor() { return EditorImpl.this; }

    @Override public CaretModel getCaretModel() { return caretModel; }

    @Override public int getOffset() { return Math.min(offset, document.getTextLength()); }

    @Override
    public void moveToOffset(int offset) {
      LogicalPosition old = getLogicalPosition();
      this.offset = Math.max(0, Math.min(offset, document.getTextLength()));
      LogicalPosition now = getLogicalPosition();
      if (old.line == now.line && old.column == now.column) return;
      CaretEvent event = new CaretEvent(this, old, now);
      for (CaretListener listener : caretListeners) listener.caretPositionChanged(event);
    }
  }
}
