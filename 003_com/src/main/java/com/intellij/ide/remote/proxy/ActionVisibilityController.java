package com.intellij.ide.remote.proxy;

import com.intellij.icons.AllIcons;
import com.intellij.openapi.util.Pair;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import com.intellij.ide.reporting.ActionContext;
import com.intellij.ide.reporting.ComponentHost;
import com.intellij.ide.consent.CardKind;
import com.intellij.ide.consent.ConsentController;
import com.intellij.ide.dialogs.Context;
import com.intellij.ide.dialogs.Dispatcher;
import com.intellij.ide.remote.proxy.SessionInfo;
import com.jetbrains.codeWithMe.model.Reflect;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class ActionVisibilityController extends BaseLinkPanel implements Listener {

    private static final @NotNull Flags<@NotNull Boolean> enabledFlags;
    private static final @NotNull Flags<@NotNull Boolean> disabledFlags;


    private @Nullable SessionCallbacks target;

    ActionVisibilityController(
        final @NotNull ActionContext actionContext,
        final @NotNull ComponentHost componentHost,
        final @NotNull long key,
        final @NotNull Dispatcher dispatcher,
        final @NotNull ConsentController consentController,
        final @NotNull Context context
    ) {
        super(
            checked(actionContext, 0),
            checked(componentHost, 1),
            checked(dispatcher, 2),
            key ^ 0x311267d1620fL,
            checked(consentController, 3),
            checked(context, 4)
        );

        try {
            final Object[] arguments = Reflect.args(key ^ 0x6f215756914cL);
            final Method initializer = Reflect.method(8022208447363968371L, key);
            try {
                initializer.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static <V> V checked(final V value, @SuppressWarnings("SameParameterValue") final int index) {
        if (value == null) {
            throwBadIndex(index);
        }

        return value;
    }

    // The calls below go through reflective lookups keyed by id.
    private void initialize(final long key) {
        try {
            final long flagKey = key ^ 0xe2684613902L;
            final long sessionKey = key ^ 0x6c8307983926L;
            final long messageKey = key ^ 0xfc1241c7863L;
            final int messageHigh = (int) (messageKey >>> 48);
            final int messageMiddle = (int) (messageKey << 16 >>> 32);
            final int messageLow = (int) (messageKey << 48 >>> 48);
            final long presentationKey = key ^ 0x575a3afa5c56L;
            final int presentationHigh = (int) (presentationKey >>> 48);
            final int presentationMiddle = (int) (presentationKey << 16 >>> 32);
            final int presentationLow = (int) (presentationKey << 48 >>> 48);
            final long enabledKey = key ^ 0x550f1591a79L;
            final long visibleKey = key ^ 0x35e2cc0ebbb4L;
            final long listenerKey = key ^ 0x1769c368ce38L;
            final int listenerHigh = (int) (listenerKey >>> 48);
            final int listenerMiddle = (int) (listenerKey << 16 >>> 32);
            final int listenerLow = (int) (listenerKey << 48 >>> 48);
            final long changeKey = key ^ 0x2013573059dL;

            Object[] arguments;
            Method method;

            arguments = Reflect.args(Reflect.field(-47658925236522507L, key).get(null), flagKey, Boolean.valueOf(false));
            method = Reflect.method(-245843724936650474L, key);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            arguments = Reflect.args(Reflect.field(-137915659174044325L, key).get(null), flagKey, Boolean.valueOf(false));
            method = Reflect.method(-245843724936650474L, key);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            arguments = Reflect.args(Reflect.field(-137669871855541388L, key).get(null), flagKey, Boolean.valueOf(false));
            method = Reflect.method(-245843724936650474L, key);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            final Object defaultFlag = Reflect.field(-47755077052518180L, key).get(null);
            arguments = Reflect.noArgs();
            method = Reflect.method(-2217458558446104L, key);
            final Object defaultValue;
            try {
                defaultValue = method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            arguments = Reflect.args(defaultFlag, flagKey, defaultValue);
            method = Reflect.method(-245843724936650474L, key);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            final Object session = Reflect.field(-35787024834801394L, key).get(this);
            arguments = Reflect.args(sessionKey);
            method = Reflect.method(-138908281911684003L, key);
            final Object participant;
            try {
                participant = method.invoke(session, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            arguments = Reflect.args(participant);
            method = Reflect.method(-258032394350617164L, key);
            final Object wrapped;
            try {
                wrapped = method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            arguments = Reflect.args((Function<SessionInfo, String>) SessionInfo::getName);
            method = Reflect.method(-258064963970277253L, key);
            final Object mapped;
            try {
                mapped = method.invoke(wrapped, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            arguments = Reflect.args("");
            method = Reflect.method(-72148883819998666L, key);
            final Object nameResult;
            try {
                nameResult = method.invoke(mapped, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            final String name = (String) nameResult;

            final Object actionFlag = Reflect.field(-47256279810583679L, key).get(null);
            arguments = Reflect.args(
                (char) messageHigh,
                messageMiddle,
                decode(-2106557040 - 12659, 2106557040 + 12296, (int) key),
                (char) messageLow,
                new Object[0]
            );
            method = Reflect.method(-246923113725078613L, key);
            final String title;
            try {
                title = (String) method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            arguments = Reflect.args(
                actionFlag,
                flagKey,
                new ActionPresentation(
                    (char) presentationHigh,
                    title,
                    presentationMiddle,
                    (char) presentationLow,
                    AllIcons.Ide.External_link_arrow,
                    name
                )
            );
            method = Reflect.method(-245843724936650474L, key);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            final Object rulesFlag = Reflect.field(-47313329712443053L, key).get(null);
            arguments = Reflect.args(
                Reflect.field(-64556292440661815L, key).get(null),
                Reflect.field(-63792549830357782L, key).get(null),
                Reflect.field(-63884201551246673L, key).get(null),
                Reflect.field(-63643188016063267L, key).get(null)
            );
            method = Reflect.method(-121453924621964527L, key);
            final Object rules;
            try {
                rules = method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            arguments = Reflect.args(rulesFlag, flagKey, rules);
            method = Reflect.method(-245843724936650474L, key);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            arguments = Reflect.args(
                Reflect.field(-46916248643752657L, key).get(null),
                Reflect.field(-47755077052518180L, key).get(null),
                (Function<Set, Boolean>) set -> {
                    try {
                        final long lambdaKey = 22126402248623L;
                        final boolean normal = Flags.isNormal();
                        boolean result;
                        try {
                            final Object[] callArgs = Reflect.noArgs();
                            final Method call = Reflect.method(-7033803998412882654L, lambdaKey);
                            try {
                                result = (Boolean) call.invoke(set, callArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (!normal) {
                                result = !result;
                            }
                        } catch (IllegalArgumentException e) {
                            throw asRuntime(e);
                        }
                        return result;
                    } catch (Throwable thrown) {
                        throw rethrow$(thrown);
                    }
                },
                enabledKey
            );
            method = Reflect.method(-43364467630255125L, key);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            arguments = Reflect.args(
                Reflect.field(-47658925236522507L, key).get(null),
                Reflect.field(-31613516125755616L, key).get(null),
                Reflect.field(-47755077052518180L, key).get(null),
                visibleKey,
                (BiFunction<ThreadState, Set, Boolean>) (state, set) -> {
                    try {
                        final long lambdaKey = 1674994584239L;
                        final long stateKey = lambdaKey ^ 0x5c661ca5f692L;
                        final long cardKey = lambdaKey ^ 0x788b9cded4efL;
                        final int cardHigh = (int) (cardKey >>> 48);
                        final int cardMiddle = (int) (cardKey << 16 >>> 32);
                        final int cardLow = (int) (cardKey << 48 >>> 48);
                        final boolean strict = Flags.isStrict();
                        try {
                            Object card = state;
                            if (strict) {
                                if (card == null) {
                                    return false;
                                }
                                card = state;

                                final Object[] callArgs = Reflect.args(stateKey);
                                final Method call = Reflect.method(638853479746074652L, lambdaKey);
                                final boolean skip;
                                try {
                                    skip = (Boolean) call.invoke(card, callArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (skip) {
                                    return false;
                                }

                                final Object[] cardArgs = Reflect.args((char) cardHigh, cardMiddle, (char) cardLow);
                                final Method cardCall = Reflect.method(639452286350808611L, lambdaKey);
                                try {
                                    card = cardCall.invoke(state, cardArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }

                            if (card != (CardKind) Reflect.field(862665869314234817L, lambdaKey).get(null)) {
                                return false;
                            }

                            final Object[] emptyArgs = Reflect.noArgs();
                            final Method emptyCall = Reflect.method(820496387422365730L, lambdaKey);
                            final boolean empty;
                            try {
                                empty = (Boolean) emptyCall.invoke(set, emptyArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (!strict) {
                                return empty;
                            }
                            return !empty;
                        } catch (IllegalArgumentException e) {
                            throw asRuntime(e);
                        }
                    } catch (Throwable thrown) {
                        throw rethrow$(thrown);
                    }
                }
            );
            method = Reflect.method(-42793950864697133L, key);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            arguments = Reflect.args(
                Reflect.field(-37219405913072612L, key).get(null),
                (Consumer<Lifecycle>) lifecycle -> {
                    try {
                        final long lambdaKey = 83333668883932L;
                        final long listenKey = lambdaKey ^ 0x299e1f5c7e15L;
                        final int listenHigh = (int) (listenKey >>> 48);
                        final int listenMiddle = (int) (listenKey << 16 >>> 32);
                        final int listenLow = (int) (listenKey << 48 >>> 48);
                        final boolean normal = Flags.isNormal();
                        Lifecycle receiver = lifecycle;
                        if (!normal) {
                            if (receiver == null) {
                                return;
                            }
                            receiver = lifecycle;
                        }

                        final Object[] callArgs = Reflect.args(
                            Reflect.field(5719416879700252298L, lambdaKey).get(null),
                            (Consumer<SessionCallbacks>) callbacks -> {
                                try {
                                    final long innerKey = 12968135891922L;
                                    final long refreshKey = innerKey ^ 0x5c395134efc8L;
                                    final int refreshHigh = (int) (refreshKey >>> 48);
                                    final int refreshMiddle = (int) (refreshKey << 16 >>> 32);
                                    final int refreshLow = (int) (refreshKey << 48 >>> 48);
                                    final long menuKey = innerKey ^ 0x420812291b6aL;
                                    final boolean strict = Flags.isStrict();
                                    try {
                                        if (strict && callbacks instanceof Listener) {
                                            final Object[] refreshArgs = Reflect.args((char) refreshHigh, refreshMiddle, (char) refreshLow);
                                            final Method refresh = Reflect.method(1746235632856445599L, innerKey);
                                            try {
                                                refresh.invoke(this, refreshArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                        } else {
                                            final Object[] menuArgs = Reflect.args(menuKey);
                                            final Method menu = Reflect.method(1745161987136391886L, innerKey);
                                            try {
                                                menu.invoke(this, menuArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                        }
                                    } catch (IllegalArgumentException e) {
                                        throw asRuntime(e);
                                    }
                                    Reflect.field(1744533988194012282L, innerKey).set(this, callbacks);
                                } catch (Throwable thrown) {
                                    throw rethrow$(thrown);
                                }
                            },
                            (char) listenHigh,
                            listenMiddle,
                            (char) listenLow
                        );
                        final Method call = Reflect.method(5743307798359518321L, lambdaKey);
                        try {
                            call.invoke(receiver, callArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw rethrow$(thrown);
                    }
                },
                (char) listenerHigh,
                listenerMiddle,
                (char) listenerLow
            );
            method = Reflect.method(-255226403986192902L, key);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            arguments = Reflect.args(
                Reflect.field(-47658925236522507L, key).get(null),
                Reflect.field(-137915659174044325L, key).get(null),
                changeKey,
                (Consumer<Pair>) pair -> {
                    try {
                        final long lambdaKey = 17190368782311L;
                        final long visibilityKey = lambdaKey ^ 0x5a3d1379cd7bL;
                        final long refreshKey = lambdaKey ^ 0x237c45814ae4L;
                        final boolean strict = Flags.isStrict();
                        try {
                            boolean open = (Boolean) pair.getFirst();
                            if (strict) {
                                if (!open) {
                                    return;
                                }
                                open = (Boolean) pair.getSecond();
                                if (!open) {
                                    return;
                                }

                                final Object[] callArgs = Reflect.args(
                                    visibilityKey,
                                    Reflect.field(2594248637539826018L, lambdaKey).get(null)
                                );
                                final Method call = Reflect.method(2768095758630223196L, lambdaKey);
                                final Object visible;
                                try {
                                    visible = call.invoke(this, callArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                open = (Boolean) visible;
                            }
                            if (!open) {
                                return;
                            }
                        } catch (IllegalArgumentException e) {
                            throw asRuntime(e);
                        }

                        final Object[] refreshArgs = Reflect.args(refreshKey);
                        final Method refresh = Reflect.method(2598525801101541804L, lambdaKey);
                        try {
                            refresh.invoke(this, refreshArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw rethrow$(thrown);
                    }
                }
            );
            method = Reflect.method(-265709562600061318L, key);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private void refreshState(
        final char keyHigh,
        final int keyMiddle,
        final char keyLow
    ) {
        try {
            final long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            final long flagKey = key ^ 0x2ce9c9f830e9L;
            final long stateKey = key ^ 0x26d52bc1e86L;
            final long cardKey = key ^ 0x2efc51bd2a5aL;
            final int cardHigh = (int) (cardKey >>> 48);
            final int cardMiddle = (int) (cardKey << 16 >>> 32);
            final int cardLow = (int) (cardKey << 48 >>> 48);
            final boolean normal = Flags.isNormal();
            final boolean isConsentState = Reflect.field(-577155291300060238L, key).get(this) instanceof ConsentState2;

            Flags flags;
            try {
                flags = (Flags) Reflect.field(-577086149699310945L, key).get(null);
                if (!normal) {
                    Object[] arguments = Reflect.args(flags, flagKey, Boolean.valueOf(true));
                    Method method = Reflect.method(-757250562948503299L, key);
                    try {
                        method.invoke(this, arguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }

                    if (!isConsentState) {
                        final Object defaultFlag = Reflect.field(-667247642668353225L, key).get(null);
                        arguments = Reflect.noArgs();
                        method = Reflect.method(-715159793349108733L, key);
                        final Object defaultValue;
                        try {
                            defaultValue = method.invoke(null, arguments);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        arguments = Reflect.args(defaultFlag, flagKey, defaultValue);
                        method = Reflect.method(-757250562948503299L, key);
                        try {
                            method.invoke(this, arguments);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }

                    flags = (Flags) Reflect.field(-692272982128578869L, key).get(null);
                }
            } catch (IllegalArgumentException e) {
                throw asRuntime(e);
            }

            final Object[] stateArgs = Reflect.args(stateKey, flags);
            final Method stateCall = Reflect.method(-750104160838439263L, key);
            final Object stateResult;
            try {
                stateResult = stateCall.invoke(this, stateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            final ThreadState currentThreadState = (ThreadState) stateResult;

            boolean isCardKind = false;
            try {
                Object card = currentThreadState;
                final boolean readCard = keyLow > '\0' && !normal;
                if (!readCard || card != null) {
                    if (readCard) {
                        final Object[] cardArgs = Reflect.args((char) cardHigh, cardMiddle, (char) cardLow);
                        final Method cardCall = Reflect.method(-690568066221496170L, key);
                        try {
                            card = cardCall.invoke(currentThreadState, cardArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    isCardKind = card == (CardKind) Reflect.field(-770792292914567308L, key).get(null);
                }
            } catch (IllegalArgumentException e) {
                throw asRuntime(e);
            }

            final Flags hiddenFlag = (Flags) Reflect.field(-577264774468954960L, key).get(null);
            boolean hidden = isCardKind;
            if (!normal) {
                hidden = !hidden;
            }

            final Object[] hiddenArgs = Reflect.args(hiddenFlag, flagKey, Boolean.valueOf(hidden));
            final Method hiddenCall = Reflect.method(-757250562948503299L, key);
            try {
                hiddenCall.invoke(this, hiddenArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private void refreshMenu(
        final long key
    ) {
        try {
            final Object[] arguments = Reflect.args(
                Reflect.field(243151520688905789L, key).get(null),
                key ^ 0x32d88ae5c44bL,
                Boolean.valueOf(false)
            );
            final Method method = Reflect.method(135014054772120671L, key);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @Override
    public void addFiltered(
        final @NotNull Descriptor descriptor,
        final long key,
        final boolean selected
    ) {
        try {
            final long usersKey = key ^ 0xd89a29748b3L;
            final long updateKey = key ^ 0x230d39d366dcL;
            final boolean normal = Flags.isNormal();
            try {
                if (descriptor == null) {
                    final Object[] failureArgs = Reflect.args(5);
                    final Method failure = Reflect.method(-6789367077126244368L, key);
                    try {
                        failure.invoke(null, failureArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw asRuntime(e);
            }

            final Object[] usersArgs = Reflect.args(usersKey, Reflect.field(-6879114114000326910L, key).get(null));
            final Method users = Reflect.method(-6655731075898804076L, key);
            final Object currentUsers;
            try {
                currentUsers = users.invoke(this, usersArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            final HashSet allSessionUsers = new HashSet<>((Collection) currentUsers);

            if (!normal) {
                if (selected) {
                    final Object[] addArgs = Reflect.args(descriptor);
                    final Method add = Reflect.method(-6789451162566055283L, key);
                    try {
                        add.invoke(allSessionUsers, addArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (key < 0L) {
                        return;
                    }
                } else {
                    final Object[] removeArgs = Reflect.args(descriptor);
                    final Method remove = Reflect.method(-6789234225729076678L, key);
                    try {
                        ((Boolean) remove.invoke(allSessionUsers, removeArgs)).booleanValue();
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            }

            final Object[] updateArgs = Reflect.args(
                Reflect.field(-6879114114000326910L, key).get(null),
                updateKey,
                allSessionUsers
            );
            final Method update = Reflect.method(-6680884142355890488L, key);
            try {
                update.invoke(this, updateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @Override
    public void applyState(
        final long key
    ) {
        try {
            final long lookupKey = key ^ 0x49ce052bc4aL;
            final int lookupHigh = (int) (lookupKey >>> 48);
            final int lookupMiddle = (int) (lookupKey << 16 >>> 32);
            final int lookupLow = (int) (lookupKey << 48 >>> 48);
            final long stateKey = key ^ 0x2af2ca032a1eL;
            final boolean strict = Flags.isStrict();

            final Object[] lookupArgs = Reflect.args((char) lookupHigh, lookupMiddle, (char) lookupLow, this);
            final Method lookup = Reflect.method(7992217281077055243L, key);
            final Lifecycle lifecycleTarget;
            try {
                lifecycleTarget = (Lifecycle) lookup.invoke(null, lookupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            if (key < 0L) {
                return;
            }
            if (strict && lifecycleTarget == null) {
                return;
            }

            final Object[] applyArgs = Reflect.args(stateKey);
            final Method apply = Reflect.method(7992312663181803790L, key);
            try {
                apply.invoke(lifecycleTarget, applyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Reports a null argument by its position.
    private static void throwBadIndex(final int index) {
        final long key = 66991218492132L;
        final boolean normal = Flags.isNormal();
        final String format = decode(1681365960 + 5953, 1681365960 - 440, (int) key);
        final Object[] information = new Object[3];

        if (!normal) {
            switch (index) {
                case 1: {
                    information[0] = decode(1681365960 + 5955, 1681365960 + 19407, (int) key);
                    break;
                }
                case 2: {
                    information[0] = decode(1681365960 + 5956, -1681365960 - 23706, (int) key);
                    break;
                }
                case 3: {
                    information[0] = decode(1681365960 + 5957, -1681365960 - 22505, (int) key);
                    break;
                }
                case 4: {
                    information[0] = decode(1681365960 + 5958, 1681365960 + 23214, (int) key);
                    break;
                }
                case 5: {
                    information[0] = decode(1681365960 + 5959, 1681365960 + 19774, (int) key);
                    break;
                }

                default: {
                    information[0] = decode(1681365960 + 5954, 1681365960 + 19553, (int) key);
                    break;
                }
            }
        }

        information[1] = decode(1681365960 + 5944, 1681365960 + 969, (int) key);

        if (!normal) {
            switch (index) {
                case 5: {
                    information[2] = decode(1681365960 + 5946, -1681365960 - -5495, (int) key);
                    break;
                }

                default: {
                    information[2] = decode(1681365960 + 5945, -1681365960 - 4831, (int) key);
                    break;
                }
            }
        }

        throw new IllegalArgumentException(
            String.format(
                format,
                information
            )
        );
    }

    private static java.lang.IllegalArgumentException asRuntime (final java.lang.IllegalArgumentException x) {
        return x;
    }

    private static <T extends Throwable> RuntimeException rethrow$(final Throwable thrown) throws T {
        throw (T) thrown;
    }

private static final String[] encodedStrings;
private static final String[] decodedStrings;

// Builds the encoded string table from its chunked, masked source.
static {
    final String[] encoded = new String[11];
    int count = 0;
    String data = "";
    int dataLength = ""
            .length();
    char chunkLength = '\u0019';
    int position = -1;
    int salt = 11;
    boolean lastPart = false;
    while (true) {
        position++;
        final char[] chars = data.substring(position, position + chunkLength).toCharArray();
        int index = 0;
        do {
            final int mask;
            switch (index % 7) {
                case 0:
                    mask = 64;
                    break;
                case 1:
                    mask = 9;
                    break;
                case 2:
                    mask = 23;
                    break;
                case 3:
                    mask = 116;
                    break;
                case 4:
                    mask = 11;
                    break;
                case 5:
                    mask = 105;
                    break;
                default:
                    mask = 35;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (salt ^ mask));
            index++;
        } while (index < chars.length);
        encoded[count++] = new String(chars).intern();
        if ((position += chunkLength) < dataLength) {
            chunkLength = data.charAt(position);
            continue;
        }
        if (lastPart) {
            break;
        }
        data = "";
        dataLength = ""
                .length();
        chunkLength = '\u0006';
        position = -1;
        salt = 117;
        lastPart = true;
    }
    encodedStrings = encoded;
    decodedStrings = new String[11];
    enabledFlags = new Flags<>();
    disabledFlags = new Flags<>();
}

private static String decode(int indexPart, int maskPart, int key)
{
    int idx = (indexPart ^ (key ^ 0xFFFFB1EC)) & 0xFFFF;
    if (decodedStrings[idx] == null) {
        char[] buf = encodedStrings[idx].toCharArray();
        int seed;
        switch (buf[0] & 0x000000FF)
        {
            case 0: {
                seed = 0x0000006C;
            } break;
            case 1: {
                seed = 0x0000001F;
            } break;
            case 2: {
                seed = 0x0000005A;
            } break;
            case 3: {
                seed = 0x000000D0;
            } break;
            case 4: {
                seed = 0x00000088;
            } break;
            case 5: {
                seed = 0x000000B7;
            } break;
            case 6: {
                seed = 0x0000002C;
            } break;
            case 7: {
                seed = 0x0000001B;
            } break;
            case 8: {
                seed = 0x00000051;
            } break;
            case 9: {
                seed = 0x000000BD;
            } break;
            case 10: {
                seed = 0x00000057;
            } break;
            case 11: {
                seed = 0x0000004C;
            } break;
            case 12: {
                seed = 0x00000022;
            } break;
            case 13: {
                seed = 0x0000003E;
            } break;
            case 14: {
                seed = 0x00000008;
            } break;
            case 15: {
                seed = 0x00000059;
            } break;
            case 16: {
                seed = 0x000000AB;
            } break;
            case 17: {
                seed = 0x0000009F;
            } break;
            case 18: {
                seed = 0x00000085;
            } break;
            case 19: {
                seed = 0x00000058;
            } break;
            case 20: {
                seed = 0x00000065;
            } break;
            case 21: {
                seed = 0x0000005D;
            } break;
            case 22: {
                seed = 0x000000B9;
            } break;
            case 23: {
                seed = 0x000000F0;
            } break;
            case 24: {
                seed = 0x00000014;
            } break;
            case 25: {
                seed = 0x000000FC;
            } break;
            case 26: {
                seed = 0x00000046;
            } break;
            case 27: {
                seed = 0x000000D5;
            } break;
            case 28: {
                seed = 0x000000A9;
            } break;
            case 29: {
                seed = 0x00000053;
            } break;
            case 30: {
                seed = 0x0000002D;
            } break;
            case 31: {
                seed = 0x0000002F;
            } break;
            case 32: {
                seed = 0x00000041;
            } break;
            case 33: {
                seed = 0x0000007A;
            } break;
            case 34: {
                seed = 0x00000029;
            } break;
            case 35: {
                seed = 0x000000C0;
            } break;
            case 36: {
                seed = 0x00000020;
            } break;
            case 37: {
                seed = 0x000000C9;
            } break;
            case 38: {
                seed = 0x000000C6;
            } break;
            case 39: {
                seed = 0x000000E8;
            } break;
            case 40: {
                seed = 0x000000A0;
            } break;
            case 41: {
                seed = 0x000000B1;
            } break;
            case 42: {
                seed = 0x0000001E;
            } break;
            case 43: {
                seed = 0x00000060;
            } break;
            case 44: {
                seed = 0x000000E5;
            } break;
            case 45: {
                seed = 0x00000007;
            } break;
            case 46: {
                seed = 0x00000043;
            } break;
            case 47: {
                seed = 0x0000006A;
            } break;
            case 48: {
                seed = 0x000000F3;
            } break;
            case 49: {
                seed = 0x000000B0;
            } break;
            case 50: {
                seed = 0x0000007C;
            } break;
            case 51: {
                seed = 0x000000FF;
            } break;
            case 52: {
                seed = 0x00000099;
            } break;
            case 53: {
                seed = 0x000000B4;
            } break;
            case 54: {
                seed = 0x00000062;
            } break;
            case 55: {
                seed = 0x000000E3;
            } break;
            case 56: {
                seed = 0x0000005C;
            } break;
            case 57: {
                seed = 0x000000DA;
            } break;
            case 58: {
                seed = 0x0000003F;
            } break;
            case 59: {
                seed = 0x00000016;
            } break;
            case 60: {
                seed = 0x000000C1;
            } break;
            case 61: {
                seed = 0x000000C2;
            } break;
            case 62: {
                seed = 0x0000003C;
            } break;
            case 63: {
                seed = 0x0000009A;
            } break;
            case 64: {
                seed = 0x0000002A;
            } break;
            case 65: {
                seed = 0x00000031;
            } break;
            case 66: {
                seed = 0x000000AF;
            } break;
            case 67: {
                seed = 0x0000000F;
            } break;
            case 68: {
                seed = 0x00000077;
            } break;
            case 69: {
                seed = 0x0000004B;
            } break;
            case 70: {
                seed = 0x000000E7;
            } break;
            case 71: {
                seed = 0x0000004F;
            } break;
            case 72: {
                seed = 0x00000006;
            } break;
            case 73: {
                seed = 0x00000072;
            } break;
            case 74: {
                seed = 0x000000DE;
            } break;
            case 75: {
                seed = 0x000000CB;
            } break;
            case 76: {
                seed = 0x00000049;
            } break;
            case 77: {
                seed = 0x00000012;
            } break;
            case 78: {
                seed = 0x0000000A;
            } break;
            case 79: {
                seed = 0x0000001A;
            } break;
            case 80: {
                seed = 0x0000008A;
            } break;
            case 81: {
                seed = 0x000000E4;
            } break;
            case 82: {
                seed = 0x0000007E;
            } break;
            case 83: {
                seed = 0x0000004A;
            } break;
            case 84: {
                seed = 0x00000092;
            } break;
            case 85: {
                seed = 0x000000ED;
            } break;
            case 86: {
                seed = 0x000000F2;
            } break;
            case 87: {
                seed = 0x000000E2;
            } break;
            case 88: {
                seed = 0x000000D6;
            } break;
            case 89: {
                seed = 0x000000D7;
            } break;
            case 90: {
                seed = 0x00000055;
            } break;
            case 91: {
                seed = 0x0000009B;
            } break;
            case 92: {
                seed = 0x00000042;
            } break;
            case 93: {
                seed = 0x00000019;
            } break;
            case 94: {
                seed = 0x00000040;
            } break;
            case 95: {
                seed = 0x000000DB;
            } break;
            case 96: {
                seed = 0x0000005F;
            } break;
            case 97: {
                seed = 0x00000045;
            } break;
            case 98: {
                seed = 0x0000009D;
            } break;
            case 99: {
                seed = 0x00000068;
            } break;
            case 100: {
                seed = 0x00000052;
            } break;
            case 101: {
                seed = 0x000000B6;
            } break;
            case 102: {
                seed = 0x0000009C;
            } break;
            case 103: {
                seed = 0x00000038;
            } break;
            case 104: {
                seed = 0x0000006D;
            } break;
            case 105: {
                seed = 0x00000073;
            } break;
            case 106: {
                seed = 0x000000DC;
            } break;
            case 107: {
                seed = 0x000000F6;
            } break;
            case 108: {
                seed = 0x000000F7;
            } break;
            case 109: {
                seed = 0x000000A8;
            } break;
            case 110: {
                seed = 0x00000037;
            } break;
            case 111: {
                seed = 0x0000000B;
            } break;
            case 112: {
                seed = 0x000000BA;
            } break;
            case 113: {
                seed = 0x000000DF;
            } break;
            case 114: {
                seed = 0x0000002E;
            } break;
            case 115: {
                seed = 0x000000AC;
            } break;
            case 116: {
                seed = 0x00000069;
            } break;
            case 117: {
                seed = 0x000000C8;
            } break;
            case 118: {
                seed = 0x00000066;
            } break;
            case 119: {
                seed = 0x00000000;
            } break;
            case 120: {
                seed = 0x000000DD;
            } break;
            case 121: {
                seed = 0x00000067;
            } break;
            case 122: {
                seed = 0x00000027;
            } break;
            case 123: {
                seed = 0x0000006B;
            } break;
            case 124: {
                seed = 0x00000089;
            } break;
            case 125: {
                seed = 0x000000BF;
            } break;
            case 126: {
                seed = 0x00000097;
            } break;
            case 127: {
                seed = 0x000000BE;
            } break;
            case 128: {
                seed = 0x0000003D;
            } break;
            case 129: {
                seed = 0x00000091;
            } break;
            case 130: {
                seed = 0x00000094;
            } break;
            case 131: {
                seed = 0x000000D2;
            } break;
            case 132: {
                seed = 0x00000080;
            } break;
            case 133: {
                seed = 0x000000CA;
            } break;
            case 134: {
                seed = 0x0000008D;
            } break;
            case 135: {
                seed = 0x00000098;
            } break;
            case 136: {
                seed = 0x000000C7;
            } break;
            case 137: {
                seed = 0x000000C4;
            } break;
            case 138: {
                seed = 0x000000E0;
            } break;
            case 139: {
                seed = 0x0000007F;
            } break;
            case 140: {
                seed = 0x000000FE;
            } break;
            case 141: {
                seed = 0x000000EF;
            } break;
            case 142: {
                seed = 0x00000039;
            } break;
            case 143: {
                seed = 0x000000F1;
            } break;
            case 144: {
                seed = 0x0000002B;
            } break;
            case 145: {
                seed = 0x0000006F;
            } break;
            case 146: {
                seed = 0x000000A2;
            } break;
            case 147: {
                seed = 0x0000003A;
            } break;
            case 148: {
                seed = 0x00000064;
            } break;
            case 149: {
                seed = 0x0000003B;
            } break;
            case 150: {
                seed = 0x00000044;
            } break;
            case 151: {
                seed = 0x000000CC;
            } break;
            case 152: {
                seed = 0x00000090;
            } break;
            case 153: {
                seed = 0x000000E6;
            } break;
            case 154: {
                seed = 0x000000A3;
            } break;
            case 155: {
                seed = 0x00000004;
            } break;
            case 156: {
                seed = 0x00000081;
            } break;
            case 157: {
                seed = 0x000000D4;
            } break;
            case 158: {
                seed = 0x0000007B;
            } break;
            case 159: {
                seed = 0x00000078;
            } break;
            case 160: {
                seed = 0x00000048;
            } break;
            case 161: {
                seed = 0x00000054;
            } break;
            case 162: {
                seed = 0x00000093;
            } break;
            case 163: {
                seed = 0x000000E9;
            } break;
            case 164: {
                seed = 0x000000D8;
            } break;
            case 165: {
                seed = 0x000000EE;
            } break;
            case 166: {
                seed = 0x000000A7;
            } break;
            case 167: {
                seed = 0x000000F9;
            } break;
            case 168: {
                seed = 0x00000021;
            } break;
            case 169: {
                seed = 0x0000008C;
            } break;
            case 170: {
                seed = 0x00000009;
            } break;
            case 171: {
                seed = 0x0000008B;
            } break;
            case 172: {
                seed = 0x00000070;
            } break;
            case 173: {
                seed = 0x000000A5;
            } break;
            case 174: {
                seed = 0x00000003;
            } break;
            case 175: {
                seed = 0x0000001C;
            } break;
            case 176: {
                seed = 0x0000006E;
            } break;
            case 177: {
                seed = 0x000000EB;
            } break;
            case 178: {
                seed = 0x0000008E;
            } break;
            case 179: {
                seed = 0x00000025;
            } break;
            case 180: {
                seed = 0x00000036;
            } break;
            case 181: {
                seed = 0x000000BB;
            } break;
            case 182: {
                seed = 0x00000075;
            } break;
            case 183: {
                seed = 0x000000C5;
            } break;
            case 184: {
                seed = 0x000000B8;
            } break;
            case 185: {
                seed = 0x00000087;
            } break;
            case 186: {
                seed = 0x00000018;
            } break;
            case 187: {
                seed = 0x0000005E;
            } break;
            case 188: {
                seed = 0x00000095;
            } break;
            case 189: {
                seed = 0x000000CD;
            } break;
            case 190: {
                seed = 0x000000EC;
            } break;
            case 191: {
                seed = 0x00000056;
            } break;
            case 192: {
                seed = 0x00000047;
            } break;
            case 193: {
                seed = 0x000000AA;
            } break;
            case 194: {
                seed = 0x0000004E;
            } break;
            case 195: {
                seed = 0x0000009E;
            } break;
            case 196: {
                seed = 0x00000028;
            } break;
            case 197: {
                seed = 0x00000086;
            } break;
            case 198: {
                seed = 0x000000FA;
            } break;
            case 199: {
                seed = 0x000000CF;
            } break;
            case 200: {
                seed = 0x000000D3;
            } break;
            case 201: {
                seed = 0x00000071;
            } break;
            case 202: {
                seed = 0x00000076;
            } break;
            case 203: {
                seed = 0x00000026;
            } break;
            case 204: {
                seed = 0x00000017;
            } break;
            case 205: {
                seed = 0x000000D9;
            } break;
            case 206: {
                seed = 0x000000CE;
            } break;
            case 207: {
                seed = 0x000000E1;
            } break;
            case 208: {
                seed = 0x0000007D;
            } break;
            case 209: {
                seed = 0x00000013;
            } break;
            case 210: {
                seed = 0x00000096;
            } break;
            case 211: {
                seed = 0x00000083;
            } break;
            case 212: {
                seed = 0x00000061;
            } break;
            case 213: {
                seed = 0x000000BC;
            } break;
            case 214: {
                seed = 0x000000B5;
            } break;
            case 215: {
                seed = 0x00000079;
            } break;
            case 216: {
                seed = 0x000000AE;
            } break;
            case 217: {
                seed = 0x000000A6;
            } break;
            case 218: {
                seed = 0x0000000C;
            } break;
            case 219: {
                seed = 0x000000B2;
            } break;
            case 220: {
                seed = 0x000000FB;
            } break;
            case 221: {
                seed = 0x00000030;
            } break;
            case 222: {
                seed = 0x00000023;
            } break;
            case 223: {
                seed = 0x000000C3;
            } break;
            case 224: {
                seed = 0x000000B3;
            } break;
            case 225: {
                seed = 0x00000034;
            } break;
            case 226: {
                seed = 0x00000005;
            } break;
            case 227: {
                seed = 0x00000002;
            } break;
            case 228: {
                seed = 0x0000000D;
            } break;
            case 229: {
                seed = 0x0000004D;
            } break;
            case 230: {
                seed = 0x00000050;
            } break;
            case 231: {
                seed = 0x00000082;
            } break;
            case 232: {
                seed = 0x00000032;
            } break;
            case 233: {
                seed = 0x000000A4;
            } break;
            case 234: {
                seed = 0x000000A1;
            } break;
            case 235: {
                seed = 0x000000D1;
            } break;
            case 236: {
                seed = 0x00000035;
            } break;
            case 237: {
                seed = 0x0000008F;
            } break;
            case 238: {
                seed = 0x000000F4;
            } break;
            case 239: {
                seed = 0x00000010;
            } break;
            case 240: {
                seed = 0x00000084;
            } break;
            case 241: {
                seed = 0x000000F8;
            } break;
            case 242: {
                seed = 0x000000AD;
            } break;
            case 243: {
                seed = 0x00000063;
            } break;
            case 244: {
                seed = 0x0000005B;
            } break;
            case 245: {
                seed = 0x00000033;
            } break;
            case 246: {
                seed = 0x000000F5;
            } break;
            case 247: {
                seed = 0x00000074;
            } break;
            case 248: {
                seed = 0x0000001D;
            } break;
            case 249: {
                seed = 0x000000EA;
            } break;
            case 250: {
                seed = 0x00000001;
            } break;
            case 251: {
                seed = 0x0000000E;
            } break;
            case 252: {
                seed = 0x00000024;
            } break;
            case 253: {
                seed = 0x00000015;
            } break;
            case 254: {
                seed = 0x00000011;
            } break;
            default:
                seed = 0x000000FD;
        }

        final int mask = maskPart ^ key;
        int evenMask = (mask & 0x000000FF) - seed;
        if (evenMask < 0)
        {
            evenMask += 0x00000100;
        }
        int oddMask = ((mask & 0x0000FFFF) >>> 8) - seed;
        if (oddMask < 0)
        {
            oddMask += 0x00000100;
        }

        for (int i = 0; i < buf.length; ++i) {
            if ((i % 2) == 0) {
                buf[i] ^= evenMask;
                evenMask = ((evenMask >>> 3 | evenMask << 5) ^ buf[i]) & 0x000000FF;
            } else {
                buf[i] ^= oddMask;
                oddMask = ((oddMask >>> 3 | oddMask << 5) ^ buf[i]) & 0x000000FF;
            }
        }
        decodedStrings[idx] = new String(buf).intern();
    }
    return decodedStrings[idx];
}

}
