/*
 * Builds the content of a settings banner for an Element2 out of Swing panels. The column holds an
 * HTML description, an info row, a card with a start button, and a lower section whose animated
 * progress label follows ProgressState events. The private builders use GroupLayout to place
 * labels or check boxes beside OptionHint components, and each check box is tied to the element in
 * both directions: element events set its selection, and user clicks hand the new state back.
 * Nearly every factory, field and text lookup goes through ReflectionHelper using a long
 * identifier and a long key, and each method XORs its key with constants and splits the result
 * into a char and two ints that go along with those calls. Strings for text lookups, stylesheets
 * and error messages come from decryptString, which reads the table the static initializer fills,
 * and exceptions raised inside reflective calls come out unwrapped and leave each method unchecked
 * through rethrow.
 */
package com.intellij.ide.options.ui;

import com.intellij.ide.options.Bundle;
import com.intellij.ide.options.Flag;
import com.intellij.ide.options.cache.ReflectionHelper;
import com.intellij.ide.notification.OptionHint;
import com.intellij.ide.dispatch.Element2;
import com.intellij.ide.dispatch.EventSubscriber;
import com.intellij.ide.dispatch.OptionValue;
import com.intellij.ide.options.settings.model.ProgressState;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.HTMLEditorKitBuilder;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StyleSheetUtil;
import com.intellij.util.ui.SwingHelper;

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
import javax.swing.text.html.StyleSheet;

import org.jetbrains.annotations.NotNull;

class SettingsPanel2 extends BannerPanel<Element2> {
    /**
     * Table of intermediate strings produced by the static initializer. decryptString indexes it
     * with the same slot numbers it uses for cache, so both arrays must keep the same length of
     * 32.
     */
    private static final String[] strings;
    /**
     * Per-slot results of decryptString. A null slot means the entry has not been decoded yet, so
     * each slot is decoded at most once and later reads return the interned copy.
     */
    private static final String[] cache;

    // Unpacks the encoded string table used by decryptString.
    static {
        // Holds up to 32 unpacked entries, and count is the next free slot. A packed table with
        // more than 32 chunks would overflow this array during initialization.
        String[] decoded = new String[32];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        // Length of the first chunk. Every later chunk is preceded by one char that gives its own
        // length, so the packed form reads as chunk, length, chunk, length and so on.
        char chunkLength = '\u001f';
        // Starts one before the first char because every chunk read first increments position. For
        // example, with a first chunk of 31 chars the chunk spans positions 0 to 30, position +=
        // 31 lands on 31 (the next length char), and the following increment starts the next chunk
        // at 32.
        int position = -1;
        outer:
        while (true) {
            // Reassigned at the top of every outer pass, so each chunk read through continue outer
            // is unmasked with salt 98. Chunks read after the switch further down use salt 19
            // instead.
            int salt = 98;
            position++;
            String chunk = packed.substring(position, position + chunkLength);
            // Marks which packed string is being read: -1 for the first, where the default branch
            // runs, and 0 for the second, where case 0 runs and finally publishes the table.
            int stage = -1;
            while (true) {
                int currentStage = stage;
                char[] chars = chunk.toCharArray();
                int limit = chars.length;
                int index = 0;
                int currentSalt = salt;
                // With more than one char the loop checks bounds first and then alternates between
                // unmasking one char and re-checking. A single-char chunk skips straight to the
                // unmasking step for index 0.
                boolean checkDone = limit > 1;
                while (true) {
                    if (checkDone) {
                        // Reached only after the last char has been unmasked. Interning the result
                        // means equal entries share one String instance.
                        if (limit <= index) {
                            String value = new String(chars).intern();
                            // Decides what follows a finished chunk: step to the next chunk of the
                            // same packed string, switch to the second packed string, or store the
                            // arrays and leave.
                            switch (currentStage) {
                                case 0:
                                    decoded[count++] = value;
                                    // Moves past the chunk onto its trailing length char. If that
                                    // char is still inside the packed string, it becomes the next
                                    // chunk length and the loop continues with salt 19.
                                    if ((position += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(position);
                                        break;
                                    }
                                    // Publishing the table only here, once both packed strings are
                                    // exhausted, means decryptString never sees a partly filled
                                    // array through these fields.
                                    strings = decoded;
                                    cache = new String[32];
                                    break outer;
                                default:
                                    decoded[count++] = value;
                                    if ((position += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(position);
                                        // Jumps back to the outer loop, which resets the salt to
                                        // 98 and reads the next chunk of the first packed string.
                                        continue outer;
                                    }
                                    // The first packed string is exhausted. Loading the second one
                                    // with its own first-chunk length of 26 and position -1
                                    // repeats the same chunk, length, chunk layout.
                                    packed = "";
                                    packedLength = "".length();
                                    chunkLength = '\u001a';
                                    position = -1;
                                    break;
                            }
                            // Falls through to here after the switch. Every chunk read from this
                            // point is unmasked with salt 19 and stage 0, so the case 0 branch
                            // handles it.
                            salt = 19;
                            position++;
                            chunk = packed.substring(position, position + chunkLength);
                            stage = 0;
                            break;
                        }
                        // Clearing the flag sends control into the unmasking loop below, which
                        // processes exactly one char before setting the flag again.
                        checkDone = false;
                        continue;
                    }
                    while (true) {
                        char original = chars[index];
                        int mask;
                        // The mask depends only on index % 7, so the same seven masks repeat along
                        // the chunk; for example, index 9 gives 9 % 7 = 2 and uses mask 11.
                        switch (index % 7) {
                            case 0:
                                mask = 69;
                                break;
                            case 1:
                                mask = 126;
                                break;
                            case 2:
                                mask = 11;
                                break;
                            case 3:
                                mask = 15;
                                break;
                            case 4:
                                mask = 64;
                                break;
                            case 5:
                                mask = 81;
                                break;
                            default:
                                mask = 30;
                                break;
                        }
                        // Each char is XORed with the salt combined with the position mask. With
                        // salt 98 and mask 11 the combined value is 98 ^ 11 = 105, and applying
                        // the same XOR a second time would restore the original char.
                        chars[index] = (char) (original ^ (currentSalt ^ mask));
                        index++;
                        // The salt is 98 or 19 here, so the test is true and control returns to
                        // the bounds check after each single char.
                        if (currentSalt != 0) {
                            checkDone = true;
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Passes the key on in split form: the char is the top 16 bits of key XOR a constant, and the
     * two ints are bits 16 to 47 and bits 0 to 15. With an example value of 0x0001000000020003, K
     * >>> 48 gives 1, K << 16 >>> 32 gives 2, and K << 48 >>> 48 gives 3.
     */
    SettingsPanel2(@NotNull Element2 element, long key) {
        // The last superclass argument is a Bundle message resolved with a second split of the
        // key, using a different XOR constant, plus a string from decryptString and no format
        // arguments. The element passes through requireElement first, so a null element fails
        // before the superclass sees it.
        super((char) ((key ^ 0xe4e3401ca10L) >>> 48), requireElement(element),
                (int) ((key ^ 0xe4e3401ca10L) << 16 >>> 32), (int) ((key ^ 0xe4e3401ca10L) << 48 >>> 48),
                Bundle.message((char) ((key ^ 0xf83509c7b0aL) >>> 48), (int) ((key ^ 0xf83509c7b0aL) << 16 >>> 32),
                        (int) ((key ^ 0xf83509c7b0aL) << 48 >>> 48),
                        decryptString(1103216190 - (char) -2186, 1103085120 + (char) -1024, (int) key), new Object[0]));
    }

    // Reports a missing constructor argument before the superclass receives it.
    private static Element2 requireElement(Element2 element) {
        // A null element is reported with error code 0, which throwFormattedError maps to its
        // IllegalArgumentException branch.
        if (element == null) {
            throwFormattedError(0);
        }
        return element;
    }

    @NotNull
    @Override
    JPanel createContentPanel(long key) {
        try {
            // Each sub-key below is the method key XORed with its own constant. Where the sub-key
            // feeds a reflective call that takes a char and two ints, it is split as top 16 bits,
            // middle 32 bits and low 16 bits.
            long layoutKey = key ^ 0x4f40070ce6fL;
            long textKey = key ^ 0x5b220359825dL;
            int textHigh = (int) (textKey >>> 48);
            int textMid = (int) (textKey << 16 >>> 32);
            int textLow = (int) (textKey << 48 >>> 48);
            long buttonKey = key ^ 0x7599aa2ddaafL;
            long infoRowKey = key ^ 0x1c88ec2706f9L;
            long listenerKey = key ^ 0x37a77acaa5c3L;
            int listenerHigh = (int) (listenerKey >>> 48);
            int listenerMid = (int) (listenerKey << 16 >>> 32);
            int listenerLow = (int) (listenerKey << 48 >>> 48);
            long secondButtonKey = key ^ 0x37a82a003e41L;
            long buttonBarKey = key ^ 0x57af507192a5L;
            long statusPanelKey = key ^ 0x7509e3627ee4L;
            long buttonRowKey = key ^ 0x4c63ec84773L;
            long cardKey = key ^ 0x37cf45649dcfL;
            int cardHigh = (int) (cardKey >>> 48);
            int cardMid = (int) (cardKey << 16 >>> 32);
            int cardLow = (int) (cardKey << 48 >>> 48);
            long sectionKey = key ^ 0x32f0c888249dL;
            int sectionHigh = (int) (sectionKey >>> 48);
            int sectionMid = (int) (sectionKey << 16 >>> 32);
            int sectionLow = (int) (sectionKey << 48 >>> 48);
            // The root panel comes from a static factory (the null target rules out instance
            // methods), which receives a fresh GridBagLayout together with its own key.
            JBPanel panel = (JBPanel) invokeUnwrapped(null, ReflectionHelper.args(new GridBagLayout(), layoutKey),
                    -1572574643811093402L, key);
            // Every row added below inherits these defaults: fill 1 is GridBagConstraints.BOTH,
            // anchor 18 is NORTHWEST, and weightx 1.0 lets components take spare width.
            GridBag gridBag = new GridBag().setDefaultFill(1).setDefaultAnchor(18).setDefaultWeightX(1.0);
            // The five text lookups in this method all use the same method identifier and the same
            // split of textKey, and differ only in the decryptString entry they pass. The empty
            // Object array means no format arguments.
            Object buttonText = invokeUnwrapped(null, ReflectionHelper.args((char) textHigh, textMid, textLow,
                    decryptString(302378490 - (char) -20900, 302378490 - (char) -25973, (int) key), new Object[0]),
                    -1624376554824824772L, key);
            // The element is read from a field of this banner with a fixed field identifier, and
            // later reads in this method use the same identifier.
            Element2 element = (Element2) ReflectionHelper.findField(-1572723246918386134L, key).get(this);
            // The return value of this static call is discarded, so it matters only for its effect
            // on the element, and it runs before the start button exists.
            invokeUnwrapped(null, ReflectionHelper.args(element), -1522541859162086028L, key);
            // The button is built by an instance method of this banner. Its action is a Runnable
            // that calls start on the element captured above, so it does not re-read the field
            // when clicked.
            JButton button = (JButton) invokeUnwrapped(this,
                    ReflectionHelper.args(buttonKey, buttonText, (Runnable) () -> element.start()),
                    -1461242129484233947L, key);
            // Uses the platform's HTML viewer builder for a read-only description pane.
            JEditorPane editorPane = new SwingHelper.HtmlViewerBuilder().create();
            // Two extra stylesheets are layered onto the default one, and the rules added later
            // take precedence on conflicts. The combined sheet is then handed to the HTML editor
            // kit installed on the pane.
            StyleSheet defaultStyleSheet = StyleSheetUtil.getDefaultStyleSheet();
            defaultStyleSheet.addStyleSheet(StyleSheetUtil.loadStyleSheet(decryptString(302378490 - (char) -20899,
                    -302378490 - -(char) -6841, (int) key)));
            defaultStyleSheet.addStyleSheet(StyleSheetUtil.loadStyleSheet(decryptString(302378490 - (char) -20898,
                    -302378490 - -(char) -16401, (int) key)));
            editorPane.setEditorKit(new HTMLEditorKitBuilder().withStyleSheet(defaultStyleSheet).build());
            // The description text is set only after the editor kit is installed, so it is parsed
            // as HTML under the combined stylesheet.
            String description = (String) invokeUnwrapped(null, ReflectionHelper.args((char) textHigh, textMid, textLow,
                    decryptString(302378490 - (char) -20897, 302378490 - (char) -15642, (int) key), new Object[0]),
                    -1624376554824824772L, key);
            editorPane.setText(description);
            // Link clicks in the description are passed to BrowserHyperlinkListener.
            editorPane.addHyperlinkListener(new BrowserHyperlinkListener());
            // An instance method of this banner builds the info row from a single long key and
            // must return a JPanel, because the result is cast.
            JPanel infoRow = (JPanel) invokeUnwrapped(this, ReflectionHelper.args(infoRowKey),
                    -1374416506122931926L, key);
            String progressText = (String) invokeUnwrapped(null, ReflectionHelper.args((char) textHigh, textMid, textLow,
                    decryptString(302378490 - (char) -20896, -302378490 - -30432, (int) key), new Object[0]),
                    -1624376554824824772L, key);
            // Horizontal alignment 10 is SwingConstants.LEADING, and AnimatedIcon.Default supplies
            // the spinning icon shown next to the text.
            JLabel progressLabel = new JLabel(progressText, AnimatedIcon.Default.INSTANCE, 10);
            progressLabel.setBorder(JBUI.Borders.emptyTop(14));
            // Starts hidden, and only the ProgressState consumer below changes its visibility.
            progressLabel.setVisible(false);
            Element2 listenedElement = (Element2) ReflectionHelper.findField(-1572723246918386134L, key).get(this);
            // Subscribes on the element itself, passing a static field value (read with a null
            // owner) and the consumer in the middle of the split listenerKey arguments.
            invokeUnwrapped(listenedElement, ReflectionHelper.args((char) listenerHigh,
                    ReflectionHelper.findField(-1565980323086789175L, key).get(null),
                    (Consumer<ProgressState>) state -> {
                        try {
                            // The lambda cannot see the method key, so it uses a fixed key of its
                            // own to derive the split passed to the state query.
                            long lambdaKey = 35225993493965L;
                            long queryKey = lambdaKey ^ 0x39175289c0bfL;
                            int queryHigh = (int) (queryKey >>> 48);
                            int queryMid = (int) (queryKey << 16 >>> 32);
                            int queryLow = (int) (queryKey << 48 >>> 48);
                            Flag[] flags = LayoutUtil.getFlags();
                            boolean visible;
                            // When flags are absent and no state was delivered, the label is
                            // hidden without querying anything.
                            if (flags == null && state == null) {
                                visible = false;
                            } else {
                                // Asks the state object reflectively for a Boolean; a null result
                                // would fail on unboxing and be rethrown through rethrow.
                                visible = (Boolean) invokeUnwrapped(state,
                                        ReflectionHelper.args((char) queryHigh, queryMid, queryLow),
                                        4574419772768680426L, lambdaKey);
                            }
                            // Runs on whatever thread delivers the event, because this consumer
                            // does not switch threads before touching the label.
                            progressLabel.setVisible(visible);
                        } catch (Throwable throwable) {
                            throw rethrow(throwable);
                        }
                    }, listenerMid, listenerLow), -1559346304432014628L, key);
            // The start button comes first and the second button, built by another instance method
            // of this banner, comes second; that array order is the order handed to the button bar
            // factory.
            JComponent[] buttons = new JComponent[2];
            buttons[0] = button;
            buttons[1] = (JButton) invokeUnwrapped(this, ReflectionHelper.args(secondButtonKey),
                    -1462417688849890002L, key);
            Object buttonBar = invokeUnwrapped(null, ReflectionHelper.args(buttonBarKey, buttons),
                    -1577536439957094147L, key);
            // The status panel combines the button bar with the hidden progress label, so the
            // label appears wherever that panel is placed.
            JPanel statusPanel = (JPanel) invokeUnwrapped(null,
                    ReflectionHelper.args(buttonBar, statusPanelKey, progressLabel), -1374365255099100478L, key);
            // The card owner and the subscriber both come from fields of this banner, and the
            // subscriber is the same element field read earlier.
            Object cardOwner = ReflectionHelper.findField(-1572456685204332741L, key).get(this);
            EventSubscriber subscriber = (EventSubscriber) ReflectionHelper.findField(-1572723246918386134L, key).get(this);
            // An empty panel is passed to the card factory as its content, together with a row
            // built from the element and the start button.
            JBPanel cardContent = new JBPanel();
            JComponent buttonRow = (JComponent) invokeUnwrapped(this, ReflectionHelper.args(
                    (Element2) ReflectionHelper.findField(-1572723246918386134L, key).get(this), button, buttonRowKey),
                    -1374233263763701035L, key);
            // The card factory receives the split cardKey interleaved with its other arguments,
            // two null slots and false. Keep this order exactly, because reflective invocation
            // matches arguments by position only.
            CardPanel cardPanel = (CardPanel) invokeUnwrapped(null, ReflectionHelper.args(cardOwner, subscriber,
                    (char) cardHigh, cardMid, cardContent, buttonRow, null, null, false, cardLow),
                    -1377619171659510438L, key);
            // The add order sets the row order: description, info row, card, and then the lower
            // section. Each nextLine().next() starts a new grid row.
            panel.add(editorPane, gridBag.nextLine().next().coverLine());
            panel.add(infoRow, gridBag.nextLine().next().coverLine());
            // Unlike its neighbours the card does not call coverLine, so it fills one cell instead
            // of the whole row.
            panel.add(cardPanel, gridBag.nextLine().next());
            EventSubscriber sectionSubscriber =
                    (EventSubscriber) ReflectionHelper.findField(-1572723246918386134L, key).get(this);
            char sectionChar = (char) sectionHigh;
            // The section title and description use the same lookup as the other texts, and they
            // are resolved before the section is built so they can be passed to its factory.
            Object sectionTitle = invokeUnwrapped(null, ReflectionHelper.args((char) textHigh, textMid, textLow,
                    decryptString(302378490 - (char) -20895, -302378490 - -(char) -4998, (int) key), new Object[0]),
                    -1624376554824824772L, key);
            Object sectionDescription = invokeUnwrapped(null, ReflectionHelper.args((char) textHigh, textMid, textLow,
                    decryptString(302378490 - (char) -20894, -302378490 - -(char) -9676, (int) key), new Object[0]),
                    -1624376554824824772L, key);
            // The section wraps the status panel with the title, the description and two true
            // flags, and it is built by an instance method of this banner.
            CardPanel section = (CardPanel) invokeUnwrapped(this, ReflectionHelper.args(sectionSubscriber, sectionChar,
                    statusPanel, sectionTitle, true, sectionMid, sectionDescription, true, null, sectionLow, false),
                    -1572196953332653327L, key);
            // As the last row it gets a 16-pixel top inset, and weighty 1.0 gives it all spare
            // vertical space, which keeps the rows above at their preferred heights.
            panel.add(section, gridBag.nextLine().next().coverLine().insetTop(16).weighty(1.0));
            if (key > 0L && panel == null) {
                invokeUnwrapped(null, ReflectionHelper.args(1), -1374181113944101322L, key);
            }
            return panel;
        } catch (Throwable throwable) {
            // Any Throwable from the reflective steps, checked ones included, leaves unchanged,
            // because rethrow defeats the compiler's checked-exception tracking.
            throw rethrow(throwable);
        }
    }

    /**
     * Builds a one-line row of a label followed by the OptionHint of one element option,
     * left-packed by a stretchable gap. The label text and option value are fetched reflectively
     * with splits of labelKey and valueKey, and the element comes from a field of this banner.
     */
    @NotNull
    private JPanel createInfoRow(long key) {
        try {
            long panelKey = key ^ 0x7073ceb590acL;
            long labelKey = key ^ 0x47aaef7e84a4L;
            int labelHigh = (int) (labelKey >>> 48);
            int labelMid = (int) (labelKey << 16 >>> 32);
            int labelLow = (int) (labelKey << 48 >>> 48);
            long valueKey = key ^ 0xf1c96b50dadL;
            int valueHigh = (int) (valueKey >>> 48);
            int valueMid = (int) (valueKey << 16 >>> 32);
            int valueLow = (int) (valueKey << 48 >>> 48);
            long hintKey = key ^ 0x5b2b9063705aL;
            // The row panel comes from a static factory that takes only panelKey.
            JBPanel panel = (JBPanel) invokeUnwrapped(null, ReflectionHelper.args(panelKey), -1380933661500853057L, key);
            GroupLayout layout = new GroupLayout(panel);
            GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
            // Baseline alignment lines up the label text with the hint text even when the two
            // components have different heights.
            GroupLayout.ParallelGroup verticalGroup = layout.createParallelGroup(GroupLayout.Alignment.BASELINE);
            String labelText = (String) invokeUnwrapped(null, ReflectionHelper.args((char) labelHigh, labelMid, labelLow,
                    decryptString(-31325730 - -14224, -31325730 - -26829, (int) key), new Object[0]),
                    -1185552081221153083L, key);
            // The trailing space separates the label from the hint, because the sequential group
            // adds no gap of its own.
            JLabel label = new JLabel(labelText + " ");
            Element2 element = (Element2) ReflectionHelper.findField(-1381043767057237805L, key).get(this);
            // Reads the option value from the element using a static field value and the split
            // valueKey; the result must be an OptionValue, or the cast in the next step fails.
            Object value = invokeUnwrapped(element, ReflectionHelper.args(
                    ReflectionHelper.findField(-1299676358374311579L, key).get(null), (char) valueHigh, valueMid, valueLow),
                    -1395909432201684597L, key);
            OptionHint optionHint = new OptionHint((OptionValue) value, hintKey);
            // The final gap grows from 0 up to 32767 (Short.MAX_VALUE), which takes up spare width
            // so label and hint stay at the left edge.
            horizontalGroup.addComponent(label).addComponent(optionHint).addGap(0, 0, 32767);
            verticalGroup.addComponent(label).addComponent(optionHint);
            // Both groups are complete before they are installed, and the layout is set on the
            // panel last.
            layout.setHorizontalGroup(horizontalGroup);
            layout.setVerticalGroup(verticalGroup);
            panel.setLayout(layout);
            if (key >= 0L && panel == null) {
                invokeUnwrapped(null, ReflectionHelper.args(2), -1579372559845513009L, key);
            }
            return panel;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Stacks two components in one left-aligned column, with a stretchable gap below them so both
     * stay at the top. For non-negative keys the panel comes from a static factory, and null
     * components trigger error codes 3 and 4.
     */
    @NotNull
    private static JPanel createContainerPanel(@NotNull JComponent first, @NotNull long key,
            @NotNull JComponent second) {
        try {
            long panelKey = key ^ 0x19f2c1f0e8b1L;
            // Flags are read from LayoutUtil, and their presence only changes which null check
            // runs before the panel is created.
            Flag[] flags = LayoutUtil.getFlags();
            Object value = first;
            if (flags == null) {
                if (value == null) {
                    invokeUnwrapped(null, ReflectionHelper.args(3), -7923634362230386478L, key);
                }
                value = second;
            }
            // Non-negative keys fetch the panel from a factory with panelKey, replacing the value
            // taken from the components above.
            if (key >= 0L) {
                if (value == null) {
                    invokeUnwrapped(null, ReflectionHelper.args(4), -7923634362230386478L, key);
                }
                value = invokeUnwrapped(null, ReflectionHelper.args(panelKey), -7725756215252628318L, key);
            }
            JBPanel panel = (JBPanel) value;
            GroupLayout layout = new GroupLayout(panel);
            // The groups are installed before they are filled. GroupLayout keeps the group objects
            // themselves, so components added afterwards still take part in the layout.
            panel.setLayout(layout);
            GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
            GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
            layout.setHorizontalGroup(horizontalGroup);
            layout.setVerticalGroup(verticalGroup);
            horizontalGroup.addComponent(first).addComponent(second);
            // The vertical group places first above second, and the 0 to 32767 gap absorbs extra
            // height at the bottom.
            verticalGroup.addComponent(first).addComponent(second).addGap(0, 0, 32767);
            if (key >= 0L && panel == null) {
                invokeUnwrapped(null, ReflectionHelper.args(5), -7923634362230386478L, key);
            }
            return panel;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Builds a column panel whose check-box rows follow the element, and ties the given button's
     * enabled state to element events. The button itself is only bound here and is not added to
     * this panel's layout.
     */
    @NotNull
    private JComponent createButtonRow(@NotNull Element2 element, @NotNull JButton button, long key) {
        try {
            long panelKey = key ^ 0x683d1c5ad126L;
            long enabledKey = key ^ 0x33614402e2b0L;
            int enabledHigh = (int) (enabledKey >>> 48);
            int enabledMid = (int) (enabledKey << 16 >>> 32);
            int enabledLow = (int) (enabledKey << 48 >>> 48);
            long checkBoxKey = key ^ 0x5dd85abcca6L;
            long statusKey = key ^ 0x1752445a4c27L;
            int statusHigh = (int) (statusKey >>> 48);
            int statusMid = (int) (statusKey << 16 >>> 32);
            int statusLow = (int) (statusKey << 48 >>> 48);
            long statusRowKey = key ^ 0x6e5a40d8d990L;
            // Error code 6 covers a null element, and code 7 covers a null button for non-negative
            // keys.
            if (element == null) {
                invokeUnwrapped(null, ReflectionHelper.args(6), -6080165949300283067L, key);
            }
            Object value = button;
            if (key >= 0L) {
                if (value == null) {
                    invokeUnwrapped(null, ReflectionHelper.args(7), -6080165949300283067L, key);
                }
                value = invokeUnwrapped(null, ReflectionHelper.args(panelKey), -5953784647154141899L, key);
            }
            JBPanel panel = (JBPanel) value;
            GroupLayout layout = new GroupLayout(panel);
            GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
            GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
            // The groups are installed empty and filled by the reflective row builders below,
            // which receive the same layout and group objects.
            layout.setHorizontalGroup(horizontalGroup);
            layout.setVerticalGroup(verticalGroup);
            panel.setLayout(layout);
            // Subscribes a consumer that copies each Boolean event into the button's enabled
            // state, so the button follows the element for as long as the subscription holds.
            invokeUnwrapped(element, ReflectionHelper.args((char) enabledHigh,
                    ReflectionHelper.findField(-6017656710674842419L, key).get(null),
                    (Consumer<Boolean>) enabled -> button.setEnabled(enabled), enabledMid, enabledLow),
                    -5967531144998371921L, key);
            // Arguments appear in the parameter order of addCheckBoxRow (element, layout,
            // horizontal group, key, vertical group). Reflective calls match arguments by
            // position, so any change to that signature must be mirrored here.
            invokeUnwrapped(this, ReflectionHelper.args(element, layout, horizontalGroup, checkBoxKey, verticalGroup),
                    -6080633946924040975L, key);
            // Looks up a second option value on the element, and the optional status row below
            // depends on whether it is null.
            Object status = invokeUnwrapped(element, ReflectionHelper.args(
                    ReflectionHelper.findField(-6087747486827183691L, key).get(null), (char) statusHigh, statusMid, statusLow),
                    -5968778539905902591L, key);
            OptionValue optionValue = (OptionValue) status;
            // A status row is added only when the option exists and the key is non-negative. Its
            // arguments follow the parameter order of the static addStatusCheckBoxRow, which is
            // why the target is null.
            if (key >= 0L && optionValue != null) {
                invokeUnwrapped(null, ReflectionHelper.args(element, statusRowKey, layout, horizontalGroup,
                        verticalGroup, optionValue), -6080600300920976767L, key);
            }
            if (key > 0L && panel == null) {
                invokeUnwrapped(null, ReflectionHelper.args(8), -6080165949300283067L, key);
            }
            return panel;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Appends one check box and its OptionHint as a new line of an existing GroupLayout column.
     * The selection follows element events and user clicks are written back to the element; null
     * arguments trigger error codes 9 to 12.
     */
    private void addCheckBoxRow(@NotNull Element2 element, @NotNull GroupLayout layout,
            @NotNull GroupLayout.ParallelGroup horizontalGroup, @NotNull long key,
            @NotNull GroupLayout.SequentialGroup verticalGroup) {
        try {
            long textKey = key ^ 0x5a39b83a0988L;
            int textHigh = (int) (textKey >>> 48);
            int textMid = (int) (textKey << 16 >>> 32);
            int textLow = (int) (textKey << 48 >>> 48);
            long boxKey = key ^ 0x36e7963c2547L;
            int boxHigh = (int) (boxKey >>> 48);
            int boxMid = (int) (boxKey << 16 >>> 32);
            int boxLow = (int) (boxKey << 48 >>> 48);
            long selectedKey = key ^ 0x36bcc1a92e16L;
            int selectedHigh = (int) (selectedKey >>> 48);
            int selectedMid = (int) (selectedKey << 16 >>> 32);
            int selectedLow = (int) (selectedKey << 48 >>> 48);
            long registerKey = key ^ 0x305fe785642fL;
            int registerHigh = (int) (registerKey >>> 48);
            int registerMid = (int) (registerKey << 16 >>> 32);
            int registerLow = (int) (registerKey << 48 >>> 48);
            long valueKey = key ^ 0x128fc1f18081L;
            int valueHigh = (int) (valueKey >>> 48);
            int valueMid = (int) (valueKey << 16 >>> 32);
            int valueLow = (int) (valueKey << 48 >>> 48);
            long hintKey = key ^ 0x46b8c727fd76L;
            if (element == null) {
                invokeUnwrapped(null, ReflectionHelper.args(9), 7437954909383435747L, key);
            }
            if (key > 0L && layout == null) {
                invokeUnwrapped(null, ReflectionHelper.args(10), 7437954909383435747L, key);
            }
            if (key >= 0L && horizontalGroup == null) {
                invokeUnwrapped(null, ReflectionHelper.args(11), 7437954909383435747L, key);
            }
            // For positive keys the label text is fetched reflectively, which also replaces the
            // vertical group that was only held here for the null check.
            Object text = verticalGroup;
            if (key > 0L) {
                if (text == null) {
                    invokeUnwrapped(null, ReflectionHelper.args(12), 7437954909383435747L, key);
                }
                text = invokeUnwrapped(null, ReflectionHelper.args((char) textHigh, textMid, textLow,
                        decryptString(-1452910950 - -23977, -1452910950 - -(char) -26197, (int) key), new Object[0]),
                        7106696956177679337L, key);
            }
            String labelText = (String) text;
            // A static factory builds the check box. The trailing space keeps its text apart from
            // the hint, because the row adds no gap between them.
            JCheckBox checkBox = (JCheckBox) invokeUnwrapped(null,
                    ReflectionHelper.args(labelText + " ", (char) boxHigh, boxMid, boxLow), 7047864608912846625L, key);
            // Element events set the selection. setSelected fires no ActionEvent, so these updates
            // do not come back through the action listener below.
            invokeUnwrapped(element, ReflectionHelper.args((char) selectedHigh,
                    ReflectionHelper.findField(6979164107325911147L, key).get(null),
                    (Consumer<Boolean>) selected -> checkBox.setSelected(selected), selectedMid, selectedLow),
                    7028174909866078473L, key);
            // Only user clicks reach this listener. It hands the element a static field value, a
            // key derived from a fixed constant and the current selection boxed as Boolean.
            checkBox.addActionListener(event -> {
                try {
                    // The listener runs long after this method returns, so it uses a fixed key
                    // rather than the method key.
                    long listenerKey = 123832284594152L;
                    invokeUnwrapped(element, ReflectionHelper.args(
                            ReflectionHelper.findField(-4893295887652098906L, listenerKey).get(null),
                            listenerKey ^ 0x59db38a1ceccL, Boolean.valueOf(checkBox.isSelected())),
                            -4808211682792906248L, listenerKey);
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            });
            // Registers the check box with this banner through an instance method, passing the
            // split registerKey around it.
            invokeUnwrapped(this, ReflectionHelper.args((char) registerHigh, checkBox, registerMid, registerLow),
                    6925401522049200041L, key);
            Object value = invokeUnwrapped(element, ReflectionHelper.args(
                    ReflectionHelper.findField(7432466942779838817L, key).get(null), (char) valueHigh, valueMid, valueLow),
                    7029176012022011047L, key);
            OptionHint optionHint = new OptionHint((OptionValue) value, hintKey);
            // Adds a sequential check box plus hint pair to the parent's parallel group, so every
            // row added this way starts at the column's left edge.
            horizontalGroup.addGroup(layout.createSequentialGroup().addComponent(checkBox).addComponent(optionHint));
            // The scaled 14-pixel gap sits above the row. Because rows are appended to the shared
            // sequential group, the call order of the row builders sets their top-to-bottom order.
            verticalGroup.addGap(JBUI.scale(14))
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(checkBox)
                    .addComponent(optionHint));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Static counterpart of addCheckBoxRow for a status option whose OptionValue the caller
     * already holds. It uses a smaller 3-pixel gap, does not register the box with a banner, and
     * null arguments trigger error codes 13 to 17.
     */
    private static void addStatusCheckBoxRow(@NotNull Element2 element, @NotNull long key,
            @NotNull GroupLayout layout, @NotNull GroupLayout.ParallelGroup horizontalGroup,
            @NotNull GroupLayout.SequentialGroup verticalGroup, @NotNull OptionValue optionValue) {
        try {
            long textKey = key ^ 0x31be7d491cbeL;
            int textHigh = (int) (textKey >>> 48);
            int textMid = (int) (textKey << 16 >>> 32);
            int textLow = (int) (textKey << 48 >>> 48);
            long boxKey = key ^ 0x5d60534f3071L;
            int boxHigh = (int) (boxKey >>> 48);
            int boxMid = (int) (boxKey << 16 >>> 32);
            int boxLow = (int) (boxKey << 48 >>> 48);
            long selectedKey = key ^ 0x5d3b04da3b20L;
            int selectedHigh = (int) (selectedKey >>> 48);
            int selectedMid = (int) (selectedKey << 16 >>> 32);
            int selectedLow = (int) (selectedKey << 48 >>> 48);
            long hintKey = key ^ 0x2d3f0254e840L;
            if (element == null) {
                invokeUnwrapped(null, ReflectionHelper.args(13), 8218654884604358869L, key);
            }
            if (key >= 0L && layout == null) {
                invokeUnwrapped(null, ReflectionHelper.args(14), 8218654884604358869L, key);
            }
            if (key >= 0L && horizontalGroup == null) {
                invokeUnwrapped(null, ReflectionHelper.args(15), 8218654884604358869L, key);
            }
            if (key >= 0L && verticalGroup == null) {
                invokeUnwrapped(null, ReflectionHelper.args(16), 8218654884604358869L, key);
            }
            // For positive keys the label text replaces the option value held here for the null
            // check, and the option value itself is used later only for the hint.
            Object text = optionValue;
            if (key > 0L) {
                if (text == null) {
                    invokeUnwrapped(null, ReflectionHelper.args(17), 8218654884604358869L, key);
                }
                text = invokeUnwrapped(null, ReflectionHelper.args((char) textHigh, textMid, textLow,
                        decryptString(1813353450 + 3468, 1813353450 + 9571, (int) key), new Object[0]),
                        8617185701175301855L, key);
            }
            String labelText = (String) text;
            JCheckBox checkBox = (JCheckBox) invokeUnwrapped(null,
                    ReflectionHelper.args(labelText + " ", (char) boxHigh, boxMid, boxLow), 8428873741491976727L, key);
            // The selection follows element events; programmatic setSelected fires no ActionEvent,
            // so it does not re-enter the listener below.
            invokeUnwrapped(element, ReflectionHelper.args((char) selectedHigh,
                    ReflectionHelper.findField(8220127796519030891L, key).get(null),
                    (Consumer<Boolean>) selected -> checkBox.setSelected(selected), selectedMid, selectedLow),
                    8412579313006830655L, key);
            // User clicks send the current selection back to the element, with a key derived from
            // the listener's fixed constant.
            checkBox.addActionListener(event -> {
                try {
                    long listenerKey = 64816196226743L;
                    invokeUnwrapped(element, ReflectionHelper.args(
                            ReflectionHelper.findField(772260483320555727L, listenerKey).get(null),
                            listenerKey ^ 0x13b7f9ae7f93L, Boolean.valueOf(checkBox.isSelected())),
                            872157498850758823L, listenerKey);
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            });
            // Reuses the caller's option value for the hint instead of querying the element again.
            OptionHint optionHint = new OptionHint(optionValue, hintKey);
            horizontalGroup.addGroup(layout.createSequentialGroup().addComponent(checkBox).addComponent(optionHint));
            // The scaled 3-pixel gap keeps this row close to the row above it, compared with the
            // 14-pixel gap used by addCheckBoxRow.
            verticalGroup.addGap(JBUI.scale(3))
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(checkBox)
                    .addComponent(optionHint));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Builds and throws an exception whose message is a format string filled from decryptString
     * entries chosen by code. Codes 1, 2, 5 and 8 use one format with two arguments and an
     * IllegalStateException; every other code uses a second format with three arguments and an
     * IllegalArgumentException. For example, code 7 with flags absent gets the case-7 first
     * argument, the default second argument and the 6-or-7 third argument, and it ends as an
     * IllegalArgumentException.
     */
    private static void throwFormattedError(int code) {
        long key = 31310930629336L;
        // With flags absent, each switch below breaks after its own case; with flags present, the
        // array length becomes the code itself, and the later switches fall through.
        Flag[] flags = LayoutUtil.getFlags();
        String format;
        switch (code) {
            case 1:
            case 2:
            case 5:
            case 8:
                format = decryptString(-619043610 - 7979, -619043610 - 4674, (int) key);
                break;
            default:
                format = decryptString(-619043610 - 7978, 619043610 - 13504, (int) key);
                break;
        }
        // The argument count must match the format chosen above, two for the state codes and three
        // for the others, or String.format would leave placeholders without values.
        int argCount;
        if (flags != null) {
            argCount = code;
        } else {
            switch (code) {
                case 1:
                case 2:
                case 5:
                case 8:
                    argCount = 2;
                    break;
                default:
                    argCount = 3;
                    break;
            }
        }
        // Every slot the selected format needs is filled by the three switches below before
        // formatting.
        Object[] args = new Object[argCount];
        if (flags == null) {
            switch (code) {
                case 1:
                case 2:
                case 5:
                case 8:
                    args[0] = decryptString(-619043610 - 7981, 619043610 - 16709, (int) key);
                    break;
                case 3:
                    args[0] = decryptString(-619043610 - 7982, -619043610 - -8628, (int) key);
                    break;
                case 4:
                    args[0] = decryptString(-619043610 - 7999, -619043610 - -4592, (int) key);
                    break;
                case 7:
                    args[0] = decryptString(-619043610 - 8000, -619043610 - -23061, (int) key);
                    break;
                case 10:
                case 14:
                    args[0] = decryptString(-619043610 - 8001, 619043610 - 3907, (int) key);
                    break;
                case 11:
                case 15:
                    args[0] = decryptString(-619043610 - 8002, -619043610 - -1515, (int) key);
                    break;
                case 12:
                case 16:
                    args[0] = decryptString(-619043610 - 8003, -619043610 - -865, (int) key);
                    break;
                case 17:
                    args[0] = decryptString(-619043610 - 8004, -619043610 - 2553, (int) key);
                    break;
                default:
                    args[0] = decryptString(-619043610 - 7980, -619043610 - 2004, (int) key);
                    break;
            }
        }
        // While flags are present each step falls through to the next one.
        switch (code) {
            default:
                args[1] = decryptString(-619043610 - 8005, 619043610 - 12768, (int) key);
                if (flags == null) {
                    break;
                }
            case 1:
                args[1] = decryptString(-619043610 - 8006, 619043610 - 8336, (int) key);
                if (flags == null) {
                    break;
                }
            case 2:
                args[1] = decryptString(-619043610 - 7991, 619043610 - 20656, (int) key);
                if (flags == null) {
                    break;
                }
            case 5:
                args[1] = decryptString(-619043610 - 7992, 619043610 - 17049, (int) key);
                if (flags == null) {
                    break;
                }
            case 8:
                args[1] = decryptString(-619043610 - 7993, 619043610 + 1124, (int) key);
        }
        // For the state codes with flags absent, this switch breaks before writing, which matches
        // their two-slot array.
        switch (code) {
            default:
                args[2] = decryptString(-619043610 - 7994, -619043610 - -11648, (int) key);
                if (flags == null) {
                    break;
                }
            case 1:
            case 2:
            case 5:
            case 8:
                if (flags == null) {
                    break;
                }
            case 3:
            case 4:
                args[2] = decryptString(-619043610 - 7995, 619043610 - 8836, (int) key);
                if (flags == null) {
                    break;
                }
            case 6:
            case 7:
                args[2] = decryptString(-619043610 - 7996, -619043610 - -21950, (int) key);
                if (flags == null) {
                    break;
                }
            case 9:
            case 10:
            case 11:
            case 12:
                args[2] = decryptString(-619043610 - 7997, 619043610 - 58, (int) key);
                if (flags == null) {
                    break;
                }
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                args[2] = decryptString(-619043610 - 7998, 619043610 + 9322, (int) key);
        }
        // String.format ignores surplus arguments, so only missing ones would fail here.
        String message = String.format(format, args);
        RuntimeException exception;
        // The same code grouping used for the format picks the exception type, so message and type
        // always agree.
        switch (code) {
            case 1:
            case 2:
            case 5:
            case 8:
                exception = new IllegalStateException(message);
                break;
            default:
                exception = new IllegalArgumentException(message);
                break;
        }
        throw exception;
    }

    // Decodes and caches an entry of the string table.
    private static String decryptString(int id, int seed, int key) {
        // The slot is the low 16 bits of id ^ key ^ 0xffffd76f. Callers must pick id and key so
        // that the slot lands in 0 to 31, because larger values overrun both arrays.
        int index = (id ^ key ^ 0xffffd76f) & 0xFFFF;
        // Decoding runs only on the first request for a slot, and later calls return the cached
        // interned string, even when a different seed is passed.
        if (cache[index] == null) {
            char[] chars = strings[index].toCharArray();
            int mask;
            // Only the low byte of the first stored char selects the mask, so exactly one of 256
            // table entries applies, with the default covering 255.
            switch (chars[0] & 0xFF) {
                case 0: {
                    mask = 156;
                    break;
                }
                case 1: {
                    mask = 199;
                    break;
                }
                case 2: {
                    mask = 243;
                    break;
                }
                case 3: {
                    mask = 53;
                    break;
                }
                case 4: {
                    mask = 134;
                    break;
                }
                case 5: {
                    mask = 245;
                    break;
                }
                case 6: {
                    mask = 87;
                    break;
                }
                case 7: {
                    mask = 210;
                    break;
                }
                case 8: {
                    mask = 249;
                    break;
                }
                case 9: {
                    mask = 232;
                    break;
                }
                case 10: {
                    mask = 206;
                    break;
                }
                case 11: {
                    mask = 168;
                    break;
                }
                case 12: {
                    mask = 227;
                    break;
                }
                case 13: {
                    mask = 213;
                    break;
                }
                case 14: {
                    mask = 219;
                    break;
                }
                case 15: {
                    mask = 15;
                    break;
                }
                case 16: {
                    mask = 244;
                    break;
                }
                case 17: {
                    mask = 163;
                    break;
                }
                case 18: {
                    mask = 91;
                    break;
                }
                case 19: {
                    mask = 203;
                    break;
                }
                case 20: {
                    mask = 24;
                    break;
                }
                case 21: {
                    mask = 133;
                    break;
                }
                case 22: {
                    mask = 136;
                    break;
                }
                case 23: {
                    mask = 75;
                    break;
                }
                case 24: {
                    mask = 102;
                    break;
                }
                case 25: {
                    mask = 95;
                    break;
                }
                case 26: {
                    mask = 3;
                    break;
                }
                case 27: {
                    mask = 84;
                    break;
                }
                case 28: {
                    mask = 61;
                    break;
                }
                case 29: {
                    mask = 165;
                    break;
                }
                case 30: {
                    mask = 215;
                    break;
                }
                case 31: {
                    mask = 54;
                    break;
                }
                case 32: {
                    mask = 149;
                    break;
                }
                case 33: {
                    mask = 143;
                    break;
                }
                case 34: {
                    mask = 153;
                    break;
                }
                case 35: {
                    mask = 93;
                    break;
                }
                case 36: {
                    mask = 221;
                    break;
                }
                case 37: {
                    mask = 90;
                    break;
                }
                case 38: {
                    mask = 204;
                    break;
                }
                case 39: {
                    mask = 233;
                    break;
                }
                case 40: {
                    mask = 207;
                    break;
                }
                case 41: {
                    mask = 26;
                    break;
                }
                case 42: {
                    mask = 59;
                    break;
                }
                case 43: {
                    mask = 67;
                    break;
                }
                case 44: {
                    mask = 72;
                    break;
                }
                case 45: {
                    mask = 30;
                    break;
                }
                case 46: {
                    mask = 37;
                    break;
                }
                case 47: {
                    mask = 50;
                    break;
                }
                case 48: {
                    mask = 108;
                    break;
                }
                case 49: {
                    mask = 195;
                    break;
                }
                case 50: {
                    mask = 131;
                    break;
                }
                case 51: {
                    mask = 78;
                    break;
                }
                case 52: {
                    mask = 112;
                    break;
                }
                case 53: {
                    mask = 176;
                    break;
                }
                case 54: {
                    mask = 236;
                    break;
                }
                case 55: {
                    mask = 104;
                    break;
                }
                case 56: {
                    mask = 185;
                    break;
                }
                case 57: {
                    mask = 118;
                    break;
                }
                case 58: {
                    mask = 159;
                    break;
                }
                case 59: {
                    mask = 255;
                    break;
                }
                case 60: {
                    mask = 222;
                    break;
                }
                case 61: {
                    mask = 33;
                    break;
                }
                case 62: {
                    mask = 167;
                    break;
                }
                case 63: {
                    mask = 11;
                    break;
                }
                case 64: {
                    mask = 175;
                    break;
                }
                case 65: {
                    mask = 60;
                    break;
                }
                case 66: {
                    mask = 6;
                    break;
                }
                case 67: {
                    mask = 55;
                    break;
                }
                case 68: {
                    mask = 197;
                    break;
                }
                case 69: {
                    mask = 105;
                    break;
                }
                case 70: {
                    mask = 230;
                    break;
                }
                case 71: {
                    mask = 157;
                    break;
                }
                case 72: {
                    mask = 162;
                    break;
                }
                case 73: {
                    mask = 13;
                    break;
                }
                case 74: {
                    mask = 88;
                    break;
                }
                case 75: {
                    mask = 225;
                    break;
                }
                case 76: {
                    mask = 224;
                    break;
                }
                case 77: {
                    mask = 223;
                    break;
                }
                case 78: {
                    mask = 229;
                    break;
                }
                case 79: {
                    mask = 124;
                    break;
                }
                case 80: {
                    mask = 152;
                    break;
                }
                case 81: {
                    mask = 173;
                    break;
                }
                case 82: {
                    mask = 17;
                    break;
                }
                case 83: {
                    mask = 198;
                    break;
                }
                case 84: {
                    mask = 186;
                    break;
                }
                case 85: {
                    mask = 113;
                    break;
                }
                case 86: {
                    mask = 79;
                    break;
                }
                case 87: {
                    mask = 74;
                    break;
                }
                case 88: {
                    mask = 98;
                    break;
                }
                case 89: {
                    mask = 193;
                    break;
                }
                case 90: {
                    mask = 147;
                    break;
                }
                case 91: {
                    mask = 46;
                    break;
                }
                case 92: {
                    mask = 83;
                    break;
                }
                case 93: {
                    mask = 12;
                    break;
                }
                case 94: {
                    mask = 9;
                    break;
                }
                case 95: {
                    mask = 218;
                    break;
                }
                case 96: {
                    mask = 145;
                    break;
                }
                case 97: {
                    mask = 21;
                    break;
                }
                case 98: {
                    mask = 107;
                    break;
                }
                case 99: {
                    mask = 62;
                    break;
                }
                case 100: {
                    mask = 115;
                    break;
                }
                case 101: {
                    mask = 190;
                    break;
                }
                case 102: {
                    mask = 19;
                    break;
                }
                case 103: {
                    mask = 65;
                    break;
                }
                case 104: {
                    mask = 25;
                    break;
                }
                case 105: {
                    mask = 2;
                    break;
                }
                case 106: {
                    mask = 184;
                    break;
                }
                case 107: {
                    mask = 52;
                    break;
                }
                case 108: {
                    mask = 240;
                    break;
                }
                case 109: {
                    mask = 217;
                    break;
                }
                case 110: {
                    mask = 109;
                    break;
                }
                case 111: {
                    mask = 228;
                    break;
                }
                case 112: {
                    mask = 49;
                    break;
                }
                case 113: {
                    mask = 123;
                    break;
                }
                case 114: {
                    mask = 77;
                    break;
                }
                case 115: {
                    mask = 100;
                    break;
                }
                case 116: {
                    mask = 1;
                    break;
                }
                case 117: {
                    mask = 161;
                    break;
                }
                case 118: {
                    mask = 29;
                    break;
                }
                case 119: {
                    mask = 101;
                    break;
                }
                case 120: {
                    mask = 63;
                    break;
                }
                case 121: {
                    mask = 209;
                    break;
                }
                case 122: {
                    mask = 69;
                    break;
                }
                case 123: {
                    mask = 106;
                    break;
                }
                case 124: {
                    mask = 40;
                    break;
                }
                case 125: {
                    mask = 68;
                    break;
                }
                case 126: {
                    mask = 200;
                    break;
                }
                case 127: {
                    mask = 231;
                    break;
                }
                case 128: {
                    mask = 187;
                    break;
                }
                case 129: {
                    mask = 246;
                    break;
                }
                case 130: {
                    mask = 120;
                    break;
                }
                case 131: {
                    mask = 41;
                    break;
                }
                case 132: {
                    mask = 189;
                    break;
                }
                case 133: {
                    mask = 151;
                    break;
                }
                case 134: {
                    mask = 97;
                    break;
                }
                case 135: {
                    mask = 253;
                    break;
                }
                case 136: {
                    mask = 86;
                    break;
                }
                case 137: {
                    mask = 89;
                    break;
                }
                case 138: {
                    mask = 177;
                    break;
                }
                case 139: {
                    mask = 127;
                    break;
                }
                case 140: {
                    mask = 138;
                    break;
                }
                case 141: {
                    mask = 132;
                    break;
                }
                case 142: {
                    mask = 179;
                    break;
                }
                case 143: {
                    mask = 66;
                    break;
                }
                case 144: {
                    mask = 188;
                    break;
                }
                case 145: {
                    mask = 94;
                    break;
                }
                case 146: {
                    mask = 202;
                    break;
                }
                case 147: {
                    mask = 110;
                    break;
                }
                case 148: {
                    mask = 208;
                    break;
                }
                case 149: {
                    mask = 16;
                    break;
                }
                case 150: {
                    mask = 137;
                    break;
                }
                case 151: {
                    mask = 251;
                    break;
                }
                case 152: {
                    mask = 237;
                    break;
                }
                case 153: {
                    mask = 57;
                    break;
                }
                case 154: {
                    mask = 171;
                    break;
                }
                case 155: {
                    mask = 51;
                    break;
                }
                case 156: {
                    mask = 81;
                    break;
                }
                case 157: {
                    mask = 201;
                    break;
                }
                case 158: {
                    mask = 129;
                    break;
                }
                case 159: {
                    mask = 182;
                    break;
                }
                case 160: {
                    mask = 4;
                    break;
                }
                case 161: {
                    mask = 212;
                    break;
                }
                case 162: {
                    mask = 174;
                    break;
                }
                case 163: {
                    mask = 205;
                    break;
                }
                case 164: {
                    mask = 48;
                    break;
                }
                case 165: {
                    mask = 35;
                    break;
                }
                case 166: {
                    mask = 76;
                    break;
                }
                case 167: {
                    mask = 235;
                    break;
                }
                case 168: {
                    mask = 220;
                    break;
                }
                case 169: {
                    mask = 144;
                    break;
                }
                case 170: {
                    mask = 128;
                    break;
                }
                case 171: {
                    mask = 56;
                    break;
                }
                case 172: {
                    mask = 99;
                    break;
                }
                case 173: {
                    mask = 0;
                    break;
                }
                case 174: {
                    mask = 39;
                    break;
                }
                case 175: {
                    mask = 85;
                    break;
                }
                case 176: {
                    mask = 214;
                    break;
                }
                case 177: {
                    mask = 239;
                    break;
                }
                case 178: {
                    mask = 8;
                    break;
                }
                case 179: {
                    mask = 34;
                    break;
                }
                case 180: {
                    mask = 140;
                    break;
                }
                case 181: {
                    mask = 216;
                    break;
                }
                case 182: {
                    mask = 119;
                    break;
                }
                case 183: {
                    mask = 14;
                    break;
                }
                case 184: {
                    mask = 5;
                    break;
                }
                case 185: {
                    mask = 183;
                    break;
                }
                case 186: {
                    mask = 154;
                    break;
                }
                case 187: {
                    mask = 241;
                    break;
                }
                case 188: {
                    mask = 18;
                    break;
                }
                case 189: {
                    mask = 125;
                    break;
                }
                case 190: {
                    mask = 47;
                    break;
                }
                case 191: {
                    mask = 103;
                    break;
                }
                case 192: {
                    mask = 23;
                    break;
                }
                case 193: {
                    mask = 178;
                    break;
                }
                case 194: {
                    mask = 64;
                    break;
                }
                case 195: {
                    mask = 27;
                    break;
                }
                case 196: {
                    mask = 250;
                    break;
                }
                case 197: {
                    mask = 22;
                    break;
                }
                case 198: {
                    mask = 155;
                    break;
                }
                case 199: {
                    mask = 42;
                    break;
                }
                case 200: {
                    mask = 148;
                    break;
                }
                case 201: {
                    mask = 117;
                    break;
                }
                case 202: {
                    mask = 116;
                    break;
                }
                case 203: {
                    mask = 96;
                    break;
                }
                case 204: {
                    mask = 191;
                    break;
                }
                case 205: {
                    mask = 248;
                    break;
                }
                case 206: {
                    mask = 238;
                    break;
                }
                case 207: {
                    mask = 254;
                    break;
                }
                case 208: {
                    mask = 121;
                    break;
                }
                case 209: {
                    mask = 211;
                    break;
                }
                case 210: {
                    mask = 146;
                    break;
                }
                case 211: {
                    mask = 139;
                    break;
                }
                case 212: {
                    mask = 170;
                    break;
                }
                case 213: {
                    mask = 38;
                    break;
                }
                case 214: {
                    mask = 196;
                    break;
                }
                case 215: {
                    mask = 10;
                    break;
                }
                case 216: {
                    mask = 172;
                    break;
                }
                case 217: {
                    mask = 44;
                    break;
                }
                case 218: {
                    mask = 71;
                    break;
                }
                case 219: {
                    mask = 247;
                    break;
                }
                case 220: {
                    mask = 234;
                    break;
                }
                case 221: {
                    mask = 169;
                    break;
                }
                case 222: {
                    mask = 92;
                    break;
                }
                case 223: {
                    mask = 32;
                    break;
                }
                case 224: {
                    mask = 180;
                    break;
                }
                case 225: {
                    mask = 126;
                    break;
                }
                case 226: {
                    mask = 111;
                    break;
                }
                case 227: {
                    mask = 160;
                    break;
                }
                case 228: {
                    mask = 192;
                    break;
                }
                case 229: {
                    mask = 135;
                    break;
                }
                case 230: {
                    mask = 150;
                    break;
                }
                case 231: {
                    mask = 158;
                    break;
                }
                case 232: {
                    mask = 141;
                    break;
                }
                case 233: {
                    mask = 20;
                    break;
                }
                case 234: {
                    mask = 36;
                    break;
                }
                case 235: {
                    mask = 58;
                    break;
                }
                case 236: {
                    mask = 82;
                    break;
                }
                case 237: {
                    mask = 31;
                    break;
                }
                case 238: {
                    mask = 73;
                    break;
                }
                case 239: {
                    mask = 242;
                    break;
                }
                case 240: {
                    mask = 45;
                    break;
                }
                case 241: {
                    mask = 194;
                    break;
                }
                case 242: {
                    mask = 130;
                    break;
                }
                case 243: {
                    mask = 70;
                    break;
                }
                case 244: {
                    mask = 226;
                    break;
                }
                case 245: {
                    mask = 252;
                    break;
                }
                case 246: {
                    mask = 7;
                    break;
                }
                case 247: {
                    mask = 114;
                    break;
                }
                case 248: {
                    mask = 122;
                    break;
                }
                case 249: {
                    mask = 80;
                    break;
                }
                case 250: {
                    mask = 166;
                    break;
                }
                case 251: {
                    mask = 164;
                    break;
                }
                case 252: {
                    mask = 28;
                    break;
                }
                case 253: {
                    mask = 181;
                    break;
                }
                case 254: {
                    mask = 43;
                    break;
                }
                default: {
                    mask = 142;
                }
            }
            // The two running keys start from separate bytes of seed ^ key, each reduced by the
            // mask and wrapped into 0 to 255. For example, a low byte of 16 with mask 20 gives 16
            // - 20 = -4, which wraps to 252.
            int offset = mask;
            int combined = seed ^ key;
            int evenKey = (combined & 0xFF) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // Bits 8 to 15 of the combined value seed the key for odd positions, independent of
            // the key used for even positions.
            int oddKey = ((combined & 0xFFFF) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use separate running keys, and each key is updated from the
            // char it has just produced, so the output depends on every earlier char of the same
            // parity.
            for (int position = 0; position < chars.length; position++) {
                char original = chars[position];
                if (position % 2 == 0) {
                    chars[position] = (char) (original ^ evenKey);
                    // The key is rotated right by 3 within 8 bits and then XORed with the new
                    // char; starting from key 1, the rotation gives 32 before the XOR.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xFF;
                } else {
                    chars[position] = (char) (original ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xFF;
                }
            }
            // Interning lets equal results share one instance, and storing the result in the slot
            // makes later calls skip decoding.
            cache[index] = new String(chars).intern();
        }
        return cache[index];
    }

    // Invokes a reflectively resolved method and rethrows the exception thrown by its body.
    private static Object invokeUnwrapped(Object target, Object[] args, long methodId, long key) throws Throwable {
        // The method is resolved on every call from its identifier and the key, and neither this
        // class nor this method keeps the resolved Method.
        Method method = ReflectionHelper.findMethod(methodId, key);
        try {
            // Passing null as the target works only for static methods. Primitive results come
            // back boxed, and void methods return null, which callers must not cast and unbox.
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // Unwrapping means callers see the exception the invoked method threw, such as an
            // IllegalStateException, rather than the reflection wrapper. Access and
            // argument-mismatch errors from invoke pass through unchanged.
            throw e.getTargetException();
        }
    }

    /**
     * Lets a checked Throwable escape without being wrapped. Because T is erased, the cast is not
     * checked at run time and the original object is thrown as is.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The declared RuntimeException result is never produced. It exists so that callers can
        // write throw rethrow(t), which tells the compiler the branch ends there.
        throw (T) thrown;
    }
}
