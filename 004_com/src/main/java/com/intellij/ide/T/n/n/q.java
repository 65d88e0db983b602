/*
 * Builds a Swing panel made of two stacked sub-components, each filled in by a callback that
 * rebuilds it whenever it receives a value. T_7 creates a GroupLayout panel and centres two
 * components in it; both come from reflective calls on this. n and T_8 each create an empty panel
 * and pass a Consumer, together with split key parts, to a method invoked on the object read
 * through f4.c. Each Consumer clears its panel and lays it out again: n shows an icon, a bold name
 * and a text line, and T_8 shows a column of buttons plus one more button. Every method call goes
 * through a Method obtained from f4.d with a long key, and constant strings are kept encoded in h
 * and decoded on demand by d into the cache i.
 */
package com.intellij.ide.T.n.n;

import com.intellij.ide.T.t.f4;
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

import org.jetbrains.annotations.NotNull;

/**
 * Shares the per-instance key passed up by the constructor with its superclass; the long arguments
 * of the methods below are XORed with constants to get the keys for each reflective lookup.
 */
class q extends Z<com.intellij.ide.T.n.T.x> {
    /**
     * Still-encoded strings filled by the static initializer; d reads an entry, decodes a copy and
     * never changes this array.
     */
    private static final String[] h;
    /**
     * Cache of decoded strings, indexed the same way as h; an empty slot means d has not decoded
     * that entry yet.
     */
    private static final String[] i;

    // Fills the encoded string table and prepares the cache of decoded strings.
    static {
        String[] decoded = new String[10];
        int count = 0;
        String source = "";
        int sourceLength = ""
                .length();
        // The first chunk's length is given here; each later chunk's length is the source
        // character just past the previous chunk, read at the "offset += chunkLength" steps.
        char chunkLength = '\u0015';
        int offset = -1;
        // Each pass of the outer loop decodes one chunk of source into a string and appends it to
        // decoded, so count becomes the number of strings produced so far.
        outer: while (true) {
            // The per-chunk key: 115 for chunks of the first source and 82 for those of the
            // second, which is set after the switch below.
            int seed = 115;
            offset++;
            String chunk = source.substring(offset, offset + chunkLength);
            int mode = -1;
            while (true) {
                int currentMode = mode;
                int modeCopy = mode;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int position = 0;
                int limit = charCount;
                char[] buffer = chars;
                int key = seed;
                int ready;
                // A chunk of at most one character has its first character XORed before any end
                // check; a longer chunk starts with the end check, which passes straight on
                // because position 0 is below its length.
                if (charCount <= 1) {
                    ready = 0;
                } else {
                    ready = 1;
                }
                while (true) {
                    if (ready != 0) {
                        int end = limit;
                        char[] bufferCopy = buffer;
                        int keyCopy = key;
                        limit = end;
                        // Once position reaches the chunk length, every character has been XORed
                        // once and the buffer becomes the decoded string.
                        if (end <= position) {
                            String value = new String(buffer).intern();
                            int limitCopy = limit;
                            // mode starts at -1 for the first source and is set to 0 for the
                            // second, so the default branch handles the first source and case 0
                            // handles the second.
                            switch (currentMode) {
                                case 0:
                                    decoded[count++] = value;
                                    // Skips past this chunk; if more of the second source remains,
                                    // its next character gives the next chunk length and decoding
                                    // goes on in the outer loop.
                                    if ((offset += chunkLength) < sourceLength) {
                                        chunkLength = source.charAt(offset);
                                        break;
                                    }
                                    // After the last chunk of the second source, the decoded
                                    // strings are published and the lazily filled cache is
                                    // allocated with the same size.
                                    h = decoded;
                                    i = new String[10];
                                    break outer;
                                default:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < sourceLength) {
                                        chunkLength = source.charAt(offset);
                                        continue outer;
                                    }
                                    // When the first source runs out, decoding switches to the
                                    // second source, whose first chunk is 18 characters long, and
                                    // the offset is reset to -1 so that the increment below lands
                                    // on 0.
                                    source = "";
                                    sourceLength = ""
                                            .length();
                                    chunkLength = '\u0012';
                                    offset = -1;
                                    break;
                            }
                            // The first chunk of the second source is prepared here with seed 82
                            // and mode 0, so later ends of chunks go through case 0 of the switch
                            // above.
                            seed = 82;
                            offset++;
                            chunk = source.substring(offset, offset + chunkLength);
                            mode = 0;
                            break;
                        }
                        ready = 0;
                        continue;
                    }
                    int xorKey = key;
                    char[] target = buffer;
                    int index = position;
                    while (true) {
                        char[] targetRef = target;
                        int slot = index;
                        int keyValue = xorKey;
                        char original = target[index];
                        int mask;
                        // The mask depends on the character's place in its chunk modulo 7, so the
                        // same character at positions 0 and 7 is XORed with the same value.
                        switch (position % 7) {
                            case 0:
                                mask = 123;
                                break;
                            case 1:
                                mask = 57;
                                break;
                            case 2:
                                mask = 6;
                                break;
                            case 3:
                                mask = 95;
                                break;
                            case 4:
                                mask = 95;
                                break;
                            case 5:
                                mask = 81;
                                break;
                            default:
                                mask = 76;
                                break;
                        }
                        // Each character is XORed with the seed combined with its position mask;
                        // for seed 115 and position 2 the value used is 115 ^ 6 = 117.
                        targetRef[slot] = (char) (original ^ (keyValue ^ mask));
                        position++;
                        // The seed is 115 or 82 and never zero, so this leaves the inner loop
                        // after each character and control goes back to the end check.
                        if (key != 0) {
                            ready = 1;
                            break;
                        }
                        xorKey = key;
                        target = buffer;
                        index = key;
                    }
                }
            }
        }
    }

    /**
     * Packs the three key parts into one long: keyHigh fills bits 48 to 63, the low 32 bits of
     * keyMid fill bits 16 to 47 and the low 16 bits of keyLow fill bits 0 to 15. For example
     * keyHigh 1, keyMid 2 and keyLow 3 give 0x0001000000020003 before the XOR.
     */
    q(@NotNull char keyHigh, int keyMid, @NotNull com.intellij.ide.T.n.T.x extension, int keyLow) {
        // The packed value is XORed with a fixed constant before being handed to the superclass
        // constructor, so the stored key is not the raw packed value.
        super(extension, ((long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48) ^ 0x6d103dad95feL);
    }

    @Override
    protected boolean P() {
        return true;
    }

    @Override
    @NotNull
    JPanel T_7(long key) {
        // Any Throwable raised here, checked or not, is passed on unchanged through sneakyThrow,
        // so callers see the original exception and not a wrapper.
        try {
            // Each reflective call gets its own key, derived from the caller's key by XOR with a
            // distinct constant.
            long panelKey = key ^ 0x6cfb22929655L;
            long infoKey = key ^ 0x1d218bf5fac8L;
            long buttonsKey = key ^ 0x5be9420a9f8fL;
            Object[] panelArgs = f4.a(panelKey);
            Method createPanel = f4.d(-1572621936381676986L, key);
            JBPanel panel;
            // Method.invoke wraps whatever the called method throws in InvocationTargetException;
            // unwrapping it here rethrows the real cause, and the same pattern recurs after every
            // invoke below.
            try {
                panel = (JBPanel) createPanel.invoke(null, panelArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The panel needs its GroupLayout before any groups are added, and both axis groups
            // are installed before components are put into them.
            GroupLayout layout = new GroupLayout(panel);
            panel.setLayout(layout);
            GroupLayout.SequentialGroup horizontal = layout.createSequentialGroup();
            GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
            layout.setHorizontalGroup(horizontal);
            layout.setVerticalGroup(vertical);
            Object[] infoArgs = f4.a(infoKey);
            Method createInfo = f4.d(-1462651944398256068L, key);
            JComponent info;
            try {
                info = (JComponent) createInfo.invoke(this, infoArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] buttonsArgs = f4.a(buttonsKey);
            Method createButtons = f4.d(-1462599639105107780L, key);
            JComponent buttons;
            try {
                buttons = (JComponent) createButtons.invoke(this, buttonsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                // Flexible gaps (minimum and preferred 0, maximum Short.MAX_VALUE) on both sides
                // take up the spare width, so the two components, centred on each other, sit in
                // the middle of the panel.
                horizontal.addGap(0, 0, Short.MAX_VALUE)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(info)
                        .addComponent(buttons)).addGap(0, 0, Short.MAX_VALUE);
                // Vertically the two components also float in the middle, with a 40-pixel gap
                // between them and 14 pixels below the second, both scaled by JBUI for the
                // screen's pixel density.
                vertical.addGap(0, 0, Short.MAX_VALUE).addComponent(info).addGap(JBUI.scale(40)).addComponent(buttons)
                        .addGap(JBUI.scale(14)).addGap(0, 0, Short.MAX_VALUE);
                return panel;
            } catch (IllegalArgumentException e) {
                // a returns the same exception it is given, so this rethrows the
                // IllegalArgumentException unchanged.
                throw a(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    int T(long key) {
        return 0;
    }

    @NotNull
    private JComponent n(long key) {
        try {
            // listenKey is split just as the constructor packs its keys: keyHigh is bits 48 to 63,
            // keyMid bits 16 to 47 and keyLow bits 0 to 15.
            long panelKey = key ^ 0x71daa9676c9dL;
            long listenKey = key ^ 0x2a86f13f5f0bL;
            int keyHigh = (int) (listenKey >>> 48);
            int keyMid = (int) (listenKey << 16 >>> 32);
            int keyLow = (int) (listenKey << 48 >>> 48);
            Object[] panelArgs = f4.a(panelKey);
            Method createPanel = f4.d(1217363399404308622L, key);
            JBPanel panel;
            try {
                panel = (JBPanel) createPanel.invoke(null, panelArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                // The object read here through f4.c is the receiver of the registration call
                // below, so the Consumer is attached to that object and not to this panel.
                com.intellij.ide.T.n.T.x extension = (com.intellij.ide.T.n.T.x) f4.c(1217253567738135778L, key).get(this);
                // The argument list holds the key's high part as a char, a static value read
                // through f4.c, the Consumer and the other two key parts, in the order the method
                // invoked at the end expects.
                Object[] listenArgs = f4.a((char) keyHigh, f4.c(1217127496265379011L, key).get(null), (Consumer<String>) name -> {
                    try {
                        long labelKey = 50308519846589L;
                        long textKey = labelKey ^ 0x7af0b3d70810L;
                        int textHigh = (int) (textKey >>> 48);
                        int textMid = (int) (textKey << 16 >>> 32);
                        int textLow = (int) (textKey << 48 >>> 48);
                        // H.T() is called again each time the Consumer runs, so its result can
                        // differ between calls.
                        com.intellij.ide.T.l[] entries = H.T();
                        // Old children and layout are dropped first, so repeated calls never stack
                        // content from earlier calls.
                        panel.removeAll();
                        GroupLayout layout = new GroupLayout(panel);
                        panel.setLayout(layout);
                        GroupLayout.ParallelGroup horizontal = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
                        GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
                        try {
                            layout.setHorizontalGroup(horizontal);
                            layout.setVerticalGroup(vertical);
                            // When H.T() gives a non-null array, the panel stays empty under its
                            // new layout and returns before revalidate and repaint.
                            if (entries != null) {
                                return;
                            }
                        } catch (IllegalArgumentException e) {
                            throw a(e);
                        }
                        // A null name leaves the panel empty but still revalidates and repaints,
                        // so earlier content disappears from the screen.
                        if (name != null) {
                            // The application icon is loaded at 48 and scaled for the panel's own
                            // screen through ScaleContext.create(panel).
                            JLabel iconLabel = new JLabel(AppUIUtil.loadApplicationIcon(ScaleContext.create(panel), 48));
                            JLabel nameLabel = new JLabel(name);
                            // The text label's content comes from a static reflective call whose
                            // arguments include the split textKey parts and a string decoded by d.
                            Object[] textArgs = f4.a((char) textHigh, textMid, textLow,
                                    d(-1567859340 - 29916, 1567859340 + (char) -19820, (int) labelKey), new Object[0]);
                            Method textMethod = f4.d(7149517131401331313L, labelKey);
                            String text;
                            try {
                                text = (String) textMethod.invoke(null, textArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            JLabel textLabel = new JLabel(text);
                            // Only the name label is enlarged by 17 and made bold; the icon and
                            // text labels keep their default look.
                            nameLabel.setFont(JBFont.regular().biggerOn(17.0F).asBold());
                            horizontal.addComponent(iconLabel).addComponent(nameLabel).addComponent(textLabel);
                            // The three labels are stacked top to bottom and centred horizontally
                            // by the parallel group, with scaled gaps of 8 above the icon, 14
                            // under it and 6 under the name.
                            vertical.addGap(JBUI.scale(8)).addComponent(iconLabel).addGap(JBUI.scale(14)).addComponent(nameLabel)
                                    .addGap(JBUI.scale(6)).addComponent(textLabel);
                        }
                        // Swing does not lay out again after removeAll and add on its own, so
                        // without these two calls the old content could stay on screen.
                        panel.revalidate();
                        panel.repaint();
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                }, keyMid, keyLow);
                // The Consumer is registered only after the panel exists, because the lambda
                // captures the panel and writes into it.
                Method listen = f4.d(1194592917075197972L, key);
                try {
                    listen.invoke(extension, listenArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                return panel;
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    private JComponent T_8(long key) {
        try {
            long panelKey = key ^ 0x3712609809daL;
            long listenKey = key ^ 0x6c4e38c03a4cL;
            int keyHigh = (int) (listenKey >>> 48);
            int keyMid = (int) (listenKey << 16 >>> 32);
            int keyLow = (int) (listenKey << 48 >>> 48);
            Object[] panelArgs = f4.a(panelKey);
            Method createPanel = f4.d(8476820439512985033L, key);
            JBPanel panel;
            try {
                panel = (JBPanel) createPanel.invoke(null, panelArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                com.intellij.ide.T.n.T.x extension = (com.intellij.ide.T.n.T.x) f4.c(8476842551371145637L, key).get(this);
                // The Consumer receives a list whose elements are cast to s; a null list leaves
                // the panel without any buttons.
                Object[] listenArgs = f4.a((char) keyHigh, f4.c(8478956023195670554L, key).get(null), (Consumer<List>) items -> {
                    try {
                        long buttonKey = 135775132512632L;
                        long titleKey = buttonKey ^ 0x421f0b6b3204L;
                        int titleHigh = (int) (titleKey >>> 48);
                        int titleMid = (int) (titleKey << 16 >>> 32);
                        int titleLow = (int) (titleKey << 48 >>> 48);
                        long descriptionKey = buttonKey ^ 0x265655a5188L;
                        long createKey = buttonKey ^ 0x4d6e18671213L;
                        long firstKey = buttonKey ^ 0x4e3c97271075L;
                        long firstExtraKey = buttonKey ^ 0x462b2d96f672L;
                        int firstHigh = (int) (firstExtraKey >>> 48);
                        int firstMid = (int) (firstExtraKey << 16 >>> 32);
                        int firstLow = (int) (firstExtraKey << 48 >>> 48);
                        long extraKey = buttonKey ^ 0x60879afa57f3L;
                        // Every call starts from a cleared panel and a fresh layout, so a shorter
                        // list really removes the buttons left from the previous list.
                        panel.removeAll();
                        GroupLayout layout = new GroupLayout(panel);
                        panel.setLayout(layout);
                        GroupLayout.ParallelGroup horizontal = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
                        GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
                        layout.setHorizontalGroup(horizontal);
                        com.intellij.ide.T.l[] entries = H.T();
                        layout.setVerticalGroup(vertical);
                        // Collects the item buttons so that they can be given the same width at
                        // the end; the extra button added after the loop is never put in this
                        // list.
                        ArrayList buttons = new ArrayList<>();
                        // A non-null result from H.T() ends this call with an empty panel and no
                        // revalidate or repaint.
                        if (entries != null) {
                            return;
                        }
                        if (items != null) {
                            int index = 0;
                            // The loop keeps going while index is below the size, which is read
                            // again through reflection on each pass; an empty list goes straight
                            // to the 24-pixel gap and the extra button.
                            loop: while (true) {
                                int current = index;
                                Object[] sizeArgs = f4.d();
                                Method sizeMethod = f4.d(-1146658466892941981L, buttonKey);
                                int size;
                                try {
                                    size = (Integer) sizeMethod.invoke(items, sizeArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                // Once current reaches the size, control falls through to the
                                // trailing gap and the break.
                                if (current < size) {
                                    Object[] getArgs = f4.a(index);
                                    Method getMethod = f4.d(-1146788373931076148L, buttonKey);
                                    Object element;
                                    try {
                                        element = getMethod.invoke(items, getArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    // For each element, a title and a description are read through
                                    // reflection and the item itself is passed to a static method
                                    // before its button is made.
                                    com.intellij.ide.T.n.T.s item = (com.intellij.ide.T.n.T.s) element;
                                    Object[] titleArgs = f4.a((char) titleHigh, titleMid, titleLow);
                                    Method titleMethod = f4.d(-992332581925169368L, buttonKey);
                                    String title;
                                    try {
                                        title = (String) titleMethod.invoke(item, titleArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    Object[] descriptionArgs = f4.a(descriptionKey);
                                    Method descriptionMethod = f4.d(-992121069236324563L, buttonKey);
                                    String description;
                                    try {
                                        description = (String) descriptionMethod.invoke(item, descriptionArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    Object[] itemArgs = f4.a(item);
                                    Method itemMethod = f4.d(-912349109895348996L, buttonKey);
                                    try {
                                        itemMethod.invoke(null, itemArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    // The button's action is given as a Supplier that calls
                                    // item.T() only when the Supplier is asked for a value, not
                                    // while the panel is being built.
                                    Object[] createArgs = f4.a(createKey, title, description, (Supplier<CompletionStage>) () -> item.T());
                                    Method createMethod = f4.d(-992696147751146805L, buttonKey);
                                    JButton button;
                                    try {
                                        button = (JButton) createMethod.invoke(this, createArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    int width;
                                    sized: {
                                        if (entries != null) {
                                            break loop;
                                        }
                                        width = index;
                                        if (entries != null) {
                                            break sized;
                                        }
                                        // Only the first button gets the extra setup.
                                        if (width == 0) {
                                            Object[] firstArgs = f4.a(firstKey, button);
                                            Method firstMethod = f4.d(-895252633838705410L, buttonKey);
                                            try {
                                                firstMethod.invoke(this, firstArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            Object[] firstExtraArgs = f4.a((char) firstHigh, button, firstMid, firstLow);
                                            Method firstExtraMethod = f4.d(-988960641766998540L, buttonKey);
                                            try {
                                                firstExtraMethod.invoke(this, firstExtraArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                        }
                                        // Every item button, including the first, goes into the
                                        // list used by linkSize at the end.
                                        Object[] addArgs = f4.a(button);
                                        Method addMethod = f4.d(-930918282818752449L, buttonKey);
                                        try {
                                            addMethod.invoke(buttons, addArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        // Item buttons get a preferred and maximum width of 286
                                        // scaled pixels; their minimum stays at the default size.
                                        width = JBUI.scale(286);
                                    }
                                    int height = JBUI.scale(46);
                                    // Using width for both preferred and maximum stops the button
                                    // from stretching past 286 scaled pixels; height below is
                                    // fixed the same way at 46.
                                    horizontal.addComponent(button, GroupLayout.DEFAULT_SIZE, width, width);
                                    vertical.addComponent(button, GroupLayout.DEFAULT_SIZE, height, height);
                                    // The size is read again here so that no gap follows the last
                                    // button; with three items, 6-pixel gaps come after indexes 0
                                    // and 1 but not after 2.
                                    if (entries == null) {
                                        int last = index;
                                        Object[] countArgs = f4.d();
                                        Method countMethod = f4.d(-1146658466892941981L, buttonKey);
                                        int itemCount;
                                        try {
                                            itemCount = (Integer) countMethod.invoke(items, countArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        if (last < itemCount - 1) {
                                            vertical.addGap(JBUI.scale(6));
                                        }
                                        index++;
                                    }
                                    if (entries == null) {
                                        continue;
                                    }
                                }
                                // After the last item, a 24-pixel scaled gap separates the item
                                // buttons from the extra button added next.
                                vertical.addGap(JBUI.scale(24));
                                break;
                            }
                            // The extra button comes from a static reflective call and is added
                            // only when the list is non-null, after all item buttons.
                            Object[] extraArgs = f4.a(extraKey);
                            Method extraMethod = f4.d(-988787556721794717L, buttonKey);
                            JButton extraButton;
                            try {
                                extraButton = (JButton) extraMethod.invoke(null, extraArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            // The extra button joins the centred parallel group like the others
                            // but keeps its own size, with an 8-pixel gap below it.
                            horizontal.addComponent(extraButton);
                            vertical.addComponent(extraButton);
                            vertical.addGap(JBUI.scale(8));
                        }
                        // A zero-length JButton array is passed so the list contents come back
                        // typed as JButton[], which can be used as Component[] for linkSize.
                        Object[] toArrayArgs = f4.a(new JButton[0]);
                        Method toArrayMethod = f4.d(-988560856137133186L, buttonKey);
                        Object linked;
                        try {
                            linked = toArrayMethod.invoke(buttons, toArrayArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // Axis 0 is SwingConstants.HORIZONTAL, so all item buttons are given the
                        // width of the widest one; with a null list the array is empty and no
                        // sizes are linked.
                        layout.linkSize(0, (Component[]) linked);
                        panel.revalidate();
                        panel.repaint();
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                }, keyMid, keyLow);
                Method listen = f4.d(8490214543841584467L, key);
                try {
                    listen.invoke(extension, listenArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                return panel;
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns its argument unchanged; callers throw the result, so the original exception and its
     * stack trace are kept.
     */
    private static IllegalArgumentException a(IllegalArgumentException e) {
        return e;
    }

    // Decodes and caches the string table entry selected by the given keys.
    private static String d(int first, int second, int third) {
        // The table slot comes from the low 16 bits of first ^ third ^ 0xffff8a25, and it must
        // fall below the ten entries that h and i have.
        int slot = (first ^ third ^ 0xffff8a25) & 0xffff;
        // A string is decoded once per slot; later calls return the interned string stored in i.
        if (q.i[slot] == null) {
            char[] chars = h[slot].toCharArray();
            int shift;
            // The base value is chosen by the low byte of the still-encoded first character, read
            // before that character is itself decoded by the loop below.
            switch (chars[0] & 0xff) {
                case 0: shift = 30; break;
                case 1: shift = 202; break;
                case 2: shift = 206; break;
                case 3: shift = 211; break;
                case 4: shift = 146; break;
                case 5: shift = 213; break;
                case 6: shift = 208; break;
                case 7: shift = 161; break;
                case 8: shift = 149; break;
                case 9: shift = 113; break;
                case 10: shift = 38; break;
                case 11: shift = 78; break;
                case 12: shift = 41; break;
                case 13: shift = 180; break;
                case 14: shift = 67; break;
                case 15: shift = 155; break;
                case 16: shift = 241; break;
                case 17: shift = 187; break;
                case 18: shift = 225; break;
                case 19: shift = 131; break;
                case 20: shift = 60; break;
                case 21: shift = 231; break;
                case 22: shift = 190; break;
                case 23: shift = 36; break;
                case 24: shift = 221; break;
                case 25: shift = 18; break;
                case 26: shift = 23; break;
                case 27: shift = 25; break;
                case 28: shift = 40; break;
                case 29: shift = 138; break;
                case 30: shift = 3; break;
                case 31: shift = 193; break;
                case 32: shift = 153; break;
                case 33: shift = 143; break;
                case 34: shift = 11; break;
                case 35: shift = 160; break;
                case 36: shift = 168; break;
                case 37: shift = 166; break;
                case 38: shift = 88; break;
                case 39: shift = 54; break;
                case 40: shift = 212; break;
                case 41: shift = 72; break;
                case 42: shift = 224; break;
                case 43: shift = 109; break;
                case 44: shift = 189; break;
                case 45: shift = 31; break;
                case 46: shift = 55; break;
                case 47: shift = 220; break;
                case 48: shift = 21; break;
                case 49: shift = 96; break;
                case 50: shift = 192; break;
                case 51: shift = 234; break;
                case 52: shift = 82; break;
                case 53: shift = 141; break;
                case 54: shift = 167; break;
                case 55: shift = 28; break;
                case 56: shift = 162; break;
                case 57: shift = 253; break;
                case 58: shift = 115; break;
                case 59: shift = 123; break;
                case 60: shift = 2; break;
                case 61: shift = 70; break;
                case 62: shift = 119; break;
                case 63: shift = 219; break;
                case 64: shift = 142; break;
                case 65: shift = 229; break;
                case 66: shift = 254; break;
                case 67: shift = 205; break;
                case 68: shift = 158; break;
                case 69: shift = 117; break;
                case 70: shift = 165; break;
                case 71: shift = 144; break;
                case 72: shift = 45; break;
                case 73: shift = 65; break;
                case 74: shift = 108; break;
                case 75: shift = 44; break;
                case 76: shift = 91; break;
                case 77: shift = 226; break;
                case 78: shift = 20; break;
                case 79: shift = 69; break;
                case 80: shift = 27; break;
                case 81: shift = 83; break;
                case 82: shift = 64; break;
                case 83: shift = 127; break;
                case 84: shift = 249; break;
                case 85: shift = 50; break;
                case 86: shift = 62; break;
                case 87: shift = 47; break;
                case 88: shift = 135; break;
                case 89: shift = 170; break;
                case 90: shift = 93; break;
                case 91: shift = 10; break;
                case 92: shift = 137; break;
                case 93: shift = 35; break;
                case 94: shift = 95; break;
                case 95: shift = 48; break;
                case 96: shift = 71; break;
                case 97: shift = 1; break;
                case 98: shift = 185; break;
                case 99: shift = 171; break;
                case 100: shift = 183; break;
                case 101: shift = 116; break;
                case 102: shift = 77; break;
                case 103: shift = 75; break;
                case 104: shift = 121; break;
                case 105: shift = 182; break;
                case 106: shift = 232; break;
                case 107: shift = 228; break;
                case 108: shift = 17; break;
                case 109: shift = 136; break;
                case 110: shift = 236; break;
                case 111: shift = 126; break;
                case 112: shift = 68; break;
                case 113: shift = 43; break;
                case 114: shift = 218; break;
                case 115: shift = 235; break;
                case 116: shift = 80; break;
                case 117: shift = 217; break;
                case 118: shift = 214; break;
                case 119: shift = 16; break;
                case 120: shift = 6; break;
                case 121: shift = 152; break;
                case 122: shift = 172; break;
                case 123: shift = 154; break;
                case 124: shift = 237; break;
                case 125: shift = 145; break;
                case 126: shift = 140; break;
                case 127: shift = 198; break;
                case 128: shift = 194; break;
                case 129: shift = 147; break;
                case 130: shift = 120; break;
                case 131: shift = 151; break;
                case 132: shift = 81; break;
                case 133: shift = 203; break;
                case 134: shift = 255; break;
                case 135: shift = 103; break;
                case 136: shift = 32; break;
                case 137: shift = 184; break;
                case 138: shift = 61; break;
                case 139: shift = 101; break;
                case 140: shift = 59; break;
                case 141: shift = 94; break;
                case 142: shift = 22; break;
                case 143: shift = 56; break;
                case 144: shift = 111; break;
                case 145: shift = 129; break;
                case 146: shift = 173; break;
                case 147: shift = 128; break;
                case 148: shift = 4; break;
                case 149: shift = 15; break;
                case 150: shift = 150; break;
                case 151: shift = 197; break;
                case 152: shift = 26; break;
                case 153: shift = 106; break;
                case 154: shift = 73; break;
                case 155: shift = 163; break;
                case 156: shift = 51; break;
                case 157: shift = 175; break;
                case 158: shift = 105; break;
                case 159: shift = 188; break;
                case 160: shift = 114; break;
                case 161: shift = 164; break;
                case 162: shift = 7; break;
                case 163: shift = 87; break;
                case 164: shift = 79; break;
                case 165: shift = 76; break;
                case 166: shift = 46; break;
                case 167: shift = 97; break;
                case 168: shift = 247; break;
                case 169: shift = 148; break;
                case 170: shift = 110; break;
                case 171: shift = 14; break;
                case 172: shift = 100; break;
                case 173: shift = 243; break;
                case 174: shift = 195; break;
                case 175: shift = 242; break;
                case 176: shift = 223; break;
                case 177: shift = 215; break;
                case 178: shift = 34; break;
                case 179: shift = 207; break;
                case 180: shift = 201; break;
                case 181: shift = 29; break;
                case 182: shift = 19; break;
                case 183: shift = 24; break;
                case 184: shift = 125; break;
                case 185: shift = 222; break;
                case 186: shift = 196; break;
                case 187: shift = 199; break;
                case 188: shift = 92; break;
                case 189: shift = 90; break;
                case 190: shift = 63; break;
                case 191: shift = 112; break;
                case 192: shift = 99; break;
                case 193: shift = 227; break;
                case 194: shift = 49; break;
                case 195: shift = 200; break;
                case 196: shift = 58; break;
                case 197: shift = 33; break;
                case 198: shift = 252; break;
                case 199: shift = 248; break;
                case 200: shift = 239; break;
                case 201: shift = 204; break;
                case 202: shift = 0; break;
                case 203: shift = 124; break;
                case 204: shift = 209; break;
                case 205: shift = 107; break;
                case 206: shift = 157; break;
                case 207: shift = 178; break;
                case 208: shift = 39; break;
                case 209: shift = 74; break;
                case 210: shift = 174; break;
                case 211: shift = 85; break;
                case 212: shift = 244; break;
                case 213: shift = 37; break;
                case 214: shift = 13; break;
                case 215: shift = 250; break;
                case 216: shift = 66; break;
                case 217: shift = 57; break;
                case 218: shift = 177; break;
                case 219: shift = 122; break;
                case 220: shift = 42; break;
                case 221: shift = 9; break;
                case 222: shift = 210; break;
                case 223: shift = 251; break;
                case 224: shift = 118; break;
                case 225: shift = 5; break;
                case 226: shift = 104; break;
                case 227: shift = 102; break;
                case 228: shift = 12; break;
                case 229: shift = 98; break;
                case 230: shift = 156; break;
                case 231: shift = 132; break;
                case 232: shift = 238; break;
                case 233: shift = 133; break;
                case 234: shift = 191; break;
                case 235: shift = 139; break;
                case 236: shift = 130; break;
                case 237: shift = 240; break;
                case 238: shift = 230; break;
                case 239: shift = 233; break;
                case 240: shift = 179; break;
                case 241: shift = 52; break;
                case 242: shift = 134; break;
                case 243: shift = 86; break;
                case 244: shift = 84; break;
                case 245: shift = 89; break;
                case 246: shift = 159; break;
                case 247: shift = 181; break;
                case 248: shift = 246; break;
                case 249: shift = 53; break;
                case 250: shift = 176; break;
                case 251: shift = 8; break;
                case 252: shift = 216; break;
                case 253: shift = 186; break;
                case 254: shift = 169; break;
                default: shift = 245; break;
            }
            int base = shift;
            int mixed;
            // Even positions start from the low byte of second ^ third minus base, and odd
            // positions from the next byte minus base, both wrapped into 0 to 255; for mixed
            // 0x1234 and base 0x20 this gives 0x14 and 242.
            int evenKey = ((mixed = second ^ third) & 0xff) - base;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - base;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use separate running keys, so each key changes only with the
            // characters of its own parity.
            for (int pos = 0; pos < chars.length; pos++) {
                int parity = pos % 2;
                int at = pos;
                char ch = chars[at];
                if (parity == 0) {
                    chars[at] = (char) (ch ^ evenKey);
                    // After each character, its key is rotated right by 3 within 8 bits and XORed
                    // with the decoded character; key 0x14 and decoded character 0x41 give (0x02 |
                    // 0x280) ^ 0x41, masked to 0xC3.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
                } else {
                    chars[at] = (char) (ch ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
                }
            }
            // Stores the result for all later calls with the same slot; the copy made by
            // toCharArray leaves h unchanged.
            q.i[slot] = new String(chars).intern();
        }
        return q.i[slot];
    }

    /**
     * The unchecked cast lets checked exceptions escape without a throws clause; the method never
     * returns, and its RuntimeException return type only lets callers write throw in front of the
     * call so the compiler treats the path as ended.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
