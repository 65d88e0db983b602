/*
 * Builds the content of a notification banner for a ComponentTarget: an HTML message, a reload
 * button with a hidden loading indicator, option check boxes with descriptions, and a description
 * card, stacked top to bottom in a GridBag panel. Nearly every step is a reflective Method call
 * whose arguments are packed into an Object array. Each such call unwraps
 * InvocationTargetException so the callee's own exception surfaces, and the enclosing catch
 * rethrows it unchecked through sneakyThrow. A long key runs through every method; each XORs it
 * with fixed constants and splits the result into 16-, 32- and 16-bit parts that are handed to
 * further calls, while the String arguments for message lookups and style sheet loading come from
 * decodeString, which unmasks entries of a table the static initializer builds and caches each on
 * first use. Check boxes stay in step with the target both ways: a registered Consumer pushes the
 * model's value into the box, and an action listener sends the user's choice back.
 */
package com.intellij.ide.licensing.ui;

import com.intellij.ide.licensing.LicensingBundle;
import com.intellij.ide.dialogs.OptionCheckBoxRow;
import com.intellij.ide.remote.proxy.ComponentTarget;
import com.intellij.ide.remote.proxy.ConsentOption;
import com.intellij.ide.remote.proxy.ConsentSettings;
import com.intellij.ide.licensing.options.model.StateChange;
import com.intellij.ide.ui.laf.darcula.ui.DarculaCheckBoxUI;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.HTMLEditorKitBuilder;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StyleSheetUtil;
import com.intellij.util.ui.SwingHelper;
import com.jetbrains.codeWithMe.model.o;

import java.awt.GridBagLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.plaf.ButtonUI;
import javax.swing.text.html.StyleSheet;

import org.jetbrains.annotations.NotNull;

class OptionsPanel extends NotificationBannerPanel<ComponentTarget> {
  /**
   * Holds the 34 segments the static initializer cuts from its two blobs; decodeString reads an
   * entry here only while the matching slot in decodedStrings4 is still null.
   */
  private static final String[] encodedStrings5;
  /**
   * Cache parallel to encodedStrings5, also of length 34; a null slot means not yet decoded, and
   * once a slot is filled its interned String is returned on every later call for that slot.
   */
  private static final String[] decodedStrings4;

  /**
   * Every value the superclass receives is cut from key XOR a fixed constant: the top 16 bits as a
   * char, bits 16 to 47 as an int and the low 16 bits as a char. A masked value of
   * 0x0001000000020003, for example, splits into 1, 2 and 3. The message call in the middle is fed
   * the same way from a second constant, plus a string from decodeString and an empty argument
   * array.
   */
  OptionsPanel(@NotNull ComponentTarget target, long key) {
    super(target, (char) ((key ^ 0x8704e3b1be0L) >>> 48), (int) ((key ^ 0x8704e3b1be0L) << 16 >>> 32),
      LicensingBundle.message((char) ((key ^ 0x66fe1553c16fL) >>> 48), (int) ((key ^ 0x66fe1553c16fL) << 16 >>> 32),
        decodeString(-1287631680 - 27783, 1287631680 + 30847, (int) key),
        (char) ((key ^ 0x66fe1553c16fL) << 48 >>> 48), new Object[0]),
      (char) ((key ^ 0x8704e3b1be0L) << 48 >>> 48));
  }

  @Override
  @NotNull
  JPanel createContentPanel(long key) {
    // Any Throwable from the steps below, checked ones included, leaves through sneakyThrow, so
    // the method declares no exceptions while callers still receive the real cause.
    try {
      // Each derived key is this method's key XORed with its own constant; those split into High,
      // Mid and Low parts follow the same 16/32/16-bit layout as the constructor, so they can be
      // passed on as char, int, char triples.
      long panelKey = key ^ 0x485ff5667e63L;
      long messageKey = key ^ 0x3ef3a405dde2L;
      int messageHigh = (int) (messageKey >>> 48);
      int messageMid = (int) (messageKey << 16 >>> 32);
      int messageLow = (int) (messageKey << 48 >>> 48);
      long buttonKey = key ^ 0x78d2b81510a3L;
      long listenerKey = key ^ 0x265b43716bb9L;
      int listenerHigh = (int) (listenerKey >>> 48);
      int listenerMid = (int) (listenerKey << 16 >>> 32);
      int listenerLow = (int) (listenerKey << 48 >>> 48);
      long secondButtonKey = key ^ 0x249503d860eeL;
      int secondButtonHigh = (int) (secondButtonKey >>> 48);
      int secondButtonMid = (int) (secondButtonKey << 16 >>> 32);
      int secondButtonLow = (int) (secondButtonKey << 48 >>> 48);
      long buttonsKey = key ^ 0x93ca2175e19L;
      long stackKey = key ^ 0x122048183cb5L;
      long buttonRowKey = key ^ 0x1cbc924ed7b8L;
      long cardKey = key ^ 0x48b72fd78438L;
      int cardHigh = (int) (cardKey >>> 48);
      int cardMid = (int) (cardKey << 16 >>> 32);
      int cardLow = (int) (cardKey << 48 >>> 48);
      long hintKey = key ^ 0x5a0eca722aabL;
      long descriptionKey = key ^ 0x21674fff6987L;

      // The panel comes from a static reflective call (null receiver) with a GridBagLayout in its
      // argument array; the cast throws ClassCastException if the call returns anything other than
      // a JBPanel.
      Object[] panelArgs = o.a(panelKey, new GridBagLayout());
      Method panelFactory = o.d(6550996121356097989L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) panelFactory.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        // Unwrapping here lets the invoked method's own exception propagate instead of the
        // reflection wrapper; every invoke in this file follows the same pattern.
        throw e.getTargetException();
      }
      // Fill 1 is GridBagConstraints.BOTH and anchor 18 is NORTHWEST, so by default each cell
      // stretches both ways, sits at the top-left and takes horizontal space with weight 1.0.
      GridBag bag = new GridBag().setDefaultFill(1).setDefaultAnchor(18).setDefaultWeightX(1.0);

      // Button label arguments: the message triple from messageKey around a string from
      // decodeString, with no format arguments; the later text lookups use the same triple and
      // differ only in the decodeString inputs.
      Object[] buttonTextArgs = o.a((char) messageHigh, messageMid,
        decodeString(40500630 - 225, 40500630 - 2065, (int) key), (char) messageLow, new Object[0]);
      Method buttonTextMethod = o.d(6418739490408166954L, key);
      Object buttonText;
      try {
        buttonText = buttonTextMethod.invoke(null, buttonTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The target is read from this instance through get(this) instead of being passed in. Later
      // lines repeat the same read and cast it to ConsentSettings, so the stored object has to be
      // both a ComponentTarget and a ConsentSettings or one of the casts fails.
      ComponentTarget target = (ComponentTarget) o.c(6550837272711232980L, key).get(this);
      Object[] prepareArgs = o.a(target);
      // Static call with the target as its only argument, made before the button exists; its
      // return value is ignored.
      Method prepareMethod = o.d(6553241715133306569L, key);
      try {
        prepareMethod.invoke(null, prepareArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The Runnable calls target.reload() each time the button fires, on the same target read
      // above; buttonKey travels as the third argument.
      Object[] buttonArgs = o.a(buttonText, (Runnable) () -> target.reload(), buttonKey);
      Method buttonFactory = o.d(6588972610703515315L, key);
      JButton button;
      try {
        // The receiver is this panel; the returned object is cast to JButton and later becomes the
        // first entry of the button row and the button whose enabled state is bound in
        // layoutButtonRow.
        button = (JButton) buttonFactory.invoke(this, buttonArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The viewer pane gets an HTML editor kit whose style sheet is the default one plus two
      // sheets loaded by name, so the message set below is rendered as HTML under those rules.
      JEditorPane pane = new SwingHelper.HtmlViewerBuilder().create();
      StyleSheet styleSheet = StyleSheetUtil.getDefaultStyleSheet();
      // addStyleSheet adds the loaded rules to the default sheet, and rules from a sheet added
      // later take precedence over those added earlier where they conflict.
      styleSheet.addStyleSheet(StyleSheetUtil.loadStyleSheet(decodeString(40500630 - 224, -40500630 - -14568, (int) key)));
      styleSheet.addStyleSheet(StyleSheetUtil.loadStyleSheet(decodeString(40500630 - 223, 40500630 - 953, (int) key)));
      pane.setEditorKit(new HTMLEditorKitBuilder().withStyleSheet(styleSheet).build());

      Object[] textArgs = o.a((char) messageHigh, messageMid,
        decodeString(40500630 - 230, 40500630 - 17788, (int) key), (char) messageLow, new Object[0]);
      Method textMethod = o.d(6418739490408166954L, key);
      String text;
      try {
        text = (String) textMethod.invoke(null, textArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The text is set after the editor kit is installed so that the HTML kit parses it; swapping
      // the two steps would parse the text with the pane's previous kit.
      pane.setText(text);

      Object[] loadingTextArgs = o.a((char) messageHigh, messageMid,
        decodeString(40500630 - 229, 40500630 - 8932, (int) key), (char) messageLow, new Object[0]);
      Method loadingTextMethod = o.d(6418739490408166954L, key);
      String loadingText;
      try {
        loadingText = (String) loadingTextMethod.invoke(null, loadingTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Alignment 10 is SwingConstants.LEADING; the label starts hidden and only the state
      // listener registered below shows it, with an empty top border of 14 separating it from the
      // buttons.
      JLabel label = new JLabel(loadingText, AnimatedIcon.Default.INSTANCE, 10);
      label.setBorder(JBUI.Borders.emptyTop(14));
      label.setVisible(false);

      // Shows the loading label while the reported state says so
      ComponentTarget listenerTarget = (ComponentTarget) o.c(6550837272711232980L, key).get(this);
      // The argument array holds a static value read with get(null), the Consumer that drives the
      // label, and the listener key triple.
      Object[] listenerArgs = o.a(o.c(6485413143905438974L, key).get(null), (Consumer<StateChange>) change -> {
        try {
          // The lambda uses a fixed key rather than capturing the method's key, so its reflective
          // lookup does not depend on the key passed to createContentPanel.
          long lambdaKey = 12171982788196L;
          Object[] stateArgs = o.a(lambdaKey ^ 0x56f1e3652a59L);
          boolean visible = false;
          // A null change hides the label; otherwise the boolean from the change decides, and the
          // unboxing cast throws NullPointerException if that call returns null.
          if (change != null) {
            Method stateMethod = o.d(-3164162136602991401L, lambdaKey);
            boolean state;
            try {
              // Called on the change object itself with the fixed argument array; the returned
              // Boolean becomes the label's visibility.
              state = (Boolean) stateMethod.invoke(change, stateArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            visible = state;
          }
          label.setVisible(visible);
        } catch (Throwable ex) {
          throw sneakyThrow(ex);
        }
      }, (char) listenerHigh, listenerMid, (char) listenerLow);
      // The consumer is registered by a call on the target, so from then on the label follows
      // whatever state the target reports.
      Method listenerMethod = o.d(6492039769770310109L, key);
      try {
        listenerMethod.invoke(listenerTarget, listenerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Array order puts the reload button first and the second button after it; both go into one
      // static call whose result is the combined row.
      JComponent[] components = new JComponent[2];
      components[0] = button;
      // The second button is built from a key triple alone; no text or action is supplied for it
      // here.
      Object[] secondButtonArgs = o.a((char) secondButtonHigh, secondButtonMid, (char) secondButtonLow);
      Method secondButtonFactory = o.d(6524730641113847030L, key);
      JButton secondButton;
      try {
        secondButton = (JButton) secondButtonFactory.invoke(this, secondButtonArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      components[1] = secondButton;

      Object[] buttonsArgs = o.a(buttonsKey, components);
      Method buttonsMethod = o.d(6546230169828084441L, key);
      Object buttons;
      try {
        buttons = buttonsMethod.invoke(null, buttonsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The arguments (buttons, key, label) match createStackedPanel's parameters (top, key,
      // bottom), with the loading label as the bottom component.
      Object[] stackArgs = o.a(buttons, stackKey, label);
      Method stackMethod = o.d(6660898285731829759L, key);
      JPanel buttonsPanel;
      try {
        buttonsPanel = (JPanel) stackMethod.invoke(null, stackArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Inputs for the card: a context value and the settings object, both read from this
      // instance, an empty JBPanel and the row built by the next call.
      Object cardContext = o.c(6551547055243293496L, key).get(this);
      ConsentSettings consentSettings = (ConsentSettings) o.c(6550837272711232980L, key).get(this);
      JBPanel emptyPanel = new JBPanel();
      // The arguments (key, target, button) match layoutButtonRow's parameters; the reload button
      // is passed in so its enabled state can be bound to the target.
      Object[] buttonRowArgs = o.a(buttonRowKey,
        (ComponentTarget) o.c(6550837272711232980L, key).get(this), button);
      Method buttonRowMethod = o.d(6660846329616318154L, key);
      Object buttonRow;
      try {
        buttonRow = buttonRowMethod.invoke(this, buttonRowArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Positions five and eight are null and the last is false; the card key triple is
      // interleaved at positions six, seven and nine.
      Object[] cardArgs = o.a(cardContext, consentSettings, emptyPanel, buttonRow, null, (char) cardHigh, cardMid, null,
        (char) cardLow, false);
      Method cardFactory = o.d(6594217932400615230L, key);
      CardPanel card;
      try {
        card = (CardPanel) cardFactory.invoke(null, cardArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Rows go in this order: the HTML message across the whole line, the hint row, the card,
      // then the description card; each nextLine().next() opens a new grid row, so add order is
      // the on-screen order from the top.
      panel.add(pane, bag.nextLine().next().coverLine());
      // The arguments (key, target) match createHintRow's parameters.
      Object[] hintArgs = o.a(hintKey, (ComponentTarget) o.c(6550837272711232980L, key).get(this));
      Method hintMethod = o.d(6661075405558035671L, key);
      JComponent hintRow;
      try {
        hintRow = (JComponent) hintMethod.invoke(null, hintArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      panel.add(hintRow, bag.nextLine().next());
      panel.add(card, bag.nextLine().next());

      // Same read as the target above, cast this time to ConsentSettings for the description card.
      ConsentSettings descriptionSettings = (ConsentSettings) o.c(6550837272711232980L, key).get(this);
      Object[] titleArgs = o.a((char) messageHigh, messageMid,
        decodeString(40500630 - 228, 40500630 - 7433, (int) key), (char) messageLow, new Object[0]);
      Method titleMethod = o.d(6418739490408166954L, key);
      Object descriptionTitle;
      try {
        descriptionTitle = titleMethod.invoke(null, titleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] descriptionTextArgs = o.a((char) messageHigh, messageMid,
        decodeString(40500630 - 227, 40500630 - 5018, (int) key), (char) messageLow, new Object[0]);
      Method descriptionTextMethod = o.d(6418739490408166954L, key);
      Object descriptionText;
      try {
        descriptionText = descriptionTextMethod.invoke(null, descriptionTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The description card receives the stacked buttons-and-label panel built earlier, so those
      // controls appear inside it and not as a grid row of their own.
      Object[] descriptionArgs = o.a(descriptionSettings, descriptionKey, buttonsPanel, descriptionTitle, false,
        descriptionText, false, null, false);
      Method descriptionMethod = o.d(6551630682094864249L, key);
      CardPanel descriptionCard;
      try {
        // Called with this panel as receiver; the returned CardPanel becomes the last grid row.
        descriptionCard = (CardPanel) descriptionMethod.invoke(this, descriptionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // insetTop(16) separates it from the card above, and weighty 1.0 makes it the only row in
      // this panel that takes extra height, so the rows above keep their preferred heights and
      // stay at the top.
      panel.add(descriptionCard, bag.nextLine().next().coverLine().insetTop(16).weighty(1.0));
      return panel;
    } catch (Throwable ex) {
      throw sneakyThrow(ex);
    }
  }

  /**
   * Stacks top above bottom, both left-aligned, in a panel made by a static reflective call from
   * key XOR a constant. The trailing gap has minimum and preferred size 0 and maximum 32767
   * (Short.MAX_VALUE), so it absorbs any spare height and keeps the pair pinned to the top instead
   * of spreading them apart.
   */
  @NotNull
  private static JPanel createStackedPanel(@NotNull JComponent top, long key, @NotNull JComponent bottom) {
    try {
      long panelKey = key ^ 0x745c2990ba2aL;
      Object[] panelArgs = o.a(panelKey);
      Method panelFactory = o.d(7376446509401678039L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) panelFactory.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The layout is built around the same panel it is installed on; GroupLayout rejects laying
      // out any container other than its host.
      GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);
      GroupLayout.ParallelGroup parallelGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup sequentialGroup = layout.createSequentialGroup();
      // The groups are set before components are added; they stay live, so components appended
      // afterwards still take part in layout.
      layout.setHorizontalGroup(parallelGroup);
      layout.setVerticalGroup(sequentialGroup);
      // Horizontally both components sit in one leading-aligned parallel group, so each starts at
      // the left edge and the panel is as wide as the wider one.
      parallelGroup.addComponent(top).addComponent(bottom);
      sequentialGroup.addComponent(top).addComponent(bottom).addGap(0, 0, 32767);
      return panel;
    } catch (Throwable ex) {
      throw sneakyThrow(ex);
    }
  }

  /**
   * Asks the target, through a reflective call on it, for the option selected by a static value,
   * and wraps the result in an OptionCheckBoxRow keyed by key XOR a constant; the cast throws if
   * the call returns something other than a ConsentOption, and a null result goes to the row as
   * is.
   */
  private static @NotNull JComponent createHintRow(long key, @NotNull ComponentTarget target) {
    try {
      long optionKey = key ^ 0x4b9e554e9847L;
      long rowKey = key ^ 0x6ded0d953567L;
      Object[] optionArgs = o.a(optionKey, o.c(8160143125045525547L, key).get(null));
      Method optionMethod = o.d(8124128424345359502L, key);
      Object proxyOption;
      try {
        // The receiver is the target, so the option comes from the target's own state.
        proxyOption = optionMethod.invoke(target, optionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return new OptionCheckBoxRow((ConsentOption) proxyOption, rowKey);
    } catch (Throwable ex) {
      throw sneakyThrow(ex);
    }
  }

  /**
   * Builds a GroupLayout panel holding a check box row and, when conditions allow, a second row
   * with a hint, and binds the given button's enabled state to the target. Its horizontal group is
   * a leading parallel group and its vertical group a sequential one; the helper methods append to
   * both, so their rows stack in call order.
   */
  private @NotNull JComponent layoutButtonRow(long key, @NotNull ComponentTarget target, @NotNull JButton button) {
    try {
      long panelKey = key ^ 0x7ac0f3c65127L;
      long enabledKey = key ^ 0x3ae7d13fbc01L;
      int enabledHigh = (int) (enabledKey >>> 48);
      int enabledMid = (int) (enabledKey << 16 >>> 32);
      int enabledLow = (int) (enabledKey << 48 >>> 48);
      long checkBoxRowKey = key ^ 0x6aa98cfe23b9L;
      long hintKey = key ^ 0xd2c0d726554L;
      long hintRowKey = key ^ 0x436eb3a9f2e1L;
      int hintRowHigh = (int) (hintRowKey >>> 48);
      int hintRowMid = (int) (hintRowKey << 16 >>> 32);
      int hintRowLow = (int) (hintRowKey << 48 >>> 48);

      Object[] panelArgs = o.a(panelKey);
      Method panelFactory = o.d(-8263144787795227686L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) panelFactory.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The same leading parallel horizontal and sequential vertical pair as createStackedPanel;
      // these two groups are what the helper calls below receive and extend.
      GroupLayout layout = new GroupLayout(panel);
      GroupLayout.ParallelGroup parallelGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup sequentialGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(parallelGroup);
      layout.setVerticalGroup(sequentialGroup);
      panel.setLayout(layout);

      // The Consumer enables or disables the button whenever the target reports a value, so the
      // button passed in is controlled from here from now on; a null value would fail when
      // unboxed.
      Object[] enabledArgs = o.a(o.c(-8345960702799166192L, key).get(null),
        (Consumer<Boolean>) enabled -> button.setEnabled(enabled), (char) enabledHigh, enabledMid, (char) enabledLow);
      Method enabledMethod = o.d(-8241508725914800539L, key);
      try {
        enabledMethod.invoke(target, enabledArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The arguments match layoutCheckBoxRow's parameters; it runs before the optional hint row,
      // so its check box and description come first vertically.
      Object[] checkBoxRowArgs = o.a(target, layout, parallelGroup, checkBoxRowKey, sequentialGroup);
      Method checkBoxRowMethod = o.d(-8374135397089310686L, key);
      try {
        checkBoxRowMethod.invoke(this, checkBoxRowArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Fetches the option for the extra row by a call on the target; this result, together with
      // the key's sign, decides whether that row is added.
      Object[] hintArgs = o.a(hintKey, o.c(-8345675321985643920L, key).get(null));
      Method hintMethod = o.d(-8237658280076334691L, key);
      Object hint;
      try {
        hint = hintMethod.invoke(target, hintArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ConsentOption option = (ConsentOption) hint;
      // The extra row is added only when the option is non-null and the key is non-negative;
      // otherwise the panel holds just the check box row.
      if (key >= 0L && option != null) {
        // The arguments match layoutCheckBoxWithHint's parameters, with the hint-row key passed as
        // char, int, char so the callee can rebuild it.
        Object[] hintRowArgs = o.a(target, layout, parallelGroup, (char) hintRowHigh, sequentialGroup, option,
          hintRowMid, (char) hintRowLow);
        Method hintRowMethod = o.d(-8373919596777436407L, key);
        try {
          hintRowMethod.invoke(null, hintRowArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return panel;
    } catch (Throwable ex) {
      throw sneakyThrow(ex);
    }
  }

  /**
   * Adds a check box, its option row and an HTML description below them to the caller's
   * GroupLayout groups, and ties the box to the target both ways. Vertically it appends a 14-unit
   * gap, the box and option row on a shared baseline, a 1-unit gap and the description;
   * horizontally it adds the box and row side by side plus an indented line holding the
   * description.
   */
  private void layoutCheckBoxRow(@NotNull ComponentTarget target, @NotNull GroupLayout layout,
                                 @NotNull GroupLayout.ParallelGroup parallelGroup, long key,
                                 @NotNull GroupLayout.SequentialGroup sequentialGroup) {
    try {
      long messageKey = key ^ 0x48e6bab529e3L;
      int messageHigh = (int) (messageKey >>> 48);
      int messageMid = (int) (messageKey << 16 >>> 32);
      int messageLow = (int) (messageKey << 48 >>> 48);
      long checkBoxKey = key ^ 0x716f03274L;
      int checkBoxHigh = (int) (checkBoxKey >>> 48);
      int checkBoxMid = (int) (checkBoxKey << 16 >>> 32);
      int checkBoxLow = (int) (checkBoxKey << 48 >>> 48);
      long selectionKey = key ^ 0x504e5dc19fb8L;
      int selectionHigh = (int) (selectionKey >>> 48);
      int selectionMid = (int) (selectionKey << 16 >>> 32);
      int selectionLow = (int) (selectionKey << 48 >>> 48);
      long registerKey = key ^ 0x15bf0098faddL;
      long paneKey = key ^ 0x5cba489c049aL;
      int paneHigh = (int) (paneKey >>> 48);
      int paneMid = (int) (paneKey << 16 >>> 32);
      int paneLow = (int) (paneKey << 48 >>> 48);
      long optionKey = key ^ 0x6785818c46edL;
      long rowKey = key ^ 0x41f6d957ebcdL;
      long indentKey = key ^ 0x4ebb2c47fe75L;

      // Check box label arguments: the message triple around a string from decodeString.
      Object[] labelArgs = o.a((char) messageHigh, messageMid,
        decodeString(484041510 - (char) -9623, -484041510 - -(char) -10528, (int) key), (char) messageLow, new Object[0]);
      Method labelMethod = o.d(-5975564651998739925L, key);
      String checkBoxText;
      try {
        checkBoxText = (String) labelMethod.invoke(null, labelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Appending "" changes nothing for a non-null String and turns a null result into the text
      // "null".
      Object[] checkBoxArgs = o.a((char) checkBoxHigh, checkBoxMid, (char) checkBoxLow, checkBoxText + "");
      Method checkBoxFactory = o.d(-5848348069766937292L, key);
      JCheckBox checkBox;
      try {
        // The check box comes from a static reflective call with the key triple and the label
        // text.
        checkBox = (JCheckBox) checkBoxFactory.invoke(null, checkBoxArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The Consumer copies each boolean the target reports into the box; setSelected fires no
      // ActionEvent, so model updates do not echo back to the target through the listener below.
      Object[] selectionArgs = o.a(o.c(-5794907468719495511L, key).get(null),
        (Consumer<Boolean>) selected -> checkBox.setSelected(selected), (char) selectionHigh, selectionMid,
        (char) selectionLow);
      Method selectionMethod = o.d(-5901635451786179108L, key);
      try {
        selectionMethod.invoke(target, selectionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // User clicks send the box's new state back to the target through a call on it; the lambda
      // uses a fixed key so that lookup does not depend on this method's key.
      checkBox.addActionListener(event -> {
        try {
          long lambdaKey = 123373289945635L;
          Object[] updateArgs = o.a(o.c(4163041791283491067L, lambdaKey).get(null), lambdaKey ^ 0xb2eecf1fed0L,
            Boolean.valueOf(checkBox.isSelected()));
          Method updateMethod = o.d(4056312951255061207L, lambdaKey);
          try {
            updateMethod.invoke(target, updateArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable ex) {
          throw sneakyThrow(ex);
        }
      });

      // The check box is handed, with registerKey, to a call whose receiver is this panel; the
      // result is ignored.
      Object[] registerArgs = o.a(registerKey, checkBox);
      Method registerMethod = o.d(-5804703273213896979L, key);
      try {
        registerMethod.invoke(this, registerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] descriptionArgs = o.a((char) messageHigh, messageMid,
        decodeString(484041510 - (char) -9622, 484041510 - (char) -19538, (int) key), (char) messageLow, new Object[0]);
      Method descriptionMethod = o.d(-5975564651998739925L, key);
      Object description;
      try {
        description = descriptionMethod.invoke(null, descriptionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The description pane is made from the looked-up text with JBFont.medium() as its font.
      Object[] paneArgs = o.a(description, (char) paneHigh, paneMid, JBFont.medium(), (char) paneLow);
      Method paneFactory = o.d(-5814788697481232395L, key);
      JEditorPane pane;
      try {
        pane = (JEditorPane) paneFactory.invoke(null, paneArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Hyperlink events from the description are handled by BrowserHyperlinkListener.
      pane.addHyperlinkListener(new BrowserHyperlinkListener());

      // The option for the row beside the box is fetched from the target the same way
      // createHintRow fetches its option.
      Object[] optionArgs = o.a(optionKey, o.c(-5794781991233188784L, key).get(null));
      Method optionMethod = o.d(-5902917452957709788L, key);
      Object option;
      try {
        option = optionMethod.invoke(target, optionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      OptionCheckBoxRow row = new OptionCheckBoxRow((ConsentOption) option, rowKey);

      // ParallelGroup.addGroup returns the group it was called on, so rowGroup is parallelGroup
      // itself and the indented description line below becomes another member of that same
      // parallel group.
      GroupLayout.ParallelGroup rowGroup = parallelGroup.addGroup(layout.createSequentialGroup().addComponent(checkBox)
        .addComponent(row));
      GroupLayout.SequentialGroup indentGroup = layout.createSequentialGroup();
      // The arguments (check box, key) match getCheckBoxTextIndent's parameters.
      Object[] indentArgs = o.a(checkBox, indentKey);
      Method indentMethod = o.d(-6309538236637608583L, key);
      // The gap before the pane is the scaled text indent minus the pane's own left inset, so the
      // pane's text rather than its border lines up with the box text: with the fallback indent 28
      // at scale 1 and a left inset of 3, the gap is 25.
      int indent;
      try {
        indent = (Integer) indentMethod.invoke(null, indentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Aligns the description with the check box text
      rowGroup.addGroup(indentGroup.addGap(JBUI.scale(indent) - pane.getInsets().left).addComponent(pane));
      // Vertical run: 14 scaled units of space, then the box and option row aligned on their text
      // baselines, a 1-unit gap, then the description, all appended after whatever the sequential
      // group already holds.
      sequentialGroup.addGap(JBUI.scale(14))
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(checkBox)
          .addComponent(row)).addGap(JBUI.scale(1)).addComponent(pane);
    } catch (Throwable ex) {
      throw sneakyThrow(ex);
    }
  }

  /**
   * Returns the x offset where the check box text starts: the x of the text rectangle when the box
   * uses DarculaCheckBoxUI, and 28 for any other UI; the caller applies JBUI.scale to the result.
   */
  private static int getCheckBoxTextIndent(@NotNull JCheckBox checkBox, long key) {
    ButtonUI ui = checkBox.getUI();
    if (ui instanceof DarculaCheckBoxUI) {
      return ((DarculaCheckBoxUI) ui).getTextRect(checkBox).x;
    }

    return 28;
  }

  private static void layoutCheckBoxWithHint(@NotNull ComponentTarget target, @NotNull GroupLayout layout,
                                             @NotNull GroupLayout.ParallelGroup parallelGroup, char keyHigh,
                                             @NotNull GroupLayout.SequentialGroup sequentialGroup,
                                             @NotNull ConsentOption hint, int keyMid, char keyLow) {
    try {
      // Rebuilds the key: the high char lands in bits 48 to 63, the int is shifted left 32 then
      // logically right 16 so it fills bits 16 to 47 with its sign extension cleared, and the low
      // char fills bits 0 to 15. For 1, -1 and 3: (long) -1 is all ones, << 32 gives
      // 0xFFFFFFFF00000000, >>> 16 gives 0x0000FFFFFFFF0000, and the result is 0x0001FFFFFFFF0003.
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long messageKey = key ^ 0x612185e2f8bbL;
      int messageHigh = (int) (messageKey >>> 48);
      int messageMid = (int) (messageKey << 16 >>> 32);
      int messageLow = (int) (messageKey << 48 >>> 48);
      long checkBoxKey = key ^ 0x29c029a7e32cL;
      int checkBoxHigh = (int) (checkBoxKey >>> 48);
      int checkBoxMid = (int) (checkBoxKey << 16 >>> 32);
      int checkBoxLow = (int) (checkBoxKey << 48 >>> 48);
      long selectionKey = key ^ 0x798962964ee0L;
      int selectionHigh = (int) (selectionKey >>> 48);
      int selectionMid = (int) (selectionKey << 16 >>> 32);
      int selectionLow = (int) (selectionKey << 48 >>> 48);
      long rowKey = key ^ 0x6831e6003a95L;

      // Check box label arguments, built like those in layoutCheckBoxRow but from this method's
      // own key.
      Object[] labelArgs = o.a((char) messageHigh, messageMid,
        decodeString(596499570 + (char) -651, -596499570 + -(char) -23170, (int) key), (char) messageLow, new Object[0]);
      Method labelMethod = o.d(8956162522871485299L, key);
      String checkBoxText;
      try {
        checkBoxText = (String) labelMethod.invoke(null, labelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] checkBoxArgs = o.a((char) checkBoxHigh, checkBoxMid, (char) checkBoxLow, checkBoxText + "");
      Method checkBoxFactory = o.d(9191380292833940588L, key);
      JCheckBox checkBox;
      try {
        checkBox = (JCheckBox) checkBoxFactory.invoke(null, checkBoxArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Same two-way binding as in layoutCheckBoxRow: reported values set the box, and setSelected
      // does not trigger the action listener below.
      Object[] selectionArgs = o.a(o.c(9137580594566427241L, key).get(null),
        (Consumer<Boolean>) selected -> checkBox.setSelected(selected), (char) selectionHigh, selectionMid,
        (char) selectionLow);
      Method selectionMethod = o.d(9169614800672070788L, key);
      try {
        selectionMethod.invoke(target, selectionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Clicks push the box state to the target through a call on it, using a fixed key of its
      // own.
      checkBox.addActionListener(event -> {
        try {
          long lambdaKey = 112291735842742L;
          Object[] updateArgs = o.a(o.c(-6030239780903214858L, lambdaKey).get(null), lambdaKey ^ 0x1d3b0ce86b45L,
            Boolean.valueOf(checkBox.isSelected()));
          Method updateMethod = o.d(-5917732974064416958L, lambdaKey);
          try {
            updateMethod.invoke(target, updateArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable ex) {
          throw sneakyThrow(ex);
        }
      });

      // The hint comes straight from the caller, which reaches this method only with a non-null
      // option.
      OptionCheckBoxRow row = new OptionCheckBoxRow(hint, rowKey);
      parallelGroup.addGroup(layout.createSequentialGroup().addComponent(checkBox).addComponent(row));
      // Only a 3-unit gap separates this row from the one above, and box and row share a baseline.
      sequentialGroup.addGap(JBUI.scale(3))
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(checkBox)
          .addComponent(row));
    } catch (Throwable ex) {
      throw sneakyThrow(ex);
    }
  }

  // Decrypts an entry of the string table on first use and caches it
  private static String decodeString(int version, int initialKey, int seed) {
    // The slot number is the low 16 bits of version XOR seed XOR a fixed mask; it must fall within
    // the 34 table entries or the array access throws.
    int directBufferNumber = (version ^ seed ^ 0xffffa4c4) & 0xffff;
    // Decoding runs only while the slot is empty; later calls for the same slot return the cached
    // String and never look at initialKey again.
    if (OptionsPanel.decodedStrings4[directBufferNumber] == null) {
      char[] characters = encodedStrings5[directBufferNumber].toCharArray();
      int firstKey;
      // The low byte of the first stored character selects a starting value from a 256-way table;
      // default covers 255, the only value the cases leave out after masking with 0xff.
      switch (characters[0] & 0xff) {
        case 0:
          firstKey = 202;

          break;
        case 1:
          firstKey = 157;

          break;
        case 2:
          firstKey = 116;

          break;
        case 3:
          firstKey = 29;

          break;
        case 4:
          firstKey = 77;

          break;
        case 5:
          firstKey = 99;

          break;
        case 6:
          firstKey = 161;

          break;
        case 7:
          firstKey = 215;

          break;
        case 8:
          firstKey = 144;

          break;
        case 9:
          firstKey = 143;

          break;
        case 10:
          firstKey = 178;

          break;
        case 11:
          firstKey = 31;

          break;
        case 12:
          firstKey = 250;

          break;
        case 13:
          firstKey = 162;

          break;
        case 14:
          firstKey = 148;

          break;
        case 15:
          firstKey = 207;

          break;
        case 16:
          firstKey = 6;

          break;
        case 17:
          firstKey = 244;

          break;
        case 18:
          firstKey = 123;

          break;
        case 19:
          firstKey = 139;

          break;
        case 20:
          firstKey = 223;

          break;
        case 21:
          firstKey = 187;

          break;
        case 22:
          firstKey = 98;

          break;
        case 23:
          firstKey = 128;

          break;
        case 24:
          firstKey = 110;

          break;
        case 25:
          firstKey = 13;

          break;
        case 26:
          firstKey = 64;

          break;
        case 27:
          firstKey = 108;

          break;
        case 28:
          firstKey = 85;

          break;
        case 29:
          firstKey = 30;

          break;
        case 30:
          firstKey = 0;

          break;
        case 31:
          firstKey = 112;

          break;
        case 32:
          firstKey = 239;

          break;
        case 33:
          firstKey = 80;

          break;
        case 34:
          firstKey = 243;

          break;
        case 35:
          firstKey = 213;

          break;
        case 36:
          firstKey = 36;

          break;
        case 37:
          firstKey = 1;

          break;
        case 38:
          firstKey = 236;

          break;
        case 39:
          firstKey = 104;

          break;
        case 40:
          firstKey = 82;

          break;
        case 41:
          firstKey = 74;

          break;
        case 42:
          firstKey = 216;

          break;
        case 43:
          firstKey = 152;

          break;
        case 44:
          firstKey = 125;

          break;
        case 45:
          firstKey = 221;

          break;
        case 46:
          firstKey = 118;

          break;
        case 47:
          firstKey = 233;

          break;
        case 48:
          firstKey = 59;

          break;
        case 49:
          firstKey = 153;

          break;
        case 50:
          firstKey = 16;

          break;
        case 51:
          firstKey = 40;

          break;
        case 52:
          firstKey = 72;

          break;
        case 53:
          firstKey = 8;

          break;
        case 54:
          firstKey = 135;

          break;
        case 55:
          firstKey = 169;

          break;
        case 56:
          firstKey = 182;

          break;
        case 57:
          firstKey = 70;

          break;
        case 58:
          firstKey = 171;

          break;
        case 59:
          firstKey = 163;

          break;
        case 60:
          firstKey = 140;

          break;
        case 61:
          firstKey = 183;

          break;
        case 62:
          firstKey = 24;

          break;
        case 63:
          firstKey = 255;

          break;
        case 64:
          firstKey = 136;

          break;
        case 65:
          firstKey = 186;

          break;
        case 66:
          firstKey = 228;

          break;
        case 67:
          firstKey = 200;

          break;
        case 68:
          firstKey = 212;

          break;
        case 69:
          firstKey = 154;

          break;
        case 70:
          firstKey = 172;

          break;
        case 71:
          firstKey = 181;

          break;
        case 72:
          firstKey = 222;

          break;
        case 73:
          firstKey = 73;

          break;
        case 74:
          firstKey = 184;

          break;
        case 75:
          firstKey = 150;

          break;
        case 76:
          firstKey = 86;

          break;
        case 77:
          firstKey = 9;

          break;
        case 78:
          firstKey = 97;

          break;
        case 79:
          firstKey = 33;

          break;
        case 80:
          firstKey = 87;

          break;
        case 81:
          firstKey = 92;

          break;
        case 82:
          firstKey = 25;

          break;
        case 83:
          firstKey = 230;

          break;
        case 84:
          firstKey = 198;

          break;
        case 85:
          firstKey = 76;

          break;
        case 86:
          firstKey = 146;

          break;
        case 87:
          firstKey = 93;

          break;
        case 88:
          firstKey = 204;

          break;
        case 89:
          firstKey = 159;

          break;
        case 90:
          firstKey = 60;

          break;
        case 91:
          firstKey = 50;

          break;
        case 92:
          firstKey = 177;

          break;
        case 93:
          firstKey = 220;

          break;
        case 94:
          firstKey = 15;

          break;
        case 95:
          firstKey = 214;

          break;
        case 96:
          firstKey = 252;

          break;
        case 97:
          firstKey = 226;

          break;
        case 98:
          firstKey = 241;

          break;
        case 99:
          firstKey = 151;

          break;
        case 100:
          firstKey = 119;

          break;
        case 101:
          firstKey = 208;

          break;
        case 102:
          firstKey = 3;

          break;
        case 103:
          firstKey = 231;

          break;
        case 104:
          firstKey = 115;

          break;
        case 105:
          firstKey = 179;

          break;
        case 106:
          firstKey = 180;

          break;
        case 107:
          firstKey = 2;

          break;
        case 108:
          firstKey = 32;

          break;
        case 109:
          firstKey = 63;

          break;
        case 110:
          firstKey = 103;

          break;
        case 111:
          firstKey = 191;

          break;
        case 112:
          firstKey = 83;

          break;
        case 113:
          firstKey = 246;

          break;
        case 114:
          firstKey = 109;

          break;
        case 115:
          firstKey = 185;

          break;
        case 116:
          firstKey = 79;

          break;
        case 117:
          firstKey = 96;

          break;
        case 118:
          firstKey = 235;

          break;
        case 119:
          firstKey = 69;

          break;
        case 120:
          firstKey = 91;

          break;
        case 121:
          firstKey = 210;

          break;
        case 122:
          firstKey = 48;

          break;
        case 123:
          firstKey = 234;

          break;
        case 124:
          firstKey = 229;

          break;
        case 125:
          firstKey = 113;

          break;
        case 126:
          firstKey = 238;

          break;
        case 127:
          firstKey = 206;

          break;
        case 128:
          firstKey = 132;

          break;
        case 129:
          firstKey = 129;

          break;
        case 130:
          firstKey = 67;

          break;
        case 131:
          firstKey = 78;

          break;
        case 132:
          firstKey = 131;

          break;
        case 133:
          firstKey = 242;

          break;
        case 134:
          firstKey = 17;

          break;
        case 135:
          firstKey = 248;

          break;
        case 136:
          firstKey = 193;

          break;
        case 137:
          firstKey = 47;

          break;
        case 138:
          firstKey = 55;

          break;
        case 139:
          firstKey = 114;

          break;
        case 140:
          firstKey = 251;

          break;
        case 141:
          firstKey = 145;

          break;
        case 142:
          firstKey = 189;

          break;
        case 143:
          firstKey = 170;

          break;
        case 144:
          firstKey = 61;

          break;
        case 145:
          firstKey = 28;

          break;
        case 146:
          firstKey = 205;

          break;
        case 147:
          firstKey = 106;

          break;
        case 148:
          firstKey = 160;

          break;
        case 149:
          firstKey = 253;

          break;
        case 150:
          firstKey = 42;

          break;
        case 151:
          firstKey = 11;

          break;
        case 152:
          firstKey = 254;

          break;
        case 153:
          firstKey = 46;

          break;
        case 154:
          firstKey = 89;

          break;
        case 155:
          firstKey = 4;

          break;
        case 156:
          firstKey = 188;

          break;
        case 157:
          firstKey = 173;

          break;
        case 158:
          firstKey = 227;

          break;
        case 159:
          firstKey = 14;

          break;
        case 160:
          firstKey = 34;

          break;
        case 161:
          firstKey = 176;

          break;
        case 162:
          firstKey = 53;

          break;
        case 163:
          firstKey = 218;

          break;
        case 164:
          firstKey = 201;

          break;
        case 165:
          firstKey = 249;

          break;
        case 166:
          firstKey = 225;

          break;
        case 167:
          firstKey = 43;

          break;
        case 168:
          firstKey = 71;

          break;
        case 169:
          firstKey = 130;

          break;
        case 170:
          firstKey = 158;

          break;
        case 171:
          firstKey = 141;

          break;
        case 172:
          firstKey = 49;

          break;
        case 173:
          firstKey = 245;

          break;
        case 174:
          firstKey = 102;

          break;
        case 175:
          firstKey = 66;

          break;
        case 176:
          firstKey = 100;

          break;
        case 177:
          firstKey = 174;

          break;
        case 178:
          firstKey = 84;

          break;
        case 179:
          firstKey = 51;

          break;
        case 180:
          firstKey = 101;

          break;
        case 181:
          firstKey = 232;

          break;
        case 182:
          firstKey = 56;

          break;
        case 183:
          firstKey = 147;

          break;
        case 184:
          firstKey = 120;

          break;
        case 185:
          firstKey = 44;

          break;
        case 186:
          firstKey = 94;

          break;
        case 187:
          firstKey = 5;

          break;
        case 188:
          firstKey = 54;

          break;
        case 189:
          firstKey = 137;

          break;
        case 190:
          firstKey = 22;

          break;
        case 191:
          firstKey = 35;

          break;
        case 192:
          firstKey = 126;

          break;
        case 193:
          firstKey = 237;

          break;
        case 194:
          firstKey = 192;

          break;
        case 195:
          firstKey = 211;

          break;
        case 196:
          firstKey = 10;

          break;
        case 197:
          firstKey = 39;

          break;
        case 198:
          firstKey = 127;

          break;
        case 199:
          firstKey = 23;

          break;
        case 200:
          firstKey = 168;

          break;
        case 201:
          firstKey = 166;

          break;
        case 202:
          firstKey = 90;

          break;
        case 203:
          firstKey = 217;

          break;
        case 204:
          firstKey = 219;

          break;
        case 205:
          firstKey = 21;

          break;
        case 206:
          firstKey = 65;

          break;
        case 207:
          firstKey = 167;

          break;
        case 208:
          firstKey = 196;

          break;
        case 209:
          firstKey = 199;

          break;
        case 210:
          firstKey = 12;

          break;
        case 211:
          firstKey = 95;

          break;
        case 212:
          firstKey = 190;

          break;
        case 213:
          firstKey = 38;

          break;
        case 214:
          firstKey = 155;

          break;
        case 215:
          firstKey = 26;

          break;
        case 216:
          firstKey = 105;

          break;
        case 217:
          firstKey = 45;

          break;
        case 218:
          firstKey = 122;

          break;
        case 219:
          firstKey = 75;

          break;
        case 220:
          firstKey = 203;

          break;
        case 221:
          firstKey = 195;

          break;
        case 222:
          firstKey = 7;

          break;
        case 223:
          firstKey = 62;

          break;
        case 224:
          firstKey = 117;

          break;
        case 225:
          firstKey = 197;

          break;
        case 226:
          firstKey = 224;

          break;
        case 227:
          firstKey = 37;

          break;
        case 228:
          firstKey = 27;

          break;
        case 229:
          firstKey = 142;

          break;
        case 230:
          firstKey = 165;

          break;
        case 231:
          firstKey = 88;

          break;
        case 232:
          firstKey = 41;

          break;
        case 233:
          firstKey = 240;

          break;
        case 234:
          firstKey = 156;

          break;
        case 235:
          firstKey = 121;

          break;
        case 236:
          firstKey = 138;

          break;
        case 237:
          firstKey = 20;

          break;
        case 238:
          firstKey = 81;

          break;
        case 239:
          firstKey = 175;

          break;
        case 240:
          firstKey = 107;

          break;
        case 241:
          firstKey = 57;

          break;
        case 242:
          firstKey = 133;

          break;
        case 243:
          firstKey = 58;

          break;
        case 244:
          firstKey = 134;

          break;
        case 245:
          firstKey = 111;

          break;
        case 246:
          firstKey = 164;

          break;
        case 247:
          firstKey = 124;

          break;
        case 248:
          firstKey = 209;

          break;
        case 249:
          firstKey = 68;

          break;
        case 250:
          firstKey = 52;

          break;
        case 251:
          firstKey = 247;

          break;
        case 252:
          firstKey = 18;

          break;
        case 253:
          firstKey = 19;

          break;
        case 254:
          firstKey = 149;

          break;
        default:
          firstKey = 194;
      }

      int baseKey = firstKey;
      // Both keystreams start from initialKey XOR seed: the first from its low byte and the second
      // from the next byte, each minus baseKey modulo 256. A low byte of 10 with a baseKey of 30
      // gives 10 - 30 = -20, and adding 256 makes it 236.
      int mixedKey = initialKey ^ seed;
      int firstEncodedIndex = (mixedKey & 0xff) - baseKey;
      if (firstEncodedIndex < 0) {
        firstEncodedIndex += 256;
      }

      // Masking with 0xffff and shifting right 8 keeps bits 8 to 15, so this start also lies in 0
      // to 255 before the subtraction.
      int secondEncodedIndex = ((mixedKey & 0xffff) >>> 8) - baseKey;
      if (secondEncodedIndex < 0) {
        secondEncodedIndex += 256;
      }
      // Even positions use the first keystream and odd positions the second, so the two
      // interleaved halves of the string are unmasked independently.
      for (int index = 0; index < characters.length; index++) {
        if (index % 2 == 0) {
          characters[index] = (char) (characters[index] ^ firstEncodedIndex);
          // The next key is the current one rotated right by 3 within 8 bits, XOR the character
          // just unmasked, so each step depends on the previous plain character. A key of 0x01
          // rotates to 0x20, and XOR with an unmasked 0x41 gives 0x61.
          firstEncodedIndex = ((firstEncodedIndex >>> 3 | firstEncodedIndex << 5) ^ characters[index]) & 0xff;
        } else {
          characters[index] = (char) (characters[index] ^ secondEncodedIndex);
          secondEncodedIndex = ((secondEncodedIndex >>> 3 | secondEncodedIndex << 5) ^ characters[index]) & 0xff;
        }
      }

      // The slot is written only after the whole array is unmasked; interning makes equal strings
      // share one instance.
      OptionsPanel.decodedStrings4[directBufferNumber] = new String(characters).intern();
    }

    return OptionsPanel.decodedStrings4[directBufferNumber];
  }

  // Splits the two encoded blobs into length-prefixed segments and unmasks each one
  static {
    // Room for 34 segments across both blobs, the same length as the decodedStrings4 cache.
    String[] strings = new String[34];
    int count = 0;
    String blob = "";
    int blobLength = blob.length();
    // The first segment's length is given here rather than read from the blob; every later length
    // is the character that directly follows the previous segment.
    char segmentLength = '\u001b';
    // Starting at -1 lets the increment at the top of the loop step over each length character,
    // landing on 0 for the first segment.
    int position = -1;
    int xorBase = 36;
    boolean secondBlob = false;
    while (true) {
      position++;
      String segment = blob.substring(position, position + segmentLength);
      char[] chars = segment.toCharArray();
      int index = 0;
      // The do-while handles the first character before checking the length, so each segment is
      // expected to hold at least one character.
      do {
        int mask;
        // The mask cycles with period 7, and each value is combined with the blob's xorBase before
        // the XOR; with xorBase 36 at index 0, a character is XORed with 36 ^ 63 = 27.
        switch (index % 7) {
          case 0:
            mask = 63;
            break;
          case 1:
            mask = 46;
            break;
          case 2:
            mask = 31;
            break;
          case 3:
            mask = 119;
            break;
          case 4:
            mask = 45;
            break;
          case 5:
            mask = 46;
            break;
          default:
            mask = 51;
            break;
        }
        chars[index] = (char) (chars[index] ^ (xorBase ^ mask));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      // Moves past the segment; if that position is still inside the blob, the character there is
      // the next length and the loop continues.
      position += segmentLength;
      if (position < blobLength) {
        segmentLength = blob.charAt(position);
        continue;
      }
      // When the first blob runs out, the second is loaded with its own first length and xorBase
      // and scanning restarts at -1; running out of the second blob ends the loop.
      if (secondBlob) {
        break;
      }
      secondBlob = true;
      blob = "";
      blobLength = blob.length();
      segmentLength = '\u0013';
      position = -1;
      xorBase = 112;
    }
    // These segments still go through decodeString's keyed unmasking, which fills the fresh,
    // all-null cache on demand.
    encodedStrings5 = strings;
    decodedStrings4 = new String[34];
  }

  /**
   * T is inferred as RuntimeException at each call site, so the compiler sees no checked
   * exception, while erasure turns the cast into a no-op and the original Throwable is thrown
   * unchanged. The method never returns; its RuntimeException return type lets callers write throw
   * sneakyThrow(ex) so the compiler treats that path as ending.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
