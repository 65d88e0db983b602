/*
 * Builds a Swing panel with up to two checkboxes, a short HTML summary with an arrow link, and a
 * hidden HTML details pane that the link shows and hides. The constructor decides, from the shared
 * CodeWithMeState, the link target and the application info, which rows to add, and records the
 * result in three flags. isTipsAvailable, isTipsSelected and getTipMessages later read those flags
 * and the checkbox states. Listeners registered through addStateListener run after each toggle of
 * the details pane. Message names and other texts come from a string table that the static
 * initializer fills and decodeString decodes and caches on first use.
 */
package com.intellij.ide.closing;

import com.intellij.icons.AllIcons;
import com.intellij.ide.session.ActionContext;
import com.intellij.openapi.application.ApplicationInfo;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.text.HtmlBuilder;
import com.intellij.openapi.util.text.HtmlChunk;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBBox;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.SwingHelper;
import com.intellij.util.ui.UIUtil;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class SubscriptionTipsPanel extends JPanel {

  /**
   * Row for the show-tips choice; it is added only when the constructor reaches the key >= 0 and
   * isDisabled branch, and isTipsSelected reads it there.
   */
  private final JCheckBox showTipsCheckBox;
  /**
   * Row whose label also carries the link text from LinkTarget.getTableLinkText; it is added only
   * when tips are enabled for the application, and isTipsAvailable reads its selection.
   */
  private final JCheckBox enableCheckBox;
  /**
   * True only when enableCheckBox was actually added to the panel, so its selection state is
   * consulted only when the user could see it.
   */
  private boolean tipsAvailable;
  /**
   * True only when showTipsCheckBox was added; isTipsSelected returns false without reading the
   * checkbox when this is false.
   */
  private boolean tipsSelected;
  /**
   * Set only when construction passes its context checks; while false, getTipMessages returns null
   * instead of a list.
   */
  private boolean tipsInitialized;
  /**
   * Callbacks run in order, on the Swing thread, each time the details pane is shown or hidden.
   */
  private final List<Runnable> listeners;

  /**
   * Masked strings, indexed by the 16-bit value that decodeString derives from its arguments.
   */
  private static final String[] encryptedStrings;
  /**
   * Lazy cache parallel to encryptedStrings; an entry stays null until decodeString decodes that
   * index for the first time.
   */
  private static final String[] decryptedStrings;

  static {
    // The table holds 11 entries; the second unpackBlock call starts at the count the first one
    // returns, so the two blocks fill consecutive slots.
    String[] table = new String[11];
    int count = unpackBlock("", '\u0015', 2, table, 0);
    unpackBlock("", '\u0016', 34, table, count);
    encryptedStrings = table;
    decryptedStrings = new String[11];
  }

  /**
   * Looks up a theme color by a decoded name and falls back to a light/dark pair, 0x2470B3 in the
   * light theme and DarculaColors.BLUE in the dark theme, when the theme defines no such color.
   */
  @NotNull
  private static JBColor getNamedColor(long key) {
    return JBColor.namedColor(decodeString(-1284092790 - 29894, -1284092790 + -(char) -31797, (int) key),
        new JBColor(new Color(0x2470B3), DarculaColors.BLUE));
  }

  // The long key is split into parts that are passed on to the keyed helpers.
  SubscriptionTipsPanel(LinkTarget linkTarget, ActionContext context, long key) {
    super(new GridBagLayout());
    // Each helper key is the constructor key XORed with its own constant. A key passed as separate
    // parts is split into its high 16 bits (a char), middle 32 bits (an int) and low 16 bits (a
    // char). For example, 0x0001_00000002_0003 gives 1, 2 and 3.
    long messageKey = key ^ 0x4fbd4f1bc3f8L;
    int messageKeyHigh = (int) (messageKey >>> 48);
    int messageKeyMid = (int) (messageKey << 16 >>> 32);
    int messageKeyLow = (int) (messageKey << 48 >>> 48);
    long contextKey = key ^ 0x5a3f47efdc86L;
    long infoKey = key ^ 0x573efb255783L;
    long statusKey = key ^ 0x3362c0f03811L;
    long paneKey = key ^ 0x7f9f56a662d6L;
    long linkKey = key ^ 0x4afeaeca4fc3L;
    int linkKeyHigh = (int) (linkKey >>> 48);
    int linkKeyMid = (int) (linkKey << 16 >>> 32);
    int linkKeyLow = (int) (linkKey << 48 >>> 48);
    tipsAvailable = false;
    tipsSelected = false;
    tipsInitialized = false;
    listeners = new ArrayList<>();
    boolean cwm = CodeWithMeState.isDisabled();
    // Both checkbox labels are resolved before the branch below, so an early return leaves them
    // created but never added to the panel.
    enableCheckBox = new JCheckBox(SubscriptionBundle.message((char) messageKeyHigh, messageKeyMid,
        decodeString(355461840 + 9177, -355461840 - 9032, (int) key), (char) messageKeyLow,
        linkTarget.getTableLinkText(context)));
    showTipsCheckBox = new JCheckBox(SubscriptionBundle.message((char) messageKeyHigh, messageKeyMid,
        decodeString(355461840 + 9178, 355461840 + 9498, (int) key), (char) messageKeyLow));
    boolean tipsEnabled = true;
    // Compares the given context with the link target's current one; when they differ, the else
    // branch may still accept the panel through checkSubscriptionStatus.
    boolean sameContext = context.equals(linkTarget.getCurrentContext(contextKey));
    if (cwm && sameContext) {
      ApplicationInfoEx info = getApplicationInfo(infoKey);
      // With a positive key, a missing subscription form id stops construction, leaving an empty
      // panel with all flags false, so getTipMessages returns null.
      if (key > 0L) {
        if (info.getSubscriptionFormId() == null) {
          return;
        }
        tipsEnabled = info.areSubscriptionTipsAvailable();
      }
      // A key of exactly zero skips the form id check above but still marks the panel initialized.
      if (key >= 0L) {
        tipsInitialized = true;
      }
    } else {
      // The status check replaces the plain context comparison only when isDisabled is true;
      // otherwise the earlier equality result decides.
      if (cwm) {
        sameContext = linkTarget.checkSubscriptionStatus(statusKey, context);
      }
      if (!sameContext) {
        // A failed check leaves the panel empty and uninitialized, the same outcome as a missing
        // form id.
        return;
      }
      tipsInitialized = true;
    }
    // Each row anchors at the top left and stretches horizontally across the full width.
    GridBag bag = new GridBag().setDefaultAnchor(GridBagConstraints.NORTHWEST).setDefaultWeightX(1.0)
        .setDefaultFill(GridBagConstraints.HORIZONTAL);
    // Message selector for the details text; it stays 1 or 0 only when the key is negative and
    // otherwise becomes the same high part that the other messages use.
    int detailsKeyHigh = cwm ? 1 : 0;
    if (key >= 0L) {
      if (cwm) {
        // The enable row gets a 15-pixel bottom gap so that it sits apart from the show-tips row
        // below it.
        if (tipsEnabled) {
          add(enableCheckBox, bag.nextLine().insetBottom(15));
          tipsAvailable = true;
        }
        add(showTipsCheckBox, bag.nextLine());
        tipsSelected = true;
      }
      detailsKeyHigh = (char) messageKeyHigh;
    }
    JEditorPane detailsPane = createHtmlPane(paneKey, SubscriptionBundle.message((char) detailsKeyHigh, messageKeyMid,
        decodeString(355461840 + 9179, 355461840 + 15658, (int) key), (char) messageKeyLow));
    detailsPane.addHyperlinkListener(new BrowserHyperlinkListener());
    detailsPane.setVisible(false);
    // State shared by the toggle link callback and DetailsToggleListener, so both act on the same
    // shown or hidden flag.
    AtomicBoolean detailsShown = new AtomicBoolean(false);
    JEditorPane summaryPane = createHtmlPane(paneKey, SubscriptionBundle.message((char) messageKeyHigh, messageKeyMid,
        decodeString(355461840 + 9180, -355461840 - 26379, (int) key), (char) messageKeyLow));
    // Links in the summary go to DetailsToggleListener, which receives the panel, the shared flag
    // and the details pane.
    summaryPane.addHyperlinkListener(new DetailsToggleListener(this, detailsShown, detailsPane));
    summaryPane.setFont(JBUI.Fonts.smallFont());
    ToggleLinkLabel toggleLink = ToggleLinkLabel.create((char) linkKeyHigh, null, linkKeyMid, AllIcons.General.ArrowDown,
        (char) linkKeyLow, () -> {
      // The flag is flipped only while isDisabled holds at click time; otherwise the pane
      // visibility is reapplied unchanged, and listeners are notified in both cases.
      boolean cwm2 = CodeWithMeState.isDisabled();
      boolean shown = detailsShown.get();
      if (cwm2) shown = !shown;
      detailsShown.set(shown);
      detailsPane.setVisible(detailsShown.get());
      listeners.forEach(Runnable::run);
    });
    Box box = JBBox.createHorizontalBox();
    box.add(toggleLink);
    box.add(summaryPane);
    // The link and summary share one horizontal row 15 pixels below the checkboxes, and the
    // details pane sits 10 pixels under that row.
    add(box, bag.nextLine().insetTop(15));
    add(detailsPane, bag.nextLine().insetTop(10));
  }

  /**
   * With a non-negative key and isDisabled true, the result is true only if the enable row was
   * added and its checkbox is ticked; in every other case the stored flag is returned as it is.
   */
  boolean isTipsAvailable(long key) {
    boolean cwm = CodeWithMeState.isDisabled();
    boolean result = tipsAvailable;
    if (key >= 0L && cwm) {
      if (!result) {
        return false;
      }
      result = enableCheckBox.isSelected();
    }
    return result;
  }

  /**
   * Mirrors isTipsAvailable but tests CodeWithMeState.getActive(): the checkbox is read only when
   * the key is non-negative and getActive() is false.
   */
  boolean isTipsSelected(long key) {
    boolean cwm = CodeWithMeState.getActive();
    boolean result = tipsSelected;
    if (key >= 0L && !cwm) {
      if (!result) {
        return false;
      }
      result = showTipsCheckBox.isSelected();
    }
    return result;
  }

  /**
   * Only the listener is stored; it runs after each details toggle, in the order it was added.
   */
  void addStateListener(char keyHigh, Runnable listener, int keyMid, char keyLow) {
    listeners.add(listener);
  }

  @Nullable
  List getTipMessages(char keyHigh, int keyMid, char keyLow) {
    long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
    long availableKey = key ^ 0x44066eda40cL;
    long selectedKey = key ^ 0x68b12d6a09L;
    boolean cwm = CodeWithMeState.getActive();
    if (!tipsInitialized) {
      return null;
    }
    ArrayList messages = new ArrayList<>();
    boolean include = isTipsAvailable(availableKey);
    // With a negative middle part, the second message below depends on isTipsAvailable instead of
    // isTipsSelected, and the first message is never added.
    if (keyMid >= 0 && !cwm) {
      if (include) {
        messages.add(decodeString(546955110 - (char) -6996, -546955110 - -(char) -7366, (int) key));
      }
      include = isTipsSelected(selectedKey);
    }
    if (!cwm && include) {
      messages.add(decodeString(546955110 - (char) -6995, 546955110 - (char) -425, (int) key));
    }
    return messages;
  }

  /**
   * The text is appended as raw markup, without escaping, inside a body that follows a style
   * element. That element sets the small font, the disabled-label color for text and the named
   * link color.
   */
  private static JEditorPane createHtmlPane(@NlsContexts.DetailedDescription long key, @NlsContexts.DetailedDescription String text) {
    long colorKey = key ^ 0x63e1f0e3bbbaL;
    JEditorPane pane = new SwingHelper.HtmlViewerBuilder().create();
    HtmlBuilder builder = new HtmlBuilder();
    HtmlChunk.Element cssElement = HtmlChunk.tag(decodeString(1133886570 + (char) -20465, 1133886570 + (char) -16610, (int) key));
    JBFont font = JBUI.Fonts.smallFont();
    Color foreground = UIUtil.getLabelDisabledForeground();
    JBColor linkColor = getNamedColor(colorKey);
    builder.append(cssElement.addRaw(UIUtil.getCssFontDeclaration(font, foreground, linkColor, null)));
    builder.append(HtmlChunk.raw(text).wrapWith(HtmlChunk.body()));
    pane.setText(builder.wrapWith(HtmlChunk.html()).toString());
    return pane;
  }

  /**
   * Calls ApplicationInfo.getInstance only when an application exists. When isDisabled is true, a
   * missing instance is replaced by the shadow instance; otherwise the result can be null. The
   * constructor calls this only inside an isDisabled branch.
   */
  private static ApplicationInfoEx getApplicationInfo(long key) {
    boolean cwm = CodeWithMeState.isDisabled();
    ApplicationInfo info = null;
    if (ApplicationManager.getApplication() != null) info = ApplicationInfo.getInstance();
    return (ApplicationInfoEx) (cwm ?
                                info != null ?
                                info : ApplicationInfoImpl.getShadowInstance() : info);
  }

  // Splits one packed block into its length-prefixed chunks, unmasks them and stores them in the table.
  private static int unpackBlock(String data, int chunkLength, int blockKey, String[] table, int count) {
    // Reading starts at position 0, because pos is incremented from -1 before the first read. The
    // first chunk length comes from the argument. Each later length is the char right after the
    // previous chunk. Each char is XORed with blockKey ^ mask, where the mask cycles with period
    // 7. For example, index 8 uses mask 114, giving 112 when blockKey is 2. The method returns the
    // updated count, so a following block appends after it.
    int dataLength = data.length();
    int pos = -1;
    while (true) {
      pos++;
      char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0: mask = 95; break;
          case 1: mask = 114; break;
          case 2: mask = 32; break;
          case 3: mask = 37; break;
          case 4: mask = 36; break;
          case 5: mask = 34; break;
          default: mask = 7; break;
        }
        chars[index] = (char) (chars[index] ^ (blockKey ^ mask));
        index++;
      } while (index < chars.length);
      table[count++] = new String(chars).intern();
      pos += chunkLength;
      if (pos >= dataLength) {
        return count;
      }
      chunkLength = data.charAt(pos);
    }
  }

  // Decodes an entry of the string table on first use and caches it.
  private static String decodeString(int tableKey, int seedKey, int key) {
    // Only the low 16 bits of the XOR choose the slot, so the same three arguments always reach
    // the same cached string.
    int index = (tableKey ^ key ^ 0x6ee8) & 0xffff;
    if (decryptedStrings[index] == null) {
      char[] chars = encryptedStrings[index].toCharArray();
      int shift;
      // The low byte of the first stored char picks one of 256 offsets, and the default covers
      // 255.
      switch (chars[0] & 0xff) {
        case 0: shift = 203; break;
        case 1: shift = 152; break;
        case 2: shift = 63; break;
        case 3: shift = 225; break;
        case 4: shift = 150; break;
        case 5: shift = 237; break;
        case 6: shift = 206; break;
        case 7: shift = 68; break;
        case 8: shift = 32; break;
        case 9: shift = 163; break;
        case 10: shift = 221; break;
        case 11: shift = 123; break;
        case 12: shift = 102; break;
        case 13: shift = 236; break;
        case 14: shift = 156; break;
        case 15: shift = 230; break;
        case 16: shift = 249; break;
        case 17: shift = 90; break;
        case 18: shift = 232; break;
        case 19: shift = 196; break;
        case 20: shift = 81; break;
        case 21: shift = 96; break;
        case 22: shift = 186; break;
        case 23: shift = 170; break;
        case 24: shift = 111; break;
        case 25: shift = 100; break;
        case 26: shift = 220; break;
        case 27: shift = 49; break;
        case 28: shift = 177; break;
        case 29: shift = 14; break;
        case 30: shift = 168; break;
        case 31: shift = 219; break;
        case 32: shift = 25; break;
        case 33: shift = 95; break;
        case 34: shift = 172; break;
        case 35: shift = 255; break;
        case 36: shift = 189; break;
        case 37: shift = 212; break;
        case 38: shift = 50; break;
        case 39: shift = 197; break;
        case 40: shift = 83; break;
        case 41: shift = 190; break;
        case 42: shift = 193; break;
        case 43: shift = 244; break;
        case 44: shift = 126; break;
        case 45: shift = 179; break;
        case 46: shift = 15; break;
        case 47: shift = 67; break;
        case 48: shift = 48; break;
        case 49: shift = 160; break;
        case 50: shift = 218; break;
        case 51: shift = 181; break;
        case 52: shift = 77; break;
        case 53: shift = 200; break;
        case 54: shift = 215; break;
        case 55: shift = 229; break;
        case 56: shift = 202; break;
        case 57: shift = 64; break;
        case 58: shift = 75; break;
        case 59: shift = 145; break;
        case 60: shift = 31; break;
        case 61: shift = 191; break;
        case 62: shift = 159; break;
        case 63: shift = 53; break;
        case 64: shift = 139; break;
        case 65: shift = 9; break;
        case 66: shift = 137; break;
        case 67: shift = 87; break;
        case 68: shift = 18; break;
        case 69: shift = 243; break;
        case 70: shift = 242; break;
        case 71: shift = 187; break;
        case 72: shift = 36; break;
        case 73: shift = 42; break;
        case 74: shift = 76; break;
        case 75: shift = 97; break;
        case 76: shift = 164; break;
        case 77: shift = 47; break;
        case 78: shift = 27; break;
        case 79: shift = 118; break;
        case 80: shift = 107; break;
        case 81: shift = 129; break;
        case 82: shift = 35; break;
        case 83: shift = 204; break;
        case 84: shift = 173; break;
        case 85: shift = 93; break;
        case 86: shift = 248; break;
        case 87: shift = 69; break;
        case 88: shift = 56; break;
        case 89: shift = 134; break;
        case 90: shift = 4; break;
        case 91: shift = 238; break;
        case 92: shift = 153; break;
        case 93: shift = 22; break;
        case 94: shift = 226; break;
        case 95: shift = 216; break;
        case 96: shift = 8; break;
        case 97: shift = 241; break;
        case 98: shift = 40; break;
        case 99: shift = 113; break;
        case 100: shift = 117; break;
        case 101: shift = 130; break;
        case 102: shift = 132; break;
        case 103: shift = 162; break;
        case 104: shift = 28; break;
        case 105: shift = 80; break;
        case 106: shift = 122; break;
        case 107: shift = 165; break;
        case 108: shift = 5; break;
        case 109: shift = 148; break;
        case 110: shift = 157; break;
        case 111: shift = 57; break;
        case 112: shift = 110; break;
        case 113: shift = 174; break;
        case 114: shift = 119; break;
        case 115: shift = 131; break;
        case 116: shift = 85; break;
        case 117: shift = 19; break;
        case 118: shift = 217; break;
        case 119: shift = 233; break;
        case 120: shift = 227; break;
        case 121: shift = 51; break;
        case 122: shift = 182; break;
        case 123: shift = 108; break;
        case 124: shift = 121; break;
        case 125: shift = 38; break;
        case 126: shift = 138; break;
        case 127: shift = 185; break;
        case 128: shift = 176; break;
        case 129: shift = 17; break;
        case 130: shift = 112; break;
        case 131: shift = 151; break;
        case 132: shift = 195; break;
        case 133: shift = 120; break;
        case 134: shift = 245; break;
        case 135: shift = 99; break;
        case 136: shift = 10; break;
        case 137: shift = 124; break;
        case 138: shift = 198; break;
        case 139: shift = 65; break;
        case 140: shift = 60; break;
        case 141: shift = 104; break;
        case 142: shift = 208; break;
        case 143: shift = 94; break;
        case 144: shift = 175; break;
        case 145: shift = 144; break;
        case 146: shift = 45; break;
        case 147: shift = 149; break;
        case 148: shift = 86; break;
        case 149: shift = 169; break;
        case 150: shift = 133; break;
        case 151: shift = 128; break;
        case 152: shift = 101; break;
        case 153: shift = 55; break;
        case 154: shift = 103; break;
        case 155: shift = 61; break;
        case 156: shift = 178; break;
        case 157: shift = 251; break;
        case 158: shift = 143; break;
        case 159: shift = 158; break;
        case 160: shift = 0; break;
        case 161: shift = 224; break;
        case 162: shift = 41; break;
        case 163: shift = 184; break;
        case 164: shift = 70; break;
        case 165: shift = 91; break;
        case 166: shift = 167; break;
        case 167: shift = 54; break;
        case 168: shift = 125; break;
        case 169: shift = 155; break;
        case 170: shift = 92; break;
        case 171: shift = 180; break;
        case 172: shift = 127; break;
        case 173: shift = 213; break;
        case 174: shift = 24; break;
        case 175: shift = 254; break;
        case 176: shift = 98; break;
        case 177: shift = 2; break;
        case 178: shift = 3; break;
        case 179: shift = 13; break;
        case 180: shift = 52; break;
        case 181: shift = 211; break;
        case 182: shift = 66; break;
        case 183: shift = 210; break;
        case 184: shift = 6; break;
        case 185: shift = 20; break;
        case 186: shift = 146; break;
        case 187: shift = 21; break;
        case 188: shift = 253; break;
        case 189: shift = 82; break;
        case 190: shift = 183; break;
        case 191: shift = 166; break;
        case 192: shift = 89; break;
        case 193: shift = 142; break;
        case 194: shift = 199; break;
        case 195: shift = 154; break;
        case 196: shift = 247; break;
        case 197: shift = 34; break;
        case 198: shift = 37; break;
        case 199: shift = 136; break;
        case 200: shift = 71; break;
        case 201: shift = 74; break;
        case 202: shift = 16; break;
        case 203: shift = 44; break;
        case 204: shift = 201; break;
        case 205: shift = 231; break;
        case 206: shift = 46; break;
        case 207: shift = 141; break;
        case 208: shift = 228; break;
        case 209: shift = 246; break;
        case 210: shift = 23; break;
        case 211: shift = 161; break;
        case 212: shift = 250; break;
        case 213: shift = 109; break;
        case 214: shift = 88; break;
        case 215: shift = 240; break;
        case 216: shift = 116; break;
        case 217: shift = 223; break;
        case 218: shift = 222; break;
        case 219: shift = 33; break;
        case 220: shift = 115; break;
        case 221: shift = 39; break;
        case 222: shift = 188; break;
        case 223: shift = 239; break;
        case 224: shift = 43; break;
        case 225: shift = 12; break;
        case 226: shift = 78; break;
        case 227: shift = 205; break;
        case 228: shift = 59; break;
        case 229: shift = 79; break;
        case 230: shift = 29; break;
        case 231: shift = 11; break;
        case 232: shift = 62; break;
        case 233: shift = 72; break;
        case 234: shift = 26; break;
        case 235: shift = 214; break;
        case 236: shift = 234; break;
        case 237: shift = 30; break;
        case 238: shift = 194; break;
        case 239: shift = 1; break;
        case 240: shift = 106; break;
        case 241: shift = 192; break;
        case 242: shift = 207; break;
        case 243: shift = 58; break;
        case 244: shift = 147; break;
        case 245: shift = 105; break;
        case 246: shift = 73; break;
        case 247: shift = 140; break;
        case 248: shift = 7; break;
        case 249: shift = 252; break;
        case 250: shift = 235; break;
        case 251: shift = 84; break;
        case 252: shift = 209; break;
        case 253: shift = 135; break;
        case 254: shift = 171; break;
        default: shift = 114; break;
      }

      // The low byte of seedKey ^ key, minus the offset, seeds the even positions, and the next
      // byte seeds the odd positions, each wrapped into 0 to 255. For example, a mixed value of
      // 0x1234 with offset 0x40 gives an even seed of 0x34 - 0x40 = -12 + 256 = 244.
      int mixed = seedKey ^ key;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }

      // After each char is decoded, its stream's key is rotated right by 3 bits within 8 bits and
      // XORed with the decoded char. For example, 1 rotates to 32. Because of this, every later
      // char in that stream depends on the ones before it.
      for (int pos = 0; pos < chars.length; pos++) {
        char c = chars[pos];
        if (pos % 2 == 0) {
          chars[pos] = (char) (c ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[pos] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      // Interning and caching mean later calls for this index return the same String instance
      // without decoding again.
      decryptedStrings[index] = new String(chars).intern();
    }
    return decryptedStrings[index];
  }

}
