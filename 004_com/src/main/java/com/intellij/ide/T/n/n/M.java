/*
 * Builds a Swing page in GroupLayout panels: an HTML text pane, components returned by reflected
 * calls, a bold label over one checkbox per element of a collection fetched from a TE value, and a
 * section with a button. The button's enabled state and the section's state follow consumers
 * registered on that TE value. Nearly every call goes through reflection: f4.d(id, key) yields a
 * Method, f4.a builds its argument array, and f4.c(id, key).get reads a value from this or, given
 * null, a static one. Texts come from d, which fills the cache i from the table h set up by the
 * static initializer.
 */
package com.intellij.ide.T.n.n;

import com.intellij.ide.T.n.K;
import com.intellij.ide.T.n.T.P;
import com.intellij.ide.T.n.T.Q;
import com.intellij.ide.T.n.T.TE;
import com.intellij.ide.T.n.T.Ts;
import com.intellij.ide.T.t.f4;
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
 * Subclass of Z parametrised with TE; T_7 overrides a superclass method and returns the assembled
 * page, while the private builders below supply its rows.
 */
class M extends Z<TE> {
  /**
   * Holds the 18 raw table entries produced by the static initializer; d reads h[slot] as its
   * input and never writes to it.
   */
  private static final String[] h;

  /**
   * Cache parallel to h, one slot per entry, created empty once h is set; d fills a slot on the
   * first request and returns the same interned String on later requests.
   */
  private static final String[] i;

  // Unpacks the encrypted string table.
  static {
    // Eighteen slots, one per chunk of the packed texts; count is the next free slot and is
    // advanced each time a chunk is stored.
    String[] table = new String[18];
    int count = 0;
    String packed = "";
    int packedLength = ""
        .length();
    // The first chunk's length comes from this constant; after that, each chunk's length is the
    // char just before it, read with packed.charAt(offset) before offset is moved past it.
    char chunkLength = '\u001f';
    int offset = -1;
    nextChunk: while (true) {
      // Seed 119 applies to every chunk of the first packed text; the second text uses 39, which
      // is set only after the first text is exhausted.
      int seed = 119;
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      // mode -1 marks the first text, whose chunks take the default branch below; mode 0 marks the
      // second text, whose last chunk publishes the table.
      int mode = -1;
      while (true) {
        int modeCopy = mode;
        int modeAlias = mode;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int position = 0;
        int limit = charCount;
        char[] buffer = chars;
        int seedCopy = seed;
        int decoding;
        // Either way, each char is XORed exactly once before the string is built; decoding only
        // decides whether the end-of-chunk check or the XOR step runs next.
        if (charCount <= 1) {
          decoding = 0;
        } else {
          decoding = 1;
        }
        while (true) {
          if (decoding != 0) {
            int remaining = limit;
            char[] bufferAlias = buffer;
            int seedAlias = seedCopy;
            limit = remaining;
            // Once every char of the chunk has been transformed, the chunk becomes an interned
            // String and is stored in the next table slot.
            if (remaining <= position) {
              String decoded = new String(buffer).intern();
              int limitCopy = limit;
              switch (modeCopy) {
                case 0:
                  table[count++] = decoded;
                  // offset now points at the length char of the next chunk; when it runs past the
                  // end, the second text is complete, so h receives the table and i an empty cache
                  // of the same size, which ends initialisation.
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  h = table;
                  i = new String[18];
                  break nextChunk;
                default:
                  table[count++] = decoded;
                  // When the first text runs out, decoding switches to the second packed text with
                  // chunk length 21 and resets offset to -1, so the increment below starts at 0.
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue nextChunk;
                  }
                  packed = "";
                  packedLength = ""
                      .length();
                  chunkLength = '\u0015';
                  offset = -1;
                  break;
              }
              // Both paths that fall out of the switch arrive here: the next chunk of the second
              // text is loaded with seed 39 and mode 0, then the break returns to the middle loop,
              // which rebuilds chars from the new chunk.
              seed = 39;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              mode = 0;
              break;
            }
            decoding = 0;
            continue;
          }
          int xorSeed = seedCopy;
          char[] target = buffer;
          int index = position;
          while (true) {
            char[] targetAlias = target;
            int slot = index;
            int seedValue = xorSeed;
            char original = target[index];
            int salt;
            // The salt cycles with period 7 over the chunk position, and each char is XORed with
            // seed ^ salt. For seed 119 at position 3 the salt is 45, so the mask is 119 ^ 45 =
            // 90.
            switch (position % 7) {
              case 0:
                salt = 92;
                break;
              case 1:
                salt = 122;
                break;
              case 2:
                salt = 40;
                break;
              case 3:
                salt = 45;
                break;
              case 4:
                salt = 70;
                break;
              case 5:
                salt = 53;
                break;
              default:
                salt = 32;
                break;
            }
            targetAlias[slot] = (char) (original ^ (seedValue ^ salt));
            position++;
            // The seeds used here are 119 and 39, both non-zero, so after each char control always
            // returns to the end-of-chunk check.
            if (seedCopy != 0) {
              decoding = 1;
              break;
            }
            xorSeed = seedCopy;
            target = buffer;
            index = seedCopy;
          }
        }
      }
    }
  }

  /**
   * Splits key ^ constant into the char, int and 16-bit parts the superclass constructor takes.
   * The last superclass argument is built by com.intellij.ide.T.s.T from a second split of key and
   * a text decoded by d.
   */
  M(@NotNull TE controller, long key) {
    super((char) (int) ((key ^ 0x571c358e1e10L) >>> 48), controller,
        (int) ((key ^ 0x571c358e1e10L) << 16 >>> 32),
        (int) ((key ^ 0x571c358e1e10L) << 48 >>> 48),
        com.intellij.ide.T.s.T((char) (int) ((key ^ 0x56d15113af0aL) >>> 48),
            (int) ((key ^ 0x56d15113af0aL) << 16 >>> 32),
            (int) ((key ^ 0x56d15113af0aL) << 48 >>> 48),
            d(-1078968240 - -(char) -25900, -1078968240 - -31922, (int) key), new Object[0]));
    // The TE argument can only be checked after super(...) returns, because that call must be the
    // first statement. H(0) then throws; traced with H.T() null, it formats three decoded texts
    // into an IllegalArgumentException.
    if (controller == null) {
      H(0);
    }
  }

  /**
   * Assembles the whole page: it creates the panel and its four rows, wires the section and the
   * button to the TE value, then installs a GroupLayout and returns the panel.
   */
  @Override
  @NotNull
  JPanel T_7(long key) {
    try {
      long panelKey = key ^ 0x6cfb22929655L;
      long messageKey = key ^ 0x5b220359825dL;
      // Each derived key is key XORed with its own constant. Keys passed as three values are split
      // into bits 48-63 as a char, bits 16-47 as an int and bits 0-15 as an int; for
      // 0x0001_0000_0002_0003 the parts are 1, 2 and 3.
      int messageChar = (int) (messageKey >>> 48);
      int messageHigh = (int) (messageKey << 16 >>> 32);
      int messageLow = (int) (messageKey << 48 >>> 48);
      long modelKey = key ^ 0x2fa0cd0133edL;
      long optionsKey = key ^ 0x7d74c3521490L;
      long buttonKey = key ^ 0xf47f61ac72L;
      long wrapKey = key ^ 0x57af507192a5L;
      long sectionKey = key ^ 0x32f0c888249dL;
      int sectionChar = (int) (sectionKey >>> 48);
      int sectionHigh = (int) (sectionKey << 16 >>> 32);
      int sectionLow = (int) (sectionKey << 48 >>> 48);
      long listenerKey = key ^ 0x37a77acaa5c3L;
      int listenerChar = (int) (listenerKey >>> 48);
      int listenerHigh = (int) (listenerKey << 16 >>> 32);
      int listenerLow = (int) (listenerKey << 48 >>> 48);
      long registerKey = key ^ 0x3953e65709fdL;
      // The panel comes from a reflected static factory. An InvocationTargetException is unwrapped
      // here and at every reflected call, so callers see the invoked method's own exception
      // instead of the wrapper.
      Object[] panelArgs = f4.a(panelKey);
      Method panelFactory = f4.d(-1572621936381676986L, key);
      JBPanel createdPanel;
      try {
        createdPanel = (JBPanel) panelFactory.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JBPanel panel = createdPanel;
      // The horizontal axis is one leading-aligned parallel group, so every child starts at the
      // left edge; the vertical axis is a sequential group, so children stack top to bottom in the
      // order they are added below.
      GroupLayout groupLayout = new GroupLayout(panel);
      GroupLayout.ParallelGroup hGroup = groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup vGroup = groupLayout.createSequentialGroup();
      // The viewer gets an editor kit built on the default style sheet, so the text set below is
      // rendered as styled HTML.
      JEditorPane aboutPanel = new SwingHelper.HtmlViewerBuilder().create();
      StyleSheet css = StyleSheetUtil.getDefaultStyleSheet();
      aboutPanel.setEditorKit(new HTMLEditorKitBuilder().withStyleSheet(css).build());
      Object[] textArgs = f4.a((char) messageChar, messageHigh, messageLow,
          d(-302378490 - -(char) -7060, 302378490 - (char) -11809, (int) key), new Object[0]);
      // The same method id is used again for the button title, the header and the hint below, each
      // time with a different text decoded by d.
      Method textMethod = f4.d(-1624376554824824772L, key);
      String text;
      try {
        text = (String) textMethod.invoke(null, textArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      aboutPanel.setText(
        text
      );
      // Reads a TE value from this object through f4.c and passes it, with modelKey, to a
      // reflected static method that returns the page's second row.
      Object[] modelArgs = f4.a(modelKey, (TE) f4.c(-1572723246918386134L, key).get(this));
      Method modelMethod = f4.d(-1577458056389850666L, key);
      JComponent model;
      try {
        model = (JComponent) modelMethod.invoke(null, modelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JComponent modelComponent = model;
      Object[] optionsArgs = f4.a(optionsKey);
      Method optionsMethod = f4.d(-1577425112077607399L, key);
      JComponent options;
      try {
        // Unlike the other builders here, the options row comes from an instance method invoked on
        // this rather than from a static one.
        options = (JComponent) optionsMethod.invoke(this, optionsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JComponent optionsComponent = options;
      Object[] titleArgs = f4.a((char) messageChar, messageHigh, messageLow,
          d(-302378490 - -(char) -7061, -302378490 - -(char) -20236, (int) key), new Object[0]);
      Method titleMethod = f4.d(-1624376554824824772L, key);
      Object title;
      try {
        title = titleMethod.invoke(null, titleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The button is built from the title, a second value read from this object, and buttonKey.
      // wrapMethod then turns a one-element array holding it into a row, which gets 18 units of
      // top spacing that JBUI scales for the display.
      Object[] buttonArgs = f4.a(title, f4.c(-1572456685204332741L, key).get(this), buttonKey);
      Method buttonMethod = f4.d(-1578952122221284102L, key);
      JButton createdButton;
      try {
        createdButton = (JButton) buttonMethod.invoke(null, buttonArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JButton button = createdButton;
      Object[] wrapArgs = f4.a(wrapKey, new JComponent[]{button});
      Method wrapMethod = f4.d(-1577536439957094147L, key);
      JComponent wrapped;
      try {
        wrapped = (JComponent) wrapMethod.invoke(null, wrapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JComponent buttonRow = wrapped;
      buttonRow.setBorder(
        JBUI.Borders.emptyTop(18)
      );
      // The same f4.c id that gave the TE value above is read again and cast to P, so the section
      // call receives that value as its first argument.
      P owner = (P) f4.c(-1572723246918386134L, key).get(this);
      char sectionId = (char) sectionChar;
      Object[] headerArgs = f4.a((char) messageChar, messageHigh, messageLow,
          d(-302378490 - -(char) -7062, -302378490 - -(char) -14124, (int) key), new Object[0]);
      Method headerMethod = f4.d(-1624376554824824772L, key);
      Object header;
      try {
        header = headerMethod.invoke(null, headerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] hintArgs = f4.a((char) messageChar, messageHigh, messageLow,
          d(-302378490 - -(char) -7055, 302378490 - (char) -15875, (int) key), new Object[0]);
      Method hintMethod = f4.d(-1624376554824824772L, key);
      Object hint;
      try {
        hint = hintMethod.invoke(null, hintArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The reflected instance method takes its arguments by position: owner, the section char,
      // the button row, the header text, true, sectionHigh, the hint text, true, null, sectionLow
      // and false. The result becomes the fourth layout row and is used by the first listener.
      Object[] sectionArgs = f4.a(owner, sectionId, buttonRow, header, true, sectionHigh, hint, true, null, sectionLow, false);
      Method sectionMethod = f4.d(-1572196953332653327L, key);
      I section;
      try {
        section = (I) sectionMethod.invoke(this, sectionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Registers two Consumer<Boolean> callbacks through the same reflected method on the TE
      // value, each with the listener key parts and a different static value read through f4.c.
      try {
        TE controller = (TE) f4.c(-1572723246918386134L, key).get(this);
        Object[] stateListenerArgs = f4.a((char) listenerChar, f4.c(-1577693829425614634L, key).get(null),
            (Consumer<Boolean>) enabled -> {
              try {
                // The lambdas run after this method returns and do not capture key, so each one
                // carries a fixed key of its own for its reflected lookups.
                long lambdaKey = 127944784819121L;
                Object[] stateArgs = f4.a(lambdaKey ^ 0x3f56de0cb730L);
                Method stateMethod = f4.d(3553677303755493686L, lambdaKey);
                Object state;
                try {
                  state = stateMethod.invoke(section, stateArgs);
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                // The object returned by a reflected call on the section is cast to d and receives
                // the Boolean, as a primitive, through a second reflected call.
                d sectionState = (d) state;
                Object[] enabledArgs = f4.a(enabled.booleanValue());
                Method enabledMethod = f4.d(3557163187063015105L, lambdaKey);
                try {
                  enabledMethod.invoke(sectionState, enabledArgs);
                  return;
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
              } catch (Throwable thrown) {
                throw rethrow$(thrown);
              }
            }, listenerHigh, listenerLow);
        Method registerMethod = f4.d(-1559346304432014628L, key);
        try {
          registerMethod.invoke(controller, stateListenerArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        TE buttonController = (TE) f4.c(-1572723246918386134L, key).get(this);
        Object[] enableListenerArgs = f4.a((char) listenerChar, f4.c(-1577782956431941575L, key).get(null),
            (Consumer<Boolean>) enabled -> button.setEnabled(enabled), listenerHigh, listenerLow);
        Method registerEnableMethod = f4.d(-1559346304432014628L, key);
        try {
          registerEnableMethod.invoke(buttonController, enableListenerArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // A click reads the TE value from this object again at that moment and invokes a reflected
        // method on it with applyKey; any failure inside the listener leaves unchanged through
        // rethrow$.
        button.addActionListener(event -> {
          try {
            long actionKey = 21191180064976L;
            long applyKey = actionKey ^ 0x7a5ab08cfb5fL;
            TE actionController = (TE) f4.c(-7346338716147364342L, actionKey)
                .get(this);
            Object[] applyArgs = f4.a(applyKey);
            Method applyMethod = f4.d(-7332831942202308470L, actionKey);
            try {
              applyMethod.invoke(actionController, applyArgs);
              return;
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          } catch (Throwable thrown) {
            throw rethrow$(thrown);
          }
        });
        // The button is handed to a reflected instance method on this only after all its listeners
        // are attached.
        Object[] registerButtonArgs = f4.a(registerKey, button);
        Method registerButtonMethod = f4.d(-1577637461167719050L, key);
        try {
          registerButtonMethod.invoke(this, registerButtonArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Each of the four rows is added to the horizontal group with default sizes, so their
        // widths follow the panel.
        hGroup.addComponent(
          aboutPanel
        ).addComponent(
          modelComponent
        ).addComponent(
          optionsComponent
        ).addComponent(
          section
        );
        // -1 and -2 are GroupLayout.DEFAULT_SIZE and PREFERRED_SIZE, so the text pane and the
        // section never grow taller than their preferred heights. The rows are separated by a
        // related gap, then 26 and 8 scaled units. The last gap, from 0 to 32767, takes all spare
        // height and keeps the rows at the top.
        vGroup.addComponent(aboutPanel, -1, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(
          modelComponent
        ).addGap(
          JBUI.scale(26)
        ).addComponent(
          optionsComponent
        ).addGap(
          JBUI.scale(8)
        ).addComponent(section, -1, -1, -2).addGap(
          0,
          0,
          32767
        );
        groupLayout.setHorizontalGroup(hGroup);
        groupLayout.setVerticalGroup(vGroup);
        panel.setLayout(groupLayout);
        // Reports code 1 through a reflected static method only when key is non-negative and panel
        // is null.
        if (key >= 0L && panel == null) {
          Object[] reportArgs = f4.a(1);
          Method reportMethod = f4.d(-1578049586225125340L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return panel;
      } catch (IllegalArgumentException e) {
        throw a(e);
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Builds the checkbox block: a bold label followed by one checkbox per element of a collection
   * fetched from the TE value, each made by lambda$made$1. Traced with H.T() null and key
   * positive, the horizontal group gets the label and then every box, and the vertical group gets
   * the label and then, for each box, a related gap and the box. An empty collection leaves only
   * the label.
   */
  @NotNull
  private JComponent T_8(long key) {
    try {
      long panelKey = key ^ 0x118fe1c082c5L;
      long messageKey = key ^ 0x2656c00b96cdL;
      int messageChar = (int) (messageKey >>> 48);
      int messageHigh = (int) (messageKey << 16 >>> 32);
      int messageLow = (int) (messageKey << 48 >>> 48);
      long queryKey = key ^ 0x6ee0b9c01fc4L;
      int queryChar = (int) (queryKey >>> 48);
      int queryHigh = (int) (queryKey << 16 >>> 32);
      int queryLow = (int) (queryKey << 48 >>> 48);
      Object[] panelArgs = f4.a(panelKey);
      Method panelFactory = f4.d(-91037524538317098L, key);
      JBPanel createdPanel;
      try {
        createdPanel = (JBPanel) panelFactory.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JBPanel panel = createdPanel;
      GroupLayout layout = new GroupLayout(panel);
      // flags is the array returned by H.T(); when it is non-null, the loops below take their
      // alternate branches.
      com.intellij.ide.T.l[] flags = H.T();
      GroupLayout.ParallelGroup hGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
      Object[] titleArgs = f4.a((char) messageChar, messageHigh, messageLow,
          d(782881110 - (char) -4496, -782881110 - -(char) -11324, (int) key), new Object[0]);
      Method titleMethod = f4.d(-151588199387128660L, key);
      String title;
      try {
        title = (String) titleMethod.invoke(null, titleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The label uses the regular font in bold, which sets it apart from the checkbox texts
      // beneath it.
      JLabel label = new JLabel(title);
      label.setFont(JBFont.regular().asBold());
      TE controller = (TE) f4.c(-90936213481182534L, key).get(this);
      // The query key parts and a static value read through f4.c are passed to a reflected method
      // on the TE value; its result is used as a Collection.
      Object[] queryArgs = f4.a(f4.c(-105490485304472558L, key).get(null), (char) queryChar, queryHigh, queryLow);
      Method queryMethod = f4.d(-87298782555452446L, key);
      Object queries;
      try {
        queries = queryMethod.invoke(controller, queryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // ContainerUtil.map builds a list holding one JCheckBox per element, in iteration order,
      // each made by lambda$made$1.
      List checkBoxes = ContainerUtil.map((Collection) queries, query -> lambda$made$1((Q) query));
      hGroup.addComponent(label);
      Object[] iteratorArgs = f4.d();
      Method iteratorMethod = f4.d(-209649635232719832L, key);
      Iterator iterator;
      com.intellij.ide.T.l[] flagsCopy;
      try {
        iterator = (Iterator) iteratorMethod.invoke(checkBoxes, iteratorArgs);
        flagsCopy = flags;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      InvocationTargetException failure;
      // The first pass fills only the horizontal group. With flags null and key positive, each box
      // is added and the loop moves on; once the iterator is empty, the label goes into the
      // vertical group first.
      while (true) {
        Object[] hasNextArgs = f4.d();
        Method hasNextMethod = f4.d(-213214669255767686L, key);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        Object verticalSource;
        horizontalDone: {
          labelAdded: {
            if (hasNext) {
              Object[] nextArgs = f4.d();
              Method nextMethod = f4.d(-212951920369552667L, key);
              Object next;
              try {
                next = nextMethod.invoke(iterator, nextArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              JCheckBox box = (JCheckBox) next;
              try {
                hGroup.addComponent(box);
                verticalSource = flagsCopy;
                if (key < 0L) {
                  break horizontalDone;
                }
                if (verticalSource != null) {
                  break labelAdded;
                }
                if (flagsCopy == null) {
                  continue;
                }
              } catch (IllegalArgumentException ex) {
                throw a(ex);
              }
              if (key > 0L) {
                vGroup.addComponent(label);
              }
            } else {
              vGroup.addComponent(label);
            }
          }
          // A second iterator over the same list drives the vertical group, so the vertical order
          // matches the horizontal one. If creating it fails, the exception is kept in failure and
          // its target is thrown after the loop.
          Object[] secondIteratorArgs = f4.d();
          Method secondIteratorMethod = f4.d(-209649635232719832L, key);
          try {
            verticalSource = secondIteratorMethod.invoke(checkBoxes, secondIteratorArgs);
          } catch (InvocationTargetException ex) {
            failure = ex;
            break;
          }
        }
        Iterator secondIterator;
        try {
          if (false) {
            throw (InvocationTargetException) null;
          }
          secondIterator = (Iterator) verticalSource;
        } catch (InvocationTargetException ex) {
          failure = ex;
          break;
        }
        // Each box is preceded by a related gap; with flags null and key positive, every box is
        // added before the layouts are installed.
        while (true) {
          Object[] hasMoreArgs = f4.d();
          Method hasMoreMethod = f4.d(-213214669255767686L, key);
          boolean hasMore;
          try {
            hasMore = (Boolean) hasMoreMethod.invoke(secondIterator, hasMoreArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          if (hasMore) {
            Object[] nextBoxArgs = f4.d();
            Method nextBoxMethod = f4.d(-212951920369552667L, key);
            Object nextBox;
            try {
              nextBox = nextBoxMethod.invoke(secondIterator, nextBoxArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            JCheckBox checkBox = (JCheckBox) nextBox;
            try {
              vGroup.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
              vGroup.addComponent(checkBox);
              if (key <= 0L || flagsCopy != null) {
                break;
              }
              if (flagsCopy == null) {
                continue;
              }
            } catch (IllegalArgumentException ex) {
              throw a(ex);
            }
            if (key < 0L) {
              break;
            }
          }
          // Both groups are complete at this point, and the panel receives the layout last.
          layout.setHorizontalGroup(hGroup);
          layout.setVerticalGroup(vGroup);
          panel.setLayout(layout);
          break;
        }
        try {
          // Reports code 2 through a reflected static method only when key is positive and panel
          // is null.
          if (key > 0L && panel == null) {
            Object[] reportArgs = f4.a(2);
            Method reportMethod = f4.d(-105314282324132684L, key);
            try {
              reportMethod.invoke(null, reportArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          }
          return panel;
        } catch (IllegalArgumentException ex) {
          throw a(ex);
        }
      }
      // Reached only when creating the second iterator failed; the exception it wrapped is thrown.
      throw failure.getTargetException();
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Creates the checkbox for one element. Its text comes from a no-argument reflected method on
   * the element, and its initial check from whether a set fetched from the TE value contains the
   * element. Each click sends the element and the new state back to the TE value.
   */
  @NotNull
  private JCheckBox n(@NotNull char keyPart, int keyMiddle, int keyLow, @NotNull Q query) {
    try {
      // Rebuilds the 64-bit key from its three parts: keyPart fills bits 48-63, keyMiddle bits
      // 16-47 and keyLow bits 0-15. The shifts remove sign extension, so (1, 2, 3) gives
      // 0x0001_0000_0002_0003 even when the ints are negative.
      long key = (long) keyPart << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long boxKey = key ^ 0x2dcaf8fcdf1L;
      int boxChar = (int) (boxKey >>> 48);
      int boxHigh = (int) (boxKey << 16 >>> 32);
      int boxLow = (int) (boxKey << 48 >>> 48);
      long selectionKey = key ^ 0x26b4f8426837L;
      int selectionChar = (int) (selectionKey >>> 48);
      int selectionHigh = (int) (selectionKey << 16 >>> 32);
      int selectionLow = (int) (selectionKey << 48 >>> 48);
      com.intellij.ide.T.l[] flags = H.T();
      Q checkedQuery;
      checked: {
        reported: {
          IllegalArgumentException failure;
          try {
            checkedQuery = query;
            // With flags null, a null element makes the code report 3 through a reflected static
            // call before going on; a non-null element goes straight to building the box.
            if (flags != null) {
              break checked;
            }
            if (checkedQuery != null) {
              break reported;
            }
          } catch (IllegalArgumentException cause) {
            try {
              throw a(cause);
            } catch (IllegalArgumentException wrapped) {
              failure = wrapped;
              throw a(failure);
            }
          }
          try {
            Object[] reportArgs = f4.a(3);
            Method reportMethod = f4.d(-8540353886319735993L, key);
            try {
              reportMethod.invoke(null, reportArgs);
              break reported;
            } catch (InvocationTargetException cause) {
              throw cause.getTargetException();
            }
          } catch (IllegalArgumentException cause) {
            failure = cause;
          }
          throw a(failure);
        }
        checkedQuery = query;
      }
      Object[] labelArgs = f4.d();
      Method labelMethod = f4.d(-8540675597805427918L, key);
      Q target = checkedQuery;
      Object label;
      try {
        label = labelMethod.invoke(target, labelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] boxArgs = f4.a(label, (char) boxChar, boxHigh, boxLow);
      Method boxMethod = f4.d(-8540725130924406889L, key);
      JCheckBox box;
      try {
        box = (JCheckBox) boxMethod.invoke(null, boxArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JCheckBox checkBox;
      int selected;
      selection: {
        IllegalArgumentException failure;
        try {
          checkBox = box;
          TE controller = (TE) f4.c(-8552435015043097271L, key).get(this);
          // The selection is read fresh for each box: the reflected method returns a Set from the
          // TE value, and a reflected contains call gives 1 when the element is present and 0
          // otherwise.
          Object[] selectedArgs = f4.a(f4.c(-8540240418204180948L, key).get(null), (char) selectionChar, selectionHigh, selectionLow);
          Method selectedMethod = f4.d(-8558367149209994223L, key);
          Object selectedQueries;
          try {
            selectedQueries = selectedMethod.invoke(controller, selectedArgs);
          } catch (InvocationTargetException cause) {
            throw cause.getTargetException();
          }
          Set selectedSet = (Set) selectedQueries;
          Object[] containsArgs = f4.a(query);
          Method containsMethod = f4.d(-8437833140136023525L, key);
          try {
            selected = ((Boolean) containsMethod.invoke(selectedSet, containsArgs)).booleanValue() ? 1 : 0;
          } catch (InvocationTargetException cause) {
            throw cause.getTargetException();
          }
          if (flags != null) {
            break selection;
          }
          checkBox.setSelected(selected != 0);
          // The listener reads isSelected when the click happens, and Swing has already toggled
          // the box by then, so the reflected toggle call receives the state after the click
          // together with this box's element.
          box.addActionListener(event -> {
            try {
              long actionKey = 67374025662190L;
              long toggleKey = actionKey ^ 0x36337a11083fL;
              TE actionController = (TE) f4.c(-2579821655496259532L, actionKey)
                  .get(this);
              Object[] toggleArgs = f4.a(toggleKey, query, box.isSelected());
              Method toggleMethod = f4.d(-2593372947532653711L, actionKey);
              try {
                toggleMethod.invoke(actionController, toggleArgs);
                return;
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
            } catch (Throwable thrown) {
              throw rethrow$(thrown);
            }
          });
          checkBox = box;
          // With flags null, the box is returned here whenever it is non-null; a null box instead
          // sets selected to 4, which is reported below.
          if (checkBox != null) {
            return checkBox;
          }
        } catch (IllegalArgumentException cause) {
          try {
            throw a(cause);
          } catch (IllegalArgumentException wrapped) {
            failure = wrapped;
            throw a(failure);
          }
        }
        try {
          selected = 4;
          break selection;
        } catch (IllegalArgumentException cause) {
          failure = cause;
        }
        throw a(failure);
      }
      // Reached only with flags non-null, which reports the selection as 0 or 1, or with a null
      // box, which reports 4; the box is returned after the report.
      Object[] reportArgs = f4.a(selected);
      Method reportMethod = f4.d(-8540353886319735993L, key);
      try {
        reportMethod.invoke(null, reportArgs);
        return checkBox;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Reports code 5 through a reflected static call when the TE argument is null. It then calls a
   * reflected method on that argument with a static value read through f4.c and the split
   * valueKey, casts the result to Ts, and returns a new K built from it and wrapKey.
   */
  @NotNull
  private static JComponent T(@NotNull long key, @NotNull TE controller) {
    try {
      long valueKey = key ^ 0x3c34b79338b9L;
      int valueChar = (int) (valueKey >>> 48);
      int valueHigh = (int) (valueKey << 16 >>> 32);
      int valueLow = (int) (valueKey << 48 >>> 48);
      long wrapKey = key ^ 0x6803b145454eL;
      try {
        if (controller == null) {
          Object[] reportArgs = f4.a(5);
          Method reportMethod = f4.d(-2741412462563140663L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw a(e);
      }
      Object[] valueArgs = f4.a(f4.c(-2742400560743659362L, key).get(null), (char) valueChar, valueHigh, valueLow);
      Method valueMethod = f4.d(-2759430123233579873L, key);
      Object value;
      try {
        value = valueMethod.invoke(controller, valueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return new K((Ts) value, wrapKey);
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Mapper used by T_8's ContainerUtil.map. It invokes a reflected instance method on this with a
   * fixed, split key and the element, and returns the JCheckBox it produces.
   */
  private JCheckBox lambda$made$1(Q query) {
    try {
      long key = 37277362549749L;
      long boxKey = key ^ 0x18d420d97866L;
      Object[] args = f4.a((char) (int) (boxKey >>> 48), (int) (boxKey << 16 >>> 32), (int) (boxKey << 48 >>> 48), query);
      Method method = f4.d(-1074075684167536900L, key);
      try {
        return (JCheckBox) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  // Builds and throws the error for a null argument or result.
  private static void H(int i) {
    // flags from H.T() decides the path taken below. The traces that follow assume it is null, the
    // path that fills the arguments for the given code.
    long key = 138832859460320L;
    com.intellij.ide.T.l[] flags = H.T();
    String format;
    formatDone: {
      try {
        // Codes 1, 2 and 4 use the second format text with two arguments and end in
        // IllegalStateException. Code 0, 3, 5 and any other code use the first format text with
        // three arguments and end in IllegalArgumentException.
        switch (i) {
          case 1:
          case 2:
          case 4:
            break;
          default:
            format = d(-1958447940 - -(char) -2135, -1958447940 - -(char) -4038, (int) key);
            break formatDone;
        }
      } catch (IllegalArgumentException failure) {
        throw a(failure);
      }
      format = d(-1958447940 - -(char) -2136, -1958447940 - -(char) -10533, (int) key);
    }
    int argCount;
    countDone: {
      IllegalArgumentException failure;
      try {
        argCount = i;
        if (flags != null) {
          break countDone;
        }
        switch (argCount) {
          case 1:
          case 2:
          case 4:
            argCount = 2;
            break countDone;
          default:
            break;
        }
      } catch (IllegalArgumentException cause) {
        try {
          throw a(cause);
        } catch (IllegalArgumentException wrapped) {
          failure = wrapped;
          throw a(failure);
        }
      }
      try {
        argCount = 3;
        break countDone;
      } catch (IllegalArgumentException cause) {
        failure = cause;
      }
      throw a(failure);
    }
    Object[] args;
    firstDone: {
      IllegalArgumentException failure;
      firstFallback: {
        IllegalArgumentException cause;
        firstFailed: {
          firstMethod: {
            IllegalArgumentException wrapped;
            firstError: {
              try {
                // First argument: codes 1, 2 and 4 share one text, code 3 has its own, and every
                // other code, including 0 and 5, takes a third text.
                args = new Object[argCount];
                if (flags != null) {
                  break firstDone;
                }
                switch (i) {
                  case 1:
                  case 2:
                  case 4:
                    break firstMethod;
                  case 3:
                    break firstFallback;
                  default:
                    break;
                }
              } catch (IllegalArgumentException caught) {
                try {
                  throw a(caught);
                } catch (IllegalArgumentException rethrown) {
                  wrapped = rethrown;
                  break firstError;
                }
              }
              try {
                try {
                  args[0] = d(-1958447940 - -(char) -2129, 1958447940 - (char) -18032, (int) key);
                  if (flags != null) {
                    break firstMethod;
                  }
                  break firstDone;
                } catch (IllegalArgumentException caught) {
                  wrapped = caught;
                }
              } catch (IllegalArgumentException caught) {
                cause = caught;
                break firstFailed;
              }
            }
            try {
              throw a(wrapped);
            } catch (IllegalArgumentException caught) {
              cause = caught;
              break firstFailed;
            }
          }
          try {
            try {
              args[0] = d(-1958447940 - -(char) -2130, 1958447940 - (char) -12314, (int) key);
              if (flags != null) {
                break firstFallback;
              }
              break firstDone;
            } catch (IllegalArgumentException wrapped) {
              cause = wrapped;
            }
          } catch (IllegalArgumentException wrapped) {
            failure = wrapped;
            throw a(failure);
          }
        }
        try {
          throw a(cause);
        } catch (IllegalArgumentException wrapped) {
          failure = wrapped;
          throw a(failure);
        }
      }
      try {
        args[0] = d(-1958447940 - -(char) -2131, 1958447940 - (char) -2902, (int) key);
        break firstDone;
      } catch (IllegalArgumentException cause) {
        failure = cause;
      }
      throw a(failure);
    }
    secondDone: {
      IllegalArgumentException failure;
      secondFallback: {
        IllegalArgumentException cause;
        secondFailed: {
          secondMethod: {
            IllegalArgumentException wrapped;
            secondError: {
              try {
                // Second argument: codes 1, 2 and 4 each pick a different text, and every other
                // code, including 3 and 5, shares the default text.
                switch (i) {
                  case 1:
                    break;
                  case 2:
                    break secondMethod;
                  case 4:
                    break secondFallback;
                  default:
                    args[1] = d(-1958447940 - -(char) -2132, -1958316870 + -(char) -516, (int) key);
                    if (flags != null) {
                      break;
                    }
                    break secondDone;
                }
              } catch (IllegalArgumentException caught) {
                try {
                  throw a(caught);
                } catch (IllegalArgumentException rethrown) {
                  wrapped = rethrown;
                  break secondError;
                }
              }
              try {
                try {
                  args[1] = d(-1958447940 - -(char) -2125, 1958447940 - (char) -14848, (int) key);
                  if (flags != null) {
                    break secondMethod;
                  }
                  break secondDone;
                } catch (IllegalArgumentException caught) {
                  wrapped = caught;
                }
              } catch (IllegalArgumentException caught) {
                cause = caught;
                break secondFailed;
              }
            }
            try {
              throw a(wrapped);
            } catch (IllegalArgumentException caught) {
              cause = caught;
              break secondFailed;
            }
          }
          try {
            try {
              args[1] = d(-1958447940 - -(char) -2126, -1958447940 - -(char) -13862, (int) key);
              if (flags != null) {
                break secondFallback;
              }
              break secondDone;
            } catch (IllegalArgumentException wrapped) {
              cause = wrapped;
            }
          } catch (IllegalArgumentException wrapped) {
            failure = wrapped;
            throw a(failure);
          }
        }
        try {
          throw a(cause);
        } catch (IllegalArgumentException wrapped) {
          failure = wrapped;
          throw a(failure);
        }
      }
      try {
        args[1] = d(-1958447940 - -(char) -2127, -1958447940 - -(char) -4625, (int) key);
        break secondDone;
      } catch (IllegalArgumentException cause) {
        failure = cause;
      }
      throw a(failure);
    }
    thirdDone: {
      IllegalArgumentException failure;
      thirdFallback: {
        IllegalArgumentException cause;
        thirdFailed: {
          thirdMethod: {
            IllegalArgumentException wrapped;
            thirdError: {
              try {
                // A third argument is filled only for three-argument codes: 3 and 5 each have
                // their own text and the rest share one. Codes 1, 2 and 4 leave the array at two
                // entries.
                switch (i) {
                  case 1:
                  case 2:
                  case 4:
                    break;
                  case 3:
                    break thirdMethod;
                  case 5:
                    break thirdFallback;
                  default:
                    args[2] = d(-1958447940 - -(char) -2128, 1958447940 - (char) -13374, (int) key);
                    if (flags != null) {
                      break;
                    }
                    break thirdDone;
                }
              } catch (IllegalArgumentException caught) {
                try {
                  throw a(caught);
                } catch (IllegalArgumentException rethrown) {
                  wrapped = rethrown;
                  break thirdError;
                }
              }
              try {
                try {
                  if (flags != null) {
                    break thirdMethod;
                  }
                  break thirdDone;
                } catch (IllegalArgumentException caught) {
                  wrapped = caught;
                }
              } catch (IllegalArgumentException caught) {
                cause = caught;
                break thirdFailed;
              }
            }
            try {
              throw a(wrapped);
            } catch (IllegalArgumentException caught) {
              cause = caught;
              break thirdFailed;
            }
          }
          try {
            try {
              args[2] = d(-1958447940 - -(char) -2121, 1958447940 - (char) -15295, (int) key);
              if (flags != null) {
                break thirdFallback;
              }
              break thirdDone;
            } catch (IllegalArgumentException wrapped) {
              cause = wrapped;
            }
          } catch (IllegalArgumentException wrapped) {
            failure = wrapped;
            throw a(failure);
          }
        }
        try {
          throw a(cause);
        } catch (IllegalArgumentException wrapped) {
          failure = wrapped;
          throw a(failure);
        }
      }
      try {
        args[2] = d(-1958447940 - -(char) -2122, -1958447940 - -(char) -22813, (int) key);
        break thirdDone;
      } catch (IllegalArgumentException cause) {
        failure = cause;
      }
      throw a(failure);
    }
    RuntimeException error;
    errorChosen: {
      String message;
      try {
        // String.format fills the chosen format with the collected texts; H(0), for example, uses
        // the default text in each of the three positions.
        message = String.format(format, args);
        switch (i) {
          case 1:
          case 2:
          case 4:
            break;
          default:
            error = new IllegalArgumentException(message);
            break errorChosen;
        }
      } catch (IllegalArgumentException failure) {
        throw a(failure);
      }
      // Only codes 1, 2 and 4 reach this line, so they are the only ones reported as
      // IllegalStateException.
      error = new IllegalStateException(message);
    }
    throw error;
  }

  /**
   * Returns its argument unchanged; each throw site passes its IllegalArgumentException through
   * this method before throwing it.
   */
  private static IllegalArgumentException a(IllegalArgumentException e) {
    return e;
  }

  // Decodes an entry of the string table on first use and caches it.
  private static String d(int index, int keyPart, int seed) {
    // The slot is the low 16 bits of index ^ seed ^ 0x1e83. Callers must choose arguments that
    // land below 18, the length of h and i, or the array access throws.
    int slot = (index ^ seed ^ 0x1e83) & 0xffff;
    if (M.i[slot] == null) {
      char[] chars = h[slot].toCharArray();
      int shift;
      // The low byte of the first char picks a starting value from this fixed table of 256
      // entries; the default case covers 255.
      switch (chars[0] & 0xff) {
        case 0: shift = 94; break;
        case 1: shift = 249; break;
        case 2: shift = 135; break;
        case 3: shift = 56; break;
        case 4: shift = 85; break;
        case 5: shift = 6; break;
        case 6: shift = 141; break;
        case 7: shift = 98; break;
        case 8: shift = 223; break;
        case 9: shift = 215; break;
        case 10: shift = 125; break;
        case 11: shift = 24; break;
        case 12: shift = 152; break;
        case 13: shift = 233; break;
        case 14: shift = 167; break;
        case 15: shift = 115; break;
        case 16: shift = 83; break;
        case 17: shift = 216; break;
        case 18: shift = 221; break;
        case 19: shift = 144; break;
        case 20: shift = 239; break;
        case 21: shift = 96; break;
        case 22: shift = 245; break;
        case 23: shift = 47; break;
        case 24: shift = 176; break;
        case 25: shift = 224; break;
        case 26: shift = 62; break;
        case 27: shift = 178; break;
        case 28: shift = 51; break;
        case 29: shift = 63; break;
        case 30: shift = 10; break;
        case 31: shift = 153; break;
        case 32: shift = 106; break;
        case 33: shift = 190; break;
        case 34: shift = 12; break;
        case 35: shift = 23; break;
        case 36: shift = 49; break;
        case 37: shift = 226; break;
        case 38: shift = 175; break;
        case 39: shift = 109; break;
        case 40: shift = 136; break;
        case 41: shift = 81; break;
        case 42: shift = 78; break;
        case 43: shift = 50; break;
        case 44: shift = 76; break;
        case 45: shift = 157; break;
        case 46: shift = 31; break;
        case 47: shift = 66; break;
        case 48: shift = 189; break;
        case 49: shift = 147; break;
        case 50: shift = 57; break;
        case 51: shift = 21; break;
        case 52: shift = 61; break;
        case 53: shift = 165; break;
        case 54: shift = 9; break;
        case 55: shift = 75; break;
        case 56: shift = 53; break;
        case 57: shift = 212; break;
        case 58: shift = 7; break;
        case 59: shift = 218; break;
        case 60: shift = 241; break;
        case 61: shift = 74; break;
        case 62: shift = 134; break;
        case 63: shift = 193; break;
        case 64: shift = 213; break;
        case 65: shift = 142; break;
        case 66: shift = 39; break;
        case 67: shift = 205; break;
        case 68: shift = 99; break;
        case 69: shift = 255; break;
        case 70: shift = 87; break;
        case 71: shift = 145; break;
        case 72: shift = 210; break;
        case 73: shift = 209; break;
        case 74: shift = 25; break;
        case 75: shift = 200; break;
        case 76: shift = 107; break;
        case 77: shift = 123; break;
        case 78: shift = 36; break;
        case 79: shift = 240; break;
        case 80: shift = 169; break;
        case 81: shift = 170; break;
        case 82: shift = 79; break;
        case 83: shift = 108; break;
        case 84: shift = 117; break;
        case 85: shift = 69; break;
        case 86: shift = 192; break;
        case 87: shift = 4; break;
        case 88: shift = 90; break;
        case 89: shift = 171; break;
        case 90: shift = 158; break;
        case 91: shift = 214; break;
        case 92: shift = 138; break;
        case 93: shift = 159; break;
        case 94: shift = 13; break;
        case 95: shift = 82; break;
        case 96: shift = 32; break;
        case 97: shift = 172; break;
        case 98: shift = 194; break;
        case 99: shift = 48; break;
        case 100: shift = 41; break;
        case 101: shift = 26; break;
        case 102: shift = 44; break;
        case 103: shift = 208; break;
        case 104: shift = 168; break;
        case 105: shift = 64; break;
        case 106: shift = 35; break;
        case 107: shift = 182; break;
        case 108: shift = 234; break;
        case 109: shift = 16; break;
        case 110: shift = 28; break;
        case 111: shift = 126; break;
        case 112: shift = 127; break;
        case 113: shift = 179; break;
        case 114: shift = 143; break;
        case 115: shift = 34; break;
        case 116: shift = 204; break;
        case 117: shift = 113; break;
        case 118: shift = 22; break;
        case 119: shift = 84; break;
        case 120: shift = 140; break;
        case 121: shift = 119; break;
        case 122: shift = 237; break;
        case 123: shift = 52; break;
        case 124: shift = 217; break;
        case 125: shift = 174; break;
        case 126: shift = 177; break;
        case 127: shift = 18; break;
        case 128: shift = 103; break;
        case 129: shift = 244; break;
        case 130: shift = 251; break;
        case 131: shift = 121; break;
        case 132: shift = 238; break;
        case 133: shift = 8; break;
        case 134: shift = 166; break;
        case 135: shift = 40; break;
        case 136: shift = 132; break;
        case 137: shift = 129; break;
        case 138: shift = 203; break;
        case 139: shift = 19; break;
        case 140: shift = 139; break;
        case 141: shift = 93; break;
        case 142: shift = 59; break;
        case 143: shift = 5; break;
        case 144: shift = 155; break;
        case 145: shift = 20; break;
        case 146: shift = 77; break;
        case 147: shift = 0; break;
        case 148: shift = 225; break;
        case 149: shift = 33; break;
        case 150: shift = 15; break;
        case 151: shift = 104; break;
        case 152: shift = 70; break;
        case 153: shift = 161; break;
        case 154: shift = 243; break;
        case 155: shift = 246; break;
        case 156: shift = 112; break;
        case 157: shift = 185; break;
        case 158: shift = 201; break;
        case 159: shift = 122; break;
        case 160: shift = 73; break;
        case 161: shift = 254; break;
        case 162: shift = 71; break;
        case 163: shift = 198; break;
        case 164: shift = 72; break;
        case 165: shift = 17; break;
        case 166: shift = 150; break;
        case 167: shift = 230; break;
        case 168: shift = 180; break;
        case 169: shift = 252; break;
        case 170: shift = 38; break;
        case 171: shift = 206; break;
        case 172: shift = 92; break;
        case 173: shift = 184; break;
        case 174: shift = 14; break;
        case 175: shift = 187; break;
        case 176: shift = 173; break;
        case 177: shift = 219; break;
        case 178: shift = 1; break;
        case 179: shift = 68; break;
        case 180: shift = 220; break;
        case 181: shift = 227; break;
        case 182: shift = 236; break;
        case 183: shift = 124; break;
        case 184: shift = 186; break;
        case 185: shift = 231; break;
        case 186: shift = 131; break;
        case 187: shift = 133; break;
        case 188: shift = 235; break;
        case 189: shift = 3; break;
        case 190: shift = 199; break;
        case 191: shift = 128; break;
        case 192: shift = 164; break;
        case 193: shift = 146; break;
        case 194: shift = 196; break;
        case 195: shift = 207; break;
        case 196: shift = 88; break;
        case 197: shift = 105; break;
        case 198: shift = 95; break;
        case 199: shift = 43; break;
        case 200: shift = 80; break;
        case 201: shift = 130; break;
        case 202: shift = 91; break;
        case 203: shift = 100; break;
        case 204: shift = 163; break;
        case 205: shift = 250; break;
        case 206: shift = 42; break;
        case 207: shift = 181; break;
        case 208: shift = 253; break;
        case 209: shift = 160; break;
        case 210: shift = 65; break;
        case 211: shift = 148; break;
        case 212: shift = 102; break;
        case 213: shift = 58; break;
        case 214: shift = 232; break;
        case 215: shift = 29; break;
        case 216: shift = 191; break;
        case 217: shift = 151; break;
        case 218: shift = 37; break;
        case 219: shift = 202; break;
        case 220: shift = 149; break;
        case 221: shift = 114; break;
        case 222: shift = 116; break;
        case 223: shift = 45; break;
        case 224: shift = 60; break;
        case 225: shift = 101; break;
        case 226: shift = 30; break;
        case 227: shift = 137; break;
        case 228: shift = 97; break;
        case 229: shift = 154; break;
        case 230: shift = 54; break;
        case 231: shift = 2; break;
        case 232: shift = 229; break;
        case 233: shift = 242; break;
        case 234: shift = 46; break;
        case 235: shift = 247; break;
        case 236: shift = 55; break;
        case 237: shift = 120; break;
        case 238: shift = 188; break;
        case 239: shift = 195; break;
        case 240: shift = 89; break;
        case 241: shift = 183; break;
        case 242: shift = 67; break;
        case 243: shift = 110; break;
        case 244: shift = 211; break;
        case 245: shift = 228; break;
        case 246: shift = 197; break;
        case 247: shift = 86; break;
        case 248: shift = 222; break;
        case 249: shift = 118; break;
        case 250: shift = 11; break;
        case 251: shift = 156; break;
        case 252: shift = 111; break;
        case 253: shift = 27; break;
        case 254: shift = 162; break;
        default: shift = 248; break;
      }
      int base = shift;
      int mixed;
      // Two running keys come from keyPart ^ seed: the low byte for even positions and the next
      // byte for odd ones, each minus the table value, modulo 256. A low byte of 10 with table
      // value 94 gives 10 - 94 = -84, which is corrected to 172.
      int evenKey = ((mixed = keyPart ^ seed) & 0xff) - base;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - base;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Each char is XORed with the running key for its parity. That key is then rotated right by
      // 3 within 8 bits and XORed with the char just produced, so each output depends on every
      // earlier char of the same parity. A key of 1 rotates to 32 before that XOR.
      for (int pos = 0; pos < chars.length; pos++) {
        int parity = pos % 2;
        int at = pos;
        char ch = chars[at];
        if (parity == 0) {
          chars[at] = (char) (ch ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[at] = (char) (ch ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      // Interning and caching mean later calls that reach the same slot return the identical
      // String without decoding it again.
      M.i[slot] = new String(chars).intern();
    }
    return M.i[slot];
  }

  /**
   * Throws its argument unchanged. T is inferred as an unchecked type at each call site and the
   * cast is erased, so checked exceptions leave without being declared. The RuntimeException
   * return type only lets callers write throw rethrow$(...); the call never completes normally.
   */
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
