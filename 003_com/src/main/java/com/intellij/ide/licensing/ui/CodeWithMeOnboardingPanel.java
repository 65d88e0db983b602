/*
 * Builds a banner panel that centers two stacked components and fills them from listeners
 * registered on a NodeTarget. Most calls go through methods and fields looked up by numeric keys
 * with Reflect and invoked reflectively; each such call unwraps InvocationTargetException so the
 * caller sees the exception the invoked method threw. createContentPanel lays out two components
 * produced by instance methods on this. createInfoPanel and createConnectionButtons each register
 * a listener that clears and rebuilds its panel every time the listener is called: the first shows
 * an icon, a title and a text line, the second shows one button per SurveyTask plus one extra
 * button. Strings are XOR-decoded into encodedStrings when the class loads, then decoded again
 * lazily by decodeString, which caches each result.
 */
package com.intellij.ide.licensing.ui;

import com.intellij.ide.remote.proxy.NodeTarget;
import com.intellij.ide.remote.proxy.SurveyTask;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.components.JBPanel;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletionStage;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.jetbrains.codeWithMe.model.Reflect;

import org.jetbrains.annotations.NotNull;

class CodeWithMeOnboardingPanel extends NotificationBannerPanel<NodeTarget> {
  /**
   * Holds the strings produced by the static initializer, indexed by the slot number that
   * decodeString derives; each entry is still encoded and is only usable after decodeString has
   * processed it.
   */
  private static final String[] encodedStrings;
  /**
   * Cache of fully decoded strings, parallel to encodedStrings and of the same length 10; a null
   * entry means that slot has not been decoded yet.
   */
  private static final String[] internedStrings;

  // Decodes the string table chunk by chunk; each chunk is followed by the length of the next one.
  static {
    // Fixed capacity of 10 entries, so the two blocks together must not yield more than ten chunks
    // or the count++ store overflows the array.
    String[] decoded = new String[10];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    // Length of the first chunk; later chunk lengths are read from the data itself, from the
    // character just after each chunk.
    char chunkLength = '\u0015';
    // Starts at -1 because the loop increments position before each read, which also steps over
    // the length character that sits between chunks.
    int position = -1;
    // Base key for the first block; the per-character key is this value XORed with a mask that
    // repeats every seven characters.
    int key = 107;
    // Marks that the second block is being processed, so exhausting it ends the loop instead of
    // starting another block.
    boolean lastBlock = false;
    while (true) {
      position++;
      // Copies one chunk into a mutable array so it can be decoded in place.
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // Picks the mask by position within the chunk, so the pattern repeats every seven
        // characters: index 8 gives 8 % 7 = 1 and mask 3, which combined with key 107 yields 107 ^
        // 3 = 104 as the value XORed into that character.
        switch (index % 7) {
          case 0:
            mask = 104;
            break;
          case 1:
            mask = 3;
            break;
          case 2:
            mask = 82;
            break;
          case 3:
            mask = 24;
            break;
          case 4:
            mask = 77;
            break;
          case 5:
            mask = 22;
            break;
          default:
            mask = 43;
            break;
        }
        // XOR with key ^ mask is its own inverse, so this single step both encodes and decodes a
        // character.
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      // Interning makes equal decoded strings share one instance.
      decoded[count++] = new String(chars).intern();
      // Advances past the current chunk; when data remains, the character at the new position is
      // the next chunk's length and the loop continues, with the pre-increment then skipping that
      // length character.
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      // Only after the second block has also run out does decoding finish.
      if (lastBlock) {
        break;
      }
      // Switches to the second block, with its own first chunk length of 18 and key 29, and resets
      // position to -1 for the same pre-increment reason as above.
      data = "";
      dataLength = "".length();
      chunkLength = '\u0012';
      position = -1;
      key = 29;
      lastBlock = true;
    }
    // Publishes the decoded table only after both blocks are done, so the final static fields are
    // assigned exactly once.
    encodedStrings = decoded;
    // The cache starts empty; decodeString fills slots on first use.
    internedStrings = new String[10];
  }

  /**
   * The null check on panel runs inside the super call argument, before the superclass
   * constructor, so a null target fails before any superclass state is built; the long is passed
   * on after an XOR with a fixed constant.
   */
  CodeWithMeOnboardingPanel(long arg, @NotNull NodeTarget panel) {
    super(requireTarget(panel), arg ^ 0x6246ce87180eL);
  }

  /**
   * Returns target unchanged when it is non-null. For null, failWithMessage(0) throws an
   * IllegalArgumentException, because kind 0 takes the default branch of its final switch, so the
   * return is never reached in that case.
   */
  private static NodeTarget requireTarget(NodeTarget target) {
    if (target == null) {
      failWithMessage(0);
    }
    return target;
  }

  /**
   * Always returns true; the superclass decides what this value affects.
   */
  @Override
  protected boolean isWrapping() {
    return true;
  }

  @Override
  @NotNull
  JPanel createContentPanel(long arg) {
    try {
      // Derives three separate keys from arg by XOR with fixed constants, one each for the
      // argument lists of the panel, top and bottom factory calls.
      long panelKey = arg ^ 0x667c6188869fL;
      long topKey = arg ^ 0x1285d957dfa1L;
      long bottomKey = arg ^ 0xbe1e503ed2bL;
      Object[] panelArgs = Reflect.args(panelKey);
      // The panel factory is invoked with a null receiver, so the method it resolves to must be
      // static.
      Method panelFactory = Reflect.method(6551458884204534882L, arg);
      JBPanel panel;
      try {
        // Unwrapping InvocationTargetException rethrows the factory's own exception instead of the
        // reflective wrapper; the outer catch then passes it on unchanged through sneakyThrow.
        panel = (JBPanel) panelFactory.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Installs GroupLayout before any component is added; GroupLayout adds the components to the
      // panel itself as they are placed in the groups.
      GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);
      GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
      GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);
      Object[] topArgs = Reflect.args(topKey);
      Method topFactory = Reflect.method(6578570724111795661L, arg);
      JComponent topComponent;
      try {
        // The top and bottom components come from instance methods invoked on this, so they are
        // created only after the panel and its layout exist.
        topComponent = (JComponent) topFactory.invoke(this, topArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] bottomArgs = Reflect.args(bottomKey);
      Method bottomFactory = Reflect.method(6578526645623300753L, arg);
      JComponent bottomComponent;
      try {
        bottomComponent = (JComponent) bottomFactory.invoke(this, bottomArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Each gap of (0, 0, 32767) has minimum and preferred size 0 and maximum Short.MAX_VALUE, so
      // the two gaps absorb all extra width equally and keep the centered column in the middle of
      // the panel.
      horizontalGroup.addGap(0, 0, 32767)
          .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(topComponent)
          .addComponent(bottomComponent)).addGap(0, 0, 32767);
      // Vertically the same flexible gaps sit above and below, so the pair stays centered; between
      // them are a fixed 40-pixel gap after the top component and a 14-pixel gap after the bottom
      // one, both scaled by JBUI.scale for the current screen.
      verticalGroup.addGap(0, 0, 32767).addComponent(topComponent).addGap(JBUI.scale(40)).addComponent(bottomComponent)
          .addGap(JBUI.scale(14)).addGap(0, 0, 32767);
      // Only for a positive arg and a null panel does this invoke a static method looked up by
      // key, with kind 1 as its argument, before returning.
      if (arg > 0L && panel == null) {
        Object[] reportArgs = Reflect.args(1);
        Method reportMethod = Reflect.method(6578413843591406210L, arg);
        try {
          reportMethod.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return panel;
    } catch (Throwable thrown) {
      // Writing throw here lets the compiler see the catch block end; sneakyThrow itself throws
      // the original Throwable, checked or not, without wrapping it.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  int computeGap(char keyHigh, int keyMid, char keyLow) {
    return 0;
  }

  @NotNull
  private JComponent createInfoPanel(long arg) {
    try {
      long panelKey = arg ^ 0x74f9b8df593eL;
      long listenerKey = arg ^ 0x34de9a26b418L;
      // Splits the 64-bit key into three parts: the top 16 bits, the middle 32 bits and the low 16
      // bits. For 0x0001_00000002_0003 the parts are 1, 2 and 3. The high and low parts are later
      // passed as char, which holds exactly 16 bits.
      int listenerKeyHigh = (int) (listenerKey >>> 48);
      int listenerKeyMid = (int) (listenerKey << 16 >>> 32);
      int listenerKeyLow = (int) (listenerKey << 48 >>> 48);
      Object[] panelArgs = Reflect.args(panelKey);
      Method panelFactory = Reflect.method(-8842140976248962109L, arg);
      JBPanel panel;
      try {
        panel = (JBPanel) panelFactory.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Reads a field of this as the NodeTarget that receives the listener; a second, static field
      // value becomes the first argument of the subscription call.
      NodeTarget target = (NodeTarget) Reflect.field(-8842768049070103947L, arg).get(this);
      // The listener rebuilds the panel on every call, so each message replaces what an earlier
      // message showed instead of adding to it.
      Object[] listenerArgs = Reflect.args(Reflect.field(-8841742925555131711L, arg).get(null), (Consumer<String>) message -> {
        try {
          // The lambda uses a fixed seed rather than arg, so its keys are the same on every call,
          // whatever arg this panel was built with.
          long seed = 111962758926109L;
          long textKey = seed ^ 0x1f2805eaca8fL;
          int textKeyHigh = (int) (textKey >>> 48);
          int textKeyMid = (int) (textKey << 16 >>> 32);
          int textKeyLow = (int) (textKey << 48 >>> 48);
          String[] flags = StringTable.get();
          // Removes every earlier component and installs a fresh GroupLayout, because the layout's
          // groups still refer to the removed components.
          panel.removeAll();
          GroupLayout layout = new GroupLayout(panel);
          panel.setLayout(layout);
          GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
          GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
          layout.setHorizontalGroup(horizontalGroup);
          layout.setVerticalGroup(verticalGroup);
          // When StringTable.get() returns non-null, the listener returns with the panel already
          // cleared and without revalidating or repainting it.
          if (flags != null) {
            return;
          }
          // A null message leaves the panel empty; the revalidate and repaint below still run, so
          // the old content disappears from the screen.
          if (message != null) {
            // Loads the application icon at 48 pixels for the scale of the panel's own
            // ScaleContext, so it matches the screen the panel is shown on.
            JLabel iconLabel = new JLabel(AppUIUtil.loadApplicationIcon(ScaleContext.create(panel), 48));
            JLabel titleLabel = new JLabel(message);
            // The text line comes from a static method called with the key parts, one string from
            // decodeString and an empty argument array, and it is shown under the title.
            Object[] textArgs = Reflect.args((char) textKeyHigh, textKeyMid,
                decodeString(1551475590 - 11182, 1551475590 - 14929, (int) seed), (char) textKeyLow, new Object[0]);
            Method textMethod = Reflect.method(5656187247098323271L, seed);
            String text;
            try {
              text = (String) textMethod.invoke(null, textArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            JLabel textLabel = new JLabel(text);
            // The title uses the regular font made bold, enlarged with JBFont.biggerOn(17.0F).
            titleLabel.setFont(JBFont.regular().biggerOn(17.0F).asBold());
            // All three labels share one centered parallel group horizontally; vertically they are
            // stacked with scaled gaps of 8 before the icon, 14 after it and 6 between title and
            // text.
            horizontalGroup.addComponent(iconLabel).addComponent(titleLabel).addComponent(textLabel);
            verticalGroup.addGap(JBUI.scale(8)).addComponent(iconLabel).addGap(JBUI.scale(14)).addComponent(titleLabel)
                .addGap(JBUI.scale(6)).addComponent(textLabel);
          }
          // Revalidation is needed because components were removed and added after the panel may
          // already have been laid out; repaint then redraws the new content.
          panel.revalidate();
          panel.repaint();
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }, (char) listenerKeyHigh, listenerKeyMid, (char) listenerKeyLow);
      Method subscribeMethod = Reflect.method(-8810930640078117252L, arg);
      try {
        // Hands the listener, together with the static field value and the key parts, to a method
        // invoked on the target; the panel is returned right away and fills when the listener
        // runs.
        subscribeMethod.invoke(target, listenerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Same check as in createContentPanel, reporting kind 2 for a null panel with a positive
      // arg.
      if (arg > 0L && panel == null) {
        Object[] reportArgs = Reflect.args(2);
        Method reportMethod = Reflect.method(-8869230282078618333L, arg);
        try {
          reportMethod.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return panel;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  private JComponent createConnectionButtons(long arg) {
    try {
      long panelKey = arg ^ 0x6d9d848b6bb4L;
      // Split into three parts the same way as in createInfoPanel, for the listener subscription
      // below.
      long listenerKey = arg ^ 0x2dbaa6728692L;
      int listenerKeyHigh = (int) (listenerKey >>> 48);
      int listenerKeyMid = (int) (listenerKey << 16 >>> 32);
      int listenerKeyLow = (int) (listenerKey << 48 >>> 48);
      Object[] panelArgs = Reflect.args(panelKey);
      Method panelFactory = Reflect.method(-5206021784589733559L, arg);
      JBPanel panel;
      try {
        panel = (JBPanel) panelFactory.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      NodeTarget target = (NodeTarget) Reflect.field(-5205540858785132289L, arg).get(this);
      // The listener gets a raw List, reads its elements through reflective calls and rebuilds the
      // whole button column on each call.
      Object[] listenerArgs = Reflect.args(Reflect.field(-5203158657092461785L, arg).get(null), (Consumer<List>) buttons -> {
        try {
          // A fixed seed again, so every key derived below is the same on every call, independent
          // of arg.
          long seed = 69685575548974L;
          long titleKey = seed ^ 0x378d906dfd12L;
          long descriptionKey = seed ^ 0x4e0458e34930L;
          int descriptionKeyHigh = (int) (descriptionKey >>> 48);
          int descriptionKeyMid = (int) (descriptionKey << 16 >>> 32);
          int descriptionKeyLow = (int) (descriptionKey << 48 >>> 48);
          long buttonKey = seed ^ 0x257cb604d249L;
          long styleKey = seed ^ 0x3dc800dd158dL;
          int styleKeyHigh = (int) (styleKey >>> 48);
          int styleKeyMid = (int) (styleKey << 16 >>> 32);
          int styleKeyLow = (int) (styleKey << 48 >>> 48);
          long decorateKey = seed ^ 0x18c50c445682L;
          long extraButtonKey = seed ^ 0x35ac8a80f895L;
          panel.removeAll();
          GroupLayout layout = new GroupLayout(panel);
          panel.setLayout(layout);
          GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
          String[] flags = StringTable.get();
          GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
          layout.setHorizontalGroup(horizontalGroup);
          layout.setVerticalGroup(verticalGroup);
          // Gathers the buttons created in this pass so their widths can be linked at the end; the
          // extra button is never added to it.
          ArrayList createdButtons = new ArrayList<>();
          // A non-null StringTable.get() result ends the listener after the panel was cleared and
          // before anything is added or repainted.
          if (flags != null) {
            return;
          }
          if (buttons != null) {
            int index = 0;
            while (true) {
              // The size is read again on every pass, so the loop ends once index reaches the
              // list's current size.
              Object[] sizeArgs = Reflect.emptyArgs();
              Method sizeMethod = Reflect.method(93828930151975091L, seed);
              int size;
              try {
                size = (Integer) sizeMethod.invoke(buttons, sizeArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (index >= size) {
                break;
              }
              Object[] elementArgs = Reflect.args(index);
              Method elementMethod = Reflect.method(93228322873194315L, seed);
              Object element;
              try {
                element = elementMethod.invoke(buttons, elementArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // Each element is cast to SurveyTask, so any other element type ends the listener
              // with a ClassCastException.
              SurveyTask item = (SurveyTask) element;
              Object[] titleArgs = Reflect.args(titleKey);
              Method titleMethod = Reflect.method(222019472157420397L, seed);
              String title;
              try {
                // Title and description are read from the task through instance methods, with
                // different key arguments.
                title = (String) titleMethod.invoke(item, titleArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] descriptionArgs = Reflect.args((char) descriptionKeyHigh, descriptionKeyMid, (char) descriptionKeyLow);
              Method descriptionMethod = Reflect.method(222151182853471768L, seed);
              String description;
              try {
                description = (String) descriptionMethod.invoke(item, descriptionArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] itemArgs = Reflect.args(item);
              Method itemMethod = Reflect.method(193568960323948183L, seed);
              try {
                // A static method is called with each task before its button is built.
                itemMethod.invoke(null, itemArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // The Supplier defers item.perform() until the button invokes it; creating the
              // button does not start the task.
              Object[] buttonArgs = Reflect.args(title, buttonKey, description,
                  (Supplier<CompletionStage>) () -> item.perform());
              Method buttonFactory = Reflect.method(222738011531243219L, seed);
              JButton button;
              try {
                button = (JButton) buttonFactory.invoke(this, buttonArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // only the first button gets the extra styling
              if (index == 0) {
                // The style call passes the first button together with the three key parts; the
                // decorate call then passes a key and the same button.
                Object[] styleArgs = Reflect.args(button, (char) styleKeyHigh, styleKeyMid, (char) styleKeyLow);
                Method styleMethod = Reflect.method(181927869629521049L, seed);
                try {
                  styleMethod.invoke(this, styleArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] decorateArgs = Reflect.args(decorateKey, button);
                Method decorateMethod = Reflect.method(229261757784619698L, seed);
                try {
                  decorateMethod.invoke(this, decorateArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              Object[] addArgs = Reflect.args(button);
              Method addMethod = Reflect.method(176339071551089951L, seed);
              try {
                // Records the button for the linkSize call below.
                addMethod.invoke(createdButtons, addArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              int width = JBUI.scale(286);
              int height = JBUI.scale(46);
              // A minimum of -1 is GroupLayout.DEFAULT_SIZE, so each button may shrink to its own
              // minimum, while its preferred and maximum size are both 286 by 46 scaled pixels,
              // which stops it from growing past that.
              horizontalGroup.addComponent(button, -1, width, width);
              verticalGroup.addComponent(button, -1, height, height);
              Object[] remainingArgs = Reflect.emptyArgs();
              Method remainingMethod = Reflect.method(93828930151975091L, seed);
              int currentSize;
              try {
                // The size is read again here to test whether this is the last task.
                currentSize = (Integer) remainingMethod.invoke(buttons, remainingArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // A 6-pixel gap follows every button except the last: with three tasks, gaps come
              // after indices 0 and 1 only.
              if (index < currentSize - 1) {
                verticalGroup.addGap(JBUI.scale(6));
              }
              index++;
            }
            // After the task buttons come a 24-pixel gap, one extra button from a static factory
            // and an 8-pixel bottom gap; this happens even for an empty list, leaving only the
            // extra button.
            verticalGroup.addGap(JBUI.scale(24));
            Object[] extraArgs = Reflect.args(extraButtonKey);
            Method extraFactory = Reflect.method(223343141001653958L, seed);
            JButton extraButton;
            try {
              extraButton = (JButton) extraFactory.invoke(null, extraArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            horizontalGroup.addComponent(extraButton);
            verticalGroup.addComponent(extraButton);
            verticalGroup.addGap(JBUI.scale(8));
          }
          // Turns the collected buttons into a JButton array; when the list is null this array is
          // empty.
          Object[] arrayArgs = Reflect.args(new JButton[0]);
          Method toArrayMethod = Reflect.method(223393494625054452L, seed);
          Object array;
          try {
            array = toArrayMethod.invoke(createdButtons, arrayArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Axis 0 is SwingConstants.HORIZONTAL, so every collected button gets the width of the
          // widest one; the extra button keeps its own width.
          layout.linkSize(0, (Component[]) array);
          panel.revalidate();
          panel.repaint();
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }, (char) listenerKeyHigh, listenerKeyMid, (char) listenerKeyLow);
      Method subscribeMethod = Reflect.method(-5245761008800246538L, arg);
      try {
        subscribeMethod.invoke(target, listenerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // This check uses arg >= 0L, so it also runs for arg equal to zero, and it reports kind 3.
      if (arg >= 0L && panel == null) {
        Object[] reportArgs = Reflect.args(3);
        Method reportMethod = Reflect.method(-5305183836961452119L, arg);
        try {
          reportMethod.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return panel;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Kind 0 reports a null argument, kinds 1 to 3 a null result.
  private static void failWithMessage(int kind) {
    // Fixed seed that selects and decodes this method's format and argument strings through
    // decodeString.
    long seed = 52538097161177L;
    String[] flags = StringTable.get();
    String format;
    // Kinds 1 to 3 share one format string; every other kind, including 0, uses the other one.
    switch (kind) {
      case 1:
      case 2:
      case 3:
        format = decodeString(2057143650 + (char) -6724, -2057143650 + -(char) -6401, (int) seed);
        break;
      default:
        format = decodeString(2057143650 + (char) -6725, -2057143650 + -(char) -2994, (int) seed);
        break;
    }
    int argCount;
    if (flags != null) {
      argCount = kind;
    } else {
      switch (kind) {
        case 1:
        case 2:
        case 3:
          argCount = 2;
          break;
        default:
          argCount = 3;
          break;
      }
    }
    Object[] args = new Object[argCount];
    if (flags == null) {
      // The first argument depends only on whether the kind is in 1 to 3.
      switch (kind) {
        case 1:
        case 2:
        case 3:
          args[0] = decodeString(2057143650 + (char) -6730, -2057143650 + -(char) -14536, (int) seed);
          break;
        default:
          args[0] = decodeString(2057143650 + (char) -6723, -2057143650 - 31587, (int) seed);
          break;
      }
    }
    // Selects the second argument by kind; while flags is null each case breaks after its own
    // assignment, and only a non-null flags lets execution fall through to the following cases.
    switch (kind) {
      default:
        args[1] = decodeString(2057143650 + (char) -6729, -2057143650 + -(char) -1967, (int) seed);
        if (flags == null) {
          break;
        }
      case 1:
        args[1] = decodeString(2057143650 + (char) -6728, -2057143650 + -(char) -5291, (int) seed);
        if (flags == null) {
          break;
        }
      case 2:
        args[1] = decodeString(2057143650 + (char) -6727, 2057143650 + (char) -23857, (int) seed);
        if (flags == null) {
          break;
        }
      case 3:
        args[1] = decodeString(2057143650 + (char) -6734, 2057143650 + (char) -1888, (int) seed);
    }
    // Only kinds outside 1 to 3 fill a third argument, matching the three-element array made for
    // them.
    switch (kind) {
      case 1:
      case 2:
      case 3:
        break;
      default:
        args[2] = decodeString(2057143650 + (char) -6733, 2057143650 + (char) -14233, (int) seed);
        break;
    }
    // Formatting happens before the throw, so an argument count that does not match the format
    // makes String.format throw instead.
    String message = String.format(format, args);
    // Every path ends in a throw, so this method never returns normally: IllegalStateException for
    // kinds 1 to 3 and IllegalArgumentException for any other kind.
    switch (kind) {
      case 1:
      case 2:
      case 3:
        throw new IllegalStateException(message);
      default:
        throw new IllegalArgumentException(message);
    }
  }

  // Decodes an entry of the string table once and caches it.
  private static String decodeString(int slotKey, int mixKey, int seed) {
    // The slot index comes from XORing the caller's key with the seed and a fixed constant, then
    // keeping the low 16 bits; the result must fall inside the table of 10 entries or the array
    // access throws.
    int slot = (slotKey ^ seed ^ 14533) & '\uffff';
    // Each slot is decoded at most once while its entry stays non-null; later calls for the same
    // slot return the cached string without repeating the work.
    if (internedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int keyByte;
      // The low byte of the first encoded character picks a key byte from a fixed 256-entry table,
      // so the encoded text itself selects part of its own key.
      switch (chars[0] & 255) {
        case 0:
          keyByte = 56;
          break;
        case 1:
          keyByte = 73;
          break;
        case 2:
          keyByte = 205;
          break;
        case 3:
          keyByte = 11;
          break;
        case 4:
          keyByte = 68;
          break;
        case 5:
          keyByte = 252;
          break;
        case 6:
          keyByte = 225;
          break;
        case 7:
          keyByte = 203;
          break;
        case 8:
          keyByte = 182;
          break;
        case 9:
          keyByte = 211;
          break;
        case 10:
          keyByte = 123;
          break;
        case 11:
          keyByte = 86;
          break;
        case 12:
          keyByte = 72;
          break;
        case 13:
          keyByte = 21;
          break;
        case 14:
          keyByte = 189;
          break;
        case 15:
          keyByte = 233;
          break;
        case 16:
          keyByte = 98;
          break;
        case 17:
          keyByte = 8;
          break;
        case 18:
          keyByte = 122;
          break;
        case 19:
          keyByte = 96;
          break;
        case 20:
          keyByte = 33;
          break;
        case 21:
          keyByte = 147;
          break;
        case 22:
          keyByte = 74;
          break;
        case 23:
          keyByte = 207;
          break;
        case 24:
          keyByte = 115;
          break;
        case 25:
          keyByte = 84;
          break;
        case 26:
          keyByte = 220;
          break;
        case 27:
          keyByte = 235;
          break;
        case 28:
          keyByte = 87;
          break;
        case 29:
          keyByte = 39;
          break;
        case 30:
          keyByte = 177;
          break;
        case 31:
          keyByte = 35;
          break;
        case 32:
          keyByte = 234;
          break;
        case 33:
          keyByte = 201;
          break;
        case 34:
          keyByte = 107;
          break;
        case 35:
          keyByte = 0;
          break;
        case 36:
          keyByte = 204;
          break;
        case 37:
          keyByte = 128;
          break;
        case 38:
          keyByte = 10;
          break;
        case 39:
          keyByte = 229;
          break;
        case 40:
          keyByte = 245;
          break;
        case 41:
          keyByte = 111;
          break;
        case 42:
          keyByte = 153;
          break;
        case 43:
          keyByte = 117;
          break;
        case 44:
          keyByte = 136;
          break;
        case 45:
          keyByte = 57;
          break;
        case 46:
          keyByte = 15;
          break;
        case 47:
          keyByte = 82;
          break;
        case 48:
          keyByte = 106;
          break;
        case 49:
          keyByte = 159;
          break;
        case 50:
          keyByte = 109;
          break;
        case 51:
          keyByte = 37;
          break;
        case 52:
          keyByte = 13;
          break;
        case 53:
          keyByte = 187;
          break;
        case 54:
          keyByte = 41;
          break;
        case 55:
          keyByte = 1;
          break;
        case 56:
          keyByte = 24;
          break;
        case 57:
          keyByte = 149;
          break;
        case 58:
          keyByte = 174;
          break;
        case 59:
          keyByte = 62;
          break;
        case 60:
          keyByte = 2;
          break;
        case 61:
          keyByte = 253;
          break;
        case 62:
          keyByte = 90;
          break;
        case 63:
          keyByte = 227;
          break;
        case 64:
          keyByte = 4;
          break;
        case 65:
          keyByte = 249;
          break;
        case 66:
          keyByte = 152;
          break;
        case 67:
          keyByte = 237;
          break;
        case 68:
          keyByte = 3;
          break;
        case 69:
          keyByte = 46;
          break;
        case 70:
          keyByte = 47;
          break;
        case 71:
          keyByte = 49;
          break;
        case 72:
          keyByte = 125;
          break;
        case 73:
          keyByte = 59;
          break;
        case 74:
          keyByte = 178;
          break;
        case 75:
          keyByte = 32;
          break;
        case 76:
          keyByte = 137;
          break;
        case 77:
          keyByte = 134;
          break;
        case 78:
          keyByte = 48;
          break;
        case 79:
          keyByte = 77;
          break;
        case 80:
          keyByte = 213;
          break;
        case 81:
          keyByte = 154;
          break;
        case 82:
          keyByte = 16;
          break;
        case 83:
          keyByte = 80;
          break;
        case 84:
          keyByte = 99;
          break;
        case 85:
          keyByte = 120;
          break;
        case 86:
          keyByte = 200;
          break;
        case 87:
          keyByte = 69;
          break;
        case 88:
          keyByte = 30;
          break;
        case 89:
          keyByte = 247;
          break;
        case 90:
          keyByte = 131;
          break;
        case 91:
          keyByte = 63;
          break;
        case 92:
          keyByte = 232;
          break;
        case 93:
          keyByte = 43;
          break;
        case 94:
          keyByte = 52;
          break;
        case 95:
          keyByte = 219;
          break;
        case 96:
          keyByte = 66;
          break;
        case 97:
          keyByte = 53;
          break;
        case 98:
          keyByte = 194;
          break;
        case 99:
          keyByte = 129;
          break;
        case 100:
          keyByte = 20;
          break;
        case 101:
          keyByte = 144;
          break;
        case 102:
          keyByte = 202;
          break;
        case 103:
          keyByte = 212;
          break;
        case 104:
          keyByte = 113;
          break;
        case 105:
          keyByte = 243;
          break;
        case 106:
          keyByte = 102;
          break;
        case 107:
          keyByte = 148;
          break;
        case 108:
          keyByte = 70;
          break;
        case 109:
          keyByte = 198;
          break;
        case 110:
          keyByte = 218;
          break;
        case 111:
          keyByte = 22;
          break;
        case 112:
          keyByte = 17;
          break;
        case 113:
          keyByte = 240;
          break;
        case 114:
          keyByte = 185;
          break;
        case 115:
          keyByte = 184;
          break;
        case 116:
          keyByte = 191;
          break;
        case 117:
          keyByte = 164;
          break;
        case 118:
          keyByte = 214;
          break;
        case 119:
          keyByte = 124;
          break;
        case 120:
          keyByte = 162;
          break;
        case 121:
          keyByte = 83;
          break;
        case 122:
          keyByte = 183;
          break;
        case 123:
          keyByte = 85;
          break;
        case 124:
          keyByte = 169;
          break;
        case 125:
          keyByte = 100;
          break;
        case 126:
          keyByte = 101;
          break;
        case 127:
          keyByte = 241;
          break;
        case 128:
          keyByte = 139;
          break;
        case 129:
          keyByte = 228;
          break;
        case 130:
          keyByte = 160;
          break;
        case 131:
          keyByte = 217;
          break;
        case 132:
          keyByte = 23;
          break;
        case 133:
          keyByte = 36;
          break;
        case 134:
          keyByte = 242;
          break;
        case 135:
          keyByte = 209;
          break;
        case 136:
          keyByte = 88;
          break;
        case 137:
          keyByte = 172;
          break;
        case 138:
          keyByte = 60;
          break;
        case 139:
          keyByte = 26;
          break;
        case 140:
          keyByte = 165;
          break;
        case 141:
          keyByte = 156;
          break;
        case 142:
          keyByte = 71;
          break;
        case 143:
          keyByte = 58;
          break;
        case 144:
          keyByte = 55;
          break;
        case 145:
          keyByte = 91;
          break;
        case 146:
          keyByte = 108;
          break;
        case 147:
          keyByte = 40;
          break;
        case 148:
          keyByte = 146;
          break;
        case 149:
          keyByte = 244;
          break;
        case 150:
          keyByte = 197;
          break;
        case 151:
          keyByte = 119;
          break;
        case 152:
          keyByte = 255;
          break;
        case 153:
          keyByte = 116;
          break;
        case 154:
          keyByte = 75;
          break;
        case 155:
          keyByte = 210;
          break;
        case 156:
          keyByte = 29;
          break;
        case 157:
          keyByte = 168;
          break;
        case 158:
          keyByte = 173;
          break;
        case 159:
          keyByte = 76;
          break;
        case 160:
          keyByte = 192;
          break;
        case 161:
          keyByte = 51;
          break;
        case 162:
          keyByte = 114;
          break;
        case 163:
          keyByte = 9;
          break;
        case 164:
          keyByte = 110;
          break;
        case 165:
          keyByte = 166;
          break;
        case 166:
          keyByte = 206;
          break;
        case 167:
          keyByte = 196;
          break;
        case 168:
          keyByte = 14;
          break;
        case 169:
          keyByte = 246;
          break;
        case 170:
          keyByte = 223;
          break;
        case 171:
          keyByte = 133;
          break;
        case 172:
          keyByte = 6;
          break;
        case 173:
          keyByte = 89;
          break;
        case 174:
          keyByte = 27;
          break;
        case 175:
          keyByte = 163;
          break;
        case 176:
          keyByte = 7;
          break;
        case 177:
          keyByte = 112;
          break;
        case 178:
          keyByte = 158;
          break;
        case 179:
          keyByte = 67;
          break;
        case 180:
          keyByte = 78;
          break;
        case 181:
          keyByte = 181;
          break;
        case 182:
          keyByte = 132;
          break;
        case 183:
          keyByte = 188;
          break;
        case 184:
          keyByte = 254;
          break;
        case 185:
          keyByte = 176;
          break;
        case 186:
          keyByte = 79;
          break;
        case 187:
          keyByte = 157;
          break;
        case 188:
          keyByte = 45;
          break;
        case 189:
          keyByte = 28;
          break;
        case 190:
          keyByte = 126;
          break;
        case 191:
          keyByte = 31;
          break;
        case 192:
          keyByte = 150;
          break;
        case 193:
          keyByte = 216;
          break;
        case 194:
          keyByte = 127;
          break;
        case 195:
          keyByte = 230;
          break;
        case 196:
          keyByte = 118;
          break;
        case 197:
          keyByte = 38;
          break;
        case 198:
          keyByte = 61;
          break;
        case 199:
          keyByte = 251;
          break;
        case 200:
          keyByte = 140;
          break;
        case 201:
          keyByte = 190;
          break;
        case 202:
          keyByte = 5;
          break;
        case 203:
          keyByte = 97;
          break;
        case 204:
          keyByte = 170;
          break;
        case 205:
          keyByte = 93;
          break;
        case 206:
          keyByte = 155;
          break;
        case 207:
          keyByte = 142;
          break;
        case 208:
          keyByte = 12;
          break;
        case 209:
          keyByte = 50;
          break;
        case 210:
          keyByte = 236;
          break;
        case 211:
          keyByte = 54;
          break;
        case 212:
          keyByte = 171;
          break;
        case 213:
          keyByte = 222;
          break;
        case 214:
          keyByte = 25;
          break;
        case 215:
          keyByte = 180;
          break;
        case 216:
          keyByte = 179;
          break;
        case 217:
          keyByte = 221;
          break;
        case 218:
          keyByte = 161;
          break;
        case 219:
          keyByte = 151;
          break;
        case 220:
          keyByte = 226;
          break;
        case 221:
          keyByte = 34;
          break;
        case 222:
          keyByte = 135;
          break;
        case 223:
          keyByte = 193;
          break;
        case 224:
          keyByte = 94;
          break;
        case 225:
          keyByte = 65;
          break;
        case 226:
          keyByte = 44;
          break;
        case 227:
          keyByte = 239;
          break;
        case 228:
          keyByte = 92;
          break;
        case 229:
          keyByte = 145;
          break;
        case 230:
          keyByte = 42;
          break;
        case 231:
          keyByte = 19;
          break;
        case 232:
          keyByte = 104;
          break;
        case 233:
          keyByte = 121;
          break;
        case 234:
          keyByte = 95;
          break;
        case 235:
          keyByte = 224;
          break;
        case 236:
          keyByte = 167;
          break;
        case 237:
          keyByte = 186;
          break;
        case 238:
          keyByte = 103;
          break;
        case 239:
          keyByte = 215;
          break;
        case 240:
          keyByte = 18;
          break;
        case 241:
          keyByte = 175;
          break;
        case 242:
          keyByte = 138;
          break;
        case 243:
          keyByte = 143;
          break;
        case 244:
          keyByte = 195;
          break;
        case 245:
          keyByte = 238;
          break;
        case 246:
          keyByte = 130;
          break;
        case 247:
          keyByte = 64;
          break;
        case 248:
          keyByte = 208;
          break;
        case 249:
          keyByte = 250;
          break;
        case 250:
          keyByte = 105;
          break;
        case 251:
          keyByte = 141;
          break;
        case 252:
          keyByte = 81;
          break;
        case 253:
          keyByte = 199;
          break;
        case 254:
          keyByte = 231;
          break;
        default:
          keyByte = 248;
          break;
      }

      // The low and high bytes of mixKey ^ seed each have the table byte subtracted modulo 256,
      // giving two 8-bit running keys: one for even positions and one for odd positions.
      int mixPrimary = keyByte;
      int mixed = mixKey ^ seed;
      // Adding 256 to a negative difference keeps the key in 0..255: a low byte of 10 with a table
      // byte of 30 gives 10 - 30 = -20, corrected to 236.
      int mixAlt = (mixed & 255) - mixPrimary;
      if (mixAlt < 0) {
        mixAlt += 256;
      }

      int mixAltHigh = ((mixed & '\uffff') >>> 8) - mixPrimary;
      if (mixAltHigh < 0) {
        mixAltHigh += 256;
      }

      for (int index = 0; index < chars.length; index++) {
        if (index % 2 == 0) {
          // After each character its running key is rotated right by 3 within 8 bits and XORed
          // with the character just produced, so every later character depends on all the earlier
          // ones at that parity. For a key of 1 the rotation gives 32.
          chars[index] = (char) (chars[index] ^ mixAlt);
          mixAlt = ((mixAlt >>> 3 | mixAlt << 5) ^ chars[index]) & 255;
        } else {
          chars[index] = (char) (chars[index] ^ mixAltHigh);
          mixAltHigh = ((mixAltHigh >>> 3 | mixAltHigh << 5) ^ chars[index]) & 255;
        }
      }

      // Stores the interned result so later calls for this slot skip decoding.
      internedStrings[slot] = new String(chars).intern();
    }

    return internedStrings[slot];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at run time and checks nothing, so the original Throwable is thrown
    // unchanged and unwrapped while the compiler treats it as unchecked.
    throw (T) thrown;
  }
}
