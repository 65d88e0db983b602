package com.intellij.ide.options.ui;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.notification.ActionContext;
import com.intellij.ide.options.ui.PanelSize;
import com.intellij.ide.dispatch.Argument;
import com.intellij.ide.options.ui.dispatch.BannerAction;
import com.intellij.ide.dispatch.BannerData;
import com.intellij.ide.dispatch.Descriptor;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.text.HtmlChunk;
import com.intellij.ui.EditorNotificationPanel;
import com.intellij.ui.InlineBanner;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.accessibility.AccessibleAnnouncerUtil;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

abstract class BannerPanel<T extends BannerData> extends PanelBase<T> {

    @NlsContexts.DialogTitle
    @Nullable
    private final String title;
    private JLabel label;
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    // Splits the packed string table into its encoded entries.
    static {
        String[] entries = new String[17];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char chunkLength = '\u0005';
        int position = -1;
        int chunkKey = 4;
        boolean secondPart = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 4;
                        break;
                    case 1:
                        mask = 86;
                        break;
                    case 2:
                        mask = 96;
                        break;
                    case 3:
                        mask = 57;
                        break;
                    case 4:
                        mask = 28;
                        break;
                    case 5:
                        mask = 8;
                        break;
                    default:
                        mask = 79;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (chunkKey ^ mask));
                index++;
            } while (index < chars.length);
            entries[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (secondPart) {
                break;
            }
            data = "";
            dataLength = "".length();
            chunkLength = '\u0006';
            position = -1;
            chunkKey = 49;
            secondPart = true;
        }
        encodedStrings = entries;
        decodedStrings = new String[17];
    }

    BannerPanel(@NotNull BannerData data, long key) {
        this((char) ((key ^ 0x73180b1348f8L) >>> 48), data, (int) ((key ^ 0x73180b1348f8L) << 16 >>> 32),
                (int) ((key ^ 0x73180b1348f8L) << 48 >>> 48), null);
    }

    BannerPanel(char keyHigh, @NotNull BannerData data, int keyMiddle, int keyLow,
            @NlsContexts.DialogTitle @Nullable String title) {
        // The key arrives split into three parts and is reassembled here.
        super(data, ((long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48) ^ 0xd495806110bL);
        this.title = title;
        this.setLayout(new BorderLayout());
    }

    @NotNull
    static JBFont createTitleFont(long key) {
        return JBFont.regular().biggerOn(7.0F).asBold();
    }

    void updateLabelVisibility(long key, boolean visible) {
        this.label.setVisible(visible && this.label.getText() != null);
    }

    @Override
    final void buildLayout(char keyHigh, int keyMiddle, int keyLow) {
        long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
        long labelKey = key ^ 0x79ac172bdf39L;
        long contentKey = key ^ 0x49874ec83cd5L;
        long buttonKey = key ^ 0x5ac90bdcd6dL;
        this.label = createLabel(labelKey);
        add(this.label, decodeString(-1556980530 - -(char) -29676, 1556980530 - 15323, (int) key));
        JPanel contentPanel = createContentPanel(contentKey);
        add(contentPanel, decodeString(-1556980530 - -(char) -29675, -1556980530 - -21233, (int) key));
        JPanel buttonPanel = createButtonPanel(contentPanel, buttonKey);
        if (buttonPanel != null) {
            add(buttonPanel, decodeString(-1556980530 - -(char) -29678, 1556980530 - 22738, (int) key));
        }
    }

    @NotNull
    JLabel createLabel(long key) {
        long fontKey = key ^ 0x446a663a294cL;
        long insetKey = key ^ 0x47ddf71b6608L;
        JLabel titleLabel = new JLabel(this.title);
        titleLabel.setFont(createTitleFont(fontKey));
        titleLabel.setBorder(JBUI.Borders.empty(24, this.getLeftInset(insetKey), 20, 0));
        titleLabel.setVisible(false);
        return titleLabel;
    }

    @NotNull
    abstract JPanel createContentPanel(long key);

    protected boolean isCompact() {
        return false;
    }

    @Nullable
    JPanel createButtonPanel(@Nullable JPanel panel, long key) {
        long containerKey = key ^ 0x20d0fce767edL;
        long subscribeKey = key ^ 0x4b6ff171ff4eL;
        JBPanel<?> bannerContainer = createBannerContainer(containerKey);
        this.bannerModel.subscribePair(subscribeKey, Argument.ERROR, Argument.INFO,
                (Consumer<Pair<Descriptor, Descriptor>>) pair -> {
            long lambdaKey = 103885898375268L;
            long bannerKey = lambdaKey ^ 0x36fa891c049dL;
            Descriptor first = pair.first;
            Descriptor second = pair.second;
            if (first != null) {
                this.populateBanner(first, bannerKey, bannerContainer, panel, Argument.ERROR,
                        EditorNotificationPanel.Status.Error);
                return;
            }
            if (second != null) {
                this.populateBanner(second, bannerKey, bannerContainer, panel, Argument.INFO,
                        EditorNotificationPanel.Status.Info);
                return;
            }
            this.populateBanner(null, bannerKey, bannerContainer, panel, null, null);
        });
        bannerContainer.setBorder(JBUI.Borders.empty(1));
        return bannerContainer;
    }

    private void populateBanner(@Nullable Descriptor descriptor, long key, @NotNull JPanel container,
            @Nullable JComponent content, @Nullable Argument argument,
            @Nullable EditorNotificationPanel.Status status) {
        long insetKey = key ^ 0x1364180f89edL;
        long configureKey = key ^ 0x79adbece934bL;
        container.removeAll();
        GroupLayout layout = new GroupLayout(container);
        container.setLayout(layout);
        GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
        GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
        layout.setHorizontalGroup(horizontalGroup);
        layout.setVerticalGroup(verticalGroup);
        int inset = this.isCompact() ? 0 : this.getLeftInset(insetKey);
        if (content != null) {
            content.setBorder(JBUI.Borders.empty(0, inset));
        }
        if (descriptor != null && argument != null && status != null) {
            int textWidth = switch (this.panelSize) {
                case LARGE -> 450;
                case SMALL -> 320;
            };
            int bannerWidth = switch (this.panelSize) {
                case LARGE -> 660;
                case SMALL -> 480;
            };
            int scaledWidth = JBUI.scale(bannerWidth);
            String text = descriptor.getText();
            String htmlContent = HtmlChunk.raw(text)
                    .wrapWith(HtmlChunk.div(decodeString(1527620850 + 13131, 1527620850 - 4784, (int) key) + textWidth
                    + decodeString(1527620850 + 13128, 1527620850 + 8135, (int) key))).wrapWith(HtmlChunk.html())
                    .toString();
            InlineBanner banner = new StatusBanner(this, htmlContent, status);
            for (BannerAction action : descriptor.getActions()) {
                banner.addAction(action.getText(), () -> {
                    long actionKey = 107636558095145L;
                    long contextKey = actionKey ^ 0x7e6281a7808dL;
                    action.getHandler().perform(this.contextProvider.createContext(ActionContext.BANNER,
                            (char) (contextKey >>> 48), (int) (contextKey << 16 >>> 32),
                            (int) (contextKey << 48 >>> 48)));
                });
            }
            configureBanner(banner, configureKey);
            boolean closable = descriptor.isClosable();
            if (closable) {
                banner.setCloseAction(() -> {
                    long closeKey = 101714709632964L;
                    this.bannerModel.dispatchValue(argument, closeKey ^ 0x75c686d6a6e0L, null);
                });
            }
            banner.showCloseButton(closable);
            horizontalGroup.addComponent(banner, scaledWidth, scaledWidth, scaledWidth);
            verticalGroup.addComponent(banner);
            if (content != null && this.isOverlayBanner()) {
                // Keeps the content below the banner while the banner container changes height.
                content.setBorder(JBUI.Borders.empty(JBInsets.create(() -> new Insets(container.getHeight(),
                        inset, 0, inset), new Insets(0, 0, 0, 0))));
            }
            if (AccessibleAnnouncerUtil.isAnnouncingAvailable()) {
                AccessibleAnnouncerUtil.announce(banner,
                        IdeBundle.message(decodeString(1527620850 + 13129, -1527620850 - 11446, (int) key))
                        + decodeString(1527620850 + 13126, 1527620850 - 2283, (int) key) + text,
                        false);
            }
        }
        this.revalidate();
        this.repaint();
    }

    // Decodes an obfuscated string constant and caches the result.
    private static String decodeString(int id, int salt, int key) {
        int index = (id ^ key ^ 0x3cc7) & 0xffff;
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int seed;
            switch (chars[0] & 0xff) {
                case 0: seed = 91; break;
                case 1: seed = 73; break;
                case 2: seed = 72; break;
                case 3: seed = 100; break;
                case 4: seed = 245; break;
                case 5: seed = 136; break;
                case 6: seed = 115; break;
                case 7: seed = 172; break;
                case 8: seed = 226; break;
                case 9: seed = 169; break;
                case 10: seed = 52; break;
                case 11: seed = 76; break;
                case 12: seed = 39; break;
                case 13: seed = 126; break;
                case 14: seed = 71; break;
                case 15: seed = 1; break;
                case 16: seed = 27; break;
                case 17: seed = 160; break;
                case 18: seed = 198; break;
                case 19: seed = 192; break;
                case 20: seed = 163; break;
                case 21: seed = 130; break;
                case 22: seed = 35; break;
                case 23: seed = 120; break;
                case 24: seed = 85; break;
                case 25: seed = 10; break;
                case 26: seed = 5; break;
                case 27: seed = 216; break;
                case 28: seed = 215; break;
                case 29: seed = 38; break;
                case 30: seed = 162; break;
                case 31: seed = 152; break;
                case 32: seed = 250; break;
                case 33: seed = 178; break;
                case 34: seed = 82; break;
                case 35: seed = 96; break;
                case 36: seed = 229; break;
                case 37: seed = 33; break;
                case 38: seed = 113; break;
                case 39: seed = 227; break;
                case 40: seed = 47; break;
                case 41: seed = 32; break;
                case 42: seed = 243; break;
                case 43: seed = 196; break;
                case 44: seed = 219; break;
                case 45: seed = 84; break;
                case 46: seed = 238; break;
                case 47: seed = 155; break;
                case 48: seed = 223; break;
                case 49: seed = 221; break;
                case 50: seed = 22; break;
                case 51: seed = 184; break;
                case 52: seed = 145; break;
                case 53: seed = 98; break;
                case 54: seed = 36; break;
                case 55: seed = 30; break;
                case 56: seed = 168; break;
                case 57: seed = 8; break;
                case 58: seed = 135; break;
                case 59: seed = 103; break;
                case 60: seed = 177; break;
                case 61: seed = 63; break;
                case 62: seed = 0; break;
                case 63: seed = 95; break;
                case 64: seed = 64; break;
                case 65: seed = 122; break;
                case 66: seed = 194; break;
                case 67: seed = 16; break;
                case 68: seed = 207; break;
                case 69: seed = 147; break;
                case 70: seed = 29; break;
                case 71: seed = 26; break;
                case 72: seed = 94; break;
                case 73: seed = 37; break;
                case 74: seed = 87; break;
                case 75: seed = 56; break;
                case 76: seed = 51; break;
                case 77: seed = 146; break;
                case 78: seed = 208; break;
                case 79: seed = 179; break;
                case 80: seed = 161; break;
                case 81: seed = 140; break;
                case 82: seed = 74; break;
                case 83: seed = 254; break;
                case 84: seed = 117; break;
                case 85: seed = 134; break;
                case 86: seed = 209; break;
                case 87: seed = 45; break;
                case 88: seed = 159; break;
                case 89: seed = 201; break;
                case 90: seed = 75; break;
                case 91: seed = 108; break;
                case 92: seed = 50; break;
                case 93: seed = 3; break;
                case 94: seed = 137; break;
                case 95: seed = 7; break;
                case 96: seed = 128; break;
                case 97: seed = 40; break;
                case 98: seed = 183; break;
                case 99: seed = 70; break;
                case 100: seed = 60; break;
                case 101: seed = 69; break;
                case 102: seed = 240; break;
                case 103: seed = 175; break;
                case 104: seed = 119; break;
                case 105: seed = 21; break;
                case 106: seed = 197; break;
                case 107: seed = 232; break;
                case 108: seed = 176; break;
                case 109: seed = 110; break;
                case 110: seed = 68; break;
                case 111: seed = 25; break;
                case 112: seed = 23; break;
                case 113: seed = 131; break;
                case 114: seed = 210; break;
                case 115: seed = 81; break;
                case 116: seed = 53; break;
                case 117: seed = 171; break;
                case 118: seed = 127; break;
                case 119: seed = 86; break;
                case 120: seed = 121; break;
                case 121: seed = 246; break;
                case 122: seed = 166; break;
                case 123: seed = 248; break;
                case 124: seed = 106; break;
                case 125: seed = 83; break;
                case 126: seed = 252; break;
                case 127: seed = 202; break;
                case 128: seed = 114; break;
                case 129: seed = 125; break;
                case 130: seed = 249; break;
                case 131: seed = 31; break;
                case 132: seed = 149; break;
                case 133: seed = 19; break;
                case 134: seed = 129; break;
                case 135: seed = 225; break;
                case 136: seed = 150; break;
                case 137: seed = 24; break;
                case 138: seed = 28; break;
                case 139: seed = 41; break;
                case 140: seed = 204; break;
                case 141: seed = 190; break;
                case 142: seed = 206; break;
                case 143: seed = 247; break;
                case 144: seed = 44; break;
                case 145: seed = 101; break;
                case 146: seed = 213; break;
                case 147: seed = 217; break;
                case 148: seed = 118; break;
                case 149: seed = 43; break;
                case 150: seed = 230; break;
                case 151: seed = 156; break;
                case 152: seed = 132; break;
                case 153: seed = 92; break;
                case 154: seed = 123; break;
                case 155: seed = 237; break;
                case 156: seed = 141; break;
                case 157: seed = 61; break;
                case 158: seed = 42; break;
                case 159: seed = 90; break;
                case 160: seed = 251; break;
                case 161: seed = 2; break;
                case 162: seed = 112; break;
                case 163: seed = 99; break;
                case 164: seed = 180; break;
                case 165: seed = 170; break;
                case 166: seed = 17; break;
                case 167: seed = 182; break;
                case 168: seed = 58; break;
                case 169: seed = 142; break;
                case 170: seed = 105; break;
                case 171: seed = 185; break;
                case 172: seed = 193; break;
                case 173: seed = 124; break;
                case 174: seed = 205; break;
                case 175: seed = 218; break;
                case 176: seed = 116; break;
                case 177: seed = 13; break;
                case 178: seed = 65; break;
                case 179: seed = 187; break;
                case 180: seed = 77; break;
                case 181: seed = 241; break;
                case 182: seed = 14; break;
                case 183: seed = 55; break;
                case 184: seed = 80; break;
                case 185: seed = 236; break;
                case 186: seed = 157; break;
                case 187: seed = 139; break;
                case 188: seed = 222; break;
                case 189: seed = 203; break;
                case 190: seed = 174; break;
                case 191: seed = 181; break;
                case 192: seed = 4; break;
                case 193: seed = 153; break;
                case 194: seed = 200; break;
                case 195: seed = 165; break;
                case 196: seed = 78; break;
                case 197: seed = 234; break;
                case 198: seed = 18; break;
                case 199: seed = 109; break;
                case 200: seed = 195; break;
                case 201: seed = 188; break;
                case 202: seed = 79; break;
                case 203: seed = 133; break;
                case 204: seed = 111; break;
                case 205: seed = 214; break;
                case 206: seed = 164; break;
                case 207: seed = 158; break;
                case 208: seed = 235; break;
                case 209: seed = 220; break;
                case 210: seed = 199; break;
                case 211: seed = 102; break;
                case 212: seed = 11; break;
                case 213: seed = 93; break;
                case 214: seed = 233; break;
                case 215: seed = 143; break;
                case 216: seed = 212; break;
                case 217: seed = 211; break;
                case 218: seed = 191; break;
                case 219: seed = 88; break;
                case 220: seed = 231; break;
                case 221: seed = 46; break;
                case 222: seed = 242; break;
                case 223: seed = 66; break;
                case 224: seed = 253; break;
                case 225: seed = 15; break;
                case 226: seed = 148; break;
                case 227: seed = 151; break;
                case 228: seed = 138; break;
                case 229: seed = 54; break;
                case 230: seed = 244; break;
                case 231: seed = 57; break;
                case 232: seed = 49; break;
                case 233: seed = 239; break;
                case 234: seed = 228; break;
                case 235: seed = 154; break;
                case 236: seed = 34; break;
                case 237: seed = 67; break;
                case 238: seed = 224; break;
                case 239: seed = 20; break;
                case 240: seed = 62; break;
                case 241: seed = 144; break;
                case 242: seed = 12; break;
                case 243: seed = 9; break;
                case 244: seed = 59; break;
                case 245: seed = 6; break;
                case 246: seed = 167; break;
                case 247: seed = 186; break;
                case 248: seed = 173; break;
                case 249: seed = 89; break;
                case 250: seed = 189; break;
                case 251: seed = 97; break;
                case 252: seed = 48; break;
                case 253: seed = 104; break;
                case 254: seed = 107; break;
                default: seed = 255; break;
            }
            int mixed = salt ^ key;
            int evenKey = (mixed & 0xff) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - seed;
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
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }
}
