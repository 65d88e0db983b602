/*
 * Builds a Swing panel of buttons, check boxes and HTML text, creating most pieces through Method
 * objects obtained from y.d and invoked reflectively, with display strings taken from d and from a
 * message lookup that also receives the three parts of a long key. t_4 assembles the top-level
 * GridBagLayout panel row by row: an HTML hint, the caption-and-link row from l, a cards component
 * built around the check box panel from t(long, tu, JButton), and a section holding the button row
 * stacked above a hidden label with an animated icon. The check box rows are GroupLayout pieces
 * appended to shared horizontal and vertical groups, and each of the two check boxes both follows
 * a Boolean delivered through a subscription on the session handler and writes its own state back
 * to the handler on click. Strings are unpacked into h once at class initialization and turned
 * into finished entries of i lazily by d, so h must be filled before any d call.
 */
package com.intellij.ide.l.l.t;

import com.intellij.ide.l.P;
import com.intellij.ide.actions.reflect.K;
import com.intellij.ide.actions.reflect.T;
import com.intellij.ide.actions.reflect.tS;
import com.intellij.ide.actions.reflect.tu;
import com.intellij.ide.closing.tM;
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
import com.jetbrains.codeWithMe.model.y;

import java.awt.GridBagConstraints;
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
import javax.swing.SwingConstants;
import javax.swing.plaf.ButtonUI;
import javax.swing.text.html.StyleSheet;

import org.jetbrains.annotations.NotNull;

/**
 * Extends f with tu as its type argument; the constructor hands f a derived key, the session
 * handler and a value from P.t, and t_4 is the override that produces the content panel.
 */
class p extends f<tu> {
  /**
   * Packed table filled by the static block; d copies an entry out before working on it, so
   * entries here are never changed after initialization.
   */
  private static final String[] h;
  /**
   * Cache of finished strings with the same 35 slots as h; a slot stays null until the first d
   * call that maps to it, after which d returns the stored string.
   */
  private static final String[] i;

  // decodes the packed string table; the second part is decoded with another key
  static {
    // Both parts write into this one array, with count carrying on from the first part into the
    // second, so the entries of both parts end up together in h.
    String[] decoded = new String[35];
    int count = 0;
    String encoded = "";
    int encodedLength = "".length();
    // Length of the first chunk only; every later chunk's length is read from the char that
    // follows the previous chunk.
    char chunkLength = '\u001b';
    // Starts at -1 because the loop increments it before slicing, which also steps over the length
    // char between chunks; for the first chunk this gives position 0.
    int position = -1;
    int key = 57;
    boolean secondPart = false;
    while (true) {
      position++;
      char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      // Each char of the chunk is XORed with key XOR a mask picked by its index mod 7, so the mask
      // sequence repeats every seven chars: index 0 and index 7 both use 88.
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 88;
            break;
          case 1:
            mask = 90;
            break;
          case 2:
            mask = 29;
            break;
          case 3:
            mask = 19;
            break;
          case 4:
            mask = 70;
            break;
          case 5:
            mask = 36;
            break;
          default:
            mask = 104;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      // Interning lets equal decoded entries share one String instance.
      decoded[count++] = new String(chars).intern();
      // When chars remain, the char at the new position is the next chunk's length and the loop
      // goes on; otherwise the current part is finished.
      if ((position += chunkLength) < encodedLength) {
        chunkLength = encoded.charAt(position);
        continue;
      }
      // After the second part the array is published to h and i is allocated with room for 35
      // entries; the loop ends here.
      if (secondPart) {
        h = decoded;
        i = new String[35];
        break;
      }
      // The first part is done: switch to the second packed string, its own first chunk length and
      // its own key, and restart the position at -1.
      encoded = "";
      encodedLength = "".length();
      chunkLength = '\u0013';
      position = -1;
      key = 29;
      secondPart = true;
    }
  }

  /**
   * After an XOR with a constant the key is split three ways: bits 48 to 63 as a char, bits 16 to
   * 47 as an int and bits 0 to 15 as a char; for example the value 0x0001000000020003 gives 1, 2
   * and 3. The static t further down rebuilds a long from exactly this split.
   */
  p(@NotNull long key, @NotNull tu sessionHandler) {
    // f receives a key derived from the same argument, the session handler, and the result of P.t,
    // whose third argument is a string from d.
    super(
      key ^ 0x1dc677835dabL,
      sessionHandler,
      P.t(
        (char) ((key ^ 0x74de1885f340L) >>> 48),
        (int) ((key ^ 0x74de1885f340L) << 16 >>> 32),
        d(-1118682450 - 26429, 1118682450 + 25354, (int) key),
        (char) ((key ^ 0x74de1885f340L) << 48 >>> 48),
        new Object[0]));
  }

  /**
   * Creates the content panel; the key parameter feeds every derived key, message part and d call
   * below. Rows are added top to bottom in the order of the panel.add calls, and only the last row
   * has a vertical weight.
   */
  @NotNull
  @Override
  JPanel t_4(long key) {
    // Any Throwable from the steps below, checked or not, is handed to rethrow, so the method
    // declares no checked exceptions.
    try {
      long panelKey = key ^ 0x4c5982ed0e34L;

      long messageKey = key ^ 0x6715c070fe4fL;
      // Splits messageKey into the same three parts as the constructor does; these parts accompany
      // each message lookup below together with a string from d.
      int messageHigh = (int) (messageKey >>> 48);
      int messageMid = (int) (messageKey << 16 >>> 32);
      int messageLow = (int) (messageKey << 48 >>> 48);

      long actionButtonKey = key ^ 0x6335ded5bc0fL;
      long listenerKey = key ^ 0x7ffd8b53df34L;
      long secondButtonKey = key ^ 0x54f42b8fc5f2L;
      long buttonRowKey = key ^ 0x5f22651b9d0dL;

      long stackKey = key ^ 0x60394cd9d8aaL;
      int stackHigh = (int) (stackKey >>> 48);
      int stackMid = (int) (stackKey << 16 >>> 32);
      int stackLow = (int) (stackKey << 48 >>> 48);

      long optionsKey = key ^ 0x6a66a0776b21L;
      long cardsKey = key ^ 0x4e83d2946b26L;
      long linkPanelKey = key ^ 0x93f66e5a440L;
      long sectionKey = key ^ 0x46e92219b51fL;

      // The static factory receives a fresh GridBagLayout, matching the GridBag constraints used
      // by every panel.add call in this method.
      Object[] panelArgs = y.a(panelKey, new GridBagLayout());
      Method createPanel = y.d(6876980764584569648L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        // Unwraps the reflection wrapper so the exception thrown inside the invoked method
        // propagates as itself; the outer catch then hands it to rethrow. Every Method.invoke call
        // in this class is followed by this same unwrapping.
        throw e.getTargetException();
      }

      // Defaults shared by all rows: fill both ways, stick to the top left corner and take all
      // extra width.
      GridBag g = new GridBag().setDefaultFill(GridBagConstraints.BOTH).setDefaultAnchor(GridBagConstraints.NORTHWEST).setDefaultWeightX(1.0);

      Object[] titleArgs = y.a((char) messageHigh, messageMid,
        d(1705351770 - (char) -15397, 1705220700 + (char) -5329, (int) key), (char) messageLow, new Object[0]);
      // The same method id serves every message lookup in t_4; only the string from d differs
      // between the title, hint, link label and section texts.
      Method titleMessage = y.d(6670794126732510466L, key);
      Object title;
      try {
        title = titleMessage.invoke(null, titleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The session handler is read from this object through y.c; the same field id is read again
      // for the listener, the cards and the section.
      tu sessionHandler = (tu) y.c(6876761382011752173L, key).get(this);
      Object[] sessionArgs = y.a(sessionHandler);
      Method prepareSession = y.d(6879193582274901406L, key);
      // Runs with the handler before the button that calls the handler's A is created.
      try {
        prepareSession.invoke(null, sessionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The Runnable calls A on the handler captured here, not on a fresh read of the field, so
      // the button stays bound to this instance.
      Object[] actionButtonArgs = y.a(actionButtonKey, title, (Runnable) () -> sessionHandler.A());
      Method createActionButton = y.d(6847886306331593809L, key);
      JButton actionButton;
      try {
        // Invoked with this as target, so the factory is an instance method rather than a static
        // one like the panel factory.
        actionButton = (JButton) createActionButton.invoke(this, actionButtonArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The pane's editor kit is replaced below so that the extra style sheets take effect on its
      // HTML.
      JEditorPane hintComponent = new SwingHelper.HtmlViewerBuilder().create();

      StyleSheet style = StyleSheetUtil.getDefaultStyleSheet();
      // Two style sheets loaded by names from d are layered onto the default sheet; the combined
      // sheet goes into the editor kit before setText, so the hint is rendered with these styles.
      style.addStyleSheet(StyleSheetUtil.loadStyleSheet(d(1705351770 - (char) -15394, -1705351770 - -(char) -9032, (int) key)));
      style.addStyleSheet(StyleSheetUtil.loadStyleSheet(d(1705351770 - (char) -15395, -1705351770 - -(char) -389, (int) key)));

      hintComponent.setEditorKit(new HTMLEditorKitBuilder().withStyleSheet(style).build());

      Object[] hintArgs = y.a((char) messageHigh, messageMid,
        d(1705351770 - (char) -15392, 1705220700 + (char) -3136, (int) key), (char) messageLow, new Object[0]);
      // Same lookup as the title; the result is cast to String because it goes straight into
      // setText.
      Method hintMessage = y.d(6670794126732510466L, key);
      String hintText;
      try {
        hintText = (String) hintMessage.invoke(null, hintArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // setText must come after setEditorKit: installing a kit creates a new document and would
      // drop any text set before it.
      hintComponent.setText(hintText);

      Object[] linkLabelArgs = y.a((char) messageHigh, messageMid,
        d(1705351770 - (char) -15393, 1705351770 - (char) -9662, (int) key), (char) messageLow, new Object[0]);
      Method linkLabelMessage = y.d(6670794126732510466L, key);
      String linkLabelText;
      try {
        linkLabelText = (String) linkLabelMessage.invoke(null, linkLabelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The label carries the platform's default animated icon and aligns to the leading edge.
      JLabel linkLabel = new JLabel(linkLabelText, AnimatedIcon.Default.INSTANCE, SwingConstants.LEADING);
      linkLabel.setBorder(JBUI.Borders.emptyTop(14));
      // Hidden at first; only the listener below shows it, when it receives a non-null value whose
      // check returns true.
      linkLabel.setVisible(false);

      tu listenedSession = (tu) y.c(6876761382011752173L, key).get(this);
      // Subscribes a consumer for a key obtained from a static value read through y.c; the
      // listener key travels as the last argument and the call is invoked on the handler read just
      // above.
      Object[] listenerArgs = y.a(y.c(6888533430168053702L, key).get(null), (Consumer<K>) link -> {
        try {
          // The lambda uses its own fixed key rather than t_4's parameter, so the check id and its
          // argument do not depend on the key this method was called with.
          long lambdaKey = 110942438766975L;
          long stateKey = lambdaKey ^ 0x3a6bbb6f051cL;
          boolean visible = false;
          // A null value leaves visible false, so the label hides again; otherwise the Boolean
          // returned by the check invoked on the value decides.
          if (link != null) {
            Object[] stateArgs = y.a(stateKey);
            Method checkState = y.d(4255590651077281708L, lambdaKey);
            try {
              visible = (Boolean) checkState.invoke(link, stateArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          linkLabel.setVisible(visible);
        } catch (Throwable thrown) {
          // Lambdas cannot throw checked exceptions, so failures go through rethrow here too.
          throw rethrow(thrown);
        }
      }, listenerKey);
      Method subscribe = y.d(6886099964381383892L, key);
      try {
        subscribe.invoke(listenedSession, listenerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Exactly two entries: the action button first, then the button from the second factory.
      JComponent[] buttons = new JComponent[2];
      buttons[0] = actionButton;
      Object[] secondButtonArgs = y.a(secondButtonKey);
      Method createSecondButton = y.d(6848875920100597065L, key);
      JButton secondButton;
      try {
        secondButton = (JButton) createSecondButton.invoke(this, secondButtonArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      buttons[1] = secondButton;

      // A static factory receives the derived key together with both buttons and returns the row
      // object used in the stack below.
      Object[] buttonRowArgs = y.a(buttonRowKey, buttons);
      Method createButtonRow = y.d(6868248480291115235L, key);
      Object buttonRow;
      try {
        buttonRow = createButtonRow.invoke(null, buttonRowArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The arguments have the same shape as the static t below (component, char, int, component,
      // char): the button row as header, the stack key split into three parts, and the link label
      // at the bottom.
      Object[] stackArgs = y.a(buttonRow, (char) stackHigh, stackMid, linkLabel, (char) stackLow);
      Method stackComponents = y.d(6481002063446938453L, key);
      JPanel buttonPanel;
      try {
        buttonPanel = (JPanel) stackComponents.invoke(null, stackArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // cardsState is read through the handler's field id but cast to T, so the value held there
      // has to be both a tu and a T for these casts to succeed.
      Object cardsOwner = y.c(6876375782236064619L, key).get(this);
      T cardsState = (T) y.c(6876761382011752173L, key).get(this);
      JBPanel cardsPanel = new JBPanel();
      // The argument shape matches t(long, tu, JButton) below, which builds the check box panel
      // and ties the given button's enabled state to the handler.
      Object[] optionsArgs = y.a(optionsKey, (tu) y.c(6876761382011752173L, key).get(this), actionButton);
      Method createOptions = y.d(6481238618658397310L, key);
      Object options;
      try {
        options = createOptions.invoke(this, optionsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Eight arguments go to a static factory; the two nulls and the false are passed as they
      // stand, and the result is placed into the panel as a component of type a.
      Object[] cardsArgs = y.a(cardsOwner, cardsState, cardsPanel, cardsKey, options, null, null, false);
      Method createCards = y.d(6777383230879231620L, key);
      a cards;
      try {
        cards = (a) createCards.invoke(null, cardsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // First row: the hint pane spanning the full line.
      panel.add(hintComponent, g.nextLine().next().coverLine());

      Object[] linkPanelArgs = y.a(linkPanelKey);
      // The factory is invoked on this with a single derived key, the same shape as l below, which
      // builds the caption-and-link row.
      Method createLinkPanel = y.d(6481102250597564049L, key);
      JPanel linkPanel;
      try {
        linkPanel = (JPanel) createLinkPanel.invoke(this, linkPanelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Second row: the link panel across the full line.
      panel.add(linkPanel, g.nextLine().next().coverLine());
      // Third row: the cards component, placed with next() but without coverLine, so it occupies a
      // single cell.
      panel.add(cards, g.nextLine().next());

      // The section's state is again the handler field cast to T, like cardsState.
      T sectionState = (T) y.c(6876761382011752173L, key).get(this);
      Object[] sectionTitleArgs = y.a((char) messageHigh, messageMid,
        d(1705351770 - (char) -15390, 1705351770 - (char) -10993, (int) key), (char) messageLow, new Object[0]);
      Method sectionTitleMessage = y.d(6670794126732510466L, key);
      Object sectionTitle;
      try {
        sectionTitle = sectionTitleMessage.invoke(null, sectionTitleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Section hint from the same lookup, kept as Object because it is only passed on to the
      // section factory.
      Object[] sectionHintArgs = y.a((char) messageHigh, messageMid,
        d(1705351770 - (char) -15391, 1705351770 - (char) -20063, (int) key), (char) messageLow, new Object[0]);
      Method sectionHintMessage = y.d(6670794126732510466L, key);
      Object sectionHint;
      try {
        sectionHint = sectionHintMessage.invoke(null, sectionHintArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The section wraps buttonPanel and receives the section title and hint as separate values,
      // with the boolean and null options passed as they stand.
      Object[] sectionArgs = y.a(sectionKey, sectionState, buttonPanel, sectionTitle, false, sectionHint, false, null, false);
      Method createSection = y.d(6875897021666212968L, key);
      a section;
      try {
        section = (a) createSection.invoke(this, sectionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Last row: an inset of 16 above and weighty 1.0, so any extra height of the panel goes to
      // the section rather than to the rows above.
      panel.add(
        section,
        g
          .nextLine()
          .next()
          .coverLine()
          .insetTop(16)
          .weighty(1.0)
      );

      return panel;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Stacks two components in a GroupLayout panel: both share one leading-aligned column,
   * headerContent above bottomContent, with a stretchable gap below them so they stay at the top
   * when the panel is taller than they need.
   */
  @NotNull
  private static JPanel t(@NotNull JComponent headerContent,
                          @NotNull char keyHigh,
                          int keyMid,
                          @NotNull JComponent bottomContent,
                          char keyLow) {
    try {
      // Rebuilds the 64-bit key from the three parts that callers split off: keyHigh into bits 48
      // to 63, keyMid into bits 16 to 47 and keyLow into bits 0 to 15. The shifts on keyMid
      // discard the int's sign extension, so a keyMid of -1 fills only bits 16 to 47.
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long panelKey = key ^ 0x6d192ffbfc3aL;

      Object[] panelArgs = y.a(panelKey);
      Method createPanel = y.d(-8662947710831240273L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The layout is installed before the groups are filled; this works because the group objects
      // set on the layout are the same ones that receive the components afterwards.
      GroupLayout panelLayout = new GroupLayout(panel);
      panel.setLayout(panelLayout);

      GroupLayout.ParallelGroup pHorizontal = panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup pVertical = panelLayout.createSequentialGroup();

      panelLayout.setHorizontalGroup(pHorizontal);
      panelLayout.setVerticalGroup(pVertical);

      // Each component has to appear in both the horizontal and the vertical group, or GroupLayout
      // rejects the layout when the panel is laid out.
      pHorizontal
        .addComponent(headerContent)
        .addComponent(bottomContent);
      // The final gap has minimum 0, preferred 0 and maximum Short.MAX_VALUE, so it absorbs all
      // extra height below the two components.
      pVertical
        .addComponent(headerContent)
        .addComponent(bottomContent)
        .addGap(0, 0, Short.MAX_VALUE);

      return panel;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Builds one row: a caption label followed by a tM made from texts the handler returns, both
   * aligned on their baselines, with a trailing gap that takes extra width.
   */
  @NotNull
  private JPanel l(long key) {
    try {
      long panelKey = key ^ 0x41f05c780d0L;

      long messageKey = key ^ 0x6e2aa6955a0fL;
      int messageHigh = (int) (messageKey >>> 48);
      int messageMid = (int) (messageKey << 16 >>> 32);
      int messageLow = (int) (messageKey << 48 >>> 48);

      long textsKey = key ^ 0x2084a6d59023L;
      long componentKey = key ^ 0x5b2c1396d216L;

      Object[] panelArgs = y.a(panelKey);
      // The panel comes from a static factory given only the derived panel key.
      Method createPanel = y.d(-347498508277602491L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      GroupLayout panelLayout = new GroupLayout(panel);

      GroupLayout.SequentialGroup pHorizontal = panelLayout.createSequentialGroup();
      GroupLayout.ParallelGroup pVertical = panelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE);

      Object[] captionArgs = y.a((char) messageHigh, messageMid,
        d(54656190 - (char) -30072, 54656190 - (char) -13366, (int) key), (char) messageLow, new Object[0]);
      Method captionMessage = y.d(-516960863853027006L, key);
      String caption;
      try {
        caption = (String) captionMessage.invoke(null, captionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The appended space keeps the caption apart from the link component, since the groups here
      // add no gap between them.
      JLabel captionLabel = new JLabel(caption + " ");

      // The handler read from this object is asked for texts keyed by a static value from y.c; the
      // result must be a tS for the tM constructor below.
      tu sessionHandler = (tu) y.c(-347019932706608467L, key).get(this);
      Object[] textsArgs = y.a(textsKey, y.c(-406114396569612552L, key).get(null));
      Method getTexts = y.d(-300644545931435211L, key);
      Object linkTexts;
      try {
        linkTexts = getTexts.invoke(sessionHandler, textsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      tM linkComponent = new tM((tS) linkTexts, componentKey);

      // Sequential horizontally so the two sit side by side; the trailing gap up to
      // Short.MAX_VALUE keeps them at the leading edge.
      pHorizontal
        .addComponent(captionLabel)
        .addComponent(linkComponent)
        .addGap(0, 0, Short.MAX_VALUE);
      // BASELINE alignment lines up the caption text with the text of the link component.
      pVertical
        .addComponent(captionLabel)
        .addComponent(linkComponent);
      // Here the groups are complete before they are installed and the layout is set last; either
      // order works as long as both happen before the panel is laid out.
      panelLayout.setHorizontalGroup(pHorizontal);
      panelLayout.setVerticalGroup(pVertical);
      panel.setLayout(panelLayout);

      return panel;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Builds the options panel: a GroupLayout column into which the helpers below append one or two
   * rows through the shared pHorizontal and pVertical groups. It also ties the given button's
   * enabled state to a Boolean delivered by the handler.
   */
  @NotNull
  private JComponent t(@NotNull long key,
                       @NotNull tu sessionHandler,
                       @NotNull JButton button) {
    try {
      long panelKey = key ^ 0x6746c3554fb1L;
      long enabledKey = key ^ 0x159b2b24b415L;
      long checkBoxRowKey = key ^ 0x63b9326c720eL;
      long textsKey = key ^ 0x43dd60475f42L;
      long switchRowKey = key ^ 0x3f42738a7127L;

      Object[] panelArgs = y.a(panelKey);
      Method createPanel = y.d(3768400918403377188L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      GroupLayout panelLayout = new GroupLayout(panel);

      GroupLayout.ParallelGroup pHorizontal = panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup pVertical = panelLayout.createSequentialGroup();

      // The groups are installed while still empty; the helpers fill them through the same
      // references afterwards.
      panelLayout.setHorizontalGroup(pHorizontal);
      panelLayout.setVerticalGroup(pVertical);

      panel.setLayout(panelLayout);

      // Each Boolean passed to this consumer goes straight to button.setEnabled, so the action
      // button created in t_4 is enabled or disabled by handler state.
      Object[] enabledArgs = y.a(y.c(3836116612592524332L, key).get(null),
        (Consumer<Boolean>) enabled -> button.setEnabled(enabled), enabledKey);
      Method subscribe = y.d(3796883066907994101L, key);
      try {
        subscribe.invoke(sessionHandler, enabledArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The argument shape matches the instance t(tu, GroupLayout, long, ParallelGroup,
      // SequentialGroup) below; that helper appends to the groups rather than returning a
      // component, so the groups must exist before it runs.
      Object[] checkBoxRowArgs = y.a(sessionHandler, panelLayout, checkBoxRowKey, pHorizontal, pVertical);
      Method addCheckBoxRow = y.d(3661886429966876772L, key);
      try {
        addCheckBoxRow.invoke(this, checkBoxRowArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Texts are fetched before deciding on the second row; the cast to tS also passes for null,
      // which the check below handles.
      Object[] textsArgs = y.a(textsKey, y.c(3836335898293901432L, key).get(null));
      Method getTexts = y.d(3797245015643384916L, key);
      Object texts;
      try {
        texts = getTexts.invoke(sessionHandler, textsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      tS linkTexts = (tS) texts;

      // The second row is added only when key is not negative and texts exist: a key with bit 63
      // set, or a null result, leaves the panel with just the first row. The argument shape
      // matches the static t(tu, long, GroupLayout, ParallelGroup, SequentialGroup, tS) below.
      if (key >= 0 && linkTexts != null) {
        Object[] switchRowArgs = y.a(sessionHandler, switchRowKey, panelLayout, pHorizontal, pVertical, linkTexts);
        Method addSwitchRow = y.d(3661985383864966214L, key);
        try {
          addSwitchRow.invoke(null, switchRowArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      return panel;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Appends the first check box row to the shared groups: the check box and a tM side by side,
   * then an HTML description pane indented to line up with the check box text. The check box
   * mirrors a Boolean from the handler and reports clicks back to it.
   */
  private void t(@NotNull tu sessionHandler,
                 @NotNull GroupLayout panelLayout,
                 @NotNull long key,
                 @NotNull GroupLayout.ParallelGroup pHorizontal,
                 @NotNull GroupLayout.SequentialGroup pVertical) {
    try {
      long messageKey = key ^ 0x6eca526be760L;
      int messageHigh = (int) (messageKey >>> 48);
      int messageMid = (int) (messageKey << 16 >>> 32);
      int messageLow = (int) (messageKey << 48 >>> 48);

      long checkBoxKey = key ^ 0x7cfdebeebc82L;
      long selectionKey = key ^ 0x76221948c61bL;

      long styleKey = key ^ 0x6f0086e8a681L;
      // The style key is split into the same three parts, which go with the check box to the
      // styling call.
      int styleHigh = (int) (styleKey >>> 48);
      int styleMid = (int) (styleKey << 16 >>> 32);
      int styleLow = (int) (styleKey << 48 >>> 48);

      long paneKey = key ^ 0x1ad4ec6d325eL;
      long textsKey = key ^ 0x2064522b2d4cL;
      long componentKey = key ^ 0x5bcce7686f79L;
      long offsetKey = key ^ 0x389755db7662L;

      Object[] captionArgs = y.a((char) messageHigh, messageMid,
        d(-138409920 - 14568, -138409920 - 18931, (int) key), (char) messageLow, new Object[0]);
      // Caption lookup; the same method id is used again for the description text.
      Method captionMessage = y.d(5024999266825559085L, key);
      String caption;
      try {
        caption = (String) captionMessage.invoke(null, captionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] checkBoxArgs = y.a(checkBoxKey, caption + "");
      Method createCheckBox = y.d(5079530136142820571L, key);
      JCheckBox created;
      try {
        created = (JCheckBox) createCheckBox.invoke(null, checkBoxArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final JCheckBox checkBox = created;

      // The consumer pushes handler values into the check box; setSelected fires no ActionEvent,
      // so this update does not loop back through the action listener below.
      Object[] selectionArgs = y.a(y.c(5130440024887733794L, key).get(null),
        (Consumer<Boolean>) selected -> checkBox.setSelected(selected), selectionKey);
      Method subscribe = y.d(5097897419301148155L, key);
      try {
        subscribe.invoke(sessionHandler, selectionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Only user actions such as clicks reach this listener; it sends the current isSelected
      // value to the handler, together with a static value from y.c and a derived key.
      checkBox.addActionListener(e -> {
        try {
          // Fixed key of its own, independent of the enclosing method's key parameter.
          long lambdaKey = 73217953008820L;
          Object[] updateArgs = y.a(y.c(-8115797229363141042L, lambdaKey).get(null),
            lambdaKey ^ 0x58642b30758cL, Boolean.valueOf(checkBox.isSelected()));
          Method update = y.d(-8152406995355310882L, lambdaKey);
          try {
            update.invoke(sessionHandler, updateArgs);
          } catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });

      // Styling is applied by an instance method that receives the check box and the three style
      // key parts.
      Object[] styleArgs = y.a(checkBox, (char) styleHigh, styleMid, (char) styleLow);
      Method styleCheckBox = y.d(5055272837405283146L, key);
      try {
        styleCheckBox.invoke(this, styleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] descriptionArgs = y.a((char) messageHigh, messageMid,
        d(-138409920 - 14565, -138409920 - 6598, (int) key), (char) messageLow, new Object[0]);
      Method descriptionMessage = y.d(5024999266825559085L, key);
      Object description;
      try {
        description = descriptionMessage.invoke(null, descriptionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The description pane is built from the description text with the platform's medium font.
      Object[] paneArgs = y.a(description, paneKey, JBFont.medium());
      Method createPane = y.d(5159338091629695052L, key);
      final JEditorPane linkComponent;
      try {
        linkComponent = (JEditorPane) createPane.invoke(null, paneArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Hyperlinks clicked in the description are handled by BrowserHyperlinkListener.
      linkComponent.addHyperlinkListener(new BrowserHyperlinkListener());

      Object[] textsArgs = y.a(textsKey, y.c(5130322789303611132L, key).get(null));
      Method getTexts = y.d(5097201216881401434L, key);
      Object texts;
      try {
        texts = getTexts.invoke(sessionHandler, textsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // tM is built from the handler's texts and sits right after the check box in the same row.
      tM textsComponent = new tM((tS) texts, componentKey);

      // addGroup returns pHorizontal itself, so rowGroup is the shared leading column; the indent
      // group added to it below becomes a separate entry in that column, not part of the check box
      // row.
      GroupLayout.ParallelGroup rowGroup = pHorizontal.addGroup(
        panelLayout
          .createSequentialGroup()
          .addComponent(checkBox)
          .addComponent(textsComponent));
      GroupLayout.SequentialGroup indentGroup = panelLayout.createSequentialGroup();

      // The argument shape matches the static int t(long, JCheckBox) below, which yields the x
      // position of the check box text.
      Object[] offsetArgs = y.a(offsetKey, checkBox);
      Method textOffset = y.d(4674467321367991245L, key);
      int offset;
      try {
        // The result is unboxed from Integer, so the invoked method must return a non-null value.
        offset = (Integer) textOffset.invoke(null, offsetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The gap before the description is the scaled text offset minus the pane's own left inset,
      // so the pane's text starts where the check box text starts: offset 28 at scale 1.0 with a
      // left inset of 3 gives a gap of 25.
      rowGroup.addGroup(indentGroup.addGap(JBUI.scale(offset) - linkComponent.getInsets().left).addComponent(linkComponent));
      // Vertically: 14 scaled pixels above the row, the check box and tM baseline-aligned, 1
      // scaled pixel, then the description pane.
      pVertical.addGap(JBUI.scale(14))
        .addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(checkBox)
                    .addComponent(textsComponent))
        .addGap(JBUI.scale(1))
        .addComponent(linkComponent);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // left offset of the check box text, 28 when the check box does not use the Darcula UI
  private static int t(@NotNull long key, @NotNull JCheckBox checkBox) {
    ButtonUI ui = checkBox.getUI();
    // Any other UI class, or a null UI, fails the instanceof test and yields the fixed 28, which
    // the caller then scales.
    if (!(ui instanceof DarculaCheckBoxUI darculaUI)) {
      return 28;
    }
    // Uses the text rectangle DarculaCheckBoxUI computes for this check box, so the result follows
    // its current size and font.
    return darculaUI.getTextRect(checkBox).x;
  }

  /**
   * Appends the second row: a check box with a caption and the tM from linkTexts side by side,
   * baseline-aligned, 3 scaled pixels below what came before. Like the first row, the check box
   * follows a handler value and writes clicks back, but no description pane is added.
   */
  private static void t(@NotNull tu sessionHandler,
                        @NotNull long key,
                        @NotNull GroupLayout panelLayout,
                        @NotNull GroupLayout.ParallelGroup pHorizontal,
                        @NotNull GroupLayout.SequentialGroup pVertical,
                        @NotNull tS linkTexts) {
    try {
      long messageKey = key ^ 0x3231138de449L;
      int messageHigh = (int) (messageKey >>> 48);
      int messageMid = (int) (messageKey << 16 >>> 32);
      // Message key split into the same three parts used by the other lookups.
      int messageLow = (int) (messageKey << 48 >>> 48);

      long checkBoxKey = key ^ 0x2006aa08bfabL;
      long selectionKey = key ^ 0x2ad958aec532L;
      long componentKey = key ^ 0x737a68e6c50L;

      Object[] captionArgs = y.a((char) messageHigh, messageMid,
        d(-1235596890 - 32051, -1235596890 - 29846, (int) key), (char) messageLow, new Object[0]);
      Method captionMessage = y.d(5086040412533710596L, key);
      String caption;
      try {
        caption = (String) captionMessage.invoke(null, captionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] checkBoxArgs = y.a(checkBoxKey, caption + "");
      Method createCheckBox = y.d(4996534073234634738L, key);
      JCheckBox created;
      try {
        created = (JCheckBox) createCheckBox.invoke(null, checkBoxArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final JCheckBox checkBox = created;

      // Handler values reach the check box through setSelected, which fires no ActionEvent, so
      // they are not echoed back to the handler.
      Object[] selectionArgs = y.a(y.c(4907302704676768712L, key).get(null),
        (Consumer<Boolean>) selected -> checkBox.setSelected(selected), selectionKey);
      Method subscribe = y.d(5014197752699377362L, key);
      try {
        subscribe.invoke(sessionHandler, selectionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Clicks send the new isSelected value to the handler, using a fixed key of the lambda's
      // own.
      checkBox.addActionListener(e -> {
        try {
          long lambdaKey = 53167295001083L;
          Object[] updateArgs = y.a(y.c(8219080967458897346L, lambdaKey).get(null),
            lambdaKey ^ 0x2aa9b09f88c3L, Boolean.valueOf(checkBox.isSelected()));
          Method update = y.d(8328184623754385809L, lambdaKey);
          try {
            update.invoke(sessionHandler, updateArgs);
          } catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });

      // Unlike the first row, the tM here is built from the texts the caller fetched and checked
      // for null.
      tM linkComponent = new tM(linkTexts, componentKey);
      pHorizontal.addGroup(
        panelLayout
          .createSequentialGroup()
          .addComponent(checkBox)
          .addComponent(linkComponent));

      // A smaller gap of 3 scaled pixels than the 14 before the first row, and no line follows for
      // a description.
      pVertical.addGap(JBUI.scale(3))
        .addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(checkBox)
                    .addComponent(linkComponent));
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // decodes one entry of the string table and caches it
  private static String d(int index, int seed, int key) {
    // The slot is the low 16 bits of index XOR key XOR a constant; it has to fall within 0 to 34,
    // the size of h and i, or the array access throws.
    int slot = (index ^ key ^ 0xffff8b89) & 0xffff;
    // The first call for a slot decodes and stores; later calls return the stored string even if
    // seed or key differ, because those only feed the decoding.
    if (p.i[slot] == null) {
      // toCharArray returns a copy, so the packed entry in h stays as it was.
      char[] str = h[slot].toCharArray();
      int offset;
      // The low byte of the entry's first char picks one of 256 offsets, with the default case
      // covering 255.
      switch (str[0] & 0xff) {
        case 0:
          offset = 140;
          break;
        case 1:
          offset = 187;
          break;
        case 2:
          offset = 246;
          break;
        case 3:
          offset = 11;
          break;
        case 4:
          offset = 201;
          break;
        case 5:
          offset = 222;
          break;
        case 6:
          offset = 234;
          break;
        case 7:
          offset = 26;
          break;
        case 8:
          offset = 124;
          break;
        case 9:
          offset = 138;
          break;
        case 10:
          offset = 235;
          break;
        case 11:
          offset = 129;
          break;
        case 12:
          offset = 68;
          break;
        case 13:
          offset = 50;
          break;
        case 14:
          offset = 41;
          break;
        case 15:
          offset = 51;
          break;
        case 16:
          offset = 54;
          break;
        case 17:
          offset = 118;
          break;
        case 18:
          offset = 200;
          break;
        case 19:
          offset = 74;
          break;
        case 20:
          offset = 63;
          break;
        case 21:
          offset = 112;
          break;
        case 22:
          offset = 144;
          break;
        case 23:
          offset = 37;
          break;
        case 24:
          offset = 84;
          break;
        case 25:
          offset = 133;
          break;
        case 26:
          offset = 249;
          break;
        case 27:
          offset = 7;
          break;
        case 28:
          offset = 209;
          break;
        case 29:
          offset = 71;
          break;
        case 30:
          offset = 55;
          break;
        case 31:
          offset = 77;
          break;
        case 32:
          offset = 175;
          break;
        case 33:
          offset = 174;
          break;
        case 34:
          offset = 13;
          break;
        case 35:
          offset = 87;
          break;
        case 36:
          offset = 255;
          break;
        case 37:
          offset = 22;
          break;
        case 38:
          offset = 225;
          break;
        case 39:
          offset = 250;
          break;
        case 40:
          offset = 203;
          break;
        case 41:
          offset = 164;
          break;
        case 42:
          offset = 105;
          break;
        case 43:
          offset = 233;
          break;
        case 44:
          offset = 46;
          break;
        case 45:
          offset = 202;
          break;
        case 46:
          offset = 212;
          break;
        case 47:
          offset = 228;
          break;
        case 48:
          offset = 186;
          break;
        case 49:
          offset = 17;
          break;
        case 50:
          offset = 254;
          break;
        case 51:
          offset = 238;
          break;
        case 52:
          offset = 216;
          break;
        case 53:
          offset = 119;
          break;
        case 54:
          offset = 244;
          break;
        case 55:
          offset = 72;
          break;
        case 56:
          offset = 98;
          break;
        case 57:
          offset = 151;
          break;
        case 58:
          offset = 91;
          break;
        case 59:
          offset = 208;
          break;
        case 60:
          offset = 226;
          break;
        case 61:
          offset = 253;
          break;
        case 62:
          offset = 34;
          break;
        case 63:
          offset = 69;
          break;
        case 64:
          offset = 160;
          break;
        case 65:
          offset = 60;
          break;
        case 66:
          offset = 70;
          break;
        case 67:
          offset = 32;
          break;
        case 68:
          offset = 224;
          break;
        case 69:
          offset = 237;
          break;
        case 70:
          offset = 135;
          break;
        case 71:
          offset = 149;
          break;
        case 72:
          offset = 23;
          break;
        case 73:
          offset = 52;
          break;
        case 74:
          offset = 128;
          break;
        case 75:
          offset = 82;
          break;
        case 76:
          offset = 38;
          break;
        case 77:
          offset = 162;
          break;
        case 78:
          offset = 47;
          break;
        case 79:
          offset = 156;
          break;
        case 80:
          offset = 213;
          break;
        case 81:
          offset = 95;
          break;
        case 82:
          offset = 142;
          break;
        case 83:
          offset = 127;
          break;
        case 84:
          offset = 67;
          break;
        case 85:
          offset = 167;
          break;
        case 86:
          offset = 196;
          break;
        case 87:
          offset = 132;
          break;
        case 88:
          offset = 125;
          break;
        case 89:
          offset = 53;
          break;
        case 90:
          offset = 97;
          break;
        case 91:
          offset = 161;
          break;
        case 92:
          offset = 18;
          break;
        case 93:
          offset = 178;
          break;
        case 94:
          offset = 236;
          break;
        case 95:
          offset = 193;
          break;
        case 96:
          offset = 141;
          break;
        case 97:
          offset = 179;
          break;
        case 98:
          offset = 39;
          break;
        case 99:
          offset = 130;
          break;
        case 100:
          offset = 2;
          break;
        case 101:
          offset = 139;
          break;
        case 102:
          offset = 204;
          break;
        case 103:
          offset = 14;
          break;
        case 104:
          offset = 221;
          break;
        case 105:
          offset = 24;
          break;
        case 106:
          offset = 227;
          break;
        case 107:
          offset = 33;
          break;
        case 108:
          offset = 134;
          break;
        case 109:
          offset = 155;
          break;
        case 110:
          offset = 182;
          break;
        case 111:
          offset = 154;
          break;
        case 112:
          offset = 230;
          break;
        case 113:
          offset = 192;
          break;
        case 114:
          offset = 245;
          break;
        case 115:
          offset = 85;
          break;
        case 116:
          offset = 62;
          break;
        case 117:
          offset = 89;
          break;
        case 118:
          offset = 211;
          break;
        case 119:
          offset = 169;
          break;
        case 120:
          offset = 45;
          break;
        case 121:
          offset = 184;
          break;
        case 122:
          offset = 158;
          break;
        case 123:
          offset = 48;
          break;
        case 124:
          offset = 199;
          break;
        case 125:
          offset = 20;
          break;
        case 126:
          offset = 44;
          break;
        case 127:
          offset = 121;
          break;
        case 128:
          offset = 231;
          break;
        case 129:
          offset = 101;
          break;
        case 130:
          offset = 57;
          break;
        case 131:
          offset = 183;
          break;
        case 132:
          offset = 31;
          break;
        case 133:
          offset = 181;
          break;
        case 134:
          offset = 206;
          break;
        case 135:
          offset = 247;
          break;
        case 136:
          offset = 163;
          break;
        case 137:
          offset = 166;
          break;
        case 138:
          offset = 61;
          break;
        case 139:
          offset = 176;
          break;
        case 140:
          offset = 242;
          break;
        case 141:
          offset = 147;
          break;
        case 142:
          offset = 93;
          break;
        case 143:
          offset = 252;
          break;
        case 144:
          offset = 9;
          break;
        case 145:
          offset = 81;
          break;
        case 146:
          offset = 173;
          break;
        case 147:
          offset = 92;
          break;
        case 148:
          offset = 49;
          break;
        case 149:
          offset = 102;
          break;
        case 150:
          offset = 210;
          break;
        case 151:
          offset = 111;
          break;
        case 152:
          offset = 205;
          break;
        case 153:
          offset = 240;
          break;
        case 154:
          offset = 90;
          break;
        case 155:
          offset = 88;
          break;
        case 156:
          offset = 145;
          break;
        case 157:
          offset = 243;
          break;
        case 158:
          offset = 172;
          break;
        case 159:
          offset = 189;
          break;
        case 160:
          offset = 150;
          break;
        case 161:
          offset = 248;
          break;
        case 162:
          offset = 58;
          break;
        case 163:
          offset = 207;
          break;
        case 164:
          offset = 122;
          break;
        case 165:
          offset = 198;
          break;
        case 166:
          offset = 29;
          break;
        case 167:
          offset = 171;
          break;
        case 168:
          offset = 100;
          break;
        case 169:
          offset = 159;
          break;
        case 170:
          offset = 219;
          break;
        case 171:
          offset = 120;
          break;
        case 172:
          offset = 43;
          break;
        case 173:
          offset = 8;
          break;
        case 174:
          offset = 80;
          break;
        case 175:
          offset = 143;
          break;
        case 176:
          offset = 4;
          break;
        case 177:
          offset = 165;
          break;
        case 178:
          offset = 109;
          break;
        case 179:
          offset = 94;
          break;
        case 180:
          offset = 180;
          break;
        case 181:
          offset = 42;
          break;
        case 182:
          offset = 19;
          break;
        case 183:
          offset = 86;
          break;
        case 184:
          offset = 35;
          break;
        case 185:
          offset = 40;
          break;
        case 186:
          offset = 215;
          break;
        case 187:
          offset = 25;
          break;
        case 188:
          offset = 6;
          break;
        case 189:
          offset = 232;
          break;
        case 190:
          offset = 36;
          break;
        case 191:
          offset = 64;
          break;
        case 192:
          offset = 66;
          break;
        case 193:
          offset = 106;
          break;
        case 194:
          offset = 152;
          break;
        case 195:
          offset = 12;
          break;
        case 196:
          offset = 123;
          break;
        case 197:
          offset = 218;
          break;
        case 198:
          offset = 30;
          break;
        case 199:
          offset = 170;
          break;
        case 200:
          offset = 185;
          break;
        case 201:
          offset = 241;
          break;
        case 202:
          offset = 79;
          break;
        case 203:
          offset = 110;
          break;
        case 204:
          offset = 5;
          break;
        case 205:
          offset = 126;
          break;
        case 206:
          offset = 10;
          break;
        case 207:
          offset = 107;
          break;
        case 208:
          offset = 15;
          break;
        case 209:
          offset = 190;
          break;
        case 210:
          offset = 113;
          break;
        case 211:
          offset = 78;
          break;
        case 212:
          offset = 0;
          break;
        case 213:
          offset = 103;
          break;
        case 214:
          offset = 1;
          break;
        case 215:
          offset = 157;
          break;
        case 216:
          offset = 220;
          break;
        case 217:
          offset = 239;
          break;
        case 218:
          offset = 116;
          break;
        case 219:
          offset = 195;
          break;
        case 220:
          offset = 28;
          break;
        case 221:
          offset = 223;
          break;
        case 222:
          offset = 251;
          break;
        case 223:
          offset = 131;
          break;
        case 224:
          offset = 229;
          break;
        case 225:
          offset = 21;
          break;
        case 226:
          offset = 153;
          break;
        case 227:
          offset = 146;
          break;
        case 228:
          offset = 76;
          break;
        case 229:
          offset = 214;
          break;
        case 230:
          offset = 65;
          break;
        case 231:
          offset = 73;
          break;
        case 232:
          offset = 217;
          break;
        case 233:
          offset = 108;
          break;
        case 234:
          offset = 188;
          break;
        case 235:
          offset = 59;
          break;
        case 236:
          offset = 27;
          break;
        case 237:
          offset = 191;
          break;
        case 238:
          offset = 16;
          break;
        case 239:
          offset = 136;
          break;
        case 240:
          offset = 114;
          break;
        case 241:
          offset = 137;
          break;
        case 242:
          offset = 117;
          break;
        case 243:
          offset = 168;
          break;
        case 244:
          offset = 194;
          break;
        case 245:
          offset = 96;
          break;
        case 246:
          offset = 177;
          break;
        case 247:
          offset = 56;
          break;
        case 248:
          offset = 99;
          break;
        case 249:
          offset = 148;
          break;
        case 250:
          offset = 197;
          break;
        case 251:
          offset = 3;
          break;
        case 252:
          offset = 104;
          break;
        case 253:
          offset = 75;
          break;
        case 254:
          offset = 115;
          break;
        default:
          offset = 83;
          break;
      }
      // Seed and key are mixed; bits 0 to 7 start the key for even positions and bits 8 to 15 the
      // key for odd positions, each lowered by the offset and wrapped into 0 to 255: a low byte of
      // 10 with offset 140 gives 10 - 140 + 256 = 126.
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // The 0xffff mask before the shift leaves exactly bits 8 to 15, and the same wrap into 0 to
      // 255 follows.
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate running keys. After each char is XORed, its key is
      // rotated right by 3 within 8 bits and XORed with the decoded char; a key of 1 rotates to 32
      // before that XOR. Since each decoded char feeds the next key, positions have to be
      // processed in order.
      for (int n = 0; n < str.length; n++) {
        char c = str[n];
        if (n % 2 == 0) {
          str[n] = (char) (c ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ str[n]) & 0xff;
        } else {
          str[n] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ str[n]) & 0xff;
        }
      }
      // Interned and stored in i, so the next call for this slot skips the decoding entirely.
      p.i[slot] = new String(str).intern();
    }
    return p.i[slot];
  }

  // rethrows checked exceptions of the reflective calls without declaring them
  @SuppressWarnings("unchecked")
  private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
    throw (E) thrown;
  }
}
