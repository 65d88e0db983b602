/*
 * Shows a debugger's dump of threads in a panel: a selectable list on the left and a console on
 * the right that prints the selected entry's stack. The current merge-stacks flag and filter text
 * are pushed into the DlvThreadDump by updateUIOptions before each getFilteredThreads call, and
 * the result reaches ThreadDumpListModel and the header label through updateThreadListAndHeader.
 * Typing in the filter field reruns filtering in a background task and cancels the previous run,
 * while toggles, hiding and resets refresh synchronously on the calling thread. The model lays
 * rows out as up to 100 regular entries, an optional "show all" row, an optional hidden-group row,
 * and then the hidden entries when that group is expanded.
 */
package com.selradex.dlv.dump;

import com.selradex.i18n.GoBundle;
import com.intellij.CommonBundle;
import com.intellij.codeInsight.highlighting.HighlightManager;
import com.intellij.execution.filters.TextConsoleBuilderFactory;
import com.intellij.execution.ui.ConsoleView;
import com.intellij.icons.AllIcons;
import com.intellij.ide.DataManager;
import com.intellij.ide.ExporterToTextFile;
import com.intellij.ide.ui.UISettings;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.ActionToolbar;
import com.intellij.openapi.actionSystem.ActionUpdateThread;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.CustomShortcutSet;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.DataSink;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.actionSystem.IdeActions;
import com.intellij.openapi.actionSystem.KeyboardShortcut;
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys;
import com.intellij.openapi.actionSystem.PlatformDataKeys;
import com.intellij.openapi.actionSystem.ToggleAction;
import com.intellij.openapi.actionSystem.UiDataProvider;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.colors.EditorColors;
import com.intellij.openapi.editor.event.DocumentEvent;
import com.intellij.openapi.editor.event.DocumentListener;
import com.intellij.openapi.progress.EmptyProgressIndicator;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.progress.Task;
import com.intellij.openapi.project.DumbAware;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectUtil;
import com.intellij.openapi.ui.JBMenuItem;
import com.intellij.openapi.ui.JBPopupMenu;
import com.intellij.openapi.ui.Splitter;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VfsUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.wm.IdeFocusManager;
import com.intellij.ui.ColoredListCellRenderer;
import com.intellij.ui.ColoredTextContainer;
import com.intellij.ui.DocumentAdapter;
import com.intellij.ui.DoubleClickListener;
import com.intellij.ui.ScrollPaneFactory;
import com.intellij.ui.SearchTextField;
import com.intellij.ui.SideBorder;
import com.intellij.ui.SimpleTextAttributes;
import com.intellij.ui.components.JBList;
import com.intellij.util.BitUtil;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractListModel;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Owns the console it creates and disposes it in dispose(). Through uiDataSnapshot it also hands
 * an exporter of the whole dump to the IDE.
 */
public class DlvDumpPanel extends JPanel implements Disposable, UiDataProvider {
  private final Project myProject;
  private final DlvThreadDump myDump;
  private final Exporter myExporter;
  private final JBList<DumpedThread> myThreadList;
  private final ThreadDumpListModel myModel;
  private final ConsoleView myConsole;
  private final JPanel myFilterPanel;
  private final SearchTextField myFilterField;
  private final JLabel myHeaderText;
  /**
   * When false, updateUIOptions passes null as the expected stack content and console highlighting
   * is skipped, even if the field still holds text. It starts true only when the initial filter
   * carries non-blank text.
   */
  private volatile boolean myApplyFilter;
  /**
   * Holds the indicator of the most recent background filtering run. Each new run swaps itself in
   * and cancels the previous one. A run clears the slot only if it is still the current one, which
   * is why compareAndSet is used.
   */
  private final AtomicReference<ProgressIndicator> myFilteringProgress = new AtomicReference<>();

  /**
   * Read by the toggle action's isSelected on a background update thread and pushed into the dump
   * by updateUIOptions.
   */
  private volatile boolean myMergeStacks;

  public DlvDumpPanel(@NotNull Project project, @NotNull DlvThreadDump dump, @Nullable DlvThreadDump.UiFilterSettings filter) {
    super(new BorderLayout());
    myProject = project;
    myDump = dump;

    myExporter = new Exporter(project, dump);

    myConsole = TextConsoleBuilderFactory.getInstance().createBuilder(project).getConsole();
    // The console's editor document is scanned for filter-text occurrences whenever a stack is
    // rendered into it.
    myConsole.allowHeavyFilters();

    myModel = new ThreadDumpListModel();
    myThreadList = new JBList<>(myModel);
    myThreadList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    // Rows the model reports as hidden get an empty-node icon, and the same hidden flag is passed
    // to renderTitle so the entry can draw itself differently.
    final ColoredListCellRenderer<DumpedThread> renderer = new ColoredListCellRenderer<DumpedThread>() {
      @Override
      protected void customizeCellRenderer(@NotNull JList list, DumpedThread value, int index, boolean selected, boolean hasFocus) {
        boolean hidden = myModel.isHidden(index);
        if (hidden) {
          setIcon(AllIcons.Nodes.EmptyNode);
        }

        value.renderTitle(this, selected, hasFocus, hidden);
      }
    };
    myThreadList.setCellRenderer(renderer);

    final JBPopupMenu popupMenu = new JBPopupMenu();
    final JMenuItem hideThis = popupMenu.add(new HideMenuItem(false));
    final JMenuItem hideAll = popupMenu.add(new HideMenuItem(true));

    // A left click on the hidden-group row toggles the group only if the click lands on its
    // expander icon. A left click on the show-all row expands the truncated list. Any other button
    // selects the row under the pointer and opens the hide popup, but only for regular rows.
    myThreadList.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        if (SwingUtilities.isLeftMouseButton(e)) {
          final DumpedThread value = myThreadList.getSelectedValue();
          if (value instanceof ThreadDumpListModel.HiddenGroup) {
            final Icon icon = ((ThreadDumpListModel.HiddenGroup)value).getIcon(true);
            // The icon sits just after the renderer's left inset, so an x coordinate below inset
            // plus icon width means the click hit the expander and not the label.
            if (e.getPoint().x < renderer.getIpad().left + icon.getIconWidth()) {
              toggleHiddenGroup();
            }
          }
          else if (value instanceof ThreadDumpListModel.ShowAll) {
            final int index = myThreadList.getSelectedIndex();
            myModel.showAll();
            // showAll removes the show-all row and inserts the remaining rows, so the selection is
            // set back to the same index, which now holds the first newly revealed entry.
            myThreadList.setSelectedIndex(index);
          }
        }
        else {
          final int index = myThreadList.locationToIndex(e.getPoint());
          if (index >= 0) {
            myThreadList.setSelectedIndex(index);
            if (myModel.isRegularItem(myThreadList.getSelectedIndex())) {
              // A row that merges several threads can only be hidden together with its similar
              // threads, so "hide this" is disabled for it.
              hideThis.setEnabled(!myThreadList.getSelectedValue().isMergesSeveralThreads());
              hideAll.setEnabled(true);
              JBPopupMenu.showByEvent(e, popupMenu);
            }
          }
        }
      }
    });

    myThreadList.addListSelectionListener(event -> showSelectedStack());

    // Returning false for anything other than expanding the hidden group leaves the double click
    // unconsumed.
    new DoubleClickListener() {
      @Override
      protected boolean onDoubleClick(@NotNull MouseEvent event) {
        return toggleHiddenGroup();
      }
    }.installOn(myThreadList);

    // Enter on the show-all row expands the list and keeps the selection at that index. On any
    // other row it defers to toggleHiddenGroup, which only acts on the hidden-group row.
    final AnAction enterAction = new AnAction() {
      @Override
      public void actionPerformed(@NotNull AnActionEvent e) {
        int index = myThreadList.getSelectedIndex();
        if (index == myModel.getShowAllIndex()) {
          myModel.showAll();
          myThreadList.setSelectedIndex(index);
        }
        else {
          toggleHiddenGroup();
        }
      }
    };
    enterAction.registerCustomShortcutSet(ActionManager.getInstance().getAction(IdeActions.ACTION_EDITOR_ENTER).getShortcutSet(),
                                          myThreadList);

    // The right-arrow shortcut expands a collapsed hidden group when it is selected and scrolls so
    // the first hidden row is visible. It does nothing on other rows.
    final AnAction rightAction = new AnAction() {
      @Override
      public void actionPerformed(@NotNull AnActionEvent e) {
        int index = myThreadList.getSelectedIndex();
        if (myModel.getHiddenGroupIndex() == index && myModel.expandHidden()) {
          myThreadList.ensureIndexIsVisible(index + 1);
        }
      }
    };
    rightAction
      .registerCustomShortcutSet(ActionManager.getInstance().getAction(IdeActions.ACTION_EDITOR_MOVE_CARET_RIGHT).getShortcutSet(),
                                 myThreadList);

    // The left-arrow shortcut collapses the group when the group row is selected. From any row
    // below the group, for example a hidden entry, it jumps back to the group row. Rows above the
    // group are left alone.
    final AnAction leftAction = new AnAction() {
      @Override
      public void actionPerformed(@NotNull AnActionEvent e) {
        int selected = myThreadList.getSelectedIndex();
        int hiddenGroupIndex = myModel.getHiddenGroupIndex();
        if (hiddenGroupIndex >= 0) {
          if (selected == hiddenGroupIndex) {
            myModel.collapseHidden();
          }
          else if (selected > hiddenGroupIndex) {
            myThreadList.setSelectedIndex(hiddenGroupIndex);
            myThreadList.ensureIndexIsVisible(hiddenGroupIndex);
          }
        }
      }
    };
    leftAction
      .registerCustomShortcutSet(ActionManager.getInstance().getAction(IdeActions.ACTION_EDITOR_MOVE_CARET_LEFT).getShortcutSet(),
                                 myThreadList);

    // The incoming filter settings are applied to the dump before any list content is computed, so
    // the first updateThreads below already reflects them.
    if(filter != null)
      dump.applyFilter(filter);

    // With nullize(..., true), blank or whitespace-only text counts as no filter, so the filter
    // panel starts hidden and filtering off in that case.
    String searchText = filter != null ? StringUtil.nullize(filter.getExpectedStackContent(), true) : null;
    myApplyFilter = searchText != null;
    myFilterField = createSearchField(searchText);

    myFilterPanel = new JPanel(new BorderLayout());
    final JLabel label = new JLabel(CommonBundle.message("label.filter") + ":");
    myFilterPanel.add(label, BorderLayout.WEST);
    myFilterPanel.add(myFilterField);
    myFilterPanel.setVisible(searchText != null);

    // The Find shortcut focuses the field when the filter panel is already shown, and otherwise
    // runs the registered filter action with the same event.
    final AnAction filterAction = ActionManager.getInstance().getAction("DlvFilterGoroutinesAction");
    final AnAction findAction = new AnAction() {
      @Override
      public void actionPerformed(@NotNull AnActionEvent e) {
        if (myFilterPanel.isVisible()) {
          myFilterField.requestFocus();
        } else {
          filterAction.actionPerformed(e);
        }
      }
    };
    findAction.registerCustomShortcutSet(ActionManager.getInstance().getAction(IdeActions.ACTION_FIND).getShortcutSet(), myThreadList);

    DefaultActionGroup actionGroup = new DefaultActionGroup();
    // Merging is on if either the caller's filter asks for it or the global UI setting is already
    // on. The toggle action later writes the user's choice back to that setting.
    myMergeStacks = (filter != null && filter.isMergeStacks()) || UISettings.getInstance().getState().getMergeEqualStackTraces();
    actionGroup.add(new MergeStacktracesAction());
    actionGroup.add(filterAction);

    // Delete hides the selected goroutine, Shift+Delete also hides similar ones
    final HideThreadAction hideThreadAction = new HideThreadAction();
    // Both key strokes trigger the same action, which tells them apart by checking the Shift
    // modifier of the input event.
    CustomShortcutSet cs = new CustomShortcutSet(
      new KeyboardShortcut(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), null),
      new KeyboardShortcut(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, KeyEvent.SHIFT_DOWN_MASK), null)
    );
    hideThreadAction.registerCustomShortcutSet(cs, myThreadList);

    actionGroup.add(ActionManager.getInstance().getAction("DlvResetHiddenGoroutinesAction"));

    actionGroup.add(ActionManager.getInstance().getAction("ExportToTextFile"));

    // The toolbar is built vertical (horizontal = false) and docked on the west edge next to the
    // list and console.
    ActionToolbar toolbar = ActionManager.getInstance().createActionToolbar("ThreadDump", actionGroup, false);
    add(toolbar.getComponent(), BorderLayout.WEST);

    JPanel upperPanel = new JPanel(new BorderLayout());
    upperPanel.add(myFilterPanel, BorderLayout.NORTH);
    upperPanel.add(ScrollPaneFactory.createScrollPane(myThreadList, SideBorder.LEFT | SideBorder.RIGHT), BorderLayout.CENTER);

    final JPanel textPanel = new JPanel(new BorderLayout());
    textPanel.setBorder(JBUI.Borders.empty(4, 10));
    myHeaderText = new JLabel("");
    textPanel.add(myHeaderText, BorderLayout.WEST);

    // A side-by-side split that gives the list 30% of the width and the console the rest.
    Splitter splitter = new Splitter(false, 0.3f);
    splitter.setFirstComponent(upperPanel);
    splitter.setSecondComponent(myConsole.getComponent());

    JPanel upperAndSplitter = new JPanel(new BorderLayout());
    upperAndSplitter.add(textPanel, BorderLayout.NORTH);
    upperAndSplitter.add(splitter, BorderLayout.CENTER);

    add(upperAndSplitter, BorderLayout.CENTER);

    // The console's editor is looked up through the data context of its focusable component. If
    // none is found, occurrence highlighting is simply not installed.
    Editor editor = CommonDataKeys.EDITOR.getData(DataManager.getInstance().getDataContext(myConsole.getPreferredFocusableComponent()));

    if (editor != null) {
      // Each time the console text changes, as happens when a stack is rendered, occurrences of
      // the active filter text are highlighted. Hidden rows are skipped. The listener is
      // registered with the console as parent disposable, so it goes away when the console is
      // disposed.
      editor.getDocument().addDocumentListener(new DocumentListener() {
        @Override
        public void documentChanged(@NotNull DocumentEvent e) {
          String text = myApplyFilter ? myFilterField.getText() : null;
          if (StringUtil.isNotEmpty(text) && !myModel.isHidden(myThreadList.getSelectedIndex())) {
            highlightOccurrences(text, project, editor);
          }
        }
      }, myConsole);
    }

    // The first fill runs synchronously, so the list and header are populated by the time the
    // constructor returns.
    updateThreads();
  }

  /**
   * Every edit in the field schedules a background refilter. Up and Down move the list selection
   * and hand focus to the list. Enter only moves focus to the list. Escape hides the panel only
   * when the field is empty.
   */
  @NotNull private SearchTextField createSearchField(@Nullable String text) {
    SearchTextField searchField = new SearchTextField();
    if(text != null)
      searchField.setText(text);
    searchField.addDocumentListener(new DocumentAdapter() {
      @Override
      protected void textChanged(@NotNull javax.swing.event.DocumentEvent e) {
        scheduleUpdateThreads();
      }
    });

    final AnAction downAction = new AnAction() {
      @Override
      public void actionPerformed(@NotNull AnActionEvent e) {
        int index = myThreadList.getSelectedIndex();
        // With no selection, Down selects the first row. On the last row the index passes the end,
        // and JList ignores an out-of-range setSelectedIndex, so the selection stays put.
        int nextIndex = index >= 0 ? index + 1 : 0;

        if (!myThreadList.isEmpty()) {
          myThreadList.setSelectedIndex(nextIndex);
          myThreadList.requestFocus();
        }
      }
    };
    downAction.registerCustomShortcutSet(ActionManager.getInstance().getAction(IdeActions.ACTION_EDITOR_MOVE_CARET_DOWN).getShortcutSet(),
                                         searchField);

    final AnAction upAction = new AnAction() {
      @Override
      public void actionPerformed(@NotNull AnActionEvent e) {
        int index = myThreadList.getSelectedIndex();
        // The index is clamped at 0, so Up on the first row, or with no selection, selects row 0.
        int prevIndex = index > 0 ? index - 1 : 0;

        if (!myThreadList.isEmpty()) {
          myThreadList.setSelectedIndex(prevIndex);
          myThreadList.requestFocus();
        }
      }
    };
    upAction.registerCustomShortcutSet(ActionManager.getInstance().getAction(IdeActions.ACTION_EDITOR_MOVE_CARET_UP).getShortcutSet(),
                                       searchField);

    final AnAction acceptAction = new AnAction() {
      @Override
      public void actionPerformed(@NotNull AnActionEvent e) {
        if (!myThreadList.isEmpty()) {
          myThreadList.requestFocus();
        }
      }
    };
    acceptAction.registerCustomShortcutSet(ActionManager.getInstance().getAction(IdeActions.ACTION_EDITOR_ENTER).getShortcutSet(),
                                           searchField);

    final AnAction escAction = new AnAction() {
      @Override
      public void actionPerformed(@NotNull AnActionEvent e) {
        // Escape hides the panel without changing myApplyFilter. This only happens with an empty
        // field, where updateUIOptions passes null as the expected content anyway, so no filtering
        // is applied.
        if (StringUtil.isEmpty(searchField.getText())) {
          myFilterPanel.setVisible(false);
          if (!myThreadList.isEmpty()) {
            myThreadList.requestFocus();
          }
        }
      }
    };
    escAction.registerCustomShortcutSet(ActionManager.getInstance().getAction(IdeActions.ACTION_EDITOR_ESCAPE).getShortcutSet(),
                                        searchField);

    return searchField;
  }

  @Override
  public void dispose() {
    // Disposing the console also removes the document listener registered against it in the
    // constructor.
    Disposer.dispose(myConsole);
  }

  /**
   * Toggles merging of identical stacks. Each change is stored in the global UI settings, so later
   * panels start with the same choice, and the list is refreshed synchronously.
   */
  private final class MergeStacktracesAction extends ToggleAction implements DumbAware {


    private MergeStacktracesAction() {
      super(() -> GoBundle.message("action.MergeIdenticalStacktraces.text"), AllIcons.Actions.Collapseall);
    }

    @NotNull
    @Override
    public ActionUpdateThread getActionUpdateThread() {
      return ActionUpdateThread.BGT;
    }

    @Override
    public boolean isSelected(@NotNull AnActionEvent e) {
      return myMergeStacks;
    }

    @Override
    public void setSelected(@NotNull AnActionEvent e, boolean state) {
      myMergeStacks = state;
      UISettings.getInstance().getState().setMergeEqualStackTraces(state);
      updateThreads();
    }
  }

  /**
   * Always clears the console before rendering, and resets the scroll to the top afterwards. The
   * show-all and hidden-group rows render nothing but a cleared console, so selecting them leaves
   * the stack pane empty.
   */
  private void showSelectedStack() {
    final int index = myThreadList.getSelectedIndex();
    myConsole.clear();
    if (index >= 0) {
      DumpedThread info = myModel.getElementAt(index);
      info.renderStack(myConsole);
    }
    myConsole.scrollTo(0);
  }

  /**
   * Options are pushed into the dump on the EDT first, so the background task reads only dump
   * state and never touches the field. A newer call cancels this run's indicator. The EDT callback
   * then sees the cancellation and discards the stale result, leaving the newer run to update the
   * list.
   */
  private void scheduleUpdateThreads() {
    EmptyProgressIndicator progress = new EmptyProgressIndicator();
    ProgressIndicator oldIndicator = myFilteringProgress.getAndSet(progress);
    if (oldIndicator != null) {
      oldIndicator.cancel();
    }

    updateUIOptions();
    ProgressManager.getInstance().runProcessWithProgressAsynchronously(new Task.Backgroundable(
      myProject, GoBundle.message("action.DlvFilterGoroutinesAction.task.name")) {
      @Override
      public void run(@NotNull ProgressIndicator indicator) {
        DlvFilteredThreads filteredThreads = myDump.getFilteredThreads(indicator);

        ApplicationManager.getApplication().invokeLater(() -> {
          if (!indicator.isCanceled()) {
            updateThreadListAndHeader(filteredThreads, -1, false);
            // The slot is cleared only if no later run has replaced it. Otherwise the newer run's
            // indicator would be lost and could not be cancelled.
            myFilteringProgress.compareAndSet(progress, null);
          }
        });
      }
    }, progress);
  }

  /**
   * Passing -1 means no forced index, so the previous selection is matched by similarity instead.
   */
  private void updateThreads() {
    updateThreads(-1, false);
  }

  /**
   * Runs filtering on the calling thread with a fresh indicator that nothing cancels. This suits
   * quick toggles but not typing, which goes through scheduleUpdateThreads.
   */
  private void updateThreads(int suggestedIndexAfterUpdate, boolean afterHide) {
    updateUIOptions();
    updateThreadListAndHeader(myDump.getFilteredThreads(new EmptyProgressIndicator()), suggestedIndexAfterUpdate, afterHide);
  }

  private void updateThreadListAndHeader(@NotNull DlvFilteredThreads filteredThreads, int suggestedIndexAfterUpdate, boolean afterHide) {
    List<DumpedThread> filteredElements = filteredThreads.getThreads();
    // The old selection is read before the model is replaced, which removes its rows and clears the selection.
    int oldSelectedIndex = myThreadList.getSelectedIndex();
    DumpedThread oldSelection = oldSelectedIndex >= 0 ? myModel.getElementAt(oldSelectedIndex) : null;
    myModel.setElements(filteredElements, filteredThreads.getHiddenThreads(), afterHide);

    myHeaderText.setText(getHeaderText(filteredThreads));

    // An explicit index, as passed after hiding a row, wins. Otherwise the dump looks for the
    // entry in the new list that is similar to the old selection.
    int index = suggestedIndexAfterUpdate;
    if (index == -1) {
      index = myDump.getSimilarThreadIndex(filteredElements, oldSelection);
    }

    // A negative index, or an empty result, leaves the list without a selection, since replacing
    // the model already cleared it. Otherwise the index is clamped to the last entry: hiding row 4
    // of 5 leaves 4 entries, so min(3, 4) selects row 3.
    if (!filteredElements.isEmpty() && index >= 0) {
      int selection = Math.min(filteredElements.size() - 1, index);
      myThreadList.setSelectedIndex(selection);
      myThreadList.ensureIndexIsVisible(selection);
    }
  }

  /**
   * Must run before every getFilteredThreads call, because the dump computes its result from these
   * two settings.
   */
  private void updateUIOptions() {
    myDump.setMergeStacks(myMergeStacks);
    myDump.setExpectedStackContent(myApplyFilter ? StringUtil.nullize(myFilterField.getText(), true) : null);
  }

  /**
   * The search is case-insensitive and restarts one character after each hit, so overlapping
   * matches are all found: "aa" in "aaa" highlights from offsets 0 and 1. Callers pass only
   * non-empty text.
   */
  private static void highlightOccurrences(@NotNull String filter, @NotNull Project project, @NotNull Editor editor) {
    final HighlightManager highlightManager = HighlightManager.getInstance(project);
    String text = editor.getDocument().getText();
    int index = -1;
    while ((index = StringUtil.indexOfIgnoreCase(text, filter, index + 1)) >= 0) {
      highlightManager.addOccurrenceHighlight(editor, index, index + filter.length(), EditorColors.TEXT_SEARCH_RESULT_ATTRIBUTES, 4, null);
    }
  }

  @NotNull
  @Nls
  private static String getHeaderText(@NotNull DlvFilteredThreads filteredThreads) {
    // Always lists the total and unique-stack counts. The hidden count is appended only when it is
    // nonzero, and the matched count only when the dump reports a filter as applied.
    String textContent = GoBundle.message("go.debugger.thread.dump.n.goroutines", filteredThreads.getTotalThreadCount()) +
                         ", " + GoBundle.message("go.debugger.thread.dump.n.unique.stacks", filteredThreads.getUniqueStackCount());

    if (filteredThreads.getHiddenCount() != 0) {
      textContent += ", " + GoBundle.message("go.debugger.thread.dump.n.hidden.goroutines", filteredThreads.getHiddenCount());
    }

    if (filteredThreads.isFilterApplied()) {
      textContent += ", " + GoBundle.message("go.debugger.thread.dump.n.goroutines.matched.by.filter",
                                             filteredThreads.getMatchedByFilterCount());
    }
    return textContent;
  }

  /**
   * Bound to Delete and Shift+Delete on the list. Its update runs on the EDT because it reads the
   * Swing selection. It is disabled on the hidden-group row and on hidden rows. With no selection,
   * the previous enabled state is left unchanged.
   */
  private final class HideThreadAction extends AnAction implements DumbAware {
    @NotNull
    @Override
    public ActionUpdateThread getActionUpdateThread() {
      return ActionUpdateThread.EDT;
    }

    @Override
    public void update(@NotNull AnActionEvent e) {
      int index = myThreadList.getSelectedIndex();
      if (index >= 0) {
        boolean disabled = myThreadList.getSelectedValue() instanceof ThreadDumpListModel.HiddenGroup || myModel.isHidden(index);
        e.getPresentation().setEnabled(!disabled);
      }
    }

    @Override
    public void actionPerformed(@NotNull AnActionEvent e) {
      int index = myThreadList.getSelectedIndex();
      DumpedThread dumpedThread = index >= 0 ? myModel.getElementAt(index) : null;

      // Holding Shift hides every similar thread as well as the selected one, which matches the
      // "hide similar" popup item.
      boolean hideSimilar = BitUtil.isSet(e.getInputEvent().getModifiersEx(), KeyEvent.SHIFT_DOWN_MASK);

      if (dumpedThread != null) {
        myDump.hideThread(dumpedThread, hideSimilar);
        // Passing the old index keeps the selection at the same position, and afterHide keeps an
        // already expanded show-all list expanded.
        updateThreads(index, true);
      }
    }
  }

  /**
   * Presents the regular entries, a show-all row, a hidden-group row and the hidden entries as one
   * flat list. With 150 entries and 3 hidden ones collapsed, rows 0–99 are entries, row 100 is
   * show-all and row 101 is the group, for 102 rows in all. Expanding the group adds rows 102–104.
   * All state is read and written under myLock.
   */
  private static class ThreadDumpListModel extends AbstractListModel<DumpedThread> {
    /**
     * The number of regular rows shown before the remainder is folded behind the show-all row.
     */
    private static final int INITIAL_ITEMS_COUNT = 100;

    private final Object myLock = new Object();

    @NotNull private List<DumpedThread> myItems = new ArrayList<>();
    @NotNull private List<DumpedThread> myHiddenItems = new ArrayList<>();

    private boolean myHiddenExpanded = false;
    @Nullable private HiddenGroup myHiddenGroup = null;
    @Nullable private ShowAll myShowAllItem = null;

    /**
     * A show-all row exists only when there are more than 100 entries, so this is either exactly
     * 100 or the full entry count.
     */
    private int shownItemsCount() {
      synchronized (myLock) {
        return myShowAllItem != null ? INITIAL_ITEMS_COUNT : myItems.size();
      }
    }

    @Override
    public int getSize() {
      synchronized (myLock) {
        int result = shownItemsCount();
        if (myShowAllItem != null) {
          result++;
        }
        if (myHiddenGroup != null) {
          result++;
          if (myHiddenExpanded) {
            result += myHiddenItems.size();
          }
        }
        return result;
      }
    }

    @Override
    public DumpedThread getElementAt(int index) {
      synchronized (myLock) {
        int shownItems = shownItemsCount();
        if (index < shownItems) {
          return myItems.get(index);
        }
        else {
          if (myShowAllItem != null) {
            if (index == shownItems) {
              return myShowAllItem;
            }
            // Once the show-all row is passed, indices are shifted down by one, so the group-row
            // test and the hidden-entry offset work the same whether or not that row exists.
            index--;
          }

          assert myHiddenGroup != null;
          if (index == shownItems) {
            return myHiddenGroup;
          }
          else {
            // The hidden entry's position counts from the row after the group. With 5 entries, row
            // 5 is the group and row 6 maps to hidden entry 0.
            return myHiddenItems.get(index - shownItems - 1);
          }
        }
      }
    }

    private void setElements(@NotNull List<DumpedThread> items, @NotNull List<DumpedThread> hiddenItems, boolean afterHide) {
      synchronized (myLock) {
        // More than 100 entries with no show-all row means the user had already expanded the list.
        boolean showAllWasExpanded = myItems.size() > INITIAL_ITEMS_COUNT && myShowAllItem == null;

        clear();

        myItems = items;

        // The list is truncated again on every refresh except a refresh after hiding, when the
        // user had expanded it. This way hiding an entry deep in a long list does not collapse the
        // view.
        if ((!afterHide || !showAllWasExpanded) && myItems.size() > INITIAL_ITEMS_COUNT) {
          myShowAllItem = new ShowAll();
        }

        myHiddenItems = hiddenItems;
        // The group row exists only when something is hidden. myHiddenExpanded is not reset here,
        // so the group keeps its expanded or collapsed state across refreshes.
        myHiddenGroup = hiddenItems.isEmpty() ? null : new HiddenGroup();

        fireIntervalAdded(this, 0, Math.max(getSize() - 1, 0));
      }
    }

    private void clear() {
      synchronized (myLock) {
        // The size is read before the fields are emptied, so the removal event covers exactly the
        // rows the list was showing.
        int oldSize = getSize();
        myItems = Collections.emptyList();
        myShowAllItem = null;

        myHiddenGroup = null;
        myHiddenItems = Collections.emptyList();

        if (oldSize > 0) {
          fireIntervalRemoved(this, 0, oldSize - 1);
        }
      }
    }

    /**
     * Returns true only when it actually expanded: there must be hidden entries and the group must
     * be collapsed. Callers scroll to the first hidden row only in that case.
     */
    boolean expandHidden() {
      synchronized (myLock) {
        if (!myHiddenItems.isEmpty() && !myHiddenExpanded) {
          int hiddenGroupIndex = getHiddenGroupIndex();
          myHiddenExpanded = true;
          fireIntervalAdded(this, hiddenGroupIndex + 1, hiddenGroupIndex + 1 + myHiddenItems.size());
          return true;
        }
        return false;
      }
    }

    void collapseHidden() {
      synchronized (myLock) {
        if (!myHiddenItems.isEmpty() && myHiddenExpanded) {
          int hiddenGroupIndex = getHiddenGroupIndex();
          myHiddenExpanded = false;
          fireIntervalRemoved(this, hiddenGroupIndex + 1, hiddenGroupIndex + 1 + myHiddenItems.size());
        }
      }
    }

    /**
     * Returns true only for an expansion. A collapse returns false, so the double-click handler
     * does not consume that click.
     */
    boolean toggleHidden() {
      synchronized (myLock) {
        if (myHiddenExpanded) {
          collapseHidden();
          return false;
        }
        else {
          return expandHidden();
        }
      }
    }

    /**
     * Valid only while the show-all row exists. Its callers invoke it only when that row is
     * clicked, or when Enter is pressed on the index getShowAllIndex reports. The row is replaced
     * by the entries that had been folded behind it.
     */
    void showAll() {
      synchronized (myLock) {
        int showAllIndex = shownItemsCount();
        myShowAllItem = null;
        fireIntervalRemoved(this, showAllIndex, showAllIndex + 1);
        fireIntervalAdded(this, showAllIndex, showAllIndex + myItems.size() - INITIAL_ITEMS_COUNT);
      }
    }

    /**
     * With 5 entries and hidden ones present, row 5 is the group and rows 6 onward are hidden, so
     * isHidden(6) is true and isHidden(5) is false.
     */
    boolean isHidden(int index) {
      synchronized (myLock) {
        return index > shownItemsCount() && !myHiddenItems.isEmpty();
      }
    }

    /**
     * Only the first shownItemsCount rows qualify, so the show-all row, the group row and hidden
     * entries return false, as does -1 for no selection.
     */
    boolean isRegularItem(int index) {
      synchronized (myLock) {
        return index >= 0 && index < shownItemsCount();
      }
    }

    int getShowAllIndex() {
      synchronized (myLock) {
        return myShowAllItem != null ? shownItemsCount() : -1;
      }
    }

    /**
     * The group sits right after the shown entries, one further down if a show-all row is present:
     * row 101 with 150 entries, row 5 with 5 entries. It is -1 when nothing is hidden.
     */
    int getHiddenGroupIndex() {
      synchronized (myLock) {
        if (myHiddenGroup != null) {
          int shownItemsSize = shownItemsCount();
          if (myShowAllItem != null) {
            shownItemsSize++;
          }
          return shownItemsSize;
        }
        else {
          return -1;
        }
      }
    }

    /**
     * Its title gives how many entries are folded away, for example 50 for 150 entries.
     */
    private class ShowAll implements DumpedThread {
      @Override
      public void renderTitle(@NotNull ColoredTextContainer renderer, boolean selected, boolean hasFocus, boolean hidden) {
        int count;
        synchronized (myLock) {
          count = myItems.size();
        }
        renderer.append(GoBundle.message("go.debugger.and.n.more", count - INITIAL_ITEMS_COUNT), SimpleTextAttributes.LINK_PLAIN_ATTRIBUTES);
      }

      @Override
      public void renderStack(@NotNull ConsoleView console) {
        console.clear();
      }
    }

    /**
     * Its title shows the hidden count, and its tree-node icon shows whether the group is
     * expanded, highlighted when the row is selected or focused.
     */
    private class HiddenGroup implements DumpedThread {
      @Override
      public void renderTitle(@NotNull ColoredTextContainer renderer, boolean selected, boolean hasFocus, boolean hidden) {
        synchronized (myLock) {
          boolean focused = selected || hasFocus;
          Icon icon = getIcon(focused);
          renderer.setIcon(icon);

          String title = GoBundle.message("go.debugger.hidden.group.name", myHiddenItems.size());
          renderer.append(title, SimpleTextAttributes.GRAYED_BOLD_ATTRIBUTES);
        }
      }

      @Override
      public void renderStack(@NotNull ConsoleView console) {
        console.clear();
      }

      @NotNull
      public Icon getIcon(boolean focused) {
        synchronized (myLock) {
          return UIUtil.getTreeNodeIcon(myHiddenExpanded, focused, focused);
        }
      }
    }
  }

  /**
   * Acts only when the selected row is the group row. It scrolls to the first hidden row after
   * expanding, and its return value is true only for an expansion.
   */
  private boolean toggleHiddenGroup() {
    int index = myThreadList.getSelectedIndex();
    if (myModel.getHiddenGroupIndex() == index && myModel.toggleHidden()) {
      myThreadList.ensureIndexIsVisible(index + 1);
      return true;
    }
    return false;
  }

  /**
   * Popup entry that either hides only the selected entry or hides it together with similar ones.
   * It acts only on regular rows and refreshes the same way as the Delete shortcut.
   */
  private class HideMenuItem extends JBMenuItem {
    private final boolean myHideSimilar;

    private HideMenuItem(boolean hideSimilar) {
      super(hideSimilar
            ? GoBundle.message("action.HideSimilarGoroutines")
            : GoBundle.message("action.HideGoroutine"));

      myHideSimilar = hideSimilar;
      addActionListener(e -> {
        int index = myThreadList.getSelectedIndex();
        if (myModel.isRegularItem(index)) {
          DumpedThread dumpedThread = myModel.getElementAt(index);
          myDump.hideThread(dumpedThread, myHideSimilar);
          updateThreads(index, true);
        }
      });
    }
  }

  boolean isFilterSelected() {
    return myFilterPanel.isVisible();
  }

  /**
   * Shows or hides the filter panel and turns filter application on or off with it. When enabling,
   * it focuses the field and selects its text so typing replaces it. Either way the list is
   * refreshed synchronously.
   */
  void setFilterSelected(@NotNull AnActionEvent e, boolean selected) {
    myFilterPanel.setVisible(selected);
    myApplyFilter = selected;
    if (selected) {
      IdeFocusManager.getInstance(AnAction.getEventProject(e)).requestFocus(myFilterField, true);
      myFilterField.selectText();
    }
    updateThreads();
  }

  boolean hasHiddenThreads() {
    return myDump.hasHiddenThreads();
  }

  /**
   * Clears the dump's hidden set, then refreshes so the group row disappears and the entries
   * return to the list.
   */
  void resetHiddenThreads() {
    myDump.resetHiddenThreads();
    updateThreads();
  }

  /**
   * Walks up from the action's context component to the enclosing panel. Returns null when the
   * action was not invoked inside one.
   */
  @Nullable
  static DlvDumpPanel getPanelFromContext(@NotNull DataContext context) {
    return UIUtil.getParentOfType(DlvDumpPanel.class,
                                  context.getData(PlatformCoreDataKeys.CONTEXT_COMPONENT));
  }

  @Override
  public void uiDataSnapshot(@NotNull DataSink sink) {
    // Publishing the exporter under this key lets the ExportToTextFile toolbar action find it.
    sink.set(PlatformDataKeys.EXPORTER_TO_TEXT_FILE, myExporter);
  }

  @SuppressWarnings("deprecation")
  private static final class Exporter implements ExporterToTextFile {
    private final Project myProject;
    private final DlvThreadDump myDump;

    private Exporter(@NotNull Project project, @NotNull DlvThreadDump dump) {
      myProject = project;
      myDump = dump;
    }

    @NotNull
    @Override
    public String getReportText() {
      DlvFilteredThreads threads = myDump.getAllThreads();
      StringBuilder buf = new StringBuilder();
      for (DumpedThread info : threads.getThreads()) {
        info.print(buf);
        buf.append("\n");
      }
      return buf.toString();
    }

    @NotNull
    @Override
    public String getDefaultFilePath() {
      // Prefers the project directory, then the user's home directory. If neither yields a
      // canonical path, it returns an empty string instead of a file path.
      VirtualFile baseDir = ProjectUtil.guessProjectDir(myProject);
      if (baseDir == null) {
        baseDir = VfsUtil.getUserHomeDir();
      }
      String path = baseDir != null ? baseDir.getCanonicalPath() : null;
      return path != null ? path + File.separator + "goroutines.txt" : "";
    }

    @Override
    public boolean canExport() {
      // Export is offered only while the dump holds at least one thread.
      return myDump.getThreadCount() > 0;
    }
  }
}
