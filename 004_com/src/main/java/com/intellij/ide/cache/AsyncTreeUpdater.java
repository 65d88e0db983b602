package com.intellij.ide.cache;

import com.intellij.ide.core.ActionEventSource;
import com.intellij.ide.core.ConsentStore;
import com.intellij.ide.core.Handler;
import com.intellij.ide.core.ItemOwner;
import com.intellij.ide.notification.ActionTarget;
import com.intellij.ide.notification.HandlerKey;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.cache.store.Probe;
import com.intellij.util.concurrency.AppExecutorUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

final class AsyncTreeUpdater extends AbstractUpdater
implements ActionTarget {
    private final ActionEventSource node;
    private final ItemOwner source;
    @NotNull
    private final HandlerKey presentation;
    final MessageContext messageContext;
    private final Map<ActionEventSource, ItemSlot> nodeStates;
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    AsyncTreeUpdater(MessageContext messageContext, @NotNull ActionEventSource node, long l, @NlsContexts.DetailedDescription HandlerKey presentation, @NlsContexts.DetailedDescription ItemOwner source, String string) {
        super(messageContext, string);
        long l2 = l ^ 0x5EA4AA368BC3L;
        int n = MessageContext.primaryFlag();
        this.nodeStates = new HashMap<ActionEventSource, ItemSlot>();
        if (presentation == null) {
            AsyncTreeUpdater.throwNullArgument(0);
        }
        this.messageContext = messageContext;
        this.node = node;
        this.presentation = presentation;
        this.source = source;
        try {
            Object slots = MemberLookup.field(-7762866469166334825L, l).get(messageContext);
            Iterator iterator = (Iterator) MemberLookup.method(-7731424713985706613L, l).invoke(slots, MemberLookup.emptyArgs());
            do {
                if (!((Boolean) MemberLookup.method(-7734412804970061607L, l).invoke(iterator, MemberLookup.emptyArgs()))) return;
                ItemSlot itemSlot = (ItemSlot) MemberLookup.method(-7734884323622397114L, l).invoke(iterator, MemberLookup.emptyArgs());
                Object states = MemberLookup.field(-7526803935688672220L, l).get(this);
                Object key = MemberLookup.method(-7762088234595145353L, l).invoke(itemSlot, MemberLookup.args(l2));
                MemberLookup.method(-7729864526846403221L, l).invoke(states, MemberLookup.args(key, itemSlot));
            } while (n != 0);
        } catch (InvocationTargetException e) {
            throw rethrow(e.getTargetException());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public ActionEventSource findNode(long l) {
        try {
            long l2 = l ^ 0x40F7DA545337L;
            char c = (char)(l2 >>> 48);
            int n = (int)(l2 << 16 >>> 32);
            int n2 = (int)(l2 << 48 >>> 48);
            int n3 = MessageContext.primaryFlag();
            ActionEventSource actionEventSource = (ActionEventSource) MemberLookup.field(833563271703392064L, l).get(this);
            if (n3 == 0) return actionEventSource;
            if (actionEventSource != null) return actionEventSource;
            actionEventSource = (ActionEventSource) MemberLookup.method(833447582187592021L, l).invoke(this, MemberLookup.args(c, n, n2));
            return actionEventSource;
        } catch (InvocationTargetException e) {
            throw rethrow(e.getTargetException());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    @NotNull
    public HandlerKey getPresentation(char c, int n, int n2) {
        try {
            long l = (long)c << 48 | (long)n << 32 >>> 16 | (long)n2 << 48 >>> 48;
            HandlerKey handlerKey = (HandlerKey) MemberLookup.field(-7601316696130512468L, l).get(this);
            if (handlerKey != null) return handlerKey;
            MemberLookup.method(-7601684843960193636L, l).invoke(null, MemberLookup.args(1));
            return handlerKey;
        } catch (InvocationTargetException e) {
            throw rethrow(e.getTargetException());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public ActionEventSource lookupNode(char c, int n, int n2) {
        return null;
    }

    @Override
    public Collection collectNodes(long l) {
        try {
            Object states = MemberLookup.field(-8842206378585051419L, l).get(this);
            Object values = MemberLookup.method(-8729205791584522813L, l).invoke(states, MemberLookup.emptyArgs());
            return (Collection) MemberLookup.method(-8753750343080774689L, l).invoke(null, MemberLookup.args(values));
        } catch (InvocationTargetException e) {
            throw rethrow(e.getTargetException());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public ConsentStore createPlan(long l, ActionEventSource actionEventSource) {
        try {
            long l2 = l ^ 0x27C3D04BE39L;
            long l3 = l ^ 0x21FC363BBA28L;
            char c = (char)(l3 >>> 48);
            int n = (int)(l3 << 16 >>> 32);
            int n2 = (int)(l3 << 48 >>> 48);
            long l4 = l ^ 0x85F551CE6D7L;
            long l5 = l ^ 0x60F2528969C2L;
            Object states = MemberLookup.field(-4801014920845748496L, l).get(this);
            ItemSlot itemSlot = (ItemSlot) MemberLookup.method(-4701534330718247209L, l).invoke(states, MemberLookup.args(actionEventSource));
            if (itemSlot == null) return null;
            Handler handler = (Handler) MemberLookup.method(-4704309546564022015L, l).invoke(itemSlot, MemberLookup.args(l2));
            Object owner = MemberLookup.method(-4703708390119291666L, l).invoke(itemSlot, MemberLookup.args(c, n, n2));
            boolean bl = (Boolean) MemberLookup.method(-4708732605850031569L, l).invoke(owner, MemberLookup.args(l4));
            return new ConsentStore(actionEventSource, handler, true, bl, l5);
        } catch (InvocationTargetException e) {
            throw rethrow(e.getTargetException());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean checkNode(char c, ActionEventSource actionEventSource, int n, int n2) {
        try {
            long l = (long)c << 48 | (long)n << 32 >>> 16 | (long)n2 << 48 >>> 48;
            long l2 = l ^ 0x46E29EC8F22FL;
            int n3 = MessageContext.secondaryFlag();
            Object states = MemberLookup.field(6139321163988565660L, l).get(this);
            ItemSlot itemSlot = (ItemSlot) MemberLookup.method(6245601118316711611L, l).invoke(states, MemberLookup.args(actionEventSource));
            Object result = itemSlot;
            if (c >= '\u0000') {
                if (n3 == 0 && itemSlot == null) return false;
                result = MemberLookup.method(6252982879736571219L, l).invoke(itemSlot, MemberLookup.args(l2));
            }
            return (Boolean) result;
        } catch (InvocationTargetException e) {
            throw rethrow(e.getTargetException());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @NotNull
    @Override
    public Collection fetchChildren(long l, ActionEventSource actionEventSource) {
        try {
            long l2 = l ^ 0x723F9EBBEE60L;
            int n = MessageContext.primaryFlag();
            Object states = MemberLookup.field(-3526514491207719776L, l).get(this);
            ChildGroup childGroup = (ChildGroup) MemberLookup.method(-3706223952992643961L, l).invoke(states, MemberLookup.args(actionEventSource));
            Object children = childGroup;
            Collection collection;
            if (l > 0L && n != 0 && childGroup == null) {
                collection = (List) MemberLookup.method(-3682734661096225966L, l).invoke(null, MemberLookup.emptyArgs());
            } else {
                if (l > 0L) {
                    children = MemberLookup.method(-3686404015218606344L, l).invoke(childGroup, MemberLookup.args(l2));
                }
                collection = (Collection) children;
            }
            if (l >= 0L && collection == null) {
                MemberLookup.method(-3526784710360206317L, l).invoke(null, MemberLookup.args(2));
            }
            return collection;
        } catch (InvocationTargetException e) {
            throw rethrow(e.getTargetException());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public String getNodeName(ActionEventSource actionEventSource) {
        try {
            long l = 6308931490591L;
            long l2 = l ^ 0x3A23C070D620L;
            char c = (char)(l2 >>> 48);
            int n = (int)(l2 << 16 >>> 32);
            int n2 = (int)(l2 << 48 >>> 48);
            long l3 = l ^ 0x327C268A55F2L;
            char c2 = (char)(l3 >>> 48);
            int n3 = (int)(l3 << 16 >>> 32);
            int n4 = (int)(l3 << 48 >>> 48);
            long l4 = l ^ 0x77FBC0D00983L;
            String string = null;
            int n5 = MessageContext.secondaryFlag();
            Object states = MemberLookup.field(-3362142171088487688L, l).get(this);
            ItemSlot itemSlot = (ItemSlot) MemberLookup.method(-3258124874317083937L, l).invoke(states, MemberLookup.args(actionEventSource));
            if (n5 != 0 || itemSlot != null) {
                Object owner = MemberLookup.method(-3264817276903151386L, l).invoke(itemSlot, MemberLookup.args(c, n, n2));
                string = (String) MemberLookup.method(-3266299499207201243L, l).invoke(owner, MemberLookup.args(c2, n3, n4));
            }
            if (n5 != 0) return string;
            if (string != null) return string;
            return (String) MemberLookup.method(-3271119667721159644L, l).invoke(actionEventSource, MemberLookup.args(l4));
        } catch (InvocationTargetException e) {
            throw rethrow(e.getTargetException());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public ConsentStore prepareUpdate(ActionEventSource actionEventSource, Handler handler, long l) {
        try {
            long l2 = l ^ 0x40C5B7B3460EL;
            long l3 = l ^ 0x65CF1CC676FCL;
            long l4 = l ^ 0x266271464BDL;
            long l5 = l ^ 0x39248AFF59A2L;
            long l6 = l ^ 0x379ACA1DCDF7L;
            long l7 = l ^ 0x796C53ACAD1FL;
            int n = MessageContext.secondaryFlag();
            Object states = MemberLookup.field(1170978997107899375L, l).get(this);
            ItemSlot itemSlot = (ItemSlot) MemberLookup.method(1432058935930555336L, l).invoke(states, MemberLookup.args(actionEventSource));
            Object target = this;
            if (itemSlot != null) {
                if (l <= 0L) return (ConsentStore) target;
                if (n == 0) {
                    Object timers = MemberLookup.field(1171151733229528104L, l).get(target);
                    IdleTimer idleTimer = (IdleTimer) MemberLookup.method(1421164798482583945L, l).invoke(timers, MemberLookup.args(l2, itemSlot, handler, null));
                    if ((Boolean) MemberLookup.method(1406156094662097456L, l).invoke(idleTimer, MemberLookup.args(l3))) {
                        MemberLookup.method(1415978943779642772L, l).invoke(itemSlot, MemberLookup.args(handler, l4, true));
                        Object startTimers = MemberLookup.field(1171151733229528104L, l).get(this);
                        MemberLookup.method(1408342428726914426L, l).invoke(startTimers, MemberLookup.args(true, l5, null));
                        Object resetTimers = MemberLookup.field(1171151733229528104L, l).get(this);
                        MemberLookup.method(1421300756767746936L, l).invoke(resetTimers, MemberLookup.args(l6));
                    }
                }
            }
            return (ConsentStore) MemberLookup.method(1171438775299068992L, l).invoke(target, MemberLookup.args(l7, actionEventSource));
        } catch (InvocationTargetException e) {
            throw rethrow(e.getTargetException());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void updateChildren(ActionEventSource actionEventSource, long l) {
        try {
            long l2 = l ^ 0x10F5A0638A84L;
            long l3 = l ^ 0x22E511379339L;
            long l4 = l ^ 0x1A9B79BC8507L;
            long l5 = l ^ 0x505A64DAF4DL;
            long l6 = l ^ 0x7A05122755CBL;
            long l7 = l ^ 0x4D9FD83A983CL;
            int n = MessageContext.primaryFlag();
            Collection collection = (Collection) MemberLookup.method(5011334172795724217L, l).invoke(this, MemberLookup.args(l2, actionEventSource));
            try {
                Object iterator = (Iterator) MemberLookup.method(5062393156435633599L, l).invoke(collection, MemberLookup.emptyArgs());
                boolean hasNext;
                boolean checked;
                // first pass: notify every handler, ignoring failures
                firstPass:
                while (true) {
                    Object current = null;
                    boolean restart;
                    if ((Boolean) MemberLookup.method(5091862598201979609L, l).invoke(iterator, MemberLookup.emptyArgs())) {
                        current = MemberLookup.method(5091351497058552134L, l).invoke(iterator, MemberLookup.emptyArgs());
                        restart = false;
                    } else {
                        restart = true;
                    }
                    while (true) {
                        hasNext = false;
                        if (!restart) {
                            Handler handler = (Handler) current;
                            boolean failed = false;
                            try {
                                MemberLookup.method(5050480171942324104L, l).invoke(handler, MemberLookup.args(l3));
                            } catch (Throwable ignored) {
                                failed = true;
                            }
                            if (!failed) {
                                hasNext = n != 0;
                                if (l <= 0L) {
                                    checked = true;
                                    break firstPass;
                                }
                                if (!hasNext) {
                                    checked = false;
                                    break firstPass;
                                }
                            }
                            if (n == 0) {
                                restart = true;
                                continue;
                            }
                            continue firstPass;
                        }
                        current = (Iterator) MemberLookup.method(5062393156435633599L, l).invoke(collection, MemberLookup.emptyArgs());
                        if (l <= 0L) {
                            restart = false;
                            continue;
                        }
                        iterator = current;
                        checked = false;
                        break firstPass;
                    }
                }
                // second pass: prepare an update for the first handler whose probe is not satisfied
                while (true) {
                    if (!checked) {
                        hasNext = (Boolean) MemberLookup.method(5091862598201979609L, l).invoke(iterator, MemberLookup.emptyArgs());
                        checked = true;
                        continue;
                    }
                    if (!hasNext) break;
                    Handler handler = (Handler) MemberLookup.method(5091351497058552134L, l).invoke(iterator, MemberLookup.emptyArgs());
                    MemberLookup.method(5067581490853786808L, l).invoke(handler, MemberLookup.args(l4));
                    Probe probe = (Probe) MemberLookup.method(5066091457368668504L, l).invoke(handler, MemberLookup.emptyArgs());
                    if (n == 0) return;
                    Object satisfied = probe;
                    if (l > 0L) {
                        if (probe == null) {
                            checked = false;
                            continue;
                        }
                        satisfied = MemberLookup.method(5076487394203273552L, l).invoke(probe, MemberLookup.args(l5));
                    }
                    if (!(Boolean) satisfied) {
                        MemberLookup.method(5010839618064768876L, l).invoke(this, MemberLookup.args(actionEventSource, handler, l6));
                        break;
                    }
                    checked = false;
                }
            } catch (Throwable e) {
                Object timers = MemberLookup.field(5011308256071381475L, l).get(this);
                MemberLookup.method(5076123608691375795L, l).invoke(timers, MemberLookup.args(l7));
                throw e;
            }
            Object timers = MemberLookup.field(5011308256071381475L, l).get(this);
            MemberLookup.method(5076123608691375795L, l).invoke(timers, MemberLookup.args(l7));
        } catch (InvocationTargetException e) {
            throw rethrow(e.getTargetException());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void scheduleUpdate(boolean bl, long l) {
        try {
            ExecutorService executorService = AppExecutorUtil.getAppExecutorService();
            Object[] arguments = MemberLookup.args((Runnable) () -> this.applyUpdate(bl));
            MemberLookup.method(989539141664489149L, l).invoke(executorService, arguments);
        } catch (InvocationTargetException e) {
            throw rethrow(e.getTargetException());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private void applyUpdate(boolean bl) {
        try {
            long l = 80393487823635L;
            long l2 = l ^ 0x7EB876B8F16EL;
            long l3 = l ^ 0x6632ED308812L;
            long l4 = l ^ 0x194445D94BEL;
            char c = (char)(l4 >>> 48);
            int n = (int)(l4 << 16 >>> 32);
            int n2 = (int)(l4 << 48 >>> 48);
            long l5 = l ^ 0x1735D7CEF8B9L;
            long l6 = l ^ 0x130EF837478BL;
            long l7 = l ^ 0x1AAD3289E601L;
            long l8 = l ^ 0x687229A91E2L;
            int n3 = MessageContext.secondaryFlag();
            Object context = MemberLookup.field(-5666678031699475149L, l).get(this);
            Object state = MemberLookup.method(-5571465898095300688L, l).invoke(context, MemberLookup.args(l2));
            MemberLookup.method(-5571282151210553300L, l).invoke(state, MemberLookup.args(l3));
            boolean enabled = bl;
            if (n3 == 0 && bl) {
                Object target = MemberLookup.field(-5666678031699475149L, l).get(this);
                MemberLookup.method(-5580263229679078492L, l).invoke(target, MemberLookup.args(c, n, n2));
                return;
            }
            try {
                if (n3 == 0) {
                    MessageContext owner = (MessageContext) MemberLookup.field(-5666678031699475149L, l).get(this);
                    Object source = MemberLookup.field(-5666678031699475149L, l).get(this);
                    Object nodes = MemberLookup.method(-5579887458737107871L, l).invoke(source, MemberLookup.args(false, l5, (Predicate<Probe>) AsyncTreeUpdater::acceptsNode));
                    Object result = MemberLookup.method(-5570031471356744289L, l).invoke(owner, MemberLookup.args(l6, nodes));
                    enabled = (Boolean) MemberLookup.method(-5557477133179563399L, l).invoke(result, MemberLookup.emptyArgs());
                }
                if (!enabled) {
                    Object target = MemberLookup.field(-5666678031699475149L, l).get(this);
                    MemberLookup.method(-5557518231333461356L, l).invoke(target, MemberLookup.args(l7));
                }
            } catch (Throwable throwable) {
                Object target = MemberLookup.field(-5666678031699475149L, l).get(this);
                Object[] arguments = MemberLookup.args(l8, MemberLookup.field(-5667073488345290042L, l).get(this));
                MemberLookup.method(-5579705114287241206L, l).invoke(target, arguments);
                throw throwable;
            }
            MessageContext owner = (MessageContext) MemberLookup.field(-5666678031699475149L, l).get(this);
            Object[] arguments = MemberLookup.args(l8, MemberLookup.field(-5667073488345290042L, l).get(this));
            MemberLookup.method(-5579705114287241206L, l).invoke(owner, arguments);
        } catch (InvocationTargetException e) {
            throw rethrow(e.getTargetException());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static boolean acceptsNode(Probe probe) {
        try {
            long l = 108261910128689L;
            long l2 = l ^ 0x1D869CF03922L;
            int n = MessageContext.primaryFlag();
            boolean bl = probe instanceof LicenseResponse;
            if (n == 0) return bl;
            if (!bl) return true;
            LicenseResponse licenseResponse = (LicenseResponse) probe;
            bl = (Boolean) MemberLookup.method(3000779280935919503L, l).invoke(licenseResponse, MemberLookup.args(l2));
            if (n == 0) return bl;
            if (bl) return true;
            return false;
        } catch (InvocationTargetException e) {
            throw rethrow(e.getTargetException());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static void throwNullArgument(int index) {
        long l = 6565254209318L;
        int n = MessageContext.primaryFlag();
        String format;
        switch (index) {
            case 1:
            case 2:
                format = AsyncTreeUpdater.decodeString(-1750833060 - -(char) -2368, -1750833060 - -(char) -7337, (int) l);
                break;
            default:
                format = AsyncTreeUpdater.decodeString(-1750833060 - -(char) -2367, -1750833060 - -(char) -17257, (int) l);
                break;
        }
        int size;
        if (n == 0) {
            size = index;
        } else {
            switch (index) {
                case 1:
                case 2:
                    size = 2;
                    break;
                default:
                    size = 3;
                    break;
            }
        }
        Object[] formatArgs = new Object[size];
        if (n != 0) {
            switch (index) {
                case 1:
                case 2:
                    formatArgs[0] = AsyncTreeUpdater.decodeString(-1750833060 - -(char) -2366, -1750833060 - -(char) -5536, (int) l);
                    break;
                default:
                    formatArgs[0] = AsyncTreeUpdater.decodeString(-1750833060 - -(char) -2365, 1750833060 - (char) -4677, (int) l);
                    break;
            }
        }
        switch (index) {
            default:
                formatArgs[1] = AsyncTreeUpdater.decodeString(-1750833060 - -(char) -2371, -1750833060 - -(char) -583, (int) l);
                if (n != 0) {
                    break;
                }
                // fall through
            case 1:
                formatArgs[1] = AsyncTreeUpdater.decodeString(-1750833060 - -(char) -2372, 1750833060 - (char) -17849, (int) l);
                if (n != 0) {
                    break;
                }
                // fall through
            case 2:
                formatArgs[1] = AsyncTreeUpdater.decodeString(-1750833060 - -(char) -2369, 1750833060 - (char) -13558, (int) l);
                break;
        }
        switch (index) {
            case 1:
            case 2:
                break;
            default:
                formatArgs[2] = AsyncTreeUpdater.decodeString(-1750833060 - -(char) -2370, 1750833060 - (char) -14451, (int) l);
                break;
        }
        String message = String.format(format, formatArgs);
        switch (index) {
            case 1:
            case 2:
                throw new IllegalStateException(message);
            default:
                throw new IllegalArgumentException(message);
        }
    }

    private static Throwable unwrap(Throwable throwable) {
        return throwable;
    }

    private static String decodeString(int n, int n2, int n3) {
        int n4 = (n ^ n3 ^ 0x403B) & 0xFFFF;
        if (decodedStrings[n4] != null) return decodedStrings[n4];
        char[] cArray = encodedStrings[n4].toCharArray();
        switch (cArray[0] & 0xFF) {
            case 0: {
                n = 32;
                break;
            }
            case 1: {
                n = 136;
                break;
            }
            case 2: {
                n = 87;
                break;
            }
            case 3: {
                n = 236;
                break;
            }
            case 4: {
                n = 190;
                break;
            }
            case 5: {
                n = 220;
                break;
            }
            case 6: {
                n = 208;
                break;
            }
            case 7: {
                n = 160;
                break;
            }
            case 8: {
                n = 8;
                break;
            }
            case 9: {
                n = 145;
                break;
            }
            case 10: {
                n = 241;
                break;
            }
            case 11: {
                n = 77;
                break;
            }
            case 12: {
                n = 105;
                break;
            }
            case 13: {
                n = 123;
                break;
            }
            case 14: {
                n = 200;
                break;
            }
            case 15: {
                n = 5;
                break;
            }
            case 16: {
                n = 133;
                break;
            }
            case 17: {
                n = 156;
                break;
            }
            case 18: {
                n = 182;
                break;
            }
            case 19: {
                n = 150;
                break;
            }
            case 20: {
                n = 151;
                break;
            }
            case 21: {
                n = 66;
                break;
            }
            case 22: {
                n = 163;
                break;
            }
            case 23: {
                n = 6;
                break;
            }
            case 24: {
                n = 119;
                break;
            }
            case 25: {
                n = 40;
                break;
            }
            case 26: {
                n = 116;
                break;
            }
            case 27: {
                n = 139;
                break;
            }
            case 28: {
                n = 0;
                break;
            }
            case 29: {
                n = 177;
                break;
            }
            case 30: {
                n = 25;
                break;
            }
            case 31: {
                n = 197;
                break;
            }
            case 32: {
                n = 146;
                break;
            }
            case 33: {
                n = 124;
                break;
            }
            case 34: {
                n = 253;
                break;
            }
            case 35: {
                n = 159;
                break;
            }
            case 36: {
                n = 205;
                break;
            }
            case 37: {
                n = 134;
                break;
            }
            case 38: {
                n = 171;
                break;
            }
            case 39: {
                n = 71;
                break;
            }
            case 40: {
                n = 232;
                break;
            }
            case 41: {
                n = 165;
                break;
            }
            case 42: {
                n = 196;
                break;
            }
            case 43: {
                n = 152;
                break;
            }
            case 44: {
                n = 63;
                break;
            }
            case 45: {
                n = 198;
                break;
            }
            case 46: {
                n = 60;
                break;
            }
            case 47: {
                n = 218;
                break;
            }
            case 48: {
                n = 9;
                break;
            }
            case 49: {
                n = 24;
                break;
            }
            case 50: {
                n = 191;
                break;
            }
            case 51: {
                n = 210;
                break;
            }
            case 52: {
                n = 61;
                break;
            }
            case 53: {
                n = 29;
                break;
            }
            case 54: {
                n = 229;
                break;
            }
            case 55: {
                n = 244;
                break;
            }
            case 56: {
                n = 246;
                break;
            }
            case 57: {
                n = 226;
                break;
            }
            case 58: {
                n = 107;
                break;
            }
            case 59: {
                n = 122;
                break;
            }
            case 60: {
                n = 147;
                break;
            }
            case 61: {
                n = 222;
                break;
            }
            case 62: {
                n = 74;
                break;
            }
            case 63: {
                n = 188;
                break;
            }
            case 64: {
                n = 168;
                break;
            }
            case 65: {
                n = 117;
                break;
            }
            case 66: {
                n = 91;
                break;
            }
            case 67: {
                n = 18;
                break;
            }
            case 68: {
                n = 184;
                break;
            }
            case 69: {
                n = 221;
                break;
            }
            case 70: {
                n = 17;
                break;
            }
            case 71: {
                n = 158;
                break;
            }
            case 72: {
                n = 12;
                break;
            }
            case 73: {
                n = 99;
                break;
            }
            case 74: {
                n = 173;
                break;
            }
            case 75: {
                n = 16;
                break;
            }
            case 76: {
                n = 33;
                break;
            }
            case 77: {
                n = 140;
                break;
            }
            case 78: {
                n = 247;
                break;
            }
            case 79: {
                n = 110;
                break;
            }
            case 80: {
                n = 55;
                break;
            }
            case 81: {
                n = 121;
                break;
            }
            case 82: {
                n = 108;
                break;
            }
            case 83: {
                n = 215;
                break;
            }
            case 84: {
                n = 141;
                break;
            }
            case 85: {
                n = 252;
                break;
            }
            case 86: {
                n = 228;
                break;
            }
            case 87: {
                n = 34;
                break;
            }
            case 88: {
                n = 248;
                break;
            }
            case 89: {
                n = 38;
                break;
            }
            case 90: {
                n = 75;
                break;
            }
            case 91: {
                n = 23;
                break;
            }
            case 92: {
                n = 129;
                break;
            }
            case 93: {
                n = 186;
                break;
            }
            case 94: {
                n = 216;
                break;
            }
            case 95: {
                n = 148;
                break;
            }
            case 96: {
                n = 227;
                break;
            }
            case 97: {
                n = 233;
                break;
            }
            case 98: {
                n = 30;
                break;
            }
            case 99: {
                n = 231;
                break;
            }
            case 100: {
                n = 144;
                break;
            }
            case 101: {
                n = 50;
                break;
            }
            case 102: {
                n = 83;
                break;
            }
            case 103: {
                n = 175;
                break;
            }
            case 104: {
                n = 219;
                break;
            }
            case 105: {
                n = 98;
                break;
            }
            case 106: {
                n = 213;
                break;
            }
            case 107: {
                n = 101;
                break;
            }
            case 108: {
                n = 80;
                break;
            }
            case 109: {
                n = 39;
                break;
            }
            case 110: {
                n = 132;
                break;
            }
            case 111: {
                n = 211;
                break;
            }
            case 112: {
                n = 209;
                break;
            }
            case 113: {
                n = 64;
                break;
            }
            case 114: {
                n = 104;
                break;
            }
            case 115: {
                n = 58;
                break;
            }
            case 116: {
                n = 254;
                break;
            }
            case 117: {
                n = 45;
                break;
            }
            case 118: {
                n = 72;
                break;
            }
            case 119: {
                n = 43;
                break;
            }
            case 120: {
                n = 174;
                break;
            }
            case 121: {
                n = 225;
                break;
            }
            case 122: {
                n = 154;
                break;
            }
            case 123: {
                n = 199;
                break;
            }
            case 124: {
                n = 35;
                break;
            }
            case 125: {
                n = 59;
                break;
            }
            case 126: {
                n = 103;
                break;
            }
            case 127: {
                n = 114;
                break;
            }
            case 128: {
                n = 115;
                break;
            }
            case 129: {
                n = 67;
                break;
            }
            case 130: {
                n = 235;
                break;
            }
            case 131: {
                n = 113;
                break;
            }
            case 132: {
                n = 102;
                break;
            }
            case 133: {
                n = 11;
                break;
            }
            case 134: {
                n = 207;
                break;
            }
            case 135: {
                n = 89;
                break;
            }
            case 136: {
                n = 201;
                break;
            }
            case 137: {
                n = 212;
                break;
            }
            case 138: {
                n = 21;
                break;
            }
            case 139: {
                n = 202;
                break;
            }
            case 140: {
                n = 7;
                break;
            }
            case 141: {
                n = 100;
                break;
            }
            case 142: {
                n = 118;
                break;
            }
            case 143: {
                n = 217;
                break;
            }
            case 144: {
                n = 204;
                break;
            }
            case 145: {
                n = 90;
                break;
            }
            case 146: {
                n = 81;
                break;
            }
            case 147: {
                n = 62;
                break;
            }
            case 148: {
                n = 192;
                break;
            }
            case 149: {
                n = 230;
                break;
            }
            case 150: {
                n = 111;
                break;
            }
            case 151: {
                n = 37;
                break;
            }
            case 152: {
                n = 76;
                break;
            }
            case 153: {
                n = 20;
                break;
            }
            case 154: {
                n = 57;
                break;
            }
            case 155: {
                n = 126;
                break;
            }
            case 156: {
                n = 128;
                break;
            }
            case 157: {
                n = 137;
                break;
            }
            case 158: {
                n = 95;
                break;
            }
            case 159: {
                n = 47;
                break;
            }
            case 160: {
                n = 36;
                break;
            }
            case 161: {
                n = 125;
                break;
            }
            case 162: {
                n = 130;
                break;
            }
            case 163: {
                n = 243;
                break;
            }
            case 164: {
                n = 245;
                break;
            }
            case 165: {
                n = 250;
                break;
            }
            case 166: {
                n = 223;
                break;
            }
            case 167: {
                n = 13;
                break;
            }
            case 168: {
                n = 138;
                break;
            }
            case 169: {
                n = 149;
                break;
            }
            case 170: {
                n = 180;
                break;
            }
            case 171: {
                n = 10;
                break;
            }
            case 172: {
                n = 179;
                break;
            }
            case 173: {
                n = 106;
                break;
            }
            case 174: {
                n = 68;
                break;
            }
            case 175: {
                n = 167;
                break;
            }
            case 176: {
                n = 22;
                break;
            }
            case 177: {
                n = 169;
                break;
            }
            case 178: {
                n = 170;
                break;
            }
            case 179: {
                n = 187;
                break;
            }
            case 180: {
                n = 56;
                break;
            }
            case 181: {
                n = 48;
                break;
            }
            case 182: {
                n = 120;
                break;
            }
            case 183: {
                n = 251;
                break;
            }
            case 184: {
                n = 249;
                break;
            }
            case 185: {
                n = 96;
                break;
            }
            case 186: {
                n = 26;
                break;
            }
            case 187: {
                n = 19;
                break;
            }
            case 188: {
                n = 15;
                break;
            }
            case 189: {
                n = 203;
                break;
            }
            case 190: {
                n = 162;
                break;
            }
            case 191: {
                n = 172;
                break;
            }
            case 192: {
                n = 153;
                break;
            }
            case 193: {
                n = 2;
                break;
            }
            case 194: {
                n = 31;
                break;
            }
            case 195: {
                n = 109;
                break;
            }
            case 196: {
                n = 44;
                break;
            }
            case 197: {
                n = 238;
                break;
            }
            case 198: {
                n = 240;
                break;
            }
            case 199: {
                n = 85;
                break;
            }
            case 200: {
                n = 142;
                break;
            }
            case 201: {
                n = 234;
                break;
            }
            case 202: {
                n = 224;
                break;
            }
            case 203: {
                n = 70;
                break;
            }
            case 204: {
                n = 206;
                break;
            }
            case 205: {
                n = 181;
                break;
            }
            case 206: {
                n = 239;
                break;
            }
            case 207: {
                n = 41;
                break;
            }
            case 208: {
                n = 65;
                break;
            }
            case 209: {
                n = 127;
                break;
            }
            case 210: {
                n = 3;
                break;
            }
            case 211: {
                n = 52;
                break;
            }
            case 212: {
                n = 255;
                break;
            }
            case 213: {
                n = 93;
                break;
            }
            case 214: {
                n = 135;
                break;
            }
            case 215: {
                n = 161;
                break;
            }
            case 216: {
                n = 92;
                break;
            }
            case 217: {
                n = 84;
                break;
            }
            case 218: {
                n = 178;
                break;
            }
            case 219: {
                n = 51;
                break;
            }
            case 220: {
                n = 94;
                break;
            }
            case 221: {
                n = 176;
                break;
            }
            case 222: {
                n = 79;
                break;
            }
            case 223: {
                n = 78;
                break;
            }
            case 224: {
                n = 46;
                break;
            }
            case 225: {
                n = 53;
                break;
            }
            case 226: {
                n = 4;
                break;
            }
            case 227: {
                n = 214;
                break;
            }
            case 228: {
                n = 86;
                break;
            }
            case 229: {
                n = 242;
                break;
            }
            case 230: {
                n = 82;
                break;
            }
            case 231: {
                n = 189;
                break;
            }
            case 232: {
                n = 166;
                break;
            }
            case 233: {
                n = 42;
                break;
            }
            case 234: {
                n = 97;
                break;
            }
            case 235: {
                n = 28;
                break;
            }
            case 236: {
                n = 1;
                break;
            }
            case 237: {
                n = 143;
                break;
            }
            case 238: {
                n = 164;
                break;
            }
            case 239: {
                n = 54;
                break;
            }
            case 240: {
                n = 112;
                break;
            }
            case 241: {
                n = 237;
                break;
            }
            case 242: {
                n = 27;
                break;
            }
            case 243: {
                n = 157;
                break;
            }
            case 244: {
                n = 195;
                break;
            }
            case 245: {
                n = 185;
                break;
            }
            case 246: {
                n = 155;
                break;
            }
            case 247: {
                n = 193;
                break;
            }
            case 248: {
                n = 183;
                break;
            }
            case 249: {
                n = 194;
                break;
            }
            case 250: {
                n = 49;
                break;
            }
            case 251: {
                n = 14;
                break;
            }
            case 252: {
                n = 73;
                break;
            }
            case 253: {
                n = 131;
                break;
            }
            case 254: {
                n = 88;
                break;
            }
            default: {
                n = 69;
            }
        }
        int n5 = n;
        int n6 = (n2 ^ n3) & 0xFF;
        if ((n6 -= n5) < 0) {
            n6 += 256;
        }
        if ((n = (((n2 ^ n3) & 0xFFFF) >>> 8) - n5) < 0) {
            n += 256;
        }
        int n7 = 0;
        while (n7 < cArray.length) {
            int n8 = n7;
            int n9 = n8 % 2;
            int n10 = n8;
            char c = cArray[n10];
            if (n9 == 0) {
                cArray[n10] = (char)(c ^ n6);
                n6 = ((n6 >>> 3 | n6 << 5) ^ cArray[n7]) & 0xFF;
            } else {
                cArray[n10] = (char)(c ^ n);
                n = ((n >>> 3 | n << 5) ^ cArray[n7]) & 0xFF;
            }
            ++n7;
        }
        AsyncTreeUpdater.decodedStrings[n4] = new String(cArray).intern();
        return decodedStrings[n4];
    }

    // unpacks the encoded string table from two packed blocks
    static {
        String[] stringArray = new String[8];
        int n3 = 0;
        String string = "";
        int n = "".length();
        char c = '>';
        int n2 = -1;
        int key = 77;
        boolean secondBlock = false;
        while (true) {
            n2++;
            char[] cArray = string.substring(n2, n2 + c).toCharArray();
            int n4 = 0;
            do {
                int mask;
                switch (n4 % 7) {
                    case 0:
                        mask = 99;
                        break;
                    case 1:
                        mask = 23;
                        break;
                    case 2:
                        mask = 84;
                        break;
                    case 3:
                        mask = 32;
                        break;
                    case 4:
                        mask = 99;
                        break;
                    case 5:
                        mask = 111;
                        break;
                    default:
                        mask = 46;
                        break;
                }
                cArray[n4] = (char)(cArray[n4] ^ (key ^ mask));
                n4++;
            } while (n4 < cArray.length);
            stringArray[n3++] = new String(cArray).intern();
            if ((n2 += c) < n) {
                c = string.charAt(n2);
                continue;
            }
            if (secondBlock) {
                break;
            }
            string = "";
            n = "".length();
            c = '\u001a';
            n2 = -1;
            key = 126;
            secondBlock = true;
        }
        encodedStrings = stringArray;
        decodedStrings = new String[8];
    }

    // throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
