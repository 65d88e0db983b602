package com.intellij.ide.codewithme.ui2;

import com.intellij.ide.session.ActionContext;
import com.intellij.ide.closing.ConsentRecord;
import com.intellij.ide.closing.LicenseController;
import com.intellij.ide.codewithme.ui2.LicenseHost;
import com.intellij.ide.actions.reflect.CardListener;
import com.intellij.ide.actions.reflect.SharingPresenter;
import com.intellij.ide.session.LicensedAsset;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.components.ActionLink;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBEmptyBorder;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;

import com.jetbrains.codeWithMe.model.StringTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.border.Border;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class LicenseAgreementPanel
    extends AbstractNotificationPanel<SharingPresenter> {
  @NotNull
  private final LicenseController controller;
  private static final String[] ENCODED_STRINGS;
  private static final String[] DECODED_STRINGS;

  // Unpacks the two packed string chunks into the encoded string table.
  static {
    String[] strings = new String[38];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    char partLength = '\u0006';
    int position = -1;
    int xorKey = 57;
    boolean secondChunk = false;
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + partLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 32;
            break;
          case 1:
            mask = 21;
            break;
          case 2:
            mask = 86;
            break;
          case 3:
            mask = 57;
            break;
          case 4:
            mask = 27;
            break;
          case 5:
            mask = 64;
            break;
          default:
            mask = 4;
            break;
        }
        chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      position += partLength;
      if (position < packedLength) {
        partLength = packed.charAt(position);
        continue;
      }
      if (secondChunk) {
        break;
      }
      packed = "";
      packedLength = packed.length();
      partLength = '\n';
      position = -1;
      xorKey = 119;
      secondChunk = true;
    }
    ENCODED_STRINGS = strings;
    DECODED_STRINGS = new String[38];
  }

  private static int getSpacing() {
    return 8;
  }

  LicenseAgreementPanel(@NotNull LicenseHost licenseHost, @NotNull long key, @NotNull SharingPresenter presenter,
                        @NotNull LicenseController controller) {
    super(presenter, key ^ 0x350ed6b3140eL);
    long borderKey = key ^ 0x3b5249beca6cL;
    long selectorKey = key ^ 0x13e727c50cdbL;

    if (licenseHost == null) {
      throwError(0);
    }
    if (presenter == null) {
      throwError(1);
    }
    if (controller == null) {
      throwError(2);
    }
    this.setLayout(new BorderLayout());
    this.controller = controller;
    Border border = (Border) invoke(this, StringTable.args(borderKey), -783666592035257058L, key);
    this.setBorder(border);
    Object[] selectorArgs = StringTable.args(selectorKey,
                                             fieldValue(null, -750022343026870653L, key),
                                             fieldValue(null, -748757216501096707L, key),
                                             (Consumer<Pair>) pair -> {
      long seed = 53899981910138L;
      long refreshBorderKey = seed ^ 0x5a5ae454df4L;
      long readyKey = seed ^ 0x6f88e68e4c19L;
      long loadingKey = seed ^ 0x92abcfaa2b7L;
      long contentKey = seed ^ 0x470ec0415bccL;
      int contentHigh = (int) (contentKey >>> 48);
      int contentMid = (int) (contentKey << 16 >>> 32);
      int contentLow = (int) (contentKey << 48 >>> 48);
      long assetsKey = seed ^ 0x68e9de01a09cL;
      long footerKey = seed ^ 0x7744312ed2aaL;
      long singleKey = seed ^ 0x7714f20765b3L;
      long groupKey = seed ^ 0x72108d1165efL;
      int groupHigh = (int) (groupKey >>> 48);
      int groupMid = (int) (groupKey << 16 >>> 32);
      int groupLow = (int) (groupKey << 48 >>> 48);
      Border refreshedBorder = (Border) invoke(this, StringTable.args(refreshBorderKey), 8252817270571418246L, seed);
      this.setBorder(refreshedBorder);
      boolean skip = BasePanel.skipChecks();
      CardListener card = (CardListener) pair.getFirst();
      ActionContext context = (ActionContext) pair.getSecond();
      if (!skip) {
        if (card == null || (Boolean) invoke(card, StringTable.args(readyKey), 8217856306146315945L, seed)) {
          // nothing to choose from yet: show the loading state
          Object loadingPanel = invoke(null, StringTable.args(loadingKey, card), 8251782213089693120L, seed);
          invoke(this, StringTable.args((char) contentHigh, contentMid, loadingPanel, (char) contentLow),
                 8251791254176670929L, seed);
          return;
        }
      }
      List list = (List) invoke(card, StringTable.args(assetsKey), 8220744265428193572L, seed);
      if (!skip && list == null) {
        return;
      }
      int state = (Boolean) invoke(list, StringTable.noArgs(), 8207452425596455458L, seed) ? 1 : 0;
      if (!skip) {
        if (state != 0) {
          Object footer = invoke(this, StringTable.args(footerKey), 8251873469833882418L, seed);
          invoke(this, StringTable.args((char) contentHigh, contentMid, footer, (char) contentLow),
                 8251791254176670929L, seed);
          return;
        }
        state = (Integer) invoke(list, StringTable.noArgs(), 8240468441964793961L, seed);
      }
      if (state == 1) {
        Object asset = invoke(list, StringTable.args(0), 8241555387248805529L, seed);
        Object singleRow = invoke(this, StringTable.args((LicensedAsset) asset, context, singleKey),
                                  8251937064733025698L, seed);
        invoke(this, StringTable.args((char) contentHigh, contentMid, singleRow, (char) contentLow),
               8251791254176670929L, seed);
        if (!skip) {
          return;
        }
      }
      Object optionGroup = invoke(this, StringTable.args(list, (char) groupHigh, groupMid, (char) groupLow, context),
                                  8252035411352415614L, seed);
      invoke(this, StringTable.args((char) contentHigh, contentMid, optionGroup, (char) contentLow),
             8251791254176670929L, seed);
    });
    invoke(presenter, selectorArgs, -757771032509864048L, key);
  }

  @NotNull
  private Border createInsetBorder(long key) {
    long insetsKey = key ^ 0x3a132da1bc2dL;
    JBInsets insets = (JBInsets) invoke(this, StringTable.args(insetsKey), 4507218278368049579L, key);
    Border border = JBUI.Borders.empty(insets);
    if (key >= 0L && border == null) {
      invoke(null, StringTable.args(3), 4572783167787185353L, key);
    }
    return border;
  }

  @NotNull
  private JBInsets createInsets(long key) {
    long sideKey = key ^ 0x9145d5c43fL;
    int gap = (Integer) invoke(null, StringTable.noArgs(), -8990015218411075477L, key);
    int top = JBUI.scale(gap);
    int left = (Integer) invoke(this, StringTable.args(sideKey), -8990329070881084860L, key);
    int right = (Integer) invoke(this, StringTable.args(sideKey), -8990329070881084860L, key);
    return new JBInsets(top, left, 0, right);
  }

  @NotNull
  private Border createPaddedBorder(long key) {
    int width = (Integer) invoke(this, StringTable.args(key ^ 0x16c45f79df74L), -7462190791827394289L, key);
    int side = width - (Integer) invoke(null, StringTable.noArgs(), -7356404043589294865L, key);
    JBEmptyBorder border = JBUI.Borders.empty(4, side, 8, side);
    if (key > 0L && border == null) {
      invoke(null, StringTable.args(4), -7488388498180107345L, key);
    }
    return border;
  }

  private static int getDefaultGap() {
    return 16;
  }

  @Override
  void initialize(long key) {
  }

  private void replaceContent(@NotNull char keyHigh, int keyMid, @NotNull JComponent component, char keyLow) {
    long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
    if (component == null) {
      invoke(null, StringTable.args(5), 2976185266858042097L, key);
    }
    this.removeAll();
    this.add(component, decodeString(1359458040 - 15508, 1359458040 - (char) -31555, (int) key));
    this.revalidate();
    this.repaint();
  }

  @NotNull
  private static JComponent createLoadingPanel(long key, CardListener cardListener) {
    long panelKey = key ^ 0x6729d4c5abaaL;
    long borderKey = key ^ 0x3f12b9a946d3L;
    long messageKey = key ^ 0xd1c77977175L;
    int messageHigh = (int) (messageKey >>> 48);
    int messageMid = (int) (messageKey << 16 >>> 32);
    int messageLow = (int) (messageKey << 48 >>> 48);
    long linkKey = key ^ 0x5101777130dcL;
    int linkHigh = (int) (linkKey >>> 48);
    int linkMid = (int) (linkKey << 16 >>> 32);
    int linkLow = (int) (linkKey << 48 >>> 48);
    JBPanel jBPanel = (JBPanel) invoke(null, StringTable.args(panelKey), -3434262152894968769L, key);
    JBEmptyBorder border = (JBEmptyBorder) invoke(null, StringTable.args(borderKey), -3444559921432144169L, key);
    jBPanel.setBorder(border);
    GroupLayout groupLayout = new GroupLayout(jBPanel);
    jBPanel.setLayout(groupLayout);
    GroupLayout.SequentialGroup sequentialGroup = groupLayout.createSequentialGroup();
    GroupLayout.SequentialGroup sequentialGroup2 = groupLayout.createSequentialGroup();
    groupLayout.setHorizontalGroup(sequentialGroup);
    groupLayout.setVerticalGroup(sequentialGroup2);
    String string = (String) invoke(null, StringTable.args((char) messageHigh, messageMid,
                                                           decodeString(767283780 + (char) -18214, 767414850 - (char) -6182, (int) key),
                                                           (char) messageLow, new Object[0]),
                                    -3195020383988168136L, key);
    JLabel jLabel = new JLabel(string);
    jLabel.setIcon(AnimatedIcon.Default.INSTANCE);
    Object linkText = invoke(null, StringTable.args((char) messageHigh, messageMid,
                                                    decodeString(767283780 + (char) -18215, 767283780 + (char) -15398, (int) key),
                                                    (char) messageLow, new Object[0]),
                             -3195020383988168136L, key);
    ActionLink actionLink = (ActionLink) invoke(null, StringTable.args((char) linkHigh, linkText, linkMid, (char) linkLow,
                                                                       (ActionListener) event -> {
      long seed = 25399382446575L;
      invoke(cardListener, StringTable.args(seed ^ 0x5dd068c32afcL), 1363521150177203654L, seed);
    }), -3427888525459357953L, key);
    sequentialGroup.addComponent(jLabel).addGap(JBUI.scale(16)).addComponent(actionLink).addGap(0, 0, 32767);
    sequentialGroup2.addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                         .addComponent(jLabel).addComponent(actionLink)).addGap(0, 0, 32767);
    if (key > 0L && jBPanel == null) {
      invoke(null, StringTable.args(6), -3443346478130996342L, key);
    }
    return jBPanel;
  }

  @NotNull
  private static JBEmptyBorder createPanelBorder(long key) {
    JBEmptyBorder border = JBUI.Borders.empty(15, 0, 18, 0);
    if (key >= 0L && border == null) {
      invoke(null, StringTable.args(7), -7573372811855422119L, key);
    }
    return border;
  }

  @NotNull
  private JComponent createFooter(long key) {
    long cardKey = key ^ 0x3ddcfa03cb44L;
    long consentKey = key ^ 0x1fadef2f7236L;
    long textKey = key ^ 0x5c200b0f2a2eL;
    long messageKey = key ^ 0x7372fa430168L;
    int messageHigh = (int) (messageKey >>> 48);
    int messageMid = (int) (messageKey << 16 >>> 32);
    int messageLow = (int) (messageKey << 48 >>> 48);
    long buttonKey = key ^ 0x71f75e83c117L;
    long firstSetupKey = key ^ 0x5be8fcd091b2L;
    int firstSetupHigh = (int) (firstSetupKey >>> 48);
    int firstSetupMid = (int) (firstSetupKey << 16 >>> 32);
    int firstSetupLow = (int) (firstSetupKey << 48 >>> 48);
    long secondSetupKey = key ^ 0x72b82ec04089L;
    int secondSetupHigh = (int) (secondSetupKey >>> 48);
    int secondSetupMid = (int) (secondSetupKey << 16 >>> 32);
    int secondSetupLow = (int) (secondSetupKey << 48 >>> 48);
    long secondButtonKey = key ^ 0x409311bc3ad5L;
    long linkKey = key ^ 0x1ef9c1cc2fb3L;
    long buttonsKey = key ^ 0x4b455f28622aL;
    long panelKey = key ^ 0x41a2dba7b0f2L;
    boolean skip = BasePanel.skipChecks();
    SharingPresenter presenter = (SharingPresenter) fieldValue(this, -6897194187522002486L, key);
    Object card = invoke(presenter, StringTable.args(cardKey, fieldValue(null, -6872376380806839570L, key)),
                         -6866590610270226350L, key);
    CardListener cardListener = (CardListener) card;
    ConsentRecord consentRecord;
    if (skip) {
      consentRecord = (ConsentRecord) (Object) cardListener;
    } else if (cardListener == null) {
      consentRecord = null;
    } else {
      consentRecord = (ConsentRecord) invoke(cardListener, StringTable.args(consentKey), -6863622040238980210L, key);
    }
    String consentText;
    if (key <= 0L) {
      consentText = (String) (Object) consentRecord;
    } else if (skip || consentRecord != null) {
      consentText = (String) invoke(consentRecord, StringTable.args(textKey), -6855161912471255869L, key);
    } else {
      consentText = null;
    }
    String string = (String) invoke(null, StringTable.args((char) messageHigh, messageMid,
                                                           decodeString(-1603772520 - -(char) -25751, 1603772520 - 20793, (int) key),
                                                           (char) messageLow, new Object[]{}),
                                    -6650550505890858459L, key);
    JLabel jLabel = new JLabel(string);
    Object buttonText = invoke(null, StringTable.args((char) messageHigh, messageMid,
                                                      decodeString(-1603772520 - -(char) -25746, -1603772520 - -23797, (int) key),
                                                      (char) messageLow, new Object[0]),
                               -6650550505890858459L, key);
    JButton jButton = (JButton) invoke(null, StringTable.args(buttonKey, buttonText,
                                                              fieldValue(this, -6896454480629042100L, key)),
                                       -6885850408841365469L, key);
    jButton.addActionListener(event -> {
      long seed = 32301095787423L;
      long actionKey = seed ^ 0xf0bd78988bfL;
      SharingPresenter currentPresenter = (SharingPresenter) fieldValue(this, 1803521556750731397L, seed);
      invoke(currentPresenter, StringTable.args(actionKey), 1774275441105316759L, seed);
    });
    invoke(this, StringTable.args(jButton, (char) firstSetupHigh, firstSetupMid, (char) firstSetupLow),
           -6884032601076841214L, key);
    invoke(this, StringTable.args(jButton, (char) secondSetupHigh, secondSetupMid, (char) secondSetupLow),
           -6904033191417219774L, key);
    JComponent[] components = new JComponent[3];
    components[0] = jButton;
    components[1] = (JButton) invoke(this, StringTable.args(secondButtonKey), -6905412152033451410L, key);
    components[2] = (JComponent) invoke(this, StringTable.args(linkKey), -6905026803708855029L, key);
    Object buttons = invoke(null, StringTable.args(buttonsKey, components), -6883752042063614012L, key);
    return (JComponent) invoke(null, StringTable.args(jLabel, panelKey, buttons), -6905119100311496996L, key);
  }

  @NotNull
  private JComponent createRowBuilder(@NotNull LicensedAsset licensedAsset, @Nullable ActionContext actionContext, long key) {
    long rowKey = key ^ 0x5aee93523350L;
    int rowHigh = (int) (rowKey >>> 48);
    int rowMid = (int) (rowKey << 16 >>> 32);
    int rowLow = (int) (rowKey << 48 >>> 48);
    long assetKey = key ^ 0x47d8f76df1a4L;
    long acceptKey = key ^ 0x150e0d40639dL;
    long secondButtonKey = key ^ 0x40c3d2958dccL;
    long linkKey = key ^ 0x1ea902e598aaL;
    long buttonsKey = key ^ 0x4b159c01d533L;
    long panelKey = key ^ 0x41f2188e07ebL;
    if (licensedAsset == null) {
      invoke(null, StringTable.args(8), 1671601414991060110L, key);
    }
    ButtonRow buttonRow = (ButtonRow) invoke(this, StringTable.args((char) rowHigh, actionContext, rowMid, (char) rowLow),
                                             1672466769521224741L, key);
    JBBox jBBox = JBBox.createHorizontalBox();
    JComponent assetComponent = (JComponent) invoke(buttonRow, StringTable.args(assetKey, licensedAsset, false),
                                                    1641835935954775209L, key);
    jBBox.add(assetComponent);
    jBBox.add(Box.createHorizontalGlue());
    JComponent[] components = new JComponent[3];
    components[0] = (JButton) invoke(this, StringTable.args(acceptKey, (Supplier<LicensedAsset>) () -> licensedAsset),
                                     1672416860529333947L, key);
    components[1] = (JButton) invoke(this, StringTable.args(secondButtonKey), 1671412066235766135L, key);
    components[2] = (JComponent) invoke(this, StringTable.args(linkKey), 1672360364580817426L, key);
    Object buttons = invoke(null, StringTable.args(buttonsKey, components), 1688568031116269789L, key);
    return (JComponent) invoke(null, StringTable.args(jBBox, panelKey, buttons), 1672267659888206277L, key);
  }

  private ButtonRow createButtonRow(@Nullable char keyHigh, @Nullable ActionContext actionContext, int keyMid, char keyLow) {
    long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
    long rowKey = key ^ 0x31269eace68cL;
    long contextKey = key ^ 0x453e10e49c13L;
    long styleKey = key ^ 0x16a4ee9befbdL;
    long finishKey = key ^ 0x5d2736d9bebaL;
    int finishHigh = (int) (finishKey >>> 48);
    int finishMid = (int) (finishKey << 16 >>> 32);
    int finishLow = (int) (finishKey << 48 >>> 48);
    ButtonRow buttonRow = new ButtonRow((LicenseController) fieldValue(this, 2709760755132762251L, key), rowKey);
    Object withContext = invoke(buttonRow, StringTable.args(contextKey, actionContext), 2709192894388526542L, key);
    Object styled = invoke(withContext, StringTable.args(styleKey), 2709884324312609843L, key);
    return (ButtonRow) invoke(styled, StringTable.args((char) finishHigh, finishMid, (char) finishLow),
                              2709933559089171324L, key);
  }

  @NotNull
  private JComponent createOptionGroup(@NotNull List list, @Nullable char keyHigh, int keyMid, char keyLow,
                                       @Nullable ActionContext actionContext) {
    long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
    long rowKey = key ^ 0x5feaec44330cL;
    int rowHigh = (int) (rowKey >>> 48);
    int rowMid = (int) (rowKey << 16 >>> 32);
    int rowLow = (int) (rowKey << 48 >>> 48);
    long columnKey = key ^ 0x49c02b400c89L;
    long panelKey = key ^ 0x1c13e52e6cf2L;
    long optionKey = key ^ 0x6f92033893bL;
    int optionHigh = (int) (optionKey >>> 48);
    int optionMid = (int) (optionKey << 16 >>> 32);
    int optionLow = (int) (optionKey << 48 >>> 48);
    long acceptKey = key ^ 0x100a725663c1L;
    long secondButtonKey = key ^ 0x45c7ad838d90L;
    long linkKey = key ^ 0x1bad7df398f6L;
    long buttonsKey = key ^ 0x4e11e317d56fL;
    long scrollKey = key ^ 0x8e1ad182531L;
    long layoutKey = key ^ 0x2a93647c68f8L;
    long resultKey = key ^ 0x44f6679807b7L;
    boolean skip = BasePanel.skipChecks();
    if (list == null) {
      invoke(null, StringTable.args(9), 1688495427172900050L, key);
    }
    Object row = invoke(this, StringTable.args((char) rowHigh, actionContext, rowMid, (char) rowLow),
                        1687106782429916281L, key);
    ButtonRow buttonRow = (ButtonRow) invoke(row, StringTable.args(columnKey), 1686726637484254507L, key);
    JBPanel jBPanel = (JBPanel) invoke(null, StringTable.args(panelKey), 1661678721516129127L, key);
    GroupLayout groupLayout = new GroupLayout(jBPanel);
    jBPanel.setLayout(groupLayout);
    GroupLayout.ParallelGroup parallelGroup = groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING);
    GroupLayout.SequentialGroup sequentialGroup = groupLayout.createSequentialGroup();
    groupLayout.setHorizontalGroup(parallelGroup);
    groupLayout.setVerticalGroup(sequentialGroup);
    ButtonGroup buttonGroup = new ButtonGroup();
    AtomicReference<LicensedAsset> atomicReference = new AtomicReference<>();
    int index = 0;
    rows:
    while (true) {
      int size = (Integer) invoke(list, StringTable.noArgs(), 1707836724583970182L, key);
      boolean pastEnd = index >= size;
      while (true) {
        if (!pastEnd) {
          LicensedAsset licensedAsset = (LicensedAsset) invoke(list, StringTable.args(index), 1707023572141958006L, key);
          int gap = (Integer) invoke(null, StringTable.noArgs(), 1686629555363314019L, key);
          sequentialGroup.addGap(JBUI.scale(gap));
          Object option = invoke(buttonRow, StringTable.args((char) optionHigh, optionMid, licensedAsset, (char) optionLow,
                                                             groupLayout, parallelGroup, sequentialGroup, false),
                                 1688540954754122884L, key);
          JRadioButton jRadioButton = (JRadioButton) invoke(null, StringTable.args(option), 1663481026357771772L, key);
          buttonGroup.add(jRadioButton);
          if (keyHigh >= '\0' && !skip) {
            // the first option starts out selected
            if (index == 0) {
              jRadioButton.setSelected(true);
              invoke(atomicReference, StringTable.args(licensedAsset), 1468112763953275801L, key);
            }
            jRadioButton.addActionListener(event -> {
              long seed = 25020234933908L;
              invoke(atomicReference, StringTable.args(licensedAsset), 2836877523168972952L, seed);
            });
            int gapAfter = (Integer) invoke(null, StringTable.noArgs(), 1686629555363314019L, key);
            sequentialGroup.addGap(JBUI.scale(gapAfter));
            index++;
          }
          if (skip) {
            pastEnd = true;
            continue;
          }
          break;
        }
        if (keyLow <= '\0') {
          pastEnd = false;
          continue;
        }
        break rows;
      }
    }
    JComponent[] components = new JComponent[3];
    invoke(null, StringTable.args(atomicReference), 1663481026357771772L, key);
    components[0] = (JButton) invoke(this, StringTable.args(acceptKey, (Supplier<LicensedAsset>) () -> atomicReference.get()),
                                     1687050244928280295L, key);
    components[1] = (JButton) invoke(this, StringTable.args(secondButtonKey), 1688297283971372331L, key);
    components[2] = (JComponent) invoke(this, StringTable.args(linkKey), 1687002544974219854L, key);
    JComponent buttons = (JComponent) invoke(null, StringTable.args(buttonsKey, components), 1671674019605256321L, key);
    Object scrollPane = invoke(null, StringTable.args(jBPanel, scrollKey), 1688383897074714249L, key);
    Object content = invoke(this, StringTable.args(layoutKey, scrollPane, buttons), 1686820520267621107L, key);
    return (JComponent) invoke(null, StringTable.args(content, resultKey, buttons), 1686901078480953753L, key);
  }

  @NotNull
  private JComponent createScrollLayout(@NotNull long key, @NotNull JScrollPane jScrollPane, @NotNull JComponent jComponent) {
    long panelKey = key ^ 0x36808152040aL;
    long separatorKey = key ^ 0x4f6d65dd25a4L;
    long visibleBorderKey = key ^ 0x71607025e785L;
    long hiddenBorderKey = key ^ 0x5d26472840e3L;
    long viewportKey = key ^ 0x1f4940a3bcdeL;
    boolean skip = BasePanel.skipChecks();
    Object panelObject;
    if (skip) {
      panelObject = jScrollPane;
    } else {
      if (jScrollPane == null) {
        invoke(null, StringTable.args(10), 9193701949554258986L, key);
      }
      panelObject = jComponent;
    }
    if (key >= 0L) {
      if (panelObject == null) {
        invoke(null, StringTable.args(11), 9193701949554258986L, key);
      }
      panelObject = invoke(null, StringTable.args(panelKey), 9220941485379625887L, key);
    }
    JBPanel jBPanel = (JBPanel) panelObject;
    GroupLayout groupLayout = new GroupLayout(jBPanel);
    jBPanel.setLayout(groupLayout);
    GroupLayout.ParallelGroup parallelGroup = groupLayout.createParallelGroup(GroupLayout.Alignment.CENTER);
    GroupLayout.SequentialGroup sequentialGroup = groupLayout.createSequentialGroup();
    groupLayout.setHorizontalGroup(parallelGroup);
    groupLayout.setVerticalGroup(sequentialGroup);
    JScrollBar verticalScrollBar = jScrollPane.getVerticalScrollBar();
    JSeparator jSeparator = (JSeparator) invoke(null, StringTable.args(verticalScrollBar.isVisible(), separatorKey),
                                                9110185790363049360L, key);
    JSeparator jSeparator2 = (JSeparator) invoke(null, StringTable.args(verticalScrollBar.isVisible(), separatorKey),
                                                 9110185790363049360L, key);
    int n2 = JBUI.scale(1);
    int outerGap = (Integer) invoke(null, StringTable.noArgs(), 9219831606591190181L, key);
    int innerGap = (Integer) invoke(null, StringTable.noArgs(), 9191906451988582811L, key);
    JBEmptyBorder topBorder = JBUI.Borders.emptyTop(outerGap - innerGap);
    Border border;
    if (key <= 0L) {
      border = (Border) verticalScrollBar;
    } else if (verticalScrollBar.isVisible()) {
      border = (Border) invoke(this, StringTable.args(visibleBorderKey), 9109746281454185654L, key);
    } else {
      border = (Border) invoke(this, StringTable.args(hiddenBorderKey), 9192054745843584913L, key);
    }
    this.setBorder(border);
    JBEmptyBorder viewBorder = verticalScrollBar.isVisible() ? topBorder : null;
    invoke(null, StringTable.args(jScrollPane, viewportKey, viewBorder), 9109663435495236083L, key);

    JBEmptyBorder paneBorder;
    int paneTopBottom = verticalScrollBar.isVisible() ? 1 : 0;
    int paneLeftRight = skip ? 1 : 0;
    if (key < 0L) {
      paneBorder = JBUI.Borders.empty(paneTopBottom, paneLeftRight);
    } else if (!skip && paneTopBottom == 0) {
      paneBorder = null;
    } else {
      if (!skip) {
        paneTopBottom = 0;
      }
      paneLeftRight = (Integer) invoke(null, StringTable.noArgs(), 9110144466827150186L, key);
      paneBorder = JBUI.Borders.empty(paneTopBottom, paneLeftRight);
    }
    jScrollPane.setBorder(paneBorder);

    JBEmptyBorder componentBorder;
    int componentTopBottom = verticalScrollBar.isVisible() ? 1 : 0;
    int componentLeftRight = skip ? 1 : 0;
    if (key <= 0L) {
      componentBorder = JBUI.Borders.empty(componentTopBottom, componentLeftRight);
    } else if (!skip && componentTopBottom == 0) {
      componentBorder = null;
    } else {
      if (!skip) {
        componentTopBottom = 0;
      }
      componentLeftRight = (Integer) invoke(null, StringTable.noArgs(), 9110144466827150186L, key);
      componentBorder = JBUI.Borders.empty(componentTopBottom, componentLeftRight);
    }
    jComponent.setBorder(componentBorder);

    verticalScrollBar.addComponentListener(new SeparatorResizeListener(this, jSeparator, jSeparator2, jScrollPane,
                                                                       topBorder, jComponent));
    parallelGroup.addComponent(jSeparator).addComponent(jScrollPane, -1, -1, 32767).addComponent(jSeparator2);
    sequentialGroup.addComponent(jSeparator, n2, n2, n2).addComponent(jScrollPane)
                   .addComponent(jSeparator2, n2, n2, n2);
    if (key > 0L && jBPanel == null) {
      invoke(null, StringTable.args(12), 9193701949554258986L, key);
    }
    return jBPanel;
  }

  private static void applyViewportBorder(@NotNull JScrollPane jScrollPane, @Nullable long key, @Nullable Border border) {
    boolean checks = BasePanel.checksEnabled();
    Component component;
    if (!checks) {
      component = jScrollPane;
    } else {
      if (jScrollPane == null) {
        invoke(null, StringTable.args(13), -4375096957985830668L, key);
      }
      component = jScrollPane.getViewport().getView();
    }
    if (checks && !(component instanceof JComponent)) {
      return;
    }
    ((JComponent) component).setBorder(border);
  }

  @NotNull
  static JSeparator createSeparator(boolean visible, long key) {
    JSeparator jSeparator = new JSeparator(0);
    jSeparator.setBackground(JBUI.CurrentTheme.LicenseDialog.LicenseList.getSeparatorColor());
    boolean checks = BasePanel.checksEnabled();
    jSeparator.setVisible(visible);
    if (key < 0L) {
      return jSeparator;
    }
    int fault = 1;
    if (checks) {
      jSeparator.setOpaque(true);
      if (jSeparator != null) {
        return jSeparator;
      }
      fault = 14;
    }
    invoke(null, StringTable.args(fault), 6499495098074681742L, key);
    return jSeparator;
  }

  @NotNull
  private static JComponent createPairLayout(@NotNull JComponent jComponent, @NotNull long key, @NotNull JComponent jComponent2) {
    long panelKey = key ^ 0x58e582b66b45L;
    boolean checks = BasePanel.checksEnabled();
    Object panelObject;
    if (!checks) {
      panelObject = jComponent;
    } else {
      if (jComponent == null) {
        invoke(null, StringTable.args(15), 1214275711479257957L, key);
      }
      panelObject = jComponent2;
    }
    if (key > 0L) {
      if (panelObject == null) {
        invoke(null, StringTable.args(16), 1214275711479257957L, key);
      }
      panelObject = invoke(null, StringTable.args(panelKey), 1204769010333469904L, key);
    }
    JBPanel jBPanel = (JBPanel) panelObject;
    GroupLayout groupLayout = new GroupLayout(jBPanel);
    jBPanel.setLayout(groupLayout);
    GroupLayout.ParallelGroup parallelGroup = groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING);
    GroupLayout.SequentialGroup sequentialGroup = groupLayout.createSequentialGroup();
    groupLayout.setHorizontalGroup(parallelGroup);
    groupLayout.setVerticalGroup(sequentialGroup);
    parallelGroup.addComponent(jComponent).addComponent(jComponent2);
    if (key > 0L) {
      sequentialGroup.addComponent(jComponent, -1, -1, -2).addGap(JBUI.scale(16))
                     .addComponent(jComponent2, -1, -1, -2);
      if (checks && !(jComponent instanceof JScrollPane)) {
        sequentialGroup.addGap(0, 0, 32767);
      }
    }
    if (key > 0L && jBPanel == null) {
      invoke(null, StringTable.args(17), 1214275711479257957L, key);
    }
    return jBPanel;
  }

  @NotNull
  private JButton createButton(@NotNull long key, @NotNull Supplier<LicensedAsset> supplier) {
    long textKey = key ^ 0x662c342ad5ecL;
    int textHigh = (int) (textKey >>> 48);
    int textMid = (int) (textKey << 16 >>> 32);
    int textLow = (int) (textKey << 48 >>> 48);
    long submitKey = key ^ 0x620c2a8f97acL;
    long setupKey = key ^ 0x67e6e0a9940dL;
    int setupHigh = (int) (setupKey >>> 48);
    int setupMid = (int) (setupKey << 16 >>> 32);
    int setupLow = (int) (setupKey << 48 >>> 48);
    if (supplier == null) {
      invoke(null, StringTable.args(18), 8408129998331150099L, key);
    }
    Object text = invoke(null, StringTable.args((char) textHigh, textMid,
                                                decodeString(1845596670 - 25211, 1845596670 - 27305, (int) key),
                                                (char) textLow, new Object[0]),
                         8588481947120791201L, key);
    JButton jButton = (JButton) invoke(this, StringTable.args(submitKey, text, (Runnable) () -> {
      long seed = 131440471623482L;
      long assetKey = seed ^ 0x44a7c48a643cL;
      SharingPresenter sharingPresenter = (SharingPresenter) fieldValue(this, -4205781891687984096L, seed);
      Object asset = invoke(supplier, StringTable.noArgs(), -4159762257042124479L, seed);
      invoke(sharingPresenter, StringTable.args(assetKey, (LicensedAsset) asset), -4307011233949035872L, seed);
    }), 8406977410497652722L, key);
    invoke(this, StringTable.args(jButton, (char) setupHigh, setupMid, (char) setupLow), 8407067369779241414L, key);
    if (key >= 0L && jButton == null) {
      invoke(null, StringTable.args(19), 8408129998331150099L, key);
    }
    return jButton;
  }

  @NotNull
  private JComponent createLink(long key) {
    long textKey = key ^ 0x6d8b3b8f2edbL;
    int textHigh = (int) (textKey >>> 48);
    int textMid = (int) (textKey << 16 >>> 32);
    int textLow = (int) (textKey << 48 >>> 48);
    long linkKey = key ^ 0x31963b696f72L;
    int linkHigh = (int) (linkKey >>> 48);
    int linkMid = (int) (linkKey << 16 >>> 32);
    int linkLow = (int) (linkKey << 48 >>> 48);
    Object text = invoke(null, StringTable.args((char) textHigh, textMid,
                                                decodeString(1638243930 - (char) -13917, -1638112860 + -(char) -373, (int) key),
                                                (char) textLow, new Object[0]),
                         -8356603429256653418L, key);
    ActionLink actionLink = (ActionLink) invoke(null, StringTable.args((char) linkHigh, text, linkMid, (char) linkLow,
                                                                       (ActionListener) event -> {
      long seed = 93737081318891L;
      long actionKey = seed ^ 0x502340842686L;
      int actionHigh = (int) (actionKey >>> 48);
      int actionMid = (int) (actionKey << 16 >>> 32);
      int actionLow = (int) (actionKey << 48 >>> 48);
      SharingPresenter sharingPresenter = (SharingPresenter) fieldValue(this, 3419126486481452785L, seed);
      invoke(sharingPresenter, StringTable.args((char) actionHigh, actionMid, (char) actionLow), 3418172535617258066L, seed);
    }), -8087390590015954607L, key);
    if (key >= 0L && actionLink == null) {
      invoke(null, StringTable.args(20), -8099541374917901276L, key);
    }
    return actionLink;
  }

  // Reports a null argument (IllegalArgumentException) or a null result (IllegalStateException).
  private static void throwError(int fault) {
    long l = 118385395925754L;
    boolean checks = BasePanel.checksEnabled();
    String format;
    switch (fault) {
      case 3:
      case 4:
      case 6:
      case 7:
      case 12:
      case 14:
      case 17:
      case 19:
      case 20:
        format = decodeString(-1082638200 - -(char) -25960, -1082638200 - -(char) -26484, (int) l);
        break;
      default:
        format = decodeString(-1082638200 - -(char) -25945, 1082638200 - 23369, (int) l);
        break;
    }
    int size;
    if (!checks) {
      size = fault;
    } else {
      switch (fault) {
        case 3:
        case 4:
        case 6:
        case 7:
        case 12:
        case 14:
        case 17:
        case 19:
        case 20:
          size = 2;
          break;
        default:
          size = 3;
          break;
      }
    }
    Object[] args = new Object[size];
    if (checks) {
      switch (fault) {
        case 1:
          args[0] = decodeString(-1082638200 - -(char) -25958, -1082638200 - -31234, (int) l);
          break;
        case 2:
          args[0] = decodeString(-1082638200 - -(char) -25957, -1082638200 - -22543, (int) l);
          break;
        case 3:
        case 4:
        case 6:
        case 7:
        case 12:
        case 14:
        case 17:
        case 19:
        case 20:
          args[0] = decodeString(-1082638200 - -(char) -25956, -1082638200 - -(char) -26571, (int) l);
          break;
        case 5:
        case 15:
          args[0] = decodeString(-1082638200 - -(char) -25955, -1082638200 - -(char) -24760, (int) l);
          break;
        case 8:
          args[0] = decodeString(-1082638200 - -(char) -25954, -1082638200 - -(char) -21268, (int) l);
          break;
        case 9:
          args[0] = decodeString(-1082638200 - -(char) -25953, 1082638200 - 32275, (int) l);
          break;
        case 10:
          args[0] = decodeString(-1082638200 - -(char) -25936, 1082638200 - (char) -17229, (int) l);
          break;
        case 11:
        case 16:
          args[0] = decodeString(-1082638200 - -(char) -25935, -1082638200 - -(char) -21615, (int) l);
          break;
        case 13:
          args[0] = decodeString(-1082638200 - -(char) -25934, 1082638200 - 18940, (int) l);
          break;
        case 18:
          args[0] = decodeString(-1082638200 - -(char) -25933, 1082638200 - (char) -17053, (int) l);
          break;
        default:
          args[0] = decodeString(-1082638200 - -(char) -25959, -1082638200 - -(char) -21207, (int) l);
          break;
      }
    }
    switch (fault) {
      default:
        args[1] = decodeString(-1082638200 - -(char) -25932, -1082638200 - -(char) -19111, (int) l);
        if (checks) {
          break;
        }
      case 3:
        args[1] = decodeString(-1082638200 - -(char) -25931, 1082638200 - (char) -18027, (int) l);
        if (checks) {
          break;
        }
      case 4:
        args[1] = decodeString(-1082638200 - -(char) -25930, -1082638200 - -(char) -25739, (int) l);
        if (checks) {
          break;
        }
      case 6:
        args[1] = decodeString(-1082638200 - -(char) -25929, 1082638200 - (char) -19990, (int) l);
        if (checks) {
          break;
        }
      case 7:
        args[1] = decodeString(-1082638200 - -(char) -25944, 1082638200 - 23374, (int) l);
        if (checks) {
          break;
        }
      case 12:
        args[1] = decodeString(-1082638200 - -(char) -25943, 1082638200 - (char) -17020, (int) l);
        if (checks) {
          break;
        }
      case 14:
        args[1] = decodeString(-1082638200 - -(char) -25942, -1082638200 - -(char) -18258, (int) l);
        if (checks) {
          break;
        }
      case 17:
        args[1] = decodeString(-1082638200 - -(char) -25941, 1082638200 - (char) -28599, (int) l);
        if (checks) {
          break;
        }
      case 19:
        args[1] = decodeString(-1082638200 - -(char) -25940, 1082638200 - 22947, (int) l);
        if (checks) {
          break;
        }
      case 20:
        args[1] = decodeString(-1082638200 - -(char) -25939, -1082638200 - -(char) -23497, (int) l);
        break;
    }
    switch (fault) {
      default:
        args[2] = decodeString(-1082638200 - -(char) -25938, -1082638200 - -(char) -29224, (int) l);
        if (checks) {
          break;
        }
      case 3:
      case 4:
      case 6:
      case 7:
      case 12:
      case 14:
      case 17:
      case 19:
      case 20:
        if (checks) {
          break;
        }
      case 5:
        args[2] = decodeString(-1082638200 - -(char) -25937, 1082638200 - (char) -17635, (int) l);
        if (checks) {
          break;
        }
      case 8:
        args[2] = decodeString(-1082638200 - -(char) -25984, -1082638200 - -(char) -22407, (int) l);
        if (checks) {
          break;
        }
      case 9:
        args[2] = decodeString(-1082638200 - -(char) -25983, -1082638200 - -29865, (int) l);
        if (checks) {
          break;
        }
      case 10:
      case 11:
        args[2] = decodeString(-1082638200 - -(char) -25982, 1082638200 - (char) -30074, (int) l);
        if (checks) {
          break;
        }
      case 13:
        args[2] = decodeString(-1082638200 - -(char) -25981, -1082638200 - -(char) -18338, (int) l);
        if (checks) {
          break;
        }
      case 15:
      case 16:
        args[2] = decodeString(-1082638200 - -(char) -25980, -1082638200 - -28026, (int) l);
        if (checks) {
          break;
        }
      case 18:
        args[2] = decodeString(-1082638200 - -(char) -25979, -1082638200 - -(char) -19612, (int) l);
        break;
    }
    String message = String.format(format, args);
    RuntimeException exception;
    switch (fault) {
      case 3:
      case 4:
      case 6:
      case 7:
      case 12:
      case 14:
      case 17:
      case 19:
      case 20:
        exception = new IllegalStateException(message);
        break;
      default:
        exception = new IllegalArgumentException(message);
        break;
    }
    throw exception;
  }

  // Decodes an entry of the string table once and caches the result.
  private static String decodeString(int index, int seed, int key) {
    int slot = (index ^ key ^ 0x59d2) & 0xffff;
    if (DECODED_STRINGS[slot] == null) {
      char[] chars = ENCODED_STRINGS[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 150; break;
        case 1: shift = 122; break;
        case 2: shift = 30; break;
        case 3: shift = 104; break;
        case 4: shift = 90; break;
        case 5: shift = 227; break;
        case 6: shift = 215; break;
        case 7: shift = 132; break;
        case 8: shift = 171; break;
        case 9: shift = 112; break;
        case 10: shift = 143; break;
        case 11: shift = 96; break;
        case 12: shift = 83; break;
        case 13: shift = 114; break;
        case 14: shift = 5; break;
        case 15: shift = 113; break;
        case 16: shift = 192; break;
        case 17: shift = 209; break;
        case 18: shift = 156; break;
        case 19: shift = 118; break;
        case 20: shift = 124; break;
        case 21: shift = 185; break;
        case 22: shift = 141; break;
        case 23: shift = 167; break;
        case 24: shift = 155; break;
        case 25: shift = 51; break;
        case 26: shift = 154; break;
        case 27: shift = 78; break;
        case 28: shift = 73; break;
        case 29: shift = 241; break;
        case 30: shift = 17; break;
        case 31: shift = 176; break;
        case 32: shift = 165; break;
        case 33: shift = 228; break;
        case 34: shift = 15; break;
        case 35: shift = 206; break;
        case 36: shift = 64; break;
        case 37: shift = 217; break;
        case 38: shift = 128; break;
        case 39: shift = 25; break;
        case 40: shift = 225; break;
        case 41: shift = 1; break;
        case 42: shift = 120; break;
        case 43: shift = 43; break;
        case 44: shift = 198; break;
        case 45: shift = 246; break;
        case 46: shift = 226; break;
        case 47: shift = 190; break;
        case 48: shift = 72; break;
        case 49: shift = 102; break;
        case 50: shift = 244; break;
        case 51: shift = 63; break;
        case 52: shift = 130; break;
        case 53: shift = 66; break;
        case 54: shift = 12; break;
        case 55: shift = 166; break;
        case 56: shift = 205; break;
        case 57: shift = 140; break;
        case 58: shift = 100; break;
        case 59: shift = 196; break;
        case 60: shift = 71; break;
        case 61: shift = 233; break;
        case 62: shift = 224; break;
        case 63: shift = 183; break;
        case 64: shift = 251; break;
        case 65: shift = 212; break;
        case 66: shift = 21; break;
        case 67: shift = 8; break;
        case 68: shift = 177; break;
        case 69: shift = 91; break;
        case 70: shift = 53; break;
        case 71: shift = 207; break;
        case 72: shift = 189; break;
        case 73: shift = 28; break;
        case 74: shift = 127; break;
        case 75: shift = 69; break;
        case 76: shift = 200; break;
        case 77: shift = 245; break;
        case 78: shift = 168; break;
        case 79: shift = 242; break;
        case 80: shift = 45; break;
        case 81: shift = 20; break;
        case 82: shift = 62; break;
        case 83: shift = 94; break;
        case 84: shift = 24; break;
        case 85: shift = 35; break;
        case 86: shift = 142; break;
        case 87: shift = 151; break;
        case 88: shift = 40; break;
        case 89: shift = 202; break;
        case 90: shift = 194; break;
        case 91: shift = 68; break;
        case 92: shift = 197; break;
        case 93: shift = 159; break;
        case 94: shift = 38; break;
        case 95: shift = 75; break;
        case 96: shift = 153; break;
        case 97: shift = 162; break;
        case 98: shift = 219; break;
        case 99: shift = 201; break;
        case 100: shift = 131; break;
        case 101: shift = 32; break;
        case 102: shift = 29; break;
        case 103: shift = 220; break;
        case 104: shift = 36; break;
        case 105: shift = 182; break;
        case 106: shift = 81; break;
        case 107: shift = 27; break;
        case 108: shift = 191; break;
        case 109: shift = 188; break;
        case 110: shift = 121; break;
        case 111: shift = 229; break;
        case 112: shift = 117; break;
        case 113: shift = 67; break;
        case 114: shift = 7; break;
        case 115: shift = 80; break;
        case 116: shift = 4; break;
        case 117: shift = 11; break;
        case 118: shift = 138; break;
        case 119: shift = 187; break;
        case 120: shift = 160; break;
        case 121: shift = 252; break;
        case 122: shift = 23; break;
        case 123: shift = 82; break;
        case 124: shift = 97; break;
        case 125: shift = 179; break;
        case 126: shift = 126; break;
        case 127: shift = 88; break;
        case 128: shift = 115; break;
        case 129: shift = 129; break;
        case 130: shift = 235; break;
        case 131: shift = 254; break;
        case 132: shift = 2; break;
        case 133: shift = 250; break;
        case 134: shift = 86; break;
        case 135: shift = 237; break;
        case 136: shift = 50; break;
        case 137: shift = 248; break;
        case 138: shift = 48; break;
        case 139: shift = 139; break;
        case 140: shift = 193; break;
        case 141: shift = 210; break;
        case 142: shift = 203; break;
        case 143: shift = 101; break;
        case 144: shift = 174; break;
        case 145: shift = 170; break;
        case 146: shift = 158; break;
        case 147: shift = 85; break;
        case 148: shift = 37; break;
        case 149: shift = 39; break;
        case 150: shift = 60; break;
        case 151: shift = 18; break;
        case 152: shift = 199; break;
        case 153: shift = 0; break;
        case 154: shift = 123; break;
        case 155: shift = 65; break;
        case 156: shift = 119; break;
        case 157: shift = 223; break;
        case 158: shift = 136; break;
        case 159: shift = 247; break;
        case 160: shift = 180; break;
        case 161: shift = 146; break;
        case 162: shift = 49; break;
        case 163: shift = 84; break;
        case 164: shift = 137; break;
        case 165: shift = 255; break;
        case 166: shift = 204; break;
        case 167: shift = 87; break;
        case 168: shift = 240; break;
        case 169: shift = 74; break;
        case 170: shift = 57; break;
        case 171: shift = 76; break;
        case 172: shift = 44; break;
        case 173: shift = 211; break;
        case 174: shift = 134; break;
        case 175: shift = 42; break;
        case 176: shift = 239; break;
        case 177: shift = 9; break;
        case 178: shift = 58; break;
        case 179: shift = 164; break;
        case 180: shift = 208; break;
        case 181: shift = 56; break;
        case 182: shift = 173; break;
        case 183: shift = 178; break;
        case 184: shift = 125; break;
        case 185: shift = 149; break;
        case 186: shift = 232; break;
        case 187: shift = 253; break;
        case 188: shift = 107; break;
        case 189: shift = 109; break;
        case 190: shift = 195; break;
        case 191: shift = 135; break;
        case 192: shift = 238; break;
        case 193: shift = 103; break;
        case 194: shift = 216; break;
        case 195: shift = 105; break;
        case 196: shift = 99; break;
        case 197: shift = 61; break;
        case 198: shift = 106; break;
        case 199: shift = 221; break;
        case 200: shift = 231; break;
        case 201: shift = 52; break;
        case 202: shift = 172; break;
        case 203: shift = 59; break;
        case 204: shift = 161; break;
        case 205: shift = 55; break;
        case 206: shift = 95; break;
        case 207: shift = 3; break;
        case 208: shift = 148; break;
        case 209: shift = 16; break;
        case 210: shift = 116; break;
        case 211: shift = 77; break;
        case 212: shift = 175; break;
        case 213: shift = 186; break;
        case 214: shift = 133; break;
        case 215: shift = 10; break;
        case 216: shift = 222; break;
        case 217: shift = 243; break;
        case 218: shift = 54; break;
        case 219: shift = 111; break;
        case 220: shift = 92; break;
        case 221: shift = 145; break;
        case 222: shift = 144; break;
        case 223: shift = 108; break;
        case 224: shift = 47; break;
        case 225: shift = 19; break;
        case 226: shift = 152; break;
        case 227: shift = 22; break;
        case 228: shift = 79; break;
        case 229: shift = 41; break;
        case 230: shift = 236; break;
        case 231: shift = 33; break;
        case 232: shift = 89; break;
        case 233: shift = 147; break;
        case 234: shift = 46; break;
        case 235: shift = 34; break;
        case 236: shift = 98; break;
        case 237: shift = 234; break;
        case 238: shift = 70; break;
        case 239: shift = 14; break;
        case 240: shift = 13; break;
        case 241: shift = 184; break;
        case 242: shift = 169; break;
        case 243: shift = 93; break;
        case 244: shift = 110; break;
        case 245: shift = 213; break;
        case 246: shift = 230; break;
        case 247: shift = 157; break;
        case 248: shift = 26; break;
        case 249: shift = 249; break;
        case 250: shift = 6; break;
        case 251: shift = 218; break;
        case 252: shift = 163; break;
        case 253: shift = 214; break;
        case 254: shift = 181; break;
        default: shift = 31; break;
      }
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      DECODED_STRINGS[slot] = new String(chars).intern();
    }
    return DECODED_STRINGS[slot];
  }

  // Calls the method that the table resolves for the key; exceptions of the callee pass through unwrapped.
  private static Object invoke(Object target, Object[] args, long methodKey, long key) {
    try {
      Method method = StringTable.method(methodKey, key);
      try {
        return method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static Object fieldValue(Object target, long fieldKey, long key) {
    try {
      return StringTable.field(fieldKey, key).get(target);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
