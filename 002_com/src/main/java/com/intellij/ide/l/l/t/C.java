/*
 * Builds a Swing panel. t_4 stacks an HTML question, a details view, a block of check boxes and an
 * options area that holds a buttons panel, then wires listeners that forward Boolean notifications
 * and button clicks to the features value read from this instance. Each collaborator is reached
 * through a Method or handle that is fetched by a numeric identifier and a long key. Each method
 * XORs the key it receives with its own constants and splits the results into 16-, 32- and 16-bit
 * parts. Strings come from the table built in the static initializer and are decoded lazily by d,
 * while m builds and throws the exception for a null argument. Reflective calls unwrap
 * InvocationTargetException so that the callee's own exception propagates, and rethrow$ lets
 * checked throwables escape unchanged.
 */
package com.intellij.ide.l.l.t;

import com.intellij.ide.actions.reflect.tS;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.HTMLEditorKitBuilder;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StyleSheetUtil;
import com.intellij.util.ui.SwingHelper;
import com.jetbrains.codeWithMe.model.y;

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
 * Specializes f for a features argument of type com.intellij.ide.actions.reflect.W. Every method
 * derives its sub-keys and its d seeds from the long key it receives, so a different key changes
 * every identifier and table index computed here.
 */
class C extends f<com.intellij.ide.actions.reflect.W> {
  /**
   * Chunk strings produced by the static initializer, still in their stored form. d copies h[at]
   * before decoding and never writes back, so h stays the source for every lookup.
   */
  private static final String[] h;
  /**
   * Lazy cache parallel to h, also 18 entries long. An entry stays null until d decodes h at that
   * index; from then on d returns the cached interned string.
   */
  private static final String[] i;

  // Decodes the packed string table into h; i caches the strings resolved by d.
  static {
    // Eighteen slots, the same size given to i at the end; count advances once per finished chunk.
    String[] decoded = new String[18];
    int count = 0;
    String packed = "";
    int packedLength = ""
      .length();
    // Starting chunk length for the first packed string. After each chunk, the char that follows
    // it becomes the next length, so the data is read as a run of length-prefixed chunks.
    char chunkLength = '\u001f';
    int offset = -1;
    chunks: while (true) {
      // XOR base for chunks of the first packed string; chunks of the second use 12, set where the
      // mode switches.
      int xorKey = 70;
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      // -1 routes finished chunks to the default branch, where the first string continues or hands
      // over. Mode 0 marks the second string, whose end publishes the table.
      int nextMode = -1;
      while (true) {
        int mode = nextMode;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int position = 0;
        int limit = charCount;
        char[] buffer = chars;
        int currentKey = xorKey;
        int checkEnd;
        // A chunk of more than one char tests the end before decoding; a one-char chunk decodes
        // its char first. Either way each char is decoded exactly once, with position counting
        // from 0 within the chunk.
        if (charCount <= 1) {
          checkEnd = 0;
        } else {
          checkEnd = 1;
        }
        while (true) {
          if (checkEnd != 0) {
            if (limit <= position) {
              // The finished chunk is interned, so equal strings share one instance.
              String value = new String(buffer).intern();
              switch (mode) {
                case 0:
                  decoded[count++] = value;
                  // offset moves past the chunk onto its length char. While data remains, that
                  // char becomes the next chunk length and the outer loop resumes at the char
                  // after it.
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  // Reached only when the second packed string is used up: the decoded array is
                  // published as h, and an empty cache of the same size is allocated for d.
                  h = decoded;
                  i = new String[18];
                  break chunks;
                default:
                  decoded[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue chunks;
                  }
                  // The first string is exhausted, so reading switches to the second packed string
                  // with its own starting chunk length; below, the base becomes 12 and the mode 0.
                  packed = "";
                  packedLength = ""
                    .length();
                  chunkLength = '\u0015';
                  offset = -1;
                  break;
              }
              xorKey = 12;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              nextMode = 0;
              break;
            }
            checkEnd = 0;
            continue;
          }
          int keyPart = currentKey;
          char[] target = buffer;
          int slot = position;
          while (true) {
            char original = target[slot];
            int salt;
            // The salt cycles with period seven over the chunk position. Example: position 9 gives
            // 9 % 7 = 2 and salt 55, and with base 70 the char is XORed with 70 ^ 55 = 113.
            switch (position % 7) {
              case 0:
                salt = 7;
                break;
              case 1:
                salt = 35;
                break;
              case 2:
                salt = 55;
                break;
              case 3:
                salt = 77;
                break;
              case 4:
                salt = 71;
                break;
              case 5:
                salt = 120;
                break;
              default:
                salt = 39;
                break;
            }
            // Decodes in place in the chunk's own char array, which later becomes the interned
            // string.
            target[slot] = (char) (original ^ (keyPart ^ salt));
            position++;
            // Both bases in use, 70 and 12, are nonzero, so this leaves after each char and
            // control returns to the end test.
            if (currentKey != 0) {
              checkEnd = 1;
              break;
            }
            keyPart = currentKey;
            target = buffer;
            slot = currentKey;
          }
        }
      }
    }
  }

  C(@NotNull com.intellij.ide.actions.reflect.W features, long key) {
    // The superclass receives key XORed with its own constant, features, and the value from
    // com.intellij.ide.l.P.t. That call is built from the three parts of key ^ 0x63f405b6bd23L, a
    // table string and an empty varargs array. The split takes bits 63 to 48, 47 to 16 and 15 to
    // 0: for 0x0001000000020003 the parts are 1, 2 and 3.
    super((key ^ 0xaec6ab013c8L), features,
      com.intellij.ide.l.P.t((char) ((int) ((key ^ 0x63f405b6bd23L) >>> 48)), ((int) ((key ^ 0x63f405b6bd23L) << 16 >>> 32)), d(1604165730 - (char) -32142, 1604165730 - 10031, (int) key),
        (char) ((int) ((key ^ 0x63f405b6bd23L) << 48 >>> 48)), new Object[0]));
    long titleKey = key ^ 0x63f405b6bd23L;
    int titleHigh = (int) (titleKey >>> 48);
    int titleMiddle = (int) (titleKey << 16 >>> 32);
    int titleLow = (int) (titleKey << 48 >>> 48);
    long parentKey = key ^ 0xaec6ab013c8L;
    // The null check runs only after super has already received features. Index 0 is none of 1, 2
    // or 4, so m(0) throws, and the constructor never completes with a null features argument.
    if (features == null) {
      m(0);
    }
  }

  /**
   * Creates every component first, then the subscriptions and the button listener, and only then
   * fills and installs the layout groups. This order matters because the lambdas capture options
   * and installButton, which must already be assigned.
   */
  @NotNull
  @Override
  JPanel t_4(long key) {
    try {
      // Each step gets its own key by XORing key with a distinct constant. The message parts are
      // split once and reused for every table-string lookup below.
      long panelKey = key ^ 0xd2063222490L;
      long messageKey = key ^ 0x6715c070fe4fL;
      int messageHigh = (int) (messageKey >>> 48);
      int messageMiddle = (int) (messageKey << 16 >>> 32);
      int messageLow = (int) (messageKey << 48 >>> 48);
      long detailsKey = key ^ 0x1805ffb0102fL;
      long checkBoxesKey = key ^ 0x145cfff2dfceL;
      long buttonKey = key ^ 0x6925eb7c1b10L;
      long buttonsPanelKey = key ^ 0x5f22651b9d0dL;
      long optionsKey = key ^ 0x46e92219b51fL;
      long listenerKey = key ^ 0x7ffd8b53df34L;
      long registerKey = key ^ 0x4f8fc6e36e95L;
      int registerHigh = (int) (registerKey >>> 48);
      int registerMiddle = (int) (registerKey << 16 >>> 32);
      int registerLow = (int) (registerKey << 48 >>> 48);
      Object[] panelArgs = y.a(panelKey);
      Method createPanel = y.d(6876265239953212165L, key);
      JBPanel contentPanel;
      // Method.invoke wraps whatever the target throws in InvocationTargetException; unwrapping it
      // lets the target's own exception reach the outer catch, which passes it on through
      // rethrow$. A null receiver works only when the resolved Method is static. Every reflective
      // call in this file has this shape.
      try {
        contentPanel = (JBPanel) createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The GroupLayout is bound to contentPanel at construction and installed on that same panel
      // at the end. Installing it on another container would fail once layout runs.
      var contentLayout = new GroupLayout( contentPanel );
      // Horizontally, every component shares one leading-aligned parallel group, so all of them
      // start at the same left edge; the sequential group orders them top to bottom.
      var hGroup = contentLayout.createParallelGroup( GroupLayout.Alignment.LEADING );
      var vGroup = contentLayout.createSequentialGroup();
      // HtmlViewerBuilder.create() returns the JEditorPane that shows the question. Despite its
      // local name, questionBuilder is that pane and is added to the layout directly.
      var questionText = new SwingHelper.HtmlViewerBuilder();
      var questionBuilder = questionText.create();
      StyleSheet style = StyleSheetUtil.getDefaultStyleSheet();
      // The kit is set before setText because setEditorKit replaces the pane's document, which
      // would drop any text set earlier. The text is therefore parsed as HTML with the default IDE
      // style sheet.
      questionBuilder.setEditorKit( new HTMLEditorKitBuilder()
                                      .withStyleSheet( style )
                                      .build() );
      // Uses the same message parts as the other lookups but a different table entry. The result
      // is cast to String because setText needs one.
      Object[] questionArgs = y.a((char) messageHigh, messageMiddle,
        d(-1705351770 - -(char) -1801, 1705351770 - (char) -9779, (int) key), (char) messageLow, new Object[0]);
      Method questionMessage = y.d(6670794126732510466L, key);
      String question;
      try {
        question = (String) questionMessage.invoke(null, questionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      questionBuilder.setText(question);
      // Passes detailsKey together with a value read through y.c(...).get(this). The same
      // identifier is read again later for the model and for both subscriptions, each time at that
      // point rather than cached.
      Object[] detailsArgs = y.a(detailsKey,
        (com.intellij.ide.actions.reflect.W) y.c(6876761382011752173L, key).get(this));
      Method createDetails = y.d(6868165934905444850L, key);
      JComponent detailsView;
      try {
        detailsView = (JComponent) createDetails.invoke(null, detailsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // checkBoxesKey is the only argument. The component returned sits between the details view
      // and the options in the vertical order.
      Object[] checkBoxesArgs = y.a(checkBoxesKey);
      Method createCheckBoxes = y.d(6872329633670324567L, key);
      JComponent consentCheckBoxes;
      try {
        // Invoked on this rather than null, so the resolved Method must be declared by this class
        // or a supertype, or invoke throws IllegalArgumentException.
        consentCheckBoxes = (JComponent) createCheckBoxes.invoke(this, checkBoxesArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The button text comes from the next table entry with the same message parts. It stays an
      // Object because it goes straight into the argument array.
      Object[] buttonTextArgs = y.a((char) messageHigh, messageMiddle,
        d(-1705351770 - -(char) -1800, 1705351770 - (char) -23057, (int) key), (char) messageLow, new Object[0]);
      Method buttonTextMessage = y.d(6670794126732510466L, key);
      Object buttonText;
      try {
        buttonText = buttonTextMessage.invoke(null, buttonTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The button is made from the text, buttonKey and a value read through another y.c handle.
      Object[] buttonArgs = y.a(buttonText, buttonKey, y.c(6876375782236064619L, key).get(this));
      Method createButton = y.d(6869615827148905210L, key);
      JButton installButton;
      try {
        installButton = (JButton) createButton.invoke(null, buttonArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buttonsPanelArgs = y.a(buttonsPanelKey, new JComponent[]{});
      Method createButtonsPanel = y.d(6868248480291115235L, key);
      JComponent buttonsPanel;
      try {
        buttonsPanel = (JComponent) createButtonsPanel.invoke(null, buttonsPanelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // JBUI.Borders.emptyTop gives a DPI-scaled empty border that leaves 18 scaled pixels above
      // the buttons panel's content.
      buttonsPanel.setBorder(JBUI.Borders.emptyTop(18));
      // Same y.c identifier as the details lookup, cast here to T instead of W.
      com.intellij.ide.actions.reflect.T model = (com.intellij.ide.actions.reflect.T) y.c(6876761382011752173L, key).get(this);
      Object[] firstLabelArgs = y.a((char) messageHigh, messageMiddle,
        d(-1705351770 - -(char) -1799, 1705351770 - (char) -25427, (int) key), (char) messageLow, new Object[0]);
      Method firstLabelMessage = y.d(6670794126732510466L, key);
      Object firstLabel;
      try {
        firstLabel = firstLabelMessage.invoke(null, firstLabelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondLabelArgs = y.a((char) messageHigh, messageMiddle,
        d(-1705351770 - -(char) -1806, -1705351770 - -(char) -15530, (int) key), (char) messageLow, new Object[0]);
      Method secondLabelMessage = y.d(6670794126732510466L, key);
      Object secondLabel;
      try {
        secondLabel = secondLabelMessage.invoke(null, secondLabelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The options component is built from the model, the buttons panel and the two labels, each
      // label followed by true, and then null and false. The result is the last component added to
      // both layout groups.
      Object[] optionsArgs = y.a(optionsKey, model, buttonsPanel, firstLabel, true, secondLabel, true, null, false);
      Method createOptions = y.d(6875897021666212968L, key);
      a options;
      try {
        // Invoked on this like the check-box step. The result must be an instance of a, or the
        // cast throws ClassCastException.
        options = (a) createOptions.invoke(this, optionsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        com.intellij.ide.actions.reflect.W features = (com.intellij.ide.actions.reflect.W) y.c(6876761382011752173L, key).get(this);
        // This consumer forwards every Boolean from the first subscription to options. It fetches
        // a g from options and invokes a setter on it with the value. It captures options, so it
        // can only be created after the options step.
        Object[] subscribeArgs = y.a(y.c(6868106242739084103L, key).get(null), (Consumer<Boolean>) enabled -> {
          try {
            // The lambdas use a fixed key instead of the method's key, so they resolve the same
            // Methods whatever key t_4 received.
            long lambdaKey = 106601074585101L;
            long getterKey = lambdaKey ^ 0x4d6411078a90L;
            Object[] getterArgs = y.a((char) (int) (getterKey >>> 48),
              (int) (getterKey << 16 >>> 32), (char) (int) (getterKey << 48 >>> 48));
            Method getter = y.d(-1400584447089760847L, lambdaKey);
            Object target;
            try {
              target = getter.invoke(options, getterArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            g switchable = (g) target;
            // enabled is unboxed here, so a null Boolean would throw NullPointerException before
            // the setter runs.
            Object[] setterArgs = y.a(enabled.booleanValue());
            Method setter = y.d(-1394865977146321948L, lambdaKey);
            try {
              setter.invoke(switchable, setterArgs);
              return;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable thrown) {
            // A Consumer cannot throw checked exceptions, so rethrow$ carries any Throwable out
            // unchanged.
            throw rethrow$(thrown);
          }
        }, listenerKey);
        Method subscribe = y.d(6886099964381383892L, key);
        try {
          // The subscription is invoked on the features value, with the value read through y.c
          // with get(null), the consumer and listenerKey as arguments. Both subscriptions pass the
          // same listenerKey.
          subscribe.invoke(features, subscribeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        com.intellij.ide.actions.reflect.W buttonFeatures = (com.intellij.ide.actions.reflect.W) y.c(6876761382011752173L, key).get(this);
        // The second subscription toggles the button's enabled state directly. Auto-unboxing means
        // a null Boolean would throw here as well.
        Object[] buttonSubscribeArgs = y.a(y.c(6868447635301230376L, key).get(null),
          (Consumer<Boolean>) enabled -> installButton.setEnabled(enabled), listenerKey);
        Method subscribeButton = y.d(6886099964381383892L, key);
        try {
          subscribeButton.invoke(buttonFeatures, buttonSubscribeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // On each click the features value is read again through the handle at that moment. A
        // Method is then invoked on it with the three parts of actionKey.
        installButton.addActionListener(event -> {
          try {
            long lambdaKey = 102228778929260L;
            long actionKey = lambdaKey ^ 0x7a6eb61d0bbcL;
            int actionHigh = (int) (actionKey >>> 48);
            int actionMiddle = (int) (actionKey << 16 >>> 32);
            int actionLow = (int) (actionKey << 48 >>> 48);
            com.intellij.ide.actions.reflect.W actionFeatures = (com.intellij.ide.actions.reflect.W) y.c(-3534159307249950858L,
              lambdaKey).get(this);
            Object[] actionArgs = y.a((char) actionHigh, actionMiddle, (char) actionLow);
            Method install = y.d(-3547512135671690167L, lambdaKey);
            try {
              install.invoke(actionFeatures, actionArgs);
              return;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable thrown) {
            throw rethrow$(thrown);
          }
        });
        // The button and the split parts of registerKey go to a Method invoked on this. This
        // happens after the click listener is attached, so the button handed over already carries
        // it.
        Object[] registerArgs = y.a(installButton, (char) registerHigh, registerMiddle, (char) registerLow);
        Method register = y.d(6868012202392599077L, key);
        try {
          register.invoke(this, registerArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Every component is added to both groups, which GroupLayout requires for each component
        // it lays out.
        hGroup.addComponent(questionBuilder)
          .addComponent(detailsView)
          .addComponent(consentCheckBoxes)
          .addComponent(options);
        // The question pane and the options get DEFAULT_SIZE minimum and preferred sizes but a
        // PREFERRED_SIZE maximum, so they never grow past their preferred height. The 26 and 8
        // gaps are scaled for HiDPI. The final gap of 0 to Short.MAX_VALUE absorbs all extra
        // height, so the content stays at the top.
        vGroup.addComponent(questionBuilder, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addPreferredGap( LayoutStyle.ComponentPlacement.RELATED)
          .addComponent(detailsView)
          .addGap( JBUI.scale( 26))
          .addComponent(consentCheckBoxes)
          .addGap( JBUI.scale( 8))
          .addComponent(options, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addGap( 0, 0, Short.MAX_VALUE);
        // Both groups are set on the layout bound to contentPanel before that panel receives the
        // layout.
        contentLayout.setHorizontalGroup(hGroup);
        contentLayout.setVerticalGroup(vGroup);
        contentPanel.setLayout(contentLayout);
        if (key > 0L && contentPanel == null) {
          Object[] reportArgs = y.a(1);
          Method report = y.d(6868747586323722519L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return contentPanel;
      } catch (IllegalArgumentException e) {
        throw a(e);
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Builds a bold caption and one JCheckBox per element of a collection obtained from the features
   * value. With flag true and a positive key, the caption and every box go into the horizontal
   * group. The caption then tops the vertical group, each box follows after a related gap, and the
   * layout is installed. An empty collection yields a panel holding only the caption, whatever the
   * key.
   */
  @NotNull
  private JComponent t_6(long key) {
    try {
      long panelKey = key ^ 0x197c9cd0fb5eL;
      long messageKey = key ^ 0x73493f822181L;
      int messageHigh = (int) (messageKey >>> 48);
      int messageMiddle = (int) (messageKey << 16 >>> 32);
      int messageLow = (int) (messageKey << 48 >>> 48);
      long consentsKey = key ^ 0x3de73fc2ebadL;
      Object[] panelArgs = y.a(panelKey);
      Method createPanel = y.d(-9177365647494619957L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // flag is read once and steers the branches of both passes below.
      boolean flag = W.l();
      var layout = new GroupLayout( panel);
      var hGroup = layout.createParallelGroup( GroupLayout.Alignment.LEADING );
      var vGroup = layout.createSequentialGroup();
      Object[] captionArgs = y.a((char) messageHigh, messageMiddle,
        d(1705613910 - 6399, 1705613910 + 3240, (int) key), (char) messageLow, new Object[0]);
      Method captionMessage = y.d(-8980881658851517748L, key);
      String captionText;
      try {
        captionText = (String) captionMessage.invoke(null, captionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Caption text from the table, shown in the regular IDE font made bold.
      var caption = new JLabel(captionText);
      caption.setFont(JBFont.regular().asBold());
      // The collection is read once here and mapped at once into a new list, so the boxes are
      // fixed when the panel is built.
      com.intellij.ide.actions.reflect.W features = (com.intellij.ide.actions.reflect.W) y.c(-9177986025776115421L, key).get(this);
      // The collection comes from a Method invoked on features with consentsKey and a value read
      // through a y.c handle with get(null).
      Object[] consentsArgs = y.a(consentsKey, y.c(-9179183816592026085L, key).get(null));
      Method getConsents = y.d(-9196922171093526341L, key);
      Object consents;
      try {
        consents = getConsents.invoke(features, consentsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // ContainerUtil.map returns a list in the collection's iteration order, one box per element
      // via lambda$made$1. Both passes below walk that list, so the boxes keep the same order in
      // both groups.
      List checkBoxes = ContainerUtil.map((Collection) consents,
        consent -> lambda$made$1((com.intellij.ide.l.l.l.tL) consent));
      hGroup.addComponent(caption);
      Object[] iteratorArgs = y.d();
      // Iteration goes through Methods resolved by identifier. Their results are cast to Iterator
      // and Boolean, so they must return those types.
      Method iteratorMethod = y.d(-8975893511852847706L, key);
      Iterator boxes;
      try {
        boxes = (Iterator) iteratorMethod.invoke(checkBoxes, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      InvocationTargetException failure;
      while (true) {
        Object[] hasNextArgs = y.d();
        Method hasNextMethod = y.d(-8976526985654720785L, key);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextMethod.invoke(boxes, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object result;
        iteratorReady: {
          addCaption: {
            // First pass: each box joins the horizontal group after the caption. With flag true
            // the loop moves on to the next box; once none remain, the else branch adds the
            // caption to the vertical group.
            if (hasNext) {
              Object[] nextArgs = y.d();
              Method nextMethod = y.d(-8976653133400822077L, key);
              Object next;
              try {
                next = nextMethod.invoke(boxes, nextArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // Elements are cast to JCheckBox, which is what the mapping step produced.
              JCheckBox box = (JCheckBox) next;
              try {
                result = hGroup.addComponent(box);
                if (key < 0L) {
                  break iteratorReady;
                }
                if (!flag) {
                  break addCaption;
                }
                if (flag) {
                  continue;
                }
              } catch (IllegalArgumentException e) {
                throw a(e);
              }
              if (key > 0L) {
                vGroup.addComponent(caption);
              }
            } else {
              // Reached when the iterator is exhausted, so the caption enters the vertical group
              // before any box, matching its first place in the horizontal group.
              vGroup.addComponent(caption);
            }
          }
          // A fresh iterator is needed because the first one is used up. A failure to create it is
          // kept and rethrown after the loop.
          Object[] secondIteratorArgs = y.d();
          Method secondIteratorMethod = y.d(-8975893511852847706L, key);
          try {
            result = secondIteratorMethod.invoke(checkBoxes, secondIteratorArgs);
          } catch (InvocationTargetException e) {
            failure = e;
            break;
          }
        }
        Iterator boxesAgain = (Iterator) result;
        // Second pass: each box is placed below the previous entry after a related gap. With a
        // positive key and flag true it moves on to the next box, and once none remain the groups
        // are installed.
        while (true) {
          Object[] moreArgs = y.d();
          Method moreMethod = y.d(-8976526985654720785L, key);
          boolean more;
          try {
            more = (Boolean) moreMethod.invoke(boxesAgain, moreArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (more) {
            Object[] nextArgs = y.d();
            Method nextMethod = y.d(-8976653133400822077L, key);
            Object next;
            try {
              next = nextMethod.invoke(boxesAgain, nextArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            JCheckBox box = (JCheckBox) next;
            try {
              vGroup.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
              vGroup.addComponent(box);
              if (key <= 0L || !flag) {
                break;
              }
              if (flag) {
                continue;
              }
            } catch (IllegalArgumentException e) {
              throw a(e);
            }
            if (key <= 0L) {
              break;
            }
          }
          // Both groups must be complete before setLayout; this runs once, after the second pass
          // finds no box left.
          layout.setHorizontalGroup(hGroup);
          layout.setVerticalGroup(vGroup);
          panel.setLayout( layout);
          break;
        }
        try {
          if (key >= 0L && panel == null) {
            Object[] reportArgs = y.a(2);
            Method report = y.d(-9179279604608176423L, key);
            try {
              report.invoke(null, reportArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          return panel;
        } catch (IllegalArgumentException e) {
          throw a(e);
        }
      }
      // Reached only when creating the second iterator failed; it throws the target's own
      // exception.
      throw failure.getTargetException();
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Creates one check box for consent, with its text taken from a Method invoked on consent. With
   * flag true, the box starts selected when the set read from features contains consent, and every
   * click sends consent and the new state back to features. With flag true and a null consent, a
   * report call with 3 runs first.
   */
  @NotNull
  private JCheckBox t(@NotNull com.intellij.ide.l.l.l.tL consent, long key) {
    try {
      long textKey = key ^ 0x437432b88b2bL;
      long consentsKey = key ^ 0x1fed8b7d1ae5L;
      // flag chooses between the full path (check, select, listen) and the shorter path that
      // reports and returns.
      boolean flag = W.l();
      com.intellij.ide.l.l.l.tL checked;
      parameterReady: {
        parameterPresent: {
          IllegalArgumentException error;
          try {
            checked = consent;
            if (!flag) {
              break parameterReady;
            }
            if (checked != null) {
              break parameterPresent;
            }
          } catch (IllegalArgumentException e) {
            try {
              throw a(e);
            } catch (IllegalArgumentException again) {
              error = again;
              throw a(error);
            }
          }
          try {
            Object[] reportArgs = y.a(3);
            Method report = y.d(8202330216784764817L, key);
            try {
              report.invoke(null, reportArgs);
              break parameterPresent;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (IllegalArgumentException e) {
            error = e;
          }
          throw a(error);
        }
        checked = consent;
      }
      // The text lookup is invoked on checked. Method.invoke throws NullPointerException for a
      // null receiver of an instance method, so consent must be non-null here unless that Method
      // is static.
      Object[] textArgs = y.d();
      Method getText = y.d(8203247148221382790L, key);
      Object text;
      try {
        text = getText.invoke(checked, textArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The box is created from textKey and the text through a static call, hence the null
      // receiver.
      Object[] boxArgs = y.a(textKey, text);
      Method createBox = y.d(8203062865225646962L, key);
      JCheckBox box;
      try {
        box = (JCheckBox) createBox.invoke(null, boxArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JCheckBox result;
      int selected;
      reportResult: {
        IllegalArgumentException error;
        try {
          result = box;
          // The features value and its set are read when the box is created, so the initial
          // selection reflects that moment.
          com.intellij.ide.actions.reflect.W features = (com.intellij.ide.actions.reflect.W) y.c(8208122979882786923L, key).get(this);
          Object[] consentsArgs = y.a(consentsKey, y.c(8203095909774594789L, key).get(null));
          Method getConsents = y.d(8148658837041293811L, key);
          Object consents;
          try {
            consents = getConsents.invoke(features, consentsArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The result is cast to Set, so selection is a membership test for consent and relies on
          // its equals.
          Set enabled = (Set) consents;
          Object[] containsArgs = y.a(consent);
          Method contains = y.d(8265107382908539887L, key);
          try {
            // Stored as 1 or 0, so the same int can go to the report call on the flag-false path.
            selected = ((Boolean) contains.invoke(enabled, containsArgs)).booleanValue() ? 1 : 0;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (!flag) {
            break reportResult;
          }
          result.setSelected(selected != 0);
          // The listener reads box.isSelected() when the action fires, which is after the click
          // has toggled the box, so features receives the new state.
          box.addActionListener(event -> {
            try {
              long lambdaKey = 11042259441847L;
              long toggleKey = lambdaKey ^ 0x21cc09e66611L;
              com.intellij.ide.actions.reflect.W toggleFeatures = (com.intellij.ide.actions.reflect.W) y.c(-7336519757471446099L,
                lambdaKey).get(this);
              Object[] toggleArgs = y.a(toggleKey, consent, box.isSelected());
              Method toggle = y.d(-7340967245787138008L, lambdaKey);
              try {
                toggle.invoke(toggleFeatures, toggleArgs);
                return;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable thrown) {
              throw rethrow$(thrown);
            }
          });
          result = box;
          if (result != null) {
            return result;
          }
        } catch (IllegalArgumentException e) {
          try {
            throw a(e);
          } catch (IllegalArgumentException again) {
            error = again;
            throw a(error);
          }
        }
        try {
          selected = 4;
          break reportResult;
        } catch (IllegalArgumentException e) {
          error = e;
        }
        throw a(error);
      }
      // Flag-false path: the 0 or 1 selection goes to the report Method, then the box is returned
      // unselected and without a listener.
      Object[] reportArgs = y.a(selected);
      Method report = y.d(8202330216784764817L, key);
      try {
        report.invoke(null, reportArgs);
        return result;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Looks up a state value from features and wraps it, cast to tS, in a new
   * com.intellij.ide.l.l.tM built with viewKey. A null features argument triggers a report call
   * with 5 before the lookup.
   */
  @NotNull
  private static JComponent t(@NotNull long key, @NotNull com.intellij.ide.actions.reflect.W features) {
    try {
      // stateKey goes to the lookup and viewKey to the wrapper's constructor.
      long stateKey = key ^ 0x31be3f80244cL;
      long viewKey = key ^ 0x4a168ac36679L;
      try {
        if (features == null) {
          Object[] reportArgs = y.a(5);
          Method report = y.d(5727920721474462008L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw a(e);
      }
      Object[] stateArgs = y.a(stateKey, y.c(5724082687217313029L, key).get(null));
      Method getState = y.d(5745735893164791642L, key);
      Object state;
      try {
        state = getState.invoke(features, stateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A new wrapper is created on every call; nothing here caches it.
      return new com.intellij.ide.l.l.tM((tS) state, viewKey);
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Adapter for ContainerUtil.map in t_6. It invokes a Method on this with consent and a derived
   * key and casts the result to JCheckBox. The key is a constant, so every element gets the same
   * key whatever key t_6 received.
   */
  private JCheckBox lambda$made$1(com.intellij.ide.l.l.l.tL consent) {
    try {
      long key = 19725866733645L;
      Object[] args = y.a(consent, key ^ 0x75801851e33cL);
      Method createCheckBox = y.d(-7862052073107272649L, key);
      try {
        return (JCheckBox) createCheckBox.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  // Throws the failure for a null value where a @NotNull parameter or result was expected.
  private static void m(int index) {
    long key = 124850844111708L;
    // flag selects between two sizing rules. With flag false, there are 2 arguments for indexes 1,
    // 2 and 4 and 3 for every other index, and the blocks below fill exactly that many slots for
    // each index.
    boolean flag = W.t();
    String format;
    formatChosen: {
      try {
        // Indexes 1, 2 and 4 share one format string; every other index uses another.
        switch (index) {
          case 1:
          case 2:
          case 4:
            break;
          default:
            format = d(439739850 + (char) -21913, -439739850 + -(char) -14205, (int) key);
            break formatChosen;
        }
      } catch (IllegalArgumentException e) {
        throw a(e);
      }
      format = d(439739850 + (char) -21914, -439739850 + -(char) -4110, (int) key);
    }
    int size;
    sizeChosen: {
      IllegalArgumentException error;
      try {
        size = index;
        if (flag) {
          break sizeChosen;
        }
        switch (size) {
          case 1:
          case 2:
          case 4:
            size = 2;
            break sizeChosen;
          default:
            break;
        }
      } catch (IllegalArgumentException e) {
        try {
          throw a(e);
        } catch (IllegalArgumentException again) {
          error = again;
          throw a(error);
        }
      }
      try {
        size = 3;
        break sizeChosen;
      } catch (IllegalArgumentException e) {
        error = e;
      }
      throw a(error);
    }
    Object[] args;
    argOneSet: {
      IllegalArgumentException error;
      argOneCase3: {
        IllegalArgumentException inner;
        argOneError: {
          argOneResultCase: {
            IllegalArgumentException cause;
            argOneRethrow: {
              try {
                // args is sized by size. With flag false, the labelled blocks below fill slots 0
                // to size - 1 from the table according to index.
                args = new Object[size];
                if (flag) {
                  break argOneSet;
                }
                // Trace for index 0, the value the constructor passes: the default case here gives
                // slot 0 the entry just below. In the next two blocks the default cases fill slots
                // 1 and 2, giving three arguments.
                switch (index) {
                  case 1:
                  case 2:
                  case 4:
                    break argOneResultCase;
                  case 3:
                    break argOneCase3;
                  default:
                    break;
                }
              } catch (IllegalArgumentException e) {
                try {
                  throw a(e);
                } catch (IllegalArgumentException again) {
                  cause = again;
                  break argOneRethrow;
                }
              }
              try {
                try {
                  args[0] = d(439739850 + (char) -21899, -439870920 - -(char) -4006, (int) key);
                  if (flag) {
                    break argOneResultCase;
                  }
                  break argOneSet;
                } catch (IllegalArgumentException e) {
                  cause = e;
                }
              } catch (IllegalArgumentException e) {
                inner = e;
                break argOneError;
              }
            }
            try {
              throw a(cause);
            } catch (IllegalArgumentException e) {
              inner = e;
              break argOneError;
            }
          }
          // Reached for indexes 1, 2 and 4, which share one slot-0 entry.
          try {
            try {
              args[0] = d(439739850 + (char) -21900, 439739850 + (char) -6419, (int) key);
              if (flag) {
                break argOneCase3;
              }
              break argOneSet;
            } catch (IllegalArgumentException e) {
              inner = e;
            }
          } catch (IllegalArgumentException e) {
            error = e;
            throw a(error);
          }
        }
        try {
          throw a(inner);
        } catch (IllegalArgumentException e) {
          error = e;
          throw a(error);
        }
      }
      // Reached for index 3, which has its own slot-0 entry.
      try {
        args[0] = d(439739850 + (char) -21901, -439739850 + -(char) -14412, (int) key);
        break argOneSet;
      } catch (IllegalArgumentException e) {
        error = e;
      }
      throw a(error);
    }
    argTwoSet: {
      IllegalArgumentException error;
      argTwoCase4: {
        IllegalArgumentException inner;
        argTwoError: {
          argTwoCase2: {
            IllegalArgumentException cause;
            argTwoRethrow: {
              try {
                // Slot 1: index 1 falls through to the entry after this switch, 2 and 4 each jump
                // to their own entry, and every other index takes the default entry.
                switch (index) {
                  case 1:
                    break;
                  case 2:
                    break argTwoCase2;
                  case 4:
                    break argTwoCase4;
                  default:
                    args[1] = d(439739850 + (char) -21902, -439739850 + -(char) -8376, (int) key);
                    if (flag) {
                      break;
                    }
                    break argTwoSet;
                }
              } catch (IllegalArgumentException e) {
                try {
                  throw a(e);
                } catch (IllegalArgumentException again) {
                  cause = again;
                  break argTwoRethrow;
                }
              }
              try {
                try {
                  args[1] = d(439739850 + (char) -21903, 439739850 + (char) -9912, (int) key);
                  if (flag) {
                    break argTwoCase2;
                  }
                  break argTwoSet;
                } catch (IllegalArgumentException e) {
                  cause = e;
                }
              } catch (IllegalArgumentException e) {
                inner = e;
                break argTwoError;
              }
            }
            try {
              throw a(cause);
            } catch (IllegalArgumentException e) {
              inner = e;
              break argTwoError;
            }
          }
          try {
            try {
              args[1] = d(439739850 + (char) -21904, 439870920 - (char) -1651, (int) key);
              if (flag) {
                break argTwoCase4;
              }
              break argTwoSet;
            } catch (IllegalArgumentException e) {
              inner = e;
            }
          } catch (IllegalArgumentException e) {
            error = e;
            throw a(error);
          }
        }
        try {
          throw a(inner);
        } catch (IllegalArgumentException e) {
          error = e;
          throw a(error);
        }
      }
      try {
        args[1] = d(439739850 + (char) -21905, 439739850 + (char) -13888, (int) key);
        break argTwoSet;
      } catch (IllegalArgumentException e) {
        error = e;
      }
      throw a(error);
    }
    argThreeSet: {
      IllegalArgumentException error;
      argThreeCase5: {
        IllegalArgumentException inner;
        argThreeError: {
          argThreeCase3: {
            IllegalArgumentException cause;
            argThreeRethrow: {
              try {
                // Slot 2 is filled only for three-element arrays. Indexes 1, 2 and 4 skip it, 3
                // and 5 have their own entries, and the others take the default one.
                switch (index) {
                  case 1:
                  case 2:
                  case 4:
                    break;
                  case 3:
                    break argThreeCase3;
                  case 5:
                    break argThreeCase5;
                  default:
                    args[2] = d(439739850 + (char) -21906, -439739850 + -(char) -565, (int) key);
                    if (flag) {
                      break;
                    }
                    break argThreeSet;
                }
              } catch (IllegalArgumentException e) {
                try {
                  throw a(e);
                } catch (IllegalArgumentException again) {
                  cause = again;
                  break argThreeRethrow;
                }
              }
              try {
                try {
                  // Indexes 1, 2 and 4 arrive here and, with flag false, leave without touching
                  // slot 2, which their two-element array does not have.
                  if (flag) {
                    break argThreeCase3;
                  }
                  break argThreeSet;
                } catch (IllegalArgumentException e) {
                  cause = e;
                }
              } catch (IllegalArgumentException e) {
                inner = e;
                break argThreeError;
              }
            }
            try {
              throw a(cause);
            } catch (IllegalArgumentException e) {
              inner = e;
              break argThreeError;
            }
          }
          try {
            try {
              args[2] = d(439739850 + (char) -21923, -439870920 - -(char) -4438, (int) key);
              if (flag) {
                break argThreeCase5;
              }
              break argThreeSet;
            } catch (IllegalArgumentException e) {
              inner = e;
            }
          } catch (IllegalArgumentException e) {
            error = e;
            throw a(error);
          }
        }
        try {
          throw a(inner);
        } catch (IllegalArgumentException e) {
          error = e;
          throw a(error);
        }
      }
      try {
        args[2] = d(439739850 + (char) -21924, 439870920 - (char) -4381, (int) key);
        break argThreeSet;
      } catch (IllegalArgumentException e) {
        error = e;
      }
      throw a(error);
    }
    RuntimeException failure;
    failureBuilt: {
      String message;
      try {
        // String.format fills the format from args. Indexes 1, 2 and 4 produce an
        // IllegalStateException and all others an IllegalArgumentException, so with flag false the
        // constructor's m(0) ends in an IllegalArgumentException.
        message = String.format(format, args);
        switch (index) {
          case 1:
          case 2:
          case 4:
            break;
          default:
            failure = new IllegalArgumentException(message);
            break failureBuilt;
        }
      } catch (IllegalArgumentException e) {
        throw a(e);
      }
      failure = new IllegalStateException(message);
    }
    // m never returns normally; every path ends in a throw.
    throw failure;
  }

  /**
   * Identity: returns e itself, so each throw a(e) rethrows the original exception with its
   * original stack trace.
   */
  private static IllegalArgumentException a(IllegalArgumentException e) {
    return e;
  }

  // Decodes the table entry selected by key1 and seed once and caches it.
  private static String d(int key1, int key2, int seed) {
  // Only the low 16 bits of key1 ^ seed ^ 0x36B form the index, and h and i hold 18 entries, so
  // callers must pass values that land in 0 to 17. Callers pass their own key cast to int as seed,
  // which ties each lookup to that key.
  int at = ((key1 ^ seed ^ 0x36B) & 0x0000FFFF);
  String tbl = C.i[at];
        // On a miss the entry is decoded once and stored. Whatever key2 and seed produced that
        // first decoding, later calls for the same index get the cached string back, whatever key2
        // they pass.
        if( tbl == null ) {
          // toCharArray returns a copy, so decoding in place leaves h untouched.
          char[] chars = h[at].toCharArray();
          int hdrChar;
                
          // The low byte of the first char picks the addend from the 256-case switch. The first
          // char is itself decoded too, as position 0 of the loop below.
          int header = 0x00FF & chars[0];
          switch(header){
            case 0: hdrChar = 0xF6;break;
          case 1: hdrChar = 0x50;break;
          case 2: hdrChar = 0xEA;break;
          case 3: hdrChar = 0x77;break;
          case 4: hdrChar = 0x0B;break;
          case 5: hdrChar = 0x01;break;
          case 6: hdrChar = 0x35;break;
          case 7: hdrChar = 0x42;break;
          case 8: hdrChar = 0xB4;break;
          case 9: hdrChar = 0x98;break;
          case 10: hdrChar = 0x28;break;
          case 11: hdrChar = 0x32;break;
          case 12: hdrChar = 0xBE;break;
          case 13: hdrChar = 0x30;break;
          case 14: hdrChar = 0xE5;break;
          case 15: hdrChar = 0x57;break;
          case 16: hdrChar = 0x0A;break;
          case 17: hdrChar = 0x99;break;
          case 18: hdrChar = 0xC5;break;
          case 19: hdrChar = 0xB3;break;
          case 20: hdrChar = 0x0E;break;
          case 21: hdrChar = 0xF5;break;
          case 22: hdrChar = 0x76;break;
          case 23: hdrChar = 0xE8;break;
          case 24: hdrChar = 0x2B;break;
          case 25: hdrChar = 0x5A;break;
          case 26: hdrChar = 0x02;break;
          case 27: hdrChar = 0x15;break;
          case 28: hdrChar = 0x51;break;
          case 29: hdrChar = 0x71;break;
          case 30: hdrChar = 0x12;break;
          case 31: hdrChar = 0x75;break;
          case 32: hdrChar = 0xF1;break;
          case 33: hdrChar = 0xBB;break;
          case 34: hdrChar = 0xB6;break;
          case 35: hdrChar = 0x95;break;
          case 36: hdrChar = 0xA2;break;
          case 37: hdrChar = 0x06;break;
          case 38: hdrChar = 0x80;break;
          case 39: hdrChar = 0xAF;break;
          case 40: hdrChar = 0x31;break;
          case 41: hdrChar = 0x64;break;
          case 42: hdrChar = 0x6F;break;
          case 43: hdrChar = 0x69;break;
          case 44: hdrChar = 0xC9;break;
          case 45: hdrChar = 0x7F;break;
          case 46: hdrChar = 0x8E;break;
          case 47: hdrChar = 0xF3;break;
          case 48: hdrChar = 0xBA;break;
          case 49: hdrChar = 0x45;break;
          case 50: hdrChar = 0xEF;break;
          case 51: hdrChar = 0x05;break;
          case 52: hdrChar = 0x81;break;
          case 53: hdrChar = 0x00;break;
          case 54: hdrChar = 0x88;break;
          case 55: hdrChar = 0xDF;break;
          case 56: hdrChar = 0xF7;break;
          case 57: hdrChar = 0x79;break;
          case 58: hdrChar = 0x7E;break;
          case 59: hdrChar = 0x9A;break;
          case 60: hdrChar = 0x3D;break;
          case 61: hdrChar = 0xE9;break;
          case 62: hdrChar = 0xD9;break;
          case 63: hdrChar = 0x96;break;
          case 64: hdrChar = 0x6A;break;
          case 65: hdrChar = 0x60;break;
          case 66: hdrChar = 0x0D;break;
          case 67: hdrChar = 0xC8;break;
          case 68: hdrChar = 0x8D;break;
          case 69: hdrChar = 0xAC;break;
          case 70: hdrChar = 0x72;break;
          case 71: hdrChar = 0x87;break;
          case 72: hdrChar = 0x19;break;
          case 73: hdrChar = 0xD2;break;
          case 74: hdrChar = 0x09;break;
          case 75: hdrChar = 0x22;break;
          case 76: hdrChar = 0xCB;break;
          case 77: hdrChar = 0x20;break;
          case 78: hdrChar = 0xC0;break;
          case 79: hdrChar = 0x84;break;
          case 80: hdrChar = 0xD5;break;
          case 81: hdrChar = 0xBD;break;
          case 82: hdrChar = 0x0C;break;
          case 83: hdrChar = 0x18;break;
          case 84: hdrChar = 0xAB;break;
          case 85: hdrChar = 0xD1;break;
          case 86: hdrChar = 0x5E;break;
          case 87: hdrChar = 0x41;break;
          case 88: hdrChar = 0x13;break;
          case 89: hdrChar = 0xB2;break;
          case 90: hdrChar = 0xC6;break;
          case 91: hdrChar = 0x4A;break;
          case 92: hdrChar = 0x83;break;
          case 93: hdrChar = 0x5D;break;
          case 94: hdrChar = 0x0F;break;
          case 95: hdrChar = 0xB1;break;
          case 96: hdrChar = 0xA4;break;
          case 97: hdrChar = 0x8C;break;
          case 98: hdrChar = 0x68;break;
          case 99: hdrChar = 0x14;break;
          case 100: hdrChar = 0xB7;break;
          case 101: hdrChar = 0xFD;break;
          case 102: hdrChar = 0x89;break;
          case 103: hdrChar = 0x78;break;
          case 104: hdrChar = 0x94;break;
          case 105: hdrChar = 0x25;break;
          case 106: hdrChar = 0x17;break;
          case 107: hdrChar = 0x48;break;
          case 108: hdrChar = 0xA8;break;
          case 109: hdrChar = 0xA1;break;
          case 110: hdrChar = 0x16;break;
          case 111: hdrChar = 0x9C;break;
          case 112: hdrChar = 0xE6;break;
          case 113: hdrChar = 0xC3;break;
          case 114: hdrChar = 0x5B;break;
          case 115: hdrChar = 0xBC;break;
          case 116: hdrChar = 0xE1;break;
          case 117: hdrChar = 0x08;break;
          case 118: hdrChar = 0x40;break;
          case 119: hdrChar = 0xFC;break;
          case 120: hdrChar = 0x4C;break;
          case 121: hdrChar = 0x44;break;
          case 122: hdrChar = 0x1D;break;
          case 123: hdrChar = 0x63;break;
          case 124: hdrChar = 0xEC;break;
          case 125: hdrChar = 0xB0;break;
          case 126: hdrChar = 0x3B;break;
          case 127: hdrChar = 0x3F;break;
          case 128: hdrChar = 0xCF;break;
          case 129: hdrChar = 0x97;break;
          case 130: hdrChar = 0xE0;break;
          case 131: hdrChar = 0x04;break;
          case 132: hdrChar = 0xAE;break;
          case 133: hdrChar = 0x58;break;
          case 134: hdrChar = 0x73;break;
          case 135: hdrChar = 0x92;break;
          case 136: hdrChar = 0xA9;break;
          case 137: hdrChar = 0x27;break;
          case 138: hdrChar = 0x1C;break;
          case 139: hdrChar = 0x10;break;
          case 140: hdrChar = 0x3E;break;
          case 141: hdrChar = 0x34;break;
          case 142: hdrChar = 0x2A;break;
          case 143: hdrChar = 0x46;break;
          case 144: hdrChar = 0x8B;break;
          case 145: hdrChar = 0x3A;break;
          case 146: hdrChar = 0x5F;break;
          case 147: hdrChar = 0xFF;break;
          case 148: hdrChar = 0xE7;break;
          case 149: hdrChar = 0xF8;break;
          case 150: hdrChar = 0xE2;break;
          case 151: hdrChar = 0x53;break;
          case 152: hdrChar = 0x54;break;
          case 153: hdrChar = 0x6D;break;
          case 154: hdrChar = 0xF4;break;
          case 155: hdrChar = 0x6B;break;
          case 156: hdrChar = 0xDD;break;
          case 157: hdrChar = 0x7C;break;
          case 158: hdrChar = 0xC1;break;
          case 159: hdrChar = 0x9F;break;
          case 160: hdrChar = 0xFE;break;
          case 161: hdrChar = 0x49;break;
          case 162: hdrChar = 0x52;break;
          case 163: hdrChar = 0xF9;break;
          case 164: hdrChar = 0x7A;break;
          case 165: hdrChar = 0x33;break;
          case 166: hdrChar = 0x4B;break;
          case 167: hdrChar = 0xEE;break;
          case 168: hdrChar = 0x4D;break;
          case 169: hdrChar = 0x2E;break;
          case 170: hdrChar = 0x61;break;
          case 171: hdrChar = 0x74;break;
          case 172: hdrChar = 0x65;break;
          case 173: hdrChar = 0xB5;break;
          case 174: hdrChar = 0xD8;break;
          case 175: hdrChar = 0xC2;break;
          case 176: hdrChar = 0xCE;break;
          case 177: hdrChar = 0xAD;break;
          case 178: hdrChar = 0xFB;break;
          case 179: hdrChar = 0xDB;break;
          case 180: hdrChar = 0x70;break;
          case 181: hdrChar = 0x5C;break;
          case 182: hdrChar = 0xFA;break;
          case 183: hdrChar = 0x4F;break;
          case 184: hdrChar = 0x43;break;
          case 185: hdrChar = 0xF2;break;
          case 186: hdrChar = 0x3C;break;
          case 187: hdrChar = 0x8F;break;
          case 188: hdrChar = 0xCA;break;
          case 189: hdrChar = 0x07;break;
          case 190: hdrChar = 0x1F;break;
          case 191: hdrChar = 0xDE;break;
          case 192: hdrChar = 0x56;break;
          case 193: hdrChar = 0x7D;break;
          case 194: hdrChar = 0x91;break;
          case 195: hdrChar = 0xA6;break;
          case 196: hdrChar = 0xD4;break;
          case 197: hdrChar = 0x85;break;
          case 198: hdrChar = 0xCD;break;
          case 199: hdrChar = 0x39;break;
          case 200: hdrChar = 0xD3;break;
          case 201: hdrChar = 0x1A;break;
          case 202: hdrChar = 0x9B;break;
          case 203: hdrChar = 0x9E;break;
          case 204: hdrChar = 0xA3;break;
          case 205: hdrChar = 0xDA;break;
          case 206: hdrChar = 0xA7;break;
          case 207: hdrChar = 0x82;break;
          case 208: hdrChar = 0x1E;break;
          case 209: hdrChar = 0x21;break;
          case 210: hdrChar = 0x55;break;
          case 211: hdrChar = 0x6E;break;
          case 212: hdrChar = 0x62;break;
          case 213: hdrChar = 0x2D;break;
          case 214: hdrChar = 0x38;break;
          case 215: hdrChar = 0xC4;break;
          case 216: hdrChar = 0x93;break;
          case 217: hdrChar = 0x29;break;
          case 218: hdrChar = 0xED;break;
          case 219: hdrChar = 0xAA;break;
          case 220: hdrChar = 0xD7;break;
          case 221: hdrChar = 0x36;break;
          case 222: hdrChar = 0x6C;break;
          case 223: hdrChar = 0xF0;break;
          case 224: hdrChar = 0xEB;break;
          case 225: hdrChar = 0x59;break;
          case 226: hdrChar = 0x8A;break;
          case 227: hdrChar = 0x24;break;
          case 228: hdrChar = 0x86;break;
          case 229: hdrChar = 0x11;break;
          case 230: hdrChar = 0x2C;break;
          case 231: hdrChar = 0xD0;break;
          case 232: hdrChar = 0xC7;break;
          case 233: hdrChar = 0xCC;break;
          case 234: hdrChar = 0xB9;break;
          case 235: hdrChar = 0x90;break;
          case 236: hdrChar = 0x47;break;
          case 237: hdrChar = 0xB8;break;
          case 238: hdrChar = 0x23;break;
          case 239: hdrChar = 0x67;break;
          case 240: hdrChar = 0xA5;break;
          case 241: hdrChar = 0xBF;break;
          case 242: hdrChar = 0x2F;break;
          case 243: hdrChar = 0xD6;break;
          case 244: hdrChar = 0x9D;break;
          case 245: hdrChar = 0xA0;break;
          case 246: hdrChar = 0xE3;break;
          case 247: hdrChar = 0x37;break;
          case 248: hdrChar = 0x1B;break;
          case 249: hdrChar = 0xE4;break;
          case 250: hdrChar = 0x66;break;
          case 251: hdrChar = 0x03;break;
          case 252: hdrChar = 0x26;break;
          case 253: hdrChar = 0x4E;break;
          case 254: hdrChar = 0xDC;break;
          default: hdrChar = 0x7B;break;
          
          }
          int addend = hdrChar;
          // Two 8-bit keys come from key2 ^ seed: bits 0 to 7 for even positions and bits 8 to 15
          // for odd ones. Each is reduced by the addend and wrapped into 0 to 255; for example, a
          // low byte of 0x10 with addend 0x20 gives -16, which wraps to 240.
          int evenKey = (( key2 ^ seed) & 0xFF) - addend;
          if(evenKey < 0) evenKey+=0x100;
          int oddKey= ((((key2 ^ seed) & 0xFFFF) >>>8)- addend);
          if(oddKey < 0) oddKey+=0x100;
          // After each char, its key is rotated right by three within eight bits and XORed with
          // the char just decoded. Chars must therefore be decoded strictly in order, and one
          // wrong char corrupts every later char of the same parity. Example: key 0x01 rotates to
          // 0x20 before that XOR.
          for(int i=0;i<chars.length;i++){
            if(i%2==0){
              chars[i]^=evenKey;
              evenKey = ((evenKey>>>3) | (evenKey<<5)) ^ chars[i];
              evenKey &= 0xFF;
            }else{
              chars[i]^=oddKey;
              oddKey = ((oddKey>>>3) | (oddKey<<5)) ^ chars[i];
              oddKey &= 0xFF;
            }
          }
          // Interned, so the cached value is the shared canonical instance.
          C.i[at] = new String(chars).intern();
        }
        return C.i[at];
      }

  /**
   * Throws thrown without wrapping: the cast to T is erased at runtime, so any Throwable, checked
   * or not, propagates as itself. The RuntimeException return type only lets callers write throw
   * rethrow$(...), which the compiler treats as ending the branch; nothing is ever returned.
   */
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
