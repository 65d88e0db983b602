/*
 * Builds a settings page out of Swing components. n_6 stacks an HTML description, a view, an
 * options component, an action button and a row holding a toggle into one GroupLayout column. It
 * then hands Consumer<Boolean> callbacks to methods invoked on the settings value, so the row
 * toggle and the button's enabled state follow them, and a button click calls back into that
 * value. n_7 builds a bold label over one checkbox per item. Each checkbox starts selected when
 * its item is in a set read from the settings value, and reports clicks back to it. Nearly every
 * call goes through a Method found by a numeric id and a long key, unwrapping
 * InvocationTargetException; texts come from an 18-entry string table that d decodes lazily; B
 * throws the errors for null arguments and null results.
 */
package com.intellij.ide.reporting.D.s;

import com.intellij.ide.reporting.D.n.n9;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.HTMLEditorKitBuilder;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StyleSheetUtil;
import com.intellij.util.ui.SwingHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.text.html.StyleSheet;

import org.jetbrains.annotations.NotNull;

/**
 * Subclass of a, typed by the settings class S; the constructor only forwards values split out of
 * its key, and every UI piece is built on demand by the methods below.
 */
class p extends a<com.intellij.ide.reporting.D.n.S> {
  /**
   * Encoded string table, 18 entries, filled once by the static initializer; d reads an entry
   * through toCharArray, which copies, so these strings stay encoded.
   */
  private static final String[] f;
  /**
   * Decoded cache parallel to f: a null slot means that entry has not been decoded yet, and d
   * stores the interned result here so later calls for the same slot skip decoding.
   */
  private static final String[] i;

  // @formatter:off
  // Decrypts the encrypted string table.
  static {
    // The table has room for 18 entries and count is the next free index; pieces from both sources
    // land here in the order they are read.
    String[] table = new String[18];
    int count = 0;
    String data = "";
    int dataLength = ""
        .length();
    // Length of the first piece; the length of each later piece is the char that follows the piece
    // before it.
    char chunkLength = '\u001f';
    // Starts at -1 so the cursor++ below lands on index 0. With a first length of 31, the first
    // piece covers indexes 0 to 30, index 31 holds the next length, and the next piece starts at
    // 32.
    int cursor = -1;
    outer: while (true) {
      // XOR base for pieces from the first source; pieces from the second source use 75 instead.
      int mask = 114;
      cursor++;
      String piece = data.substring(cursor, cursor + chunkLength);
      // -1 marks pieces from the first source and 0 pieces from the second; the switch further
      // down reads this to decide what happens when a source runs out.
      int phase = -1;
      while (true) {
        int stage = phase;
        int stageCopy = phase;
        char[] chars = piece.toCharArray();
        int charCount = chars.length;
        int pos = 0;
        int limit = charCount;
        char[] buffer = chars;
        int xorMask = mask;
        int pending;
        // Both starting states give the same result: with one char, the char at index 0 is XORed
        // first and the end check then sees pos equal to the length; with more chars, the end
        // check fails first and sends control to the XOR step.
        if (charCount <= 1) {
          pending = 0;
        } else {
          pending = 1;
        }
        while (true) {
          if (pending != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int maskCopy = xorMask;
            limit = limitCopy;
            // Once pos reaches the piece length, every char has been XORed once and the piece is
            // complete.
            if (limitCopy <= pos) {
              // The decoded piece is interned before it is stored in the table.
              String decoded = new String(buffer).intern();
              int end = limit;
              // Stage 0 is a piece from the second source; any other stage (-1) is a piece from
              // the first.
              switch (stage) {
                case 0:
                  table[count++] = decoded;
                  // Moves the cursor onto the length char that follows this piece; if that index
                  // is still inside the data, it gives the next piece length.
                  if ((cursor += chunkLength) < dataLength) {
                    chunkLength = data.charAt(cursor);
                    break;
                  }
                  // The second source is used up, so the table is published as f, and i starts as
                  // an all-null cache of the same 18 slots.
                  f = table;
                  i = new String[18];
                  break outer;
                default:
                  table[count++] = decoded;
                  // Same advance as above; while the first source still has pieces, control goes
                  // back to the outer loop, which keeps mask 114.
                  if ((cursor += chunkLength) < dataLength) {
                    chunkLength = data.charAt(cursor);
                    continue outer;
                  }
                  // The first source is used up: switch to the second source, whose first piece
                  // has length 21, and restart the cursor at -1.
                  data = "";
                  dataLength = ""
                      .length();
                  chunkLength = '\u0015';
                  cursor = -1;
                  break;
              }
              // From here on, pieces are XORed with base 75, and phase 0 makes their stage 0 on
              // the next round.
              mask = 75;
              cursor++;
              piece = data.substring(cursor, cursor + chunkLength);
              phase = 0;
              break;
            }
            pending = 0;
            continue;
          }
          int keyCopy = xorMask;
          char[] target = buffer;
          int at = pos;
          while (true) {
            char[] out = target;
            int outAt = at;
            int outKey = keyCopy;
            char current = target[at];
            int step;
            // Each char is XORed with the base mask XORed with a step picked by pos mod 7, so the
            // key repeats every 7 chars. With mask 114, position 3 uses 114 ^ 5 = 119, and
            // position 10 (10 mod 7 = 3) uses 119 as well.
            switch (pos % 7) {
              case 0:
                step = 111;
                break;
              case 1:
                step = 9;
                break;
              case 2:
                step = 111;
                break;
              case 3:
                step = 5;
                break;
              case 4:
                step = 65;
                break;
              case 5:
                step = 24;
                break;
              default:
                step = 10;
                break;
            }
            out[outAt] = (char) (current ^ (outKey ^ step));
            pos++;
            // The mask is 114 or 75 and never changes inside this loop, so control returns to the
            // end check after each char.
            if (xorMask != 0) {
              pending = 1;
              break;
            }
            keyCopy = xorMask;
            target = buffer;
            at = xorMask;
          }
        }
      }
    }
  }
  // @formatter:on

  p(@NotNull com.intellij.ide.reporting.D.n.S settings, long key) {
    // The key is XORed with a constant and split into three parts: the top 16 bits as a char, the
    // middle 32 bits as an int and the low 16 bits as a char. A masked value of
    // 0x0001_00000002_0003 yields the char 1, the int 2 and the char 3. The middle argument is the
    // result of o.n, called with a second split of the key and a table string.
    super(settings, (char) ((key ^ 0x4a54509d1a24L) >>> 48), (int) ((key ^ 0x4a54509d1a24L) << 16 >>> 32),
        com.intellij.ide.n.o.n((char) ((key ^ 0x24da0bf5c0abL) >>> 48), (int) ((key ^ 0x24da0bf5c0abL) << 16 >>> 32),
            d(-1382395290 - 30488, 1382395290 + (char) -19031, (int) key),
            (char) ((key ^ 0x24da0bf5c0abL) << 48 >>> 48), new Object[0]), (char) ((key ^ 0x4a54509d1a24L) << 48 >>> 48));
    // This runs only after the super call has received settings, since Java requires the super
    // call first. B(0) follows B's default branches and throws IllegalArgumentException with three
    // format arguments.
    if (settings == null) {
      B(0);
    }
  }

  /**
   * Builds and returns the main panel. The components are created through Method objects looked up
   * by id and key, the listeners are registered, and everything is stacked into a single
   * GroupLayout column on a panel that is also obtained reflectively.
   */
  @Override
  @NotNull
  JPanel n_6(long key) {
    // Any Throwable, including a checked one rethrown from getTargetException, ends in rethrow$.
    // That rethrows it unchanged, so the method needs no throws clause.
    try {
      // Each nested call gets its own key, made by XORing the method key with a fixed constant;
      // the keys used as three arguments are split the same way as in the constructor.
      long panelKey = key ^ 0x667c6188869fL;
      long messageKey = key ^ 0x3ef3a405dde2L;
      // Message lookups share this char/int/char triple and differ only in the table entry passed
      // with them.
      int messageChar = (int) (messageKey >>> 48);
      int messageInt = (int) (messageKey << 16 >>> 32);
      int messageShort = (int) (messageKey << 48 >>> 48);
      long viewKey = key ^ 0x11070443a477L;
      long optionsKey = key ^ 0x6baece177e3dL;
      long buttonKey = key ^ 0x1bb02719f5cbL;
      int buttonChar = (int) (buttonKey >>> 48);
      int buttonInt = (int) (buttonKey << 16 >>> 32);
      int buttonShort = (int) (buttonKey << 48 >>> 48);
      long stripKey = key ^ 0x93ca2175e19L;
      long rowKey = key ^ 0x21674fff6987L;
      long listenerKey = key ^ 0x265b43716bb9L;
      int listenerChar = (int) (listenerKey >>> 48);
      int listenerInt = (int) (listenerKey << 16 >>> 32);
      int listenerShort = (int) (listenerKey << 48 >>> 48);
      long registerKey = key ^ 0x46a712b14dd3L;
      int registerChar = (int) (registerKey >>> 48);
      int registerInt = (int) (registerKey << 16 >>> 32);
      int registerShort = (int) (registerKey << 48 >>> 48);
      Object[] panelArgs = com.jetbrains.codeWithMe.model.o.a(panelKey);
      // The Method returned for this id is invoked with a null receiver, so it is a static method;
      // calls passing this or another object as receiver are instance calls.
      Method createPanel = com.jetbrains.codeWithMe.model.o.d(6551458884204534882L, key);
      JBPanel created;
      try {
        created = (JBPanel) createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JBPanel panel = created;
      // The layout belongs to this panel. The LEADING parallel group aligns all left edges in one
      // column, and the sequential group sets the top-to-bottom order.
      GroupLayout layout = new GroupLayout(panel);
      GroupLayout.ParallelGroup horizontal = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
      // The description is an HTML viewer whose editor kit uses the default style sheet, so the
      // HTML text set below renders with those styles.
      JEditorPane description = new SwingHelper.HtmlViewerBuilder().create();
      StyleSheet defaultStyleSheet = StyleSheetUtil.getDefaultStyleSheet();
      description.setEditorKit(new HTMLEditorKitBuilder().withStyleSheet(defaultStyleSheet).build());
      // The table entry for the description text is chosen by d from two ints and the low 32 bits
      // of the key.
      Object[] descriptionArgs = com.jetbrains.codeWithMe.model.o.a((char) messageChar, messageInt,
          d(40500630 - 14224, -40500630 - -17728, (int) key), (char) messageShort, new Object[0]);
      Method descriptionMessage = com.jetbrains.codeWithMe.model.o.d(6418739490408166954L, key);
      String descriptionText;
      try {
        descriptionText = (String) descriptionMessage.invoke(null, descriptionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      description.setText(descriptionText);
      // The value read through o.c with this id is read again later with the same id, cast once to
      // n9 and twice to S. Here it is passed with viewKey to a static call that returns the view
      // component.
      Object[] viewArgs = com.jetbrains.codeWithMe.model.o.a((com.intellij.ide.reporting.D.n.S) com.jetbrains.codeWithMe.model.o.c(6550837272711232980L,
          key).get(this), viewKey);
      Method createView = com.jetbrains.codeWithMe.model.o.d(6546162378015035873L, key);
      JComponent viewResult;
      try {
        viewResult = (JComponent) createView.invoke(null, viewArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JComponent view = viewResult;
      Object[] optionsArgs = com.jetbrains.codeWithMe.model.o.a(optionsKey);
      Method createOptions = com.jetbrains.codeWithMe.model.o.d(6546386946343338184L, key);
      JComponent optionsResult;
      try {
        // Invoked with this as receiver, so the options component comes from an instance method of
        // this class.
        optionsResult = (JComponent) createOptions.invoke(this, optionsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JComponent options = optionsResult;
      Object[] buttonTextArgs = com.jetbrains.codeWithMe.model.o.a((char) messageChar, messageInt,
          d(40500630 - 14225, 40500630 - 7661, (int) key), (char) messageShort, new Object[0]);
      Method buttonMessage = com.jetbrains.codeWithMe.model.o.d(6418739490408166954L, key);
      Object buttonText;
      try {
        buttonText = buttonMessage.invoke(null, buttonTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The button gets its text from another message lookup, a split key and a second value read
      // from this.
      Object[] buttonArgs = com.jetbrains.codeWithMe.model.o.a(buttonText, (char) buttonChar, buttonInt, (char) buttonShort,
          com.jetbrains.codeWithMe.model.o.c(6551547055243293496L, key).get(this));
      Method createButton = com.jetbrains.codeWithMe.model.o.d(6544833232938382250L, key);
      JButton buttonResult;
      try {
        buttonResult = (JButton) createButton.invoke(null, buttonArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JButton button = buttonResult;
      // An empty JComponent array goes in as the varargs content of the strip; the 18-pixel empty
      // top border then puts space between the strip and what sits above it.
      Object[] stripArgs = com.jetbrains.codeWithMe.model.o.a(stripKey, new JComponent[]{});
      Method createStrip = com.jetbrains.codeWithMe.model.o.d(6546230169828084441L, key);
      JComponent stripResult;
      try {
        stripResult = (JComponent) createStrip.invoke(null, stripArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JComponent strip = stripResult;
      strip.setBorder(JBUI.Borders.emptyTop(18));
      // Same value as the view argument, cast to n9 this time, and passed as the model of the row.
      n9 model = (n9) com.jetbrains.codeWithMe.model.o.c(6550837272711232980L, key).get(this);
      Object[] rowTitleArgs = com.jetbrains.codeWithMe.model.o.a((char) messageChar, messageInt,
          d(40500630 - 14226, -40500630 - -14793, (int) key), (char) messageShort, new Object[0]);
      Method rowTitleMessage = com.jetbrains.codeWithMe.model.o.d(6418739490408166954L, key);
      Object rowTitle;
      try {
        rowTitle = rowTitleMessage.invoke(null, rowTitleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] rowHintArgs = com.jetbrains.codeWithMe.model.o.a((char) messageChar, messageInt,
          d(40500630 - 14227, -40500630 - -16021, (int) key), (char) messageShort, new Object[0]);
      Method rowHintMessage = com.jetbrains.codeWithMe.model.o.d(6418739490408166954L, key);
      Object rowHint;
      try {
        rowHint = rowHintMessage.invoke(null, rowHintArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The arguments are positional: the model, the row key, the strip, the title text, true, the
      // hint text, true, null and false. The row built from them therefore contains the strip.
      Object[] rowArgs = com.jetbrains.codeWithMe.model.o.a(model, rowKey, strip, rowTitle, true, rowHint, true, null, false);
      Method createRow = com.jetbrains.codeWithMe.model.o.d(6551630682094864249L, key);
      Z row;
      try {
        row = (Z) createRow.invoke(this, rowArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The catch takes only IllegalArgumentException and passes it through a, which returns it
      // unchanged, so it propagates as it was thrown.
      try {
        com.intellij.ide.reporting.D.n.S settings = (com.intellij.ide.reporting.D.n.S) com.jetbrains.codeWithMe.model.o.c(6550837272711232980L,
            key).get(this);
        // The first callback runs each time it receives a Boolean. It fetches the row's np toggle
        // through a method on the row and sets the toggle state to that Boolean, so the toggle
        // follows the value rather than only its value at build time.
        Object[] toggleListenerArgs = com.jetbrains.codeWithMe.model.o.a(com.jetbrains.codeWithMe.model.o.c(6546088544068995246L,
            key).get(null), (Consumer<Boolean>) selected -> {
          try {
            // The callback uses its own fixed key rather than the method key, and derives every
            // lookup from that constant.
            long lambdaKey = 56547539663284L;
            Object[] toggleArgs = com.jetbrains.codeWithMe.model.o.a(lambdaKey ^ 0x6208370216c2L);
            Method getToggle = com.jetbrains.codeWithMe.model.o.d(-4960067752091562637L, lambdaKey);
            Object toggleResult;
            try {
              toggleResult = getToggle.invoke(row, toggleArgs);
            } catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
            np toggle = (np) toggleResult;
            Object[] stateArgs = com.jetbrains.codeWithMe.model.o.a(selected.booleanValue());
            Method setState = com.jetbrains.codeWithMe.model.o.d(-4963476336908643313L, lambdaKey);
            try {
              setState.invoke(toggle, stateArgs);
              return;
            } catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
          } catch (Throwable thrown) {
            // Consumer.accept cannot declare checked exceptions, so any Throwable leaves the
            // lambda through rethrow$ unchanged.
            throw rethrow$(thrown);
          }
        }, (char) listenerChar, listenerInt, (char) listenerShort);
        Method addToggleListener = com.jetbrains.codeWithMe.model.o.d(6492039769770310109L, key);
        try {
          addToggleListener.invoke(settings, toggleListenerArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        com.intellij.ide.reporting.D.n.S buttonSettings = (com.intellij.ide.reporting.D.n.S) com.jetbrains.codeWithMe.model.o.c(6550837272711232980L,
            key).get(this);
        // The second callback forwards its Boolean straight to setEnabled, so the button is
        // enabled and disabled as that value changes.
        Object[] buttonListenerArgs = com.jetbrains.codeWithMe.model.o.a(com.jetbrains.codeWithMe.model.o.c(6545875711821862004L,
            key).get(null), (Consumer<Boolean>) enabled -> button.setEnabled(enabled), (char) listenerChar, listenerInt, (char) listenerShort);
        Method addButtonListener = com.jetbrains.codeWithMe.model.o.d(6492039769770310109L, key);
        try {
          addButtonListener.invoke(buttonSettings, buttonListenerArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // A click reads the settings value from this again and invokes a method on it with a key
        // derived inside the lambda.
        button.addActionListener(event -> {
          try {
            long lambdaKey = 17537973332113L;
            long acceptKey = lambdaKey ^ 0x232d54f9c592L;
            com.intellij.ide.reporting.D.n.S owner = (com.intellij.ide.reporting.D.n.S) com.jetbrains.codeWithMe.model.o.c(-6194573511358771915L,
                lambdaKey).get(this);
            Object[] acceptArgs = com.jetbrains.codeWithMe.model.o.a(acceptKey);
            Method accept = com.jetbrains.codeWithMe.model.o.d(-6180955475651737319L, lambdaKey);
            try {
              accept.invoke(owner, acceptArgs);
              return;
            } catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
          } catch (Throwable thrown) {
            throw rethrow$(thrown);
          }
        });
        // The button is passed with a split key to an instance method of this class.
        Object[] registerArgs = com.jetbrains.codeWithMe.model.o.a(button, (char) registerChar, registerInt, (char) registerShort);
        Method register = com.jetbrains.codeWithMe.model.o.d(6546031544701453511L, key);
        try {
          register.invoke(this, registerArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Adding to the parallel group puts each component in the single column; the order here
        // does not affect placement.
        horizontal.addComponent(description).addComponent(view).addComponent(options).addComponent(row);
        // -1 is GroupLayout.DEFAULT_SIZE and -2 is PREFERRED_SIZE. With their maximum set to
        // preferred, the description and the row do not stretch vertically. The gaps of 26 and 8
        // pass through JBUI.scale, and the final gap of 0, 0, 32767 takes up extra height so the
        // content stays at the top.
        vertical.addComponent(description, -1, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(view).addGap(JBUI.scale(26)).addComponent(options).addGap(JBUI.scale(8))
            .addComponent(row, -1, -1, -2).addGap(0, 0, 32767);
        layout.setHorizontalGroup(horizontal);
        layout.setVerticalGroup(vertical);
        // The groups are set before the layout is installed on the panel.
        panel.setLayout(layout);
        // A null panel with a non-negative key invokes the Method for this id with argument 1
        // before returning.
        if (key >= 0L && panel == null) {
          Object[] failArgs = com.jetbrains.codeWithMe.model.o.a(1);
          Method fail = com.jetbrains.codeWithMe.model.o.d(6545627964700676313L, key);
          try {
            fail.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return panel;
      } catch (IllegalArgumentException e) {
        throw a(e);
      }
    } catch (Throwable undeclared) {
      throw rethrow$(undeclared);
    }
  }

  /**
   * Builds a column with a bold title label over one checkbox per item. The items come from the
   * settings value, and lambda$made$1 maps each one to a checkbox.
   */
  @NotNull
  private JComponent n_7(long key) {
    try {
      long panelKey = key ^ 0xdd2af9ff8a2L;
      long titleKey = key ^ 0x555d6a12a3dfL;
      int titleChar = (int) (titleKey >>> 48);
      int titleInt = (int) (titleKey << 16 >>> 32);
      int titleShort = (int) (titleKey << 48 >>> 48);
      long itemsKey = key ^ 0x7a3e512bccd1L;
      Object[] panelArgs = com.jetbrains.codeWithMe.model.o.a(panelKey);
      Method createPanel = com.jetbrains.codeWithMe.model.o.d(2654342609232847455L, key);
      JBPanel created;
      try {
        created = (JBPanel) createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JBPanel panel = created;
      // When I.n() returns null and the key is non-negative, the loops below take the plain path
      // described in the following comments.
      String[] flowState = I.n();
      GroupLayout layout = new GroupLayout(panel);
      GroupLayout.ParallelGroup horizontal = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
      Object[] titleArgs = com.jetbrains.codeWithMe.model.o.a((char) titleChar, titleInt,
          d(-864144510 - -(char) -31555, 864144510 - (char) -23060, (int) key), (char) titleShort, new Object[0]);
      Method titleMessage = com.jetbrains.codeWithMe.model.o.d(2823363479469787159L, key);
      String title;
      try {
        title = (String) titleMessage.invoke(null, titleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JLabel label = new JLabel(title);
      // The title uses the regular IDE font in bold.
      label.setFont(JBFont.regular().asBold());
      com.intellij.ide.reporting.D.n.S settings = (com.intellij.ide.reporting.D.n.S) com.jetbrains.codeWithMe.model.o.c(2653838870566667241L,
          key).get(this);
      // The item collection comes from a method on the settings value, called with a derived key
      // and a value read statically through o.c.
      Object[] itemsArgs = com.jetbrains.codeWithMe.model.o.a(itemsKey,
          com.jetbrains.codeWithMe.model.o.c(2660416107518069487L, key).get(null));
      Method getItems = com.jetbrains.codeWithMe.model.o.d(2605475742634934296L, key);
      Object items;
      try {
        items = getItems.invoke(settings, itemsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // ContainerUtil.map returns a list in the same order as the items. An empty collection gives
      // an empty list, and the panel then lays out only the label.
      List checkBoxes = ContainerUtil.map((Collection) items, item -> lambda$made$1((com.intellij.ide.reporting.D.n.R) item));
      String[] flowStateCopy = flowState;
      // The label goes into the horizontal group before any checkbox.
      horizontal.addComponent(label);
      Object[] iteratorArgs = com.jetbrains.codeWithMe.model.o.d();
      Method iteratorMethod = com.jetbrains.codeWithMe.model.o.d(2823518989449130261L, key);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorMethod.invoke(checkBoxes, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      InvocationTargetException failure;
      // First pass: on the plain path each checkbox is added to the horizontal group and the loop
      // continues, and the label enters the vertical sequence only once the iterator is used up.
      while (true) {
        Object[] hasNextArgs = com.jetbrains.codeWithMe.model.o.d();
        Method hasNextMethod = com.jetbrains.codeWithMe.model.o.d(2815197274366699757L, key);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException invocation) {
          throw invocation.getTargetException();
        }
        Object pending;
        iteratorReady: {
          secondPass: {
            if (hasNext) {
              Object[] nextArgs = com.jetbrains.codeWithMe.model.o.d();
              Method nextMethod = com.jetbrains.codeWithMe.model.o.d(2815247584633036148L, key);
              Object element;
              try {
                element = nextMethod.invoke(iterator, nextArgs);
              } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
              }
              JCheckBox checkBox = (JCheckBox) element;
              try {
                horizontal.addComponent(checkBox);
                // pending takes the flow state; while it is null, the checks below send control
                // back for the next element.
                pending = flowStateCopy;
                if (key < 0L) {
                  break iteratorReady;
                }
                if (pending != null) {
                  break secondPass;
                }
                if (flowStateCopy == null) {
                  continue;
                }
              } catch (IllegalArgumentException cause) {
                throw a(cause);
              }
              if (key >= 0L) {
                vertical.addComponent(label);
              }
            } else {
              // Because the label is added to the vertical sequence only after the first pass
              // ends, it comes first in the vertical order, above every checkbox.
              vertical.addComponent(label);
            }
          }
          // A fresh iterator over the same list drives the vertical pass. If the reflective call
          // fails, the exception is kept in failure and its target is thrown after the loop.
          Object[] secondIteratorArgs = com.jetbrains.codeWithMe.model.o.d();
          Method secondIteratorMethod = com.jetbrains.codeWithMe.model.o.d(2823518989449130261L, key);
          try {
            pending = secondIteratorMethod.invoke(checkBoxes, secondIteratorArgs);
          } catch (InvocationTargetException invocation) {
            failure = invocation;
            break;
          }
        }
        Iterator rowIterator;
        try {
          if (false) {
            throw (InvocationTargetException) null;
          }
          rowIterator = (Iterator) pending;
        } catch (InvocationTargetException invocation) {
          failure = invocation;
          break;
        }
        // Second pass: each checkbox gets a RELATED preferred gap and is then added below the
        // previous component, so the order matches the item order.
        while (true) {
          Object[] moreArgs = com.jetbrains.codeWithMe.model.o.d();
          Method moreMethod = com.jetbrains.codeWithMe.model.o.d(2815197274366699757L, key);
          boolean hasMore;
          try {
            hasMore = (Boolean) moreMethod.invoke(rowIterator, moreArgs);
          } catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
          }
          if (hasMore) {
            Object[] rowArgs = com.jetbrains.codeWithMe.model.o.d();
            Method rowNext = com.jetbrains.codeWithMe.model.o.d(2815247584633036148L, key);
            Object rowElement;
            try {
              rowElement = rowNext.invoke(rowIterator, rowArgs);
            } catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
            JCheckBox rowCheckBox = (JCheckBox) rowElement;
            try {
              vertical.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
              vertical.addComponent(rowCheckBox);
              if (key < 0L || flowStateCopy != null) {
                break;
              }
              if (flowStateCopy == null) {
                continue;
              }
            } catch (IllegalArgumentException cause) {
              throw a(cause);
            }
            if (key < 0L) {
              break;
            }
          }
          // The groups are set and the layout installed only after both passes, so every component
          // is already in both groups.
          layout.setHorizontalGroup(horizontal);
          layout.setVerticalGroup(vertical);
          panel.setLayout(layout);
          break;
        }
        try {
          // A null panel with a positive key invokes the Method for this id with argument 2.
          if (key > 0L && panel == null) {
            Object[] failArgs = com.jetbrains.codeWithMe.model.o.a(2);
            Method fail = com.jetbrains.codeWithMe.model.o.d(2660455690917621476L, key);
            try {
              fail.invoke(null, failArgs);
            } catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
          }
          return panel;
        } catch (IllegalArgumentException cause) {
          throw a(cause);
        }
      }
      // Reached only through a break that saved a reflective failure; its target exception is
      // thrown as the method's result.
      throw failure.getTargetException();
    } catch (Throwable undeclared) {
      throw rethrow$(undeclared);
    }
  }

  /**
   * Creates the checkbox for one item, with the item's text, an initial selection taken from a set
   * read from the settings value, and a click listener that reports the new state.
   */
  @NotNull
  private JCheckBox n(@NotNull long key, @NotNull com.intellij.ide.reporting.D.n.R item) {
    try {
      long textKey = key ^ 0x4ea753b4c0b7L;
      int textChar = (int) (textKey >>> 48);
      int textInt = (int) (textKey << 16 >>> 32);
      int textShort = (int) (textKey << 48 >>> 48);
      long selectionKey = key ^ 0x2925c4c8b42eL;
      String[] flowState = I.n();
      com.intellij.ide.reporting.D.n.R checkedItem;
      itemChecked: {
        itemNotNull: {
          IllegalArgumentException failure;
          try {
            checkedItem = item;
            // A null item with a null flow state leads to the Method for this id, invoked with
            // argument 3.
            if (flowState != null) {
              break itemChecked;
            }
            if (checkedItem != null) {
              break itemNotNull;
            }
          } catch (IllegalArgumentException cause) {
            try {
              throw a(cause);
            } catch (IllegalArgumentException rethrown) {
              failure = rethrown;
              throw a(failure);
            }
          }
          try {
            Object[] failArgs = com.jetbrains.codeWithMe.model.o.a(3);
            Method fail = com.jetbrains.codeWithMe.model.o.d(6635074667259155995L, key);
            try {
              fail.invoke(null, failArgs);
              break itemNotNull;
            } catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
          } catch (IllegalArgumentException cause) {
            failure = cause;
          }
          throw a(failure);
        }
        checkedItem = item;
      }
      Object[] textArgs = com.jetbrains.codeWithMe.model.o.d();
      // The label text comes from a method on the item.
      Method getText = com.jetbrains.codeWithMe.model.o.d(6635450208730349266L, key);
      com.intellij.ide.reporting.D.n.R receiver = checkedItem;
      Object text;
      try {
        text = getText.invoke(receiver, textArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The text is passed to a static factory together with a split key.
      Object[] checkBoxArgs = com.jetbrains.codeWithMe.model.o.a((char) textChar, textInt, (char) textShort, text);
      Method createCheckBox = com.jetbrains.codeWithMe.model.o.d(6635263273899374583L, key);
      JCheckBox checkBox;
      try {
        checkBox = (JCheckBox) createCheckBox.invoke(null, checkBoxArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JCheckBox result;
      int selectedFlag;
      finish: {
        IllegalArgumentException failure;
        try {
          result = checkBox;
          // The selected set is read from the settings value with a derived key and a static
          // value. Its contains(item) becomes a flag of 1 or 0.
          com.intellij.ide.reporting.D.n.S settings = (com.intellij.ide.reporting.D.n.S) com.jetbrains.codeWithMe.model.o.c(6641410321668078358L,
              key).get(this);
          Object[] selectionArgs = com.jetbrains.codeWithMe.model.o.a(selectionKey,
              com.jetbrains.codeWithMe.model.o.c(6635313553337062303L, key).get(null));
          Method getSelection = com.jetbrains.codeWithMe.model.o.d(6690046092245235943L, key);
          Object selection;
          try {
            selection = getSelection.invoke(settings, selectionArgs);
          } catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
          }
          Set selectedItems = (Set) selection;
          Object[] containsArgs = com.jetbrains.codeWithMe.model.o.a(item);
          Method contains = com.jetbrains.codeWithMe.model.o.d(6681022231923955595L, key);
          try {
            selectedFlag = ((Boolean) contains.invoke(selectedItems, containsArgs)).booleanValue() ? 1 : 0;
          } catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
          }
          // A non-null flow state skips the selection and the listener; the flag, 0 or 1, is then
          // passed to the call after the block.
          if (flowState != null) {
            break finish;
          }
          // The checkbox starts selected exactly when the set contains the item.
          result.setSelected(selectedFlag != 0);
          // Each click reads the owner from this and passes the item, a derived key and the
          // checkbox's current isSelected value. The state is read when the click happens, not
          // when the listener is created.
          checkBox.addActionListener(event -> {
            try {
              long lambdaKey = 132465804344643L;
              long updateKey = lambdaKey ^ 0x206cd90bdf6cL;
              com.intellij.ide.reporting.D.n.S owner = (com.intellij.ide.reporting.D.n.S) com.jetbrains.codeWithMe.model.o.c(9212680107854354663L,
                  lambdaKey).get(this);
              Object[] updateArgs = com.jetbrains.codeWithMe.model.o.a(item, updateKey, checkBox.isSelected());
              Method update = com.jetbrains.codeWithMe.model.o.d(9217449750840724502L, lambdaKey);
              try {
                update.invoke(owner, updateArgs);
                return;
              } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
              }
            } catch (Throwable thrown) {
              throw rethrow$(thrown);
            }
          });
          result = checkBox;
          // A non-null checkbox is returned here; otherwise flag 4 is passed to the Method invoked
          // after the block.
          if (result != null) {
            return result;
          }
        } catch (IllegalArgumentException cause) {
          try {
            throw a(cause);
          } catch (IllegalArgumentException rethrown) {
            failure = rethrown;
            throw a(failure);
          }
        }
        try {
          selectedFlag = 4;
          break finish;
        } catch (IllegalArgumentException cause) {
          failure = cause;
        }
        throw a(failure);
      }
      // This call is reached either with flag 4 or through the flow-state branch; if it returns,
      // the checkbox is returned.
      Object[] failArgs = com.jetbrains.codeWithMe.model.o.a(selectedFlag);
      Method fail = com.jetbrains.codeWithMe.model.o.d(6635074667259155995L, key);
      try {
        fail.invoke(null, failArgs);
        return result;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow$(undeclared);
    }
  }

  /**
   * A null settings value invokes the Method for this id with argument 5. Otherwise a value is
   * read from settings with a derived key and wrapped in a new D.S together with viewKey.
   */
  @NotNull
  private static JComponent n(@NotNull com.intellij.ide.reporting.D.n.S settings, long key) {
    try {
      long valueKey = key ^ 0x979b7f169bL;
      long viewKey = key ^ 0x26e4c3a4bbbbL;
      try {
        if (settings == null) {
          Object[] failArgs = com.jetbrains.codeWithMe.model.o.a(5);
          Method fail = com.jetbrains.codeWithMe.model.o.d(-98607556483910482L, key);
          try {
            fail.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw a(e);
      }
      Object[] valueArgs = com.jetbrains.codeWithMe.model.o.a(valueKey,
          com.jetbrains.codeWithMe.model.o.c(-95071899534372233L, key).get(null));
      Method getValue = com.jetbrains.codeWithMe.model.o.d(-116257085754975662L, key);
      Object value;
      try {
        value = getValue.invoke(settings, valueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The value from settings is cast to X, so the invoked method must return that type or the
      // cast throws ClassCastException.
      return new com.intellij.ide.reporting.D.S((com.intellij.ide.reporting.D.n.X) value, viewKey);
    } catch (Throwable undeclared) {
      throw rethrow$(undeclared);
    }
  }

  /**
   * Mapping function for the item list: it invokes an instance method of this class with a key
   * derived from a fixed constant and the item, and returns the resulting JCheckBox.
   */
  private JCheckBox lambda$made$1(com.intellij.ide.reporting.D.n.R item) {
    try {
      long key = 115687704545374L;
      Object[] args = com.jetbrains.codeWithMe.model.o.a(key ^ 0x158d02ea96ecL, item);
      Method createCheckBox = com.jetbrains.codeWithMe.model.o.d(-3822362425973151173L, key);
      try {
        return (JCheckBox) createCheckBox.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow$(undeclared);
    }
  }

  // @formatter:off
  // Throws the error for a null parameter or a null return value.
  private static void B(int kind) {
    // kind selects the format, the argument count and the exception type. Kinds 1, 2 and 4 take
    // one format and two arguments and end in IllegalStateException; every other kind takes the
    // other format and three arguments and ends in IllegalArgumentException. A non-null value from
    // I.n() can skip some of these switches.
    long key = 20903132627738L;
    String[] flowState = I.n();
    String format;
    formatChosen: {
      try {
        switch (kind) {
          case 1:
          case 2:
          case 4:
            break;
          default:
            format = d(473162700 + 14751, 473162700 + 16865, (int) key);
            break formatChosen;
        }
      } catch (IllegalArgumentException e) {
        throw a(e);
      }
      format = d(473162700 + 14750, -473162700 - 25478, (int) key);
    }
    int argCount;
    countChosen: {
      IllegalArgumentException failure;
      try {
        // With a null flow state, kinds 1, 2 and 4 give 2 arguments and any other kind gives 3.
        // With a non-null flow state, the count is kind itself.
        argCount = kind;
        if (flowState != null) {
          break countChosen;
        }
        switch (argCount) {
          case 1:
          case 2:
          case 4:
            argCount = 2;
            break countChosen;
          default:
            break;
        }
      } catch (IllegalArgumentException cause) {
        try {
          throw a(cause);
        } catch (IllegalArgumentException rethrown) {
          failure = rethrown;
          throw a(failure);
        }
      }
      try {
        argCount = 3;
        break countChosen;
      } catch (IllegalArgumentException cause) {
        failure = cause;
      }
      throw a(failure);
    }
    Object[] args;
    firstArg: {
      IllegalArgumentException failure;
      firstKindThree: {
        IllegalArgumentException outerCause;
        firstFailed: {
          firstStateKinds: {
            IllegalArgumentException innerCause;
            firstRethrow: {
              try {
                // First argument: kinds 1, 2 and 4 share one table entry, kind 3 has its own, and
                // every other kind, 0 included, takes the entry written right below.
                args = new Object[argCount];
                if (flowState != null) {
                  break firstArg;
                }
                switch (kind) {
                  case 1:
                  case 2:
                  case 4:
                    break firstStateKinds;
                  case 3:
                    break firstKindThree;
                  default:
                    break;
                }
              } catch (IllegalArgumentException cause) {
                try {
                  throw a(cause);
                } catch (IllegalArgumentException rethrown) {
                  innerCause = rethrown;
                  break firstRethrow;
                }
              }
              try {
                try {
                  args[0] = d(473162700 + 14745, -473162700 - 27317, (int) key);
                  if (flowState != null) {
                    break firstStateKinds;
                  }
                  break firstArg;
                } catch (IllegalArgumentException cause) {
                  innerCause = cause;
                }
              } catch (IllegalArgumentException cause) {
                outerCause = cause;
                break firstFailed;
              }
            }
            try {
              throw a(innerCause);
            } catch (IllegalArgumentException cause) {
              outerCause = cause;
              break firstFailed;
            }
          }
          try {
            try {
              args[0] = d(473162700 + 14744, 473162700 + 23796, (int) key);
              if (flowState != null) {
                break firstKindThree;
              }
              break firstArg;
            } catch (IllegalArgumentException cause) {
              outerCause = cause;
            }
          } catch (IllegalArgumentException cause) {
            failure = cause;
            throw a(failure);
          }
        }
        try {
          throw a(outerCause);
        } catch (IllegalArgumentException cause) {
          failure = cause;
          throw a(failure);
        }
      }
      try {
        args[0] = d(473162700 + 14747, 473162700 + 20747, (int) key);
        break firstArg;
      } catch (IllegalArgumentException cause) {
        failure = cause;
      }
      throw a(failure);
    }
    secondArg: {
      IllegalArgumentException failure;
      secondKindFour: {
        IllegalArgumentException outerCause;
        secondFailed: {
          secondKindTwo: {
            IllegalArgumentException innerCause;
            secondRethrow: {
              try {
                // Second argument: kind 1 falls out of the switch to the entry written after it,
                // kinds 2 and 4 each jump to their own entry, and the default writes a fourth
                // entry.
                switch (kind) {
                  case 1:
                    break;
                  case 2:
                    break secondKindTwo;
                  case 4:
                    break secondKindFour;
                  default:
                    args[1] = d(473162700 + 14746, -473162700 + -(char) -32541, (int) key);
                    if (flowState != null) {
                      break;
                    }
                    break secondArg;
                }
              } catch (IllegalArgumentException cause) {
                try {
                  throw a(cause);
                } catch (IllegalArgumentException rethrown) {
                  innerCause = rethrown;
                  break secondRethrow;
                }
              }
              try {
                try {
                  args[1] = d(473162700 + 14741, 473162700 + (char) -26251, (int) key);
                  if (flowState != null) {
                    break secondKindTwo;
                  }
                  break secondArg;
                } catch (IllegalArgumentException cause) {
                  innerCause = cause;
                }
              } catch (IllegalArgumentException cause) {
                outerCause = cause;
                break secondFailed;
              }
            }
            try {
              throw a(innerCause);
            } catch (IllegalArgumentException cause) {
              outerCause = cause;
              break secondFailed;
            }
          }
          try {
            try {
              args[1] = d(473162700 + 14740, -473162700 + -(char) -27591, (int) key);
              if (flowState != null) {
                break secondKindFour;
              }
              break secondArg;
            } catch (IllegalArgumentException cause) {
              outerCause = cause;
            }
          } catch (IllegalArgumentException cause) {
            failure = cause;
            throw a(failure);
          }
        }
        try {
          throw a(outerCause);
        } catch (IllegalArgumentException cause) {
          failure = cause;
          throw a(failure);
        }
      }
      try {
        args[1] = d(473162700 + 14743, 473162700 + 28797, (int) key);
        break secondArg;
      } catch (IllegalArgumentException cause) {
        failure = cause;
      }
      throw a(failure);
    }
    thirdArg: {
      IllegalArgumentException failure;
      thirdKindFive: {
        IllegalArgumentException outerCause;
        thirdFailed: {
          thirdKindThree: {
            IllegalArgumentException innerCause;
            thirdRethrow: {
              try {
                // Third argument: kinds 3 and 5 each have their own entry and the default has a
                // third one. Kinds 1, 2 and 4 write nothing, since their array holds only two
                // slots.
                switch (kind) {
                  case 1:
                  case 2:
                  case 4:
                    break;
                  case 3:
                    break thirdKindThree;
                  case 5:
                    break thirdKindFive;
                  default:
                    args[2] = d(473162700 + 14742, 473162700 + (char) -28507, (int) key);
                    if (flowState != null) {
                      break;
                    }
                    break thirdArg;
                }
              } catch (IllegalArgumentException cause) {
                try {
                  throw a(cause);
                } catch (IllegalArgumentException rethrown) {
                  innerCause = rethrown;
                  break thirdRethrow;
                }
              }
              try {
                try {
                  if (flowState != null) {
                    break thirdKindThree;
                  }
                  break thirdArg;
                } catch (IllegalArgumentException cause) {
                  innerCause = cause;
                }
              } catch (IllegalArgumentException cause) {
                outerCause = cause;
                break thirdFailed;
              }
            }
            try {
              throw a(innerCause);
            } catch (IllegalArgumentException cause) {
              outerCause = cause;
              break thirdFailed;
            }
          }
          try {
            try {
              args[2] = d(473162700 + 14769, 473162700 + (char) -27108, (int) key);
              if (flowState != null) {
                break thirdKindFive;
              }
              break thirdArg;
            } catch (IllegalArgumentException cause) {
              outerCause = cause;
            }
          } catch (IllegalArgumentException cause) {
            failure = cause;
            throw a(failure);
          }
        }
        try {
          throw a(outerCause);
        } catch (IllegalArgumentException cause) {
          failure = cause;
          throw a(failure);
        }
      }
      try {
        args[2] = d(473162700 + 14768, 473162700 + (char) -27876, (int) key);
        break thirdArg;
      } catch (IllegalArgumentException cause) {
        failure = cause;
      }
      throw a(failure);
    }
    RuntimeException exception;
    exceptionChosen: {
      String message;
      try {
        // String.format fills the chosen format with the arguments. For example, B(0) takes the
        // default format, three default arguments and an IllegalArgumentException.
        message = String.format(format, args);
        switch (kind) {
          case 1:
          case 2:
          case 4:
            break;
          default:
            exception = new IllegalArgumentException(message);
            break exceptionChosen;
        }
      } catch (IllegalArgumentException e) {
        throw a(e);
      }
      exception = new IllegalStateException(message);
    }
    throw exception;
  }

  /**
   * Returns its argument unchanged, so throw a(e) rethrows the same exception object.
   */
  private static IllegalArgumentException a(IllegalArgumentException e) {
    return e;
  }

  // Decrypts and caches an entry of the string table.
  private static String d(int id, int salt, int seed) {
    // The slot is the low 16 bits of id ^ seed ^ 0xffff9e77. If id ^ seed ends in 0x9e74, the slot
    // is 0x9e74 ^ 0x9e77 = 3. Callers pass (int) key as seed, so the slot depends on the caller's
    // key.
    int slot = (id ^ seed ^ 0xffff9e77) & 0xffff;
    if (p.i[slot] == null) {
      char[] chars = f[slot].toCharArray();
      int base;
      // The starting offset comes from the low byte of the first encoded char, mapped through the
      // table below; byte value 255 takes the default 224.
      switch (chars[0] & 0xff) {
        case 0:
          base = 208;
          break;
        case 1:
          base = 182;
          break;
        case 2:
          base = 102;
          break;
        case 3:
          base = 174;
          break;
        case 4:
          base = 195;
          break;
        case 5:
          base = 170;
          break;
        case 6:
          base = 232;
          break;
        case 7:
          base = 79;
          break;
        case 8:
          base = 4;
          break;
        case 9:
          base = 134;
          break;
        case 10:
          base = 243;
          break;
        case 11:
          base = 235;
          break;
        case 12:
          base = 126;
          break;
        case 13:
          base = 189;
          break;
        case 14:
          base = 219;
          break;
        case 15:
          base = 77;
          break;
        case 16:
          base = 216;
          break;
        case 17:
          base = 47;
          break;
        case 18:
          base = 46;
          break;
        case 19:
          base = 213;
          break;
        case 20:
          base = 140;
          break;
        case 21:
          base = 58;
          break;
        case 22:
          base = 111;
          break;
        case 23:
          base = 176;
          break;
        case 24:
          base = 9;
          break;
        case 25:
          base = 56;
          break;
        case 26:
          base = 139;
          break;
        case 27:
          base = 192;
          break;
        case 28:
          base = 220;
          break;
        case 29:
          base = 186;
          break;
        case 30:
          base = 194;
          break;
        case 31:
          base = 203;
          break;
        case 32:
          base = 160;
          break;
        case 33:
          base = 74;
          break;
        case 34:
          base = 49;
          break;
        case 35:
          base = 200;
          break;
        case 36:
          base = 18;
          break;
        case 37:
          base = 188;
          break;
        case 38:
          base = 193;
          break;
        case 39:
          base = 51;
          break;
        case 40:
          base = 240;
          break;
        case 41:
          base = 71;
          break;
        case 42:
          base = 190;
          break;
        case 43:
          base = 146;
          break;
        case 44:
          base = 251;
          break;
        case 45:
          base = 177;
          break;
        case 46:
          base = 78;
          break;
        case 47:
          base = 131;
          break;
        case 48:
          base = 225;
          break;
        case 49:
          base = 20;
          break;
        case 50:
          base = 187;
          break;
        case 51:
          base = 167;
          break;
        case 52:
          base = 39;
          break;
        case 53:
          base = 99;
          break;
        case 54:
          base = 180;
          break;
        case 55:
          base = 122;
          break;
        case 56:
          base = 137;
          break;
        case 57:
          base = 110;
          break;
        case 58:
          base = 250;
          break;
        case 59:
          base = 45;
          break;
        case 60:
          base = 55;
          break;
        case 61:
          base = 40;
          break;
        case 62:
          base = 68;
          break;
        case 63:
          base = 36;
          break;
        case 64:
          base = 228;
          break;
        case 65:
          base = 120;
          break;
        case 66:
          base = 121;
          break;
        case 67:
          base = 60;
          break;
        case 68:
          base = 181;
          break;
        case 69:
          base = 104;
          break;
        case 70:
          base = 158;
          break;
        case 71:
          base = 81;
          break;
        case 72:
          base = 207;
          break;
        case 73:
          base = 184;
          break;
        case 74:
          base = 32;
          break;
        case 75:
          base = 169;
          break;
        case 76:
          base = 29;
          break;
        case 77:
          base = 171;
          break;
        case 78:
          base = 85;
          break;
        case 79:
          base = 239;
          break;
        case 80:
          base = 130;
          break;
        case 81:
          base = 100;
          break;
        case 82:
          base = 253;
          break;
        case 83:
          base = 75;
          break;
        case 84:
          base = 183;
          break;
        case 85:
          base = 135;
          break;
        case 86:
          base = 43;
          break;
        case 87:
          base = 0;
          break;
        case 88:
          base = 108;
          break;
        case 89:
          base = 13;
          break;
        case 90:
          base = 247;
          break;
        case 91:
          base = 172;
          break;
        case 92:
          base = 163;
          break;
        case 93:
          base = 67;
          break;
        case 94:
          base = 157;
          break;
        case 95:
          base = 37;
          break;
        case 96:
          base = 222;
          break;
        case 97:
          base = 14;
          break;
        case 98:
          base = 148;
          break;
        case 99:
          base = 93;
          break;
        case 100:
          base = 96;
          break;
        case 101:
          base = 246;
          break;
        case 102:
          base = 86;
          break;
        case 103:
          base = 25;
          break;
        case 104:
          base = 23;
          break;
        case 105:
          base = 233;
          break;
        case 106:
          base = 27;
          break;
        case 107:
          base = 132;
          break;
        case 108:
          base = 10;
          break;
        case 109:
          base = 15;
          break;
        case 110:
          base = 227;
          break;
        case 111:
          base = 53;
          break;
        case 112:
          base = 64;
          break;
        case 113:
          base = 16;
          break;
        case 114:
          base = 106;
          break;
        case 115:
          base = 17;
          break;
        case 116:
          base = 129;
          break;
        case 117:
          base = 175;
          break;
        case 118:
          base = 166;
          break;
        case 119:
          base = 69;
          break;
        case 120:
          base = 42;
          break;
        case 121:
          base = 127;
          break;
        case 122:
          base = 73;
          break;
        case 123:
          base = 22;
          break;
        case 124:
          base = 98;
          break;
        case 125:
          base = 12;
          break;
        case 126:
          base = 185;
          break;
        case 127:
          base = 26;
          break;
        case 128:
          base = 209;
          break;
        case 129:
          base = 161;
          break;
        case 130:
          base = 218;
          break;
        case 131:
          base = 59;
          break;
        case 132:
          base = 156;
          break;
        case 133:
          base = 72;
          break;
        case 134:
          base = 196;
          break;
        case 135:
          base = 241;
          break;
        case 136:
          base = 41;
          break;
        case 137:
          base = 133;
          break;
        case 138:
          base = 206;
          break;
        case 139:
          base = 164;
          break;
        case 140:
          base = 92;
          break;
        case 141:
          base = 244;
          break;
        case 142:
          base = 237;
          break;
        case 143:
          base = 229;
          break;
        case 144:
          base = 238;
          break;
        case 145:
          base = 217;
          break;
        case 146:
          base = 221;
          break;
        case 147:
          base = 2;
          break;
        case 148:
          base = 119;
          break;
        case 149:
          base = 149;
          break;
        case 150:
          base = 236;
          break;
        case 151:
          base = 230;
          break;
        case 152:
          base = 30;
          break;
        case 153:
          base = 124;
          break;
        case 154:
          base = 242;
          break;
        case 155:
          base = 201;
          break;
        case 156:
          base = 5;
          break;
        case 157:
          base = 248;
          break;
        case 158:
          base = 34;
          break;
        case 159:
          base = 162;
          break;
        case 160:
          base = 3;
          break;
        case 161:
          base = 254;
          break;
        case 162:
          base = 116;
          break;
        case 163:
          base = 155;
          break;
        case 164:
          base = 173;
          break;
        case 165:
          base = 168;
          break;
        case 166:
          base = 118;
          break;
        case 167:
          base = 255;
          break;
        case 168:
          base = 123;
          break;
        case 169:
          base = 147;
          break;
        case 170:
          base = 153;
          break;
        case 171:
          base = 165;
          break;
        case 172:
          base = 151;
          break;
        case 173:
          base = 65;
          break;
        case 174:
          base = 214;
          break;
        case 175:
          base = 109;
          break;
        case 176:
          base = 28;
          break;
        case 177:
          base = 97;
          break;
        case 178:
          base = 117;
          break;
        case 179:
          base = 80;
          break;
        case 180:
          base = 38;
          break;
        case 181:
          base = 82;
          break;
        case 182:
          base = 103;
          break;
        case 183:
          base = 252;
          break;
        case 184:
          base = 1;
          break;
        case 185:
          base = 125;
          break;
        case 186:
          base = 48;
          break;
        case 187:
          base = 231;
          break;
        case 188:
          base = 128;
          break;
        case 189:
          base = 114;
          break;
        case 190:
          base = 112;
          break;
        case 191:
          base = 136;
          break;
        case 192:
          base = 211;
          break;
        case 193:
          base = 94;
          break;
        case 194:
          base = 35;
          break;
        case 195:
          base = 144;
          break;
        case 196:
          base = 198;
          break;
        case 197:
          base = 150;
          break;
        case 198:
          base = 204;
          break;
        case 199:
          base = 19;
          break;
        case 200:
          base = 63;
          break;
        case 201:
          base = 212;
          break;
        case 202:
          base = 44;
          break;
        case 203:
          base = 179;
          break;
        case 204:
          base = 11;
          break;
        case 205:
          base = 145;
          break;
        case 206:
          base = 107;
          break;
        case 207:
          base = 154;
          break;
        case 208:
          base = 205;
          break;
        case 209:
          base = 70;
          break;
        case 210:
          base = 223;
          break;
        case 211:
          base = 101;
          break;
        case 212:
          base = 210;
          break;
        case 213:
          base = 143;
          break;
        case 214:
          base = 245;
          break;
        case 215:
          base = 33;
          break;
        case 216:
          base = 115;
          break;
        case 217:
          base = 199;
          break;
        case 218:
          base = 191;
          break;
        case 219:
          base = 31;
          break;
        case 220:
          base = 7;
          break;
        case 221:
          base = 52;
          break;
        case 222:
          base = 249;
          break;
        case 223:
          base = 61;
          break;
        case 224:
          base = 57;
          break;
        case 225:
          base = 91;
          break;
        case 226:
          base = 152;
          break;
        case 227:
          base = 234;
          break;
        case 228:
          base = 24;
          break;
        case 229:
          base = 178;
          break;
        case 230:
          base = 6;
          break;
        case 231:
          base = 142;
          break;
        case 232:
          base = 105;
          break;
        case 233:
          base = 21;
          break;
        case 234:
          base = 76;
          break;
        case 235:
          base = 113;
          break;
        case 236:
          base = 202;
          break;
        case 237:
          base = 87;
          break;
        case 238:
          base = 226;
          break;
        case 239:
          base = 215;
          break;
        case 240:
          base = 95;
          break;
        case 241:
          base = 84;
          break;
        case 242:
          base = 8;
          break;
        case 243:
          base = 141;
          break;
        case 244:
          base = 88;
          break;
        case 245:
          base = 50;
          break;
        case 246:
          base = 66;
          break;
        case 247:
          base = 83;
          break;
        case 248:
          base = 159;
          break;
        case 249:
          base = 90;
          break;
        case 250:
          base = 62;
          break;
        case 251:
          base = 138;
          break;
        case 252:
          base = 54;
          break;
        case 253:
          base = 197;
          break;
        case 254:
          base = 89;
          break;
        default:
          base = 224;
          break;
      }
      int offset = base;
      int mixed;
      // The even key is the low byte of salt ^ seed minus the offset, wrapped into 0..255. A low
      // byte of 10 with offset 208 gives 10 - 208 = -198, plus 256 = 58.
      int evenKey = ((mixed = salt ^ seed) & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // The odd key is built the same way from the second byte of salt ^ seed, using the same
      // offset.
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Chars at even positions use the even key and chars at odd positions the odd key; the first
      // char is decoded together with the rest.
      for (int pos = 0; pos < chars.length; pos++) {
        int parity = pos % 2;
        int at = pos;
        char ch = chars[at];
        if (parity == 0) {
          chars[at] = (char) (ch ^ evenKey);
          // After each char, its key is rotated right by 3 within 8 bits and XORed with the char
          // just decoded, so each key depends on the output so far. A key of 58 rotates to 7 | 64
          // = 71 before that XOR.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[at] = (char) (ch ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      // The decoded string is interned and cached, so later calls for this slot skip decoding.
      p.i[slot] = new String(chars).intern();
    }
    return p.i[slot];
  }

  /**
   * The cast to T is erased at runtime, so the Throwable is thrown as it is, checked or not,
   * without a throws clause at the call site. The RuntimeException return type lets callers write
   * throw rethrow$(x); the method never returns normally.
   */
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
  // @formatter:on
}
