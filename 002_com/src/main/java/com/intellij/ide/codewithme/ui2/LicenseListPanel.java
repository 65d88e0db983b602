/*
 * Builds a Swing panel that shows a single-selection list of ActionContext entries next to a panel
 * of buttons, and keeps both in step with a LicenseGroup. Fields and methods are reached
 * reflectively through StringTable by numeric ids. Each lookup is paired with a 64-bit key,
 * derived by XOR from the key the caller passes in three parts. The constructor lays out the
 * views, then subscribes three consumers on the LicenseGroup: one replaces the list contents, one
 * moves the selection, and one rebuilds the buttons for an item handler. User selection flows back
 * to the group through a selection listener, and removeNotify disposes a Disposable.
 */
package com.intellij.ide.codewithme.ui2;

import com.intellij.ide.session.ActionContext;
import com.intellij.ide.closing.ActionHandler;
import com.intellij.ide.closing.ClientSession2;
import com.intellij.ide.closing.LicenseController;
import com.intellij.ide.actions.reflect.LicenseGroup;
import com.intellij.ide.actions.reflect.LicenseItemHandler;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.StringTable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Consumer;

import javax.accessibility.AccessibleContext;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Every reflective call here catches InvocationTargetException and throws its target, so the
 * callee's own exception, not the wrapper, reaches rethrow and then the caller.
 */
class LicenseListPanel extends ListPanelBase<LicenseGroup> implements LicensePanelListener {
  /**
   * Created empty together with the panel; the constructor builds the list view over a
   * DefaultListModel read by field lookup.
   */
  @NotNull
  private final DefaultListModel<ActionContext> listModel = new DefaultListModel<>();
  @NotNull
  private final SelectableLicenseList licenseList;
  /**
   * Side panel that holds the buttons, produced by a static factory in the constructor and cleared
   * and refilled by the button rebuild.
   */
  @NotNull
  private final JPanel listPanel;
  @NotNull
  private final LicenseController controller;
  /**
   * Created per panel with Disposer.newDisposable; removeNotify disposes a Disposable read by
   * field lookup when the panel leaves the component hierarchy.
   */
  @NotNull
  private final Disposable disposable;
  /**
   * Nine encoded entries filled by the static initializer; decodedStrings is a parallel cache of
   * the same length that decodeString fills on demand.
   */
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  /**
   * The lookup key arrives in three parts, keyHigh, keyMid and keyLow, which combineKey joins into
   * one 64-bit value; the low part comes last, after the handler and controller.
   */
  LicenseListPanel(@NotNull LicenseGroup customer,
                   @NotNull char keyHigh,
                   @NotNull int keyMid,
                   @NotNull ActionHandler actionHandler,
                   @NotNull LicenseController controller,
                   char keyLow) throws IllegalAccessException {
    // The superclass receives a ClientSession2 read from a static field, then the combined key
    // XORed with a constant and split back into its high 16, middle 32 and low 16 bits, with the
    // customer placed between the first two parts.
    super((ClientSession2)StringTable.getField(4792556316636895818L, combineKey(keyHigh, keyMid, keyLow)).get(null),
          (char)((combineKey(keyHigh, keyMid, keyLow) ^ 0x3754d9145237L) >>> 48),
          customer,
          (int)((combineKey(keyHigh, keyMid, keyLow) ^ 0x3754d9145237L) << 16 >>> 32),
          (char)((combineKey(keyHigh, keyMid, keyLow) ^ 0x3754d9145237L) << 48 >>> 48));
    try {
      // Each purpose gets its own key by XOR with a fixed constant, so one caller key yields
      // distinct keys for the panel, list, setup, accessible name, scroll pane and listener calls.
      long key = combineKey(keyHigh, keyMid, keyLow);
      long panelKey = key ^ 0x21db5fee3962L;
      long listKey = key ^ 0xf970d0169b6L;
      long listSetupKey = key ^ 0x6f3ae8316414L;
      long nameKey = key ^ 0x4beefcbce3bdL;
      long scrollKey = key ^ 0x352917d870a1L;
      long listenerKey = key ^ 0x5306b79fc2c6L;
      Object[] panelArgs = StringTable.packArgs(panelKey);
      Method panelMethod = StringTable.getMethod(4800637327817514743L, key);
      JBPanel panel;
      try {
        // A static factory returns the side JBPanel; invoke wraps anything it throws, and the
        // catch below unwraps it so the original exception is rethrown.
        panel = (JBPanel)panelMethod.invoke(null, panelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.listPanel = panel;
      this.disposable = Disposer.newDisposable();
      this.controller = controller;
      // The list view is built over a DefaultListModel read from this instance by field lookup;
      // field initializers run before this body, so the model already exists here.
      this.licenseList = new SelectableLicenseList((DefaultListModel)StringTable.getField(4875169351935853705L, key).get(this), actionHandler, listKey);
      Object[] setupArgs = StringTable.packArgs(StringTable.getField(4875371657044969065L, key).get(this), listSetupKey);
      Method setupMethod = StringTable.getMethod(4800465539769803814L, key);
      try {
        // A static helper receives the list view and its own derived key, and its result is
        // ignored. The list is then set to selection mode 0 (ListSelectionModel.SINGLE_SELECTION)
        // with expandable items enabled.
        setupMethod.invoke(null, setupArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ((SelectableLicenseList)StringTable.getField(4875371657044969065L, key).get(this)).setSelectionMode(0);
      ((SelectableLicenseList)StringTable.getField(4875371657044969065L, key).get(this)).setExpandableItemsEnabled(true);
      AccessibleContext accessibleContext = ((SelectableLicenseList)StringTable.getField(4875371657044969065L, key).get(this)).getAccessibleContext();
      // The accessible name comes from a static method that takes the name key split into three
      // parts, a string from decodeString and an empty varargs array; the low 32 bits of key act
      // as the salt for decoding.
      Object[] nameArgs = StringTable.packArgs((char)(nameKey >>> 48), (int)(nameKey << 16 >>> 32),
                                               decodeString(-1499965080 + -(char)-7969, 1500096150 - (char)-18698, (int)key),
                                               (char)(nameKey << 48 >>> 48), new Object[0]);
      Method nameMethod = StringTable.getMethod(4711124823704295664L, key);
      String accessibleName;
      try {
        accessibleName = (String)nameMethod.invoke(null, nameArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      accessibleContext.setAccessibleName(accessibleName);
      Object[] scrollArgs = StringTable.packArgs(StringTable.getField(4875371657044969065L, key).get(this), scrollKey);
      Method scrollMethod = StringTable.getMethod(4827407991233876761L, key);
      JScrollPane scrollPane;
      try {
        scrollPane = (JScrollPane)scrollMethod.invoke(null, scrollArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Policy 31 is ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER, so wide entries are cut at
      // the pane's width instead of scrolling sideways.
      scrollPane.setHorizontalScrollBarPolicy(31);
      // The scroll pane draws separator lines on its top, bottom and right, plus 4 px of top
      // padding. The button panel draws only top and bottom lines with 20 px right padding, so a
      // single line divides the two where they meet.
      scrollPane.setBorder(JBUI.Borders.compound(JBUI.Borders.customLine(JBUI.CurrentTheme.LicenseDialog.getSeparatorColor(), 1, 0, 1, 1), JBUI.Borders.emptyTop(4)));
      ((JPanel)StringTable.getField(4876036807344224184L, key).get(this))
        .setBorder(JBUI.Borders.compound(JBUI.Borders.customLine(JBUI.CurrentTheme.LicenseDialog.getSeparatorColor(), 1, 0, 1, 0), JBUI.Borders.emptyRight(20)));
      // GroupLayout on the panel itself. Horizontally, the scroll pane sits on the left at its
      // preferred width (-2 is GroupLayout.PREFERRED_SIZE) and the button panel follows.
      // Vertically, both share one leading-aligned parallel group and span the same height.
      GroupLayout layout = new GroupLayout(this);
      this.setLayout(layout);
      GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
      GroupLayout.ParallelGroup verticalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);
      horizontalGroup.addComponent(scrollPane, -2, -2, -2).addComponent((JPanel)StringTable.getField(4876036807344224184L, key).get(this));
      verticalGroup.addComponent(scrollPane).addComponent((JPanel)StringTable.getField(4876036807344224184L, key).get(this));
      ((SelectableLicenseList)StringTable.getField(4875371657044969065L, key).get(this)).getSelectionModel().addListSelectionListener(event -> {
        try {
          // Lambda keys are fixed constants, not derived from the constructor key, so these
          // lookups do not depend on what the caller passed.
          long lambdaKey = 116864888378711L;
          // Passes the list's current selection to a method on customer, together with a static
          // field value and a derived key; getSelectedValue yields null when nothing is selected.
          Object[] selectArgs = StringTable.packArgs(StringTable.getField(-7606622980324117835L, lambdaKey).get(null), lambdaKey ^ 0x70baf30c6c6fL,
                                                     (ActionContext)((SelectableLicenseList)StringTable.getField(-7567498570776734917L, lambdaKey).get(this)).getSelectedValue());
          Method selectMethod = StringTable.getMethod(-7548035341306561219L, lambdaKey);
          try {
            selectMethod.invoke(customer, selectArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable thrown) {
          // Anything the callback throws leaves the listener through rethrow as its original type,
          // reaching whoever fired the selection event.
          throw rethrow(thrown);
        }
      });
      // The same subscribing method on customer is invoked three times. The calls differ only in
      // the static field passed first and in the consumer, and all share listenerKey.
      Object[] itemsArgs = StringTable.packArgs(StringTable.getField(4844837646020982300L, key).get(null), (Consumer<List>)list -> {
        try {
          long lambdaKey = 37284801396094L;
          long itemsKey = lambdaKey ^ 0x7802fc671ce3L;
          // Bypass is sampled on each callback, not once at construction.
          boolean bypass = BasePanel.isBypassed();
          List items = list;
          // Without bypass, a null list is replaced by the result of a no-argument static method
          // before it is forwarded; with bypass, null is forwarded as it is.
          if (!bypass && items == null) {
            Object[] emptyArgs = StringTable.noArgs();
            Method emptyListMethod = StringTable.getMethod(-4832713447907810552L, lambdaKey);
            try {
              items = (List)emptyListMethod.invoke(null, emptyArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          // Forwards the derived key and the list to a method on this panel whose argument shapes
          // match setItems.
          Object[] setItemsArgs = StringTable.packArgs(itemsKey, items);
          Method setItemsMethod = StringTable.getMethod(-4697093156985156020L, lambdaKey);
          try {
            setItemsMethod.invoke(this, setItemsArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      }, listenerKey);
      // Subscriptions come after every view exists, so a notification delivered during
      // subscription already finds the list and the button panel in place.
      Method itemsSubscribe = StringTable.getMethod(4783521637389848870L, key);
      try {
        itemsSubscribe.invoke(customer, itemsArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Selection requests from the group go to a method taking a key and an ActionContext, the
      // shape of selectItem.
      Object[] selectionArgs = StringTable.packArgs(StringTable.getField(4845253243771217895L, key).get(null), (Consumer<ActionContext>)value -> {
        try {
          long lambdaKey = 137427018518455L;
          Object[] selectArgs = StringTable.packArgs(lambdaKey ^ 0x54fe72be98d4L, value);
          Method selectMethod = StringTable.getMethod(871609004645150866L, lambdaKey);
          try {
            selectMethod.invoke(this, selectArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      }, listenerKey);
      Method selectionSubscribe = StringTable.getMethod(4783521637389848870L, key);
      try {
        selectionSubscribe.invoke(customer, selectionArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Item handlers go to a method taking a key split into char, int and char plus the handler,
      // the shape of rebuildButtons, which joins the parts back in the 16/32/16 layout.
      Object[] handlerArgs = StringTable.packArgs(StringTable.getField(4845089155162123510L, key).get(null), (Consumer<LicenseItemHandler>)handler -> {
        try {
          long lambdaKey = 29645148126078L;
          long buttonsKey = lambdaKey ^ 0x6c32f03fb601L;
          Object[] buttonsArgs = StringTable.packArgs((char)(int)(buttonsKey >>> 48), (int)(buttonsKey << 16 >>> 32),
                                                      (char)(int)(buttonsKey << 48 >>> 48), handler);
          Method buttonsMethod = StringTable.getMethod(-517470889233391738L, lambdaKey);
          try {
            buttonsMethod.invoke(this, buttonsArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      }, listenerKey);
      Method handlerSubscribe = StringTable.getMethod(4783521637389848870L, key);
      try {
        handlerSubscribe.invoke(customer, handlerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      // Every failure, including reflective lookup errors, leaves the constructor through rethrow
      // with its original type.
      throw rethrow(thrown);
    }
  }

  // joins the three key parts passed by the caller into one lookup key
  private static long combineKey(char high, int middle, char low) {
    // High takes bits 48-63, middle bits 16-47 and low bits 0-15; the << 32 >>> 16 on middle drops
    // the int's sign extension. For high 0x1, middle 0x2 and low 0x3, the result is
    // 0x0001000000020003.
    return (long)high << 48 | (long)middle << 32 >>> 16 | (long)low << 48 >>> 48;
  }

  /**
   * Left empty: this panel changes its view through the subscribed consumers instead.
   */
  @Override
  void updateView(long key) {
  }

  @Override
  public void removeNotify() {
    try {
      // Disposes the Disposable read with a fixed key before the superclass detaches the
      // component; an exception during disposal skips super.removeNotify.
      Disposer.dispose((Disposable)StringTable.getField(7627812201430260436L, 73811204139636L).get(this));
      super.removeNotify();
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void reload(long key) {
    try {
      long reloadKey = key ^ 0x2120aaca8730L;
      // Reads the LicenseGroup field and calls a method on it with a derived key, so a reload
      // request is handed to the group instead of being handled here.
      LicenseGroup group = (LicenseGroup)StringTable.getField(-3068861447045004053L, key).get(this);
      Object[] reloadArgs = StringTable.packArgs(reloadKey);
      Method reloadMethod = StringTable.getMethod(-3143643554979505573L, key);
      try {
        reloadMethod.invoke(group, reloadArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Replaces the list contents, then settles the selection: a previous selection is kept if the
   * new items still hold it, and otherwise the first row may be selected.
   */
  private void setItems(@NotNull long key, @NotNull List items) {
    try {
      long selectionKey = key ^ 0x2276ad5bc809L;
      long refreshKey = key ^ 0x7a3713a6210dL;
      boolean bypass = BasePanel.isBypassed();
      Object selection = items;
      // Without bypass, the previous selection is asked of the group, through a method taking a
      // derived key and a static field value, before the model is changed.
      if (!bypass) {
        LicenseGroup group = (LicenseGroup)StringTable.getField(-6699911728865168761L, key).get(this);
        Object[] selectionArgs = StringTable.packArgs(selectionKey, StringTable.getField(-6726712009214327169L, key).get(null));
        Method selectionMethod = StringTable.getMethod(-6631014358458074337L, key);
        try {
          selection = selectionMethod.invoke(group, selectionArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      ActionContext selected = (ActionContext)selection;
      ((DefaultListModel)StringTable.getField(-6759846396714162927L, key).get(this)).clear();
      ((DefaultListModel)StringTable.getField(-6759846396714162927L, key).get(this)).addAll(items);
      // After clear and addAll, the list view is refreshed through a method that takes the refresh
      // key split back into 16/32/16 parts.
      Object targetList = StringTable.getField(-6759644077114021903L, key).get(this);
      Object[] refreshArgs = StringTable.packArgs((char)(refreshKey >>> 48), (int)(refreshKey << 16 >>> 32), (char)(refreshKey << 48 >>> 48));
      Method refreshMethod = StringTable.getMethod(-6758934130176353978L, key);
      try {
        refreshMethod.invoke(targetList, refreshArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object result = selected;
      // The selection steps below run for a positive key. For example, with no bypass and a
      // previous selection present in the new items, that item is reselected and scrolled into
      // view, and the method returns.
      if (key > 0L) {
        if (selected != null) {
          // keep the previous selection if the new items still contain it
          Object[] containsArgs = StringTable.packArgs(selected);
          Method containsMethod = StringTable.getMethod(-6658610361248616117L, key);
          boolean contained;
          try {
            contained = (Boolean)containsMethod.invoke(items, containsArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Under bypass, a previous selection missing from the new items falls back to row 0, and
          // a contained one is left to the list as it is; both cases return before the final row-0
          // step.
          if (bypass) {
            if (!contained) {
              ((SelectableLicenseList)StringTable.getField(-6759644077114021903L, key).get(this)).setSelectedIndex(0);
            }
            return;
          }
          if (contained) {
            ((SelectableLicenseList)StringTable.getField(-6759644077114021903L, key).get(this)).setSelectedValue(selected, true);
            return;
          }
        }
        // Reached when there was no previous selection or it is not among the new items. A
        // no-argument Boolean method of items then decides, and row 0 is selected only when that
        // method returns false.
        Object[] emptyArgs = StringTable.noArgs();
        Method emptyMethod = StringTable.getMethod(-6917016030758921275L, key);
        try {
          result = emptyMethod.invoke(items, emptyArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      boolean empty = (Boolean)result;
      if (!empty) {
        ((SelectableLicenseList)StringTable.getField(-6759644077114021903L, key).get(this)).setSelectedIndex(0);
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private void selectItem(@Nullable long key, @Nullable ActionContext value) {
    try {
      Object target = value;
      // For a non-negative key, a null value returns at once and leaves the current selection
      // unchanged; otherwise the list view read by field lookup selects the value and scrolls to
      // it.
      if (key >= 0L) {
        if (target == null) {
          return;
        }
        target = StringTable.getField(-7724066513210404593L, key).get(this);
      }
      ((SelectableLicenseList)target).setSelectedValue(value, true);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private void rebuildButtons(@Nullable char keyHigh, int keyMid, char keyLow, @Nullable LicenseItemHandler target) {
    try {
      // The same 16/32/16 join as combineKey, done inline.
      long key = (long)keyHigh << 48 | (long)keyMid << 32 >>> 16 | (long)keyLow << 48 >>> 48;
      long buttonsKey = key ^ 0x24489d6b8f0fL;
      ((JPanel)StringTable.getField(5679357702054509250L, key).get(this)).removeAll();
      // The panel is emptied and given a fresh GroupLayout before the active check, so an inactive
      // panel is left with no buttons, only the 20 px scaled leading gaps.
      boolean active = BasePanel.isActive();
      GroupLayout layout = new GroupLayout((JPanel)StringTable.getField(5679357702054509250L, key).get(this));
      ((JPanel)StringTable.getField(5679357702054509250L, key).get(this)).setLayout(layout);
      GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
      GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);
      horizontalGroup.addGap(JBUI.scale(20));
      verticalGroup.addGap(JBUI.scale(20));
      // Returning here also skips the revalidate and repaint done below.
      if (!active) {
        return;
      }
      Object repaintTarget = target;
      // A char is never below '\0', so this branch runs whenever the panel is active; only the
      // button creation inside it depends on a non-null handler.
      if (keyHigh >= '\0') {
        if (target != null) {
          // A static factory builds the buttons panel from the handler, two fields of this panel
          // and the split buttons key; the result joins both sequential groups after the leading
          // gap.
          Object[] buttonsArgs = StringTable.packArgs(target,
                                                      StringTable.getField(5679041799170012075L, key).get(this),
                                                      StringTable.getField(5679139382058302943L, key).get(this),
                                                      (char)(buttonsKey >>> 48), (int)(buttonsKey << 16 >>> 32), (char)(buttonsKey << 48 >>> 48));
          Method buttonsMethod = StringTable.getMethod(5633200856925643328L, key);
          BasePanel buttonsPanel;
          try {
            buttonsPanel = (BasePanel)buttonsMethod.invoke(null, buttonsArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          horizontalGroup.addComponent(buttonsPanel);
          verticalGroup.addComponent(buttonsPanel);
        }
        // An 8 px scaled gap closes the vertical group, then revalidate lets GroupLayout recompute
        // positions before the repaint.
        verticalGroup.addGap(JBUI.scale(8));
        ((JPanel)StringTable.getField(5679357702054509250L, key).get(this)).revalidate();
        repaintTarget = StringTable.getField(5679357702054509250L, key).get(this);
      }
      ((JPanel)repaintTarget).repaint();
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // decodes an entry of the string table on first use and caches it
  private static String decodeString(int indexKey, int cipherKey, int salt) {
    // Only the low 16 bits of the XOR pick the slot, and callers' arguments must land within the
    // nine-entry tables, or the array access throws ArrayIndexOutOfBoundsException.
    int index = (indexKey ^ salt ^ 0x388c) & 0xffff;
    // Once a slot is decoded, later calls return the cached interned string without decoding
    // again.
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int c;
      // The low byte of the first encoded char selects a seed from a fixed 256-way table, and the
      // seed then offsets both running keys.
      switch (chars[0] & 0xff) {
      case 0:
        c = 44;
        break;
      case 1:
        c = 114;
        break;
      case 2:
        c = 70;
        break;
      case 3:
        c = 188;
        break;
      case 4:
        c = 203;
        break;
      case 5:
        c = 245;
        break;
      case 6:
        c = 1;
        break;
      case 7:
        c = 237;
        break;
      case 8:
        c = 231;
        break;
      case 9:
        c = 98;
        break;
      case 10:
        c = 16;
        break;
      case 11:
        c = 155;
        break;
      case 12:
        c = 216;
        break;
      case 13:
        c = 101;
        break;
      case 14:
        c = 77;
        break;
      case 15:
        c = 3;
        break;
      case 16:
        c = 133;
        break;
      case 17:
        c = 255;
        break;
      case 18:
        c = 64;
        break;
      case 19:
        c = 93;
        break;
      case 20:
        c = 213;
        break;
      case 21:
        c = 76;
        break;
      case 22:
        c = 157;
        break;
      case 23:
        c = 211;
        break;
      case 24:
        c = 229;
        break;
      case 25:
        c = 95;
        break;
      case 26:
        c = 79;
        break;
      case 27:
        c = 164;
        break;
      case 28:
        c = 12;
        break;
      case 29:
        c = 230;
        break;
      case 30:
        c = 246;
        break;
      case 31:
        c = 244;
        break;
      case 32:
        c = 14;
        break;
      case 33:
        c = 108;
        break;
      case 34:
        c = 63;
        break;
      case 35:
        c = 54;
        break;
      case 36:
        c = 243;
        break;
      case 37:
        c = 27;
        break;
      case 38:
        c = 116;
        break;
      case 39:
        c = 35;
        break;
      case 40:
        c = 83;
        break;
      case 41:
        c = 122;
        break;
      case 42:
        c = 163;
        break;
      case 43:
        c = 252;
        break;
      case 44:
        c = 111;
        break;
      case 45:
        c = 221;
        break;
      case 46:
        c = 176;
        break;
      case 47:
        c = 106;
        break;
      case 48:
        c = 121;
        break;
      case 49:
        c = 254;
        break;
      case 50:
        c = 81;
        break;
      case 51:
        c = 144;
        break;
      case 52:
        c = 32;
        break;
      case 53:
        c = 222;
        break;
      case 54:
        c = 90;
        break;
      case 55:
        c = 209;
        break;
      case 56:
        c = 236;
        break;
      case 57:
        c = 200;
        break;
      case 58:
        c = 174;
        break;
      case 59:
        c = 8;
        break;
      case 60:
        c = 92;
        break;
      case 61:
        c = 219;
        break;
      case 62:
        c = 195;
        break;
      case 63:
        c = 131;
        break;
      case 64:
        c = 233;
        break;
      case 65:
        c = 194;
        break;
      case 66:
        c = 42;
        break;
      case 67:
        c = 149;
        break;
      case 68:
        c = 138;
        break;
      case 69:
        c = 183;
        break;
      case 70:
        c = 123;
        break;
      case 71:
        c = 80;
        break;
      case 72:
        c = 41;
        break;
      case 73:
        c = 145;
        break;
      case 74:
        c = 56;
        break;
      case 75:
        c = 210;
        break;
      case 76:
        c = 143;
        break;
      case 77:
        c = 215;
        break;
      case 78:
        c = 124;
        break;
      case 79:
        c = 167;
        break;
      case 80:
        c = 142;
        break;
      case 81:
        c = 220;
        break;
      case 82:
        c = 61;
        break;
      case 83:
        c = 25;
        break;
      case 84:
        c = 99;
        break;
      case 85:
        c = 170;
        break;
      case 86:
        c = 5;
        break;
      case 87:
        c = 26;
        break;
      case 88:
        c = 50;
        break;
      case 89:
        c = 105;
        break;
      case 90:
        c = 20;
        break;
      case 91:
        c = 178;
        break;
      case 92:
        c = 49;
        break;
      case 93:
        c = 212;
        break;
      case 94:
        c = 126;
        break;
      case 95:
        c = 186;
        break;
      case 96:
        c = 72;
        break;
      case 97:
        c = 74;
        break;
      case 98:
        c = 224;
        break;
      case 99:
        c = 253;
        break;
      case 100:
        c = 240;
        break;
      case 101:
        c = 127;
        break;
      case 102:
        c = 40;
        break;
      case 103:
        c = 185;
        break;
      case 104:
        c = 206;
        break;
      case 105:
        c = 57;
        break;
      case 106:
        c = 115;
        break;
      case 107:
        c = 17;
        break;
      case 108:
        c = 175;
        break;
      case 109:
        c = 137;
        break;
      case 110:
        c = 24;
        break;
      case 111:
        c = 132;
        break;
      case 112:
        c = 238;
        break;
      case 113:
        c = 228;
        break;
      case 114:
        c = 21;
        break;
      case 115:
        c = 151;
        break;
      case 116:
        c = 11;
        break;
      case 117:
        c = 103;
        break;
      case 118:
        c = 189;
        break;
      case 119:
        c = 128;
        break;
      case 120:
        c = 249;
        break;
      case 121:
        c = 158;
        break;
      case 122:
        c = 197;
        break;
      case 123:
        c = 208;
        break;
      case 124:
        c = 39;
        break;
      case 125:
        c = 247;
        break;
      case 126:
        c = 107;
        break;
      case 127:
        c = 87;
        break;
      case 128:
        c = 65;
        break;
      case 129:
        c = 181;
        break;
      case 130:
        c = 15;
        break;
      case 131:
        c = 250;
        break;
      case 132:
        c = 152;
        break;
      case 133:
        c = 202;
        break;
      case 134:
        c = 4;
        break;
      case 135:
        c = 48;
        break;
      case 136:
        c = 162;
        break;
      case 137:
        c = 141;
        break;
      case 138:
        c = 88;
        break;
      case 139:
        c = 45;
        break;
      case 140:
        c = 82;
        break;
      case 141:
        c = 172;
        break;
      case 142:
        c = 38;
        break;
      case 143:
        c = 120;
        break;
      case 144:
        c = 251;
        break;
      case 145:
        c = 225;
        break;
      case 146:
        c = 156;
        break;
      case 147:
        c = 223;
        break;
      case 148:
        c = 86;
        break;
      case 149:
        c = 37;
        break;
      case 150:
        c = 6;
        break;
      case 151:
        c = 165;
        break;
      case 152:
        c = 139;
        break;
      case 153:
        c = 34;
        break;
      case 154:
        c = 2;
        break;
      case 155:
        c = 129;
        break;
      case 156:
        c = 169;
        break;
      case 157:
        c = 248;
        break;
      case 158:
        c = 60;
        break;
      case 159:
        c = 55;
        break;
      case 160:
        c = 117;
        break;
      case 161:
        c = 136;
        break;
      case 162:
        c = 125;
        break;
      case 163:
        c = 234;
        break;
      case 164:
        c = 217;
        break;
      case 165:
        c = 235;
        break;
      case 166:
        c = 104;
        break;
      case 167:
        c = 71;
        break;
      case 168:
        c = 242;
        break;
      case 169:
        c = 173;
        break;
      case 170:
        c = 171;
        break;
      case 171:
        c = 192;
        break;
      case 172:
        c = 66;
        break;
      case 173:
        c = 59;
        break;
      case 174:
        c = 191;
        break;
      case 175:
        c = 52;
        break;
      case 176:
        c = 193;
        break;
      case 177:
        c = 110;
        break;
      case 178:
        c = 146;
        break;
      case 179:
        c = 112;
        break;
      case 180:
        c = 69;
        break;
      case 181:
        c = 166;
        break;
      case 182:
        c = 204;
        break;
      case 183:
        c = 154;
        break;
      case 184:
        c = 43;
        break;
      case 185:
        c = 94;
        break;
      case 186:
        c = 22;
        break;
      case 187:
        c = 47;
        break;
      case 188:
        c = 53;
        break;
      case 189:
        c = 78;
        break;
      case 190:
        c = 184;
        break;
      case 191:
        c = 226;
        break;
      case 192:
        c = 201;
        break;
      case 193:
        c = 100;
        break;
      case 194:
        c = 102;
        break;
      case 195:
        c = 205;
        break;
      case 196:
        c = 140;
        break;
      case 197:
        c = 159;
        break;
      case 198:
        c = 51;
        break;
      case 199:
        c = 119;
        break;
      case 200:
        c = 161;
        break;
      case 201:
        c = 198;
        break;
      case 202:
        c = 89;
        break;
      case 203:
        c = 36;
        break;
      case 204:
        c = 10;
        break;
      case 205:
        c = 23;
        break;
      case 206:
        c = 118;
        break;
      case 207:
        c = 239;
        break;
      case 208:
        c = 84;
        break;
      case 209:
        c = 218;
        break;
      case 210:
        c = 196;
        break;
      case 211:
        c = 9;
        break;
      case 212:
        c = 109;
        break;
      case 213:
        c = 97;
        break;
      case 214:
        c = 18;
        break;
      case 215:
        c = 28;
        break;
      case 216:
        c = 241;
        break;
      case 217:
        c = 46;
        break;
      case 218:
        c = 150;
        break;
      case 219:
        c = 91;
        break;
      case 220:
        c = 177;
        break;
      case 221:
        c = 130;
        break;
      case 222:
        c = 182;
        break;
      case 223:
        c = 113;
        break;
      case 224:
        c = 135;
        break;
      case 225:
        c = 160;
        break;
      case 226:
        c = 179;
        break;
      case 227:
        c = 67;
        break;
      case 228:
        c = 190;
        break;
      case 229:
        c = 75;
        break;
      case 230:
        c = 232;
        break;
      case 231:
        c = 85;
        break;
      case 232:
        c = 7;
        break;
      case 233:
        c = 227;
        break;
      case 234:
        c = 134;
        break;
      case 235:
        c = 96;
        break;
      case 236:
        c = 68;
        break;
      case 237:
        c = 33;
        break;
      case 238:
        c = 148;
        break;
      case 239:
        c = 187;
        break;
      case 240:
        c = 199;
        break;
      case 241:
        c = 214;
        break;
      case 242:
        c = 180;
        break;
      case 243:
        c = 31;
        break;
      case 244:
        c = 0;
        break;
      case 245:
        c = 30;
        break;
      case 246:
        c = 29;
        break;
      case 247:
        c = 73;
        break;
      case 248:
        c = 58;
        break;
      case 249:
        c = 62;
        break;
      case 250:
        c = 153;
        break;
      case 251:
        c = 19;
        break;
      case 252:
        c = 147;
        break;
      case 253:
        c = 168;
        break;
      case 254:
        c = 13;
        break;
      default:
        c = 207;
      }

      int seed = c;
      // Both running keys come from cipherKey ^ salt: delta from bits 0-7 and key from bits 8-15,
      // each minus the seed and wrapped into 0-255. For example, low byte 16 with seed 40 gives 16
      // - 40 + 256 = 232.
      int mixed = cipherKey ^ salt;
      int delta = (mixed & 255) - seed;
      if (delta < 0) {
        delta += 256;
      }

      int key = ((mixed & '\uffff') >>> 8) - seed;
      if (key < 0) {
        key += 256;
      }

      // Even positions use delta and odd positions use key. After each XOR, the running key is
      // rotated right by 3 within one byte and mixed with the decoded char, so each output depends
      // on all earlier chars of the same parity.
      for (int i = 0; i < chars.length; ++i) {
        if (i % 2 == 0) {
          chars[i] ^= delta;
          delta = delta >>> 3 | delta << 5;
          delta ^= chars[i];
          delta &= 255;
        } else {
          chars[i] ^= key;
          key = key >>> 3 | key << 5;
          key ^= chars[i];
          key &= 255;
        }
      }

      // Interning makes equal decoded strings share one instance, and storing it fills the cache
      // slot checked above.
      decodedStrings[index] = new String(chars).intern();
    }

    return decodedStrings[index];
  }

  // throws a checked exception without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // T is inferred as RuntimeException at each call site and the cast is unchecked, so the
    // original Throwable, checked or not, propagates unchanged. The declared return type lets
    // callers write throw rethrow(x), so the compiler sees that path end.
    throw (T)thrown;
  }

  // unpacks the encrypted string table in two parts
  static {
    // Nine slots, one per encoded entry, filled in order by count.
    String[] strings = new String[9];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    // The first chunk length is fixed at 34 (the char '"'); each later length is read from the
    // char right after the previous chunk.
    int chunkLength = '"';
    int position = -1;
    int xorKey = 73;
    boolean lastPart = false;
    while (true) {
      // Position starts at -1 and is bumped before each read. The first chunk thus starts at 0,
      // and each later chunk starts just past its length char.
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int i = 0;
      do {
        int mask;
        // Each char is XORed with xorKey combined with one of seven masks chosen by its index mod
        // 7, so the pattern repeats every seven chars.
        switch (i % 7) {
          case 0:
            mask = 38;
            break;
          case 1:
            mask = 99;
            break;
          case 2:
            mask = 124;
            break;
          case 3:
            mask = 95;
            break;
          case 4:
            mask = 10;
            break;
          case 5:
            mask = 14;
            break;
          default:
            mask = 99;
            break;
        }
        chars[i] = (char)(chars[i] ^ (xorKey ^ mask));
        i++;
      }
      while (i < chars.length);
      strings[count++] = new String(chars).intern();
      position += chunkLength;
      // While the current part has data left, read the next chunk length and loop.
      if (position < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      // When the first part is used up, the second part is loaded with chunk length 6 and xorKey
      // 55, and lastPart ends the loop once that part is also used up.
      if (lastPart) {
        break;
      }
      packed = "";
      packedLength = "".length();
      chunkLength = 6;
      position = -1;
      xorKey = 55;
      lastPart = true;
    }

    // decodedStrings starts with every slot null, so decodeString decodes each entry on its first
    // request.
    encodedStrings = strings;
    decodedStrings = new String[9];
  }
}
