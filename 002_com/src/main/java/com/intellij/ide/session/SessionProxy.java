package com.intellij.ide.session;

import com.intellij.jbaccount.model.ActionResult;
import com.intellij.ide.session.ActionContext;
import com.intellij.ide.session.BuildInfoSource;
import com.intellij.ide.session.EditableNode;
import com.intellij.ide.session.Handle;
import com.intellij.openapi.diagnostic.Logger;
import com.jetbrains.codeWithMe.model.StringTable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SessionProxy {

    private final Flags flags;
    @NotNull
    private final Collection<Handle<?>> handles;
    @Nullable
    private volatile Handle<?> current;
    @NotNull
    private final BuildInfoSource source;


    SessionProxy(@NotNull Flags flags, final long key, BuildInfoSource source) {
        this(flags, checkSource(source),
                List.of(new RemoteTicketSession(source, key ^ 0x69b0d21096aL, flags),
                        new ActionProvider(flags, source, (char) (int) ((key ^ 0x65b8c20e53b4L) >>> 48),
                                (int) ((key ^ 0x65b8c20e53b4L) << 16 >>> 32),
                                (char) (int) ((key ^ 0x65b8c20e53b4L) << 48 >>> 48)),
                        new ProjectSession((char) (int) ((key ^ 0x5c00cecab55eL) >>> 48),
                                (int) ((key ^ 0x5c00cecab55eL) << 16 >>> 32), source, flags,
                                (char) (int) ((key ^ 0x5c00cecab55eL) << 48 >>> 48)),
                        new KeyedNode(key ^ 0x7d48660d5b11L, source)),
                key ^ 0x1759c991baf9L);
    }

    // Runs the null check before the delegating constructor builds its arguments
    private static BuildInfoSource checkSource(BuildInfoSource source) {
        if (source == null) {
            fail(0);
        }
        return source;
    }

    protected SessionProxy(@NotNull Flags flags, @NotNull BuildInfoSource buildInfo, Collection candidates, final long key) {
        try {
            final long key2 = key ^ 0x42921f09711fL;
            final long key3 = key ^ 0x335016cb30d3L;
            final long key4 = key ^ 0x61b8f9010fecL;
            final long key5 = key ^ 0x2807734ef74cL;
            boolean enabled = Flags.isEnabled();
            if (buildInfo == null) {
                fail(1);
            }
            if (candidates == null) {
                fail(2);
            }
            this.flags = flags;
            this.source = buildInfo;
            Object[] args = StringTable.args(key2);
            Method method = StringTable.method(1216571548372487200L, key);
            Object settings;
            try {
                settings = method.invoke(buildInfo, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] args1 = StringTable.args(key3);
            Method method1 = StringTable.method(1171257731231662968L, key);
            boolean included;
            try {
                included = (Boolean) method1.invoke(settings, args1);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (!enabled) {
                if (!included) {
                    Object[] streamArgs = StringTable.noArgs();
                    Method streamMethod = StringTable.method(1171290892935268538L, key);
                    Object stream;
                    try {
                        stream = streamMethod.invoke(candidates, streamArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] filterArgs = StringTable.args((Predicate<Handle>) SessionProxy::isTicketSession);
                    Method filterMethod = StringTable.method(1171749613208672017L, key);
                    Object filtered;
                    try {
                        filtered = filterMethod.invoke(stream, filterArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] listArgs = StringTable.noArgs();
                    Method listMethod = StringTable.method(1171410582963904632L, key);
                    try {
                        candidates = (List) listMethod.invoke(filtered, listArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                Object[] args2 = StringTable.args(key2);
                Method method2 = StringTable.method(1216571548372487200L, key);
                Object settings2;
                try {
                    settings2 = method2.invoke(buildInfo, args2);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] args3 = StringTable.args(key4);
                Method method3 = StringTable.method(1171464346571521511L, key);
                try {
                    included = (Boolean) method3.invoke(settings2, args3);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            if (!included) {
                Object[] streamArgs = StringTable.noArgs();
                Method streamMethod = StringTable.method(1171290892935268538L, key);
                Object stream;
                try {
                    stream = streamMethod.invoke(candidates, streamArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] filterArgs = StringTable.args((Predicate<Handle>) SessionProxy::isActionProvider);
                Method filterMethod = StringTable.method(1171749613208672017L, key);
                Object filtered;
                try {
                    filtered = filterMethod.invoke(stream, filterArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] listArgs = StringTable.noArgs();
                Method listMethod = StringTable.method(1171410582963904632L, key);
                try {
                    candidates = (List) listMethod.invoke(filtered, listArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Collection result;
            try {
                Object[] args4 = StringTable.args(key2);
                Method method4 = StringTable.method(1216571548372487200L, key);
                Object settings3;
                try {
                    settings3 = method4.invoke(buildInfo, args4);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] args5 = StringTable.args(settings3, key5);
                Method method5 = StringTable.method(1170987131063949973L, key);
                boolean replace;
                try {
                    replace = (Boolean) method5.invoke(null, args5);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (replace) {
                    Object[] args6 = StringTable.noArgs();
                    Method method6 = StringTable.method(1167698767784999839L, key);
                    try {
                        result = (List) method6.invoke(null, args6);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } else {
                    result = candidates;
                }
            } catch (IllegalArgumentException e) {
                throw unwrap(e);
            }
            this.handles = result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    public ActionContext getContext(final long key) {
        try {
            final long key1 = key ^ 0x4ee6511d46b1L;
            try {
                Object holder = StringTable.field(2873327960480953691L, key).get(this);
                Object[] args = StringTable.args(key1);
                Method method = StringTable.method(2831687833499138958L, key);
                ActionContext context;
                try {
                    context = (ActionContext) method.invoke(holder, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (key > 0L && context == null) {
                    Object[] failArgs = StringTable.args(3);
                    Method failMethod = StringTable.method(2877414534039715526L, key);
                    try {
                        failMethod.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return context;
            } catch (IllegalArgumentException e) {
                throw unwrap(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    public String getDescription(final long key) {
        try {
            final long key1 = key ^ 0x132121570d91L;
            final long key2 = key ^ 0x7c51102f1e44L;
            int high = (int) (key2 >>> 48);
            int middle = (int) (key2 << 16 >>> 32);
            int low = (int) (key2 << 48 >>> 48);
            try {
                Object[] args = StringTable.args(key1);
                Method method = StringTable.method(3043396526970455361L, key);
                Object target;
                try {
                    target = method.invoke(this, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] args1 = StringTable.args((char) high, middle, (char) low);
                Method method1 = StringTable.method(3038743207066848982L, key);
                String description;
                try {
                    description = (String) method1.invoke(target, args1);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (key > 0L && description == null) {
                    Object[] failArgs = StringTable.args(4);
                    Method failMethod = StringTable.method(3062362427718677335L, key);
                    try {
                        failMethod.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return description;
            } catch (IllegalArgumentException e) {
                throw unwrap(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    public String getId() {
        try {
            final long key = 36590544234883L;
            final long key1 = key ^ 0x3381a5b70fbaL;
            final long key2 = key ^ 0x25b03e840c5dL;
            try {
                Object[] args = StringTable.args(key1);
                Method method = StringTable.method(2888902638397245290L, key);
                Object target;
                try {
                    target = method.invoke(this, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] args1 = StringTable.args(key2);
                Method method1 = StringTable.method(2951902608565735026L, key);
                String id;
                try {
                    id = (String) method1.invoke(target, args1);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (id == null) {
                    Object[] failArgs = StringTable.args(5);
                    Method failMethod = StringTable.method(2906109045663117692L, key);
                    try {
                        failMethod.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return id;
            } catch (IllegalArgumentException e) {
                throw unwrap(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    public Date getDate(final long key) {
        try {
            final long key1 = key ^ 0x67fd0d0195c4L;
            final long key2 = key ^ 0x34f91d29d935L;
            int high = (int) (key2 >>> 48);
            int middle = (int) (key2 << 16 >>> 32);
            int low = (int) (key2 << 48 >>> 48);
            try {
                Object[] args = StringTable.args(key1);
                Method method = StringTable.method(6712287422488399251L, key);
                Object target;
                try {
                    target = method.invoke(this, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] args1 = StringTable.args((char) high, middle, (char) low);
                Method method1 = StringTable.method(6725068206090461003L, key);
                Date date;
                try {
                    date = (Date) method1.invoke(target, args1);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (key >= 0L && date == null) {
                    Object[] failArgs = StringTable.args(6);
                    Method failMethod = StringTable.method(6725248606645175420L, key);
                    try {
                        failMethod.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return date;
            } catch (IllegalArgumentException e) {
                throw unwrap(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    public BuildInfoSource getBuildInfo(long key) {
        try {
            try {
                BuildInfoSource buildInfo = (BuildInfoSource) StringTable.field(-3990686469506803163L, key).get(this);
                if (key >= 0L && buildInfo == null) {
                    Object[] failArgs = StringTable.args(7);
                    Method failMethod = StringTable.method(-3994545514043977288L, key);
                    try {
                        failMethod.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return buildInfo;
            } catch (IllegalArgumentException e) {
                throw unwrap(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Nullable
    public ActionResult getResult(final long key) {
        try {
            final long key1 = key ^ 0x50bde908cf76L;
            int high = (int) (key1 >>> 48);
            int middle = (int) (key1 << 16 >>> 32);
            int low = (int) (key1 << 48 >>> 48);
            boolean inverted = Flags.isInverted();
            Object[] args = StringTable.args((char) high, middle, (char) low);
            Method method = StringTable.method(-7148197958156942601L, key);
            Handle handle;
            try {
                handle = (Handle) method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object result;
            resolve:
            {
                try {
                    result = handle;
                    if (key <= 0L) {
                        break resolve;
                    }
                    if (inverted) {
                        if (result == null) {
                            return null;
                        }
                        result = handle;
                    }
                } catch (IllegalArgumentException e) {
                    throw unwrap(e);
                }
                Object[] args1 = StringTable.noArgs();
                Method method1 = StringTable.method(-7142137162542838229L, key);
                Object target = result;
                try {
                    result = method1.invoke(target, args1);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return (ActionResult) result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Nullable
    public Handle getHandle(char high, int middle, char low) {
        try {
            return (Handle) StringTable.field(6039241700210372018L,
                    (long) high << 48 | (long) middle << 32 >>> 16 | (long) low << 48 >>> 48).get(this);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void setHandle(@Nullable final long key, @Nullable Handle handle, final boolean notify) {
        try {
            final long key1 = key ^ 0x389d7f6f3d6bL;
            int high = (int) (key1 >>> 48);
            int middle = (int) (key1 << 16 >>> 32);
            int low = (int) (key1 << 48 >>> 48);
            final long key2 = key ^ 0xd391e9d3976L;
            final long key3 = key ^ 0x4c96ffb1d99fL;
            final long key4 = key ^ 0x184777681c1eL;
            final long key5 = key ^ 0x6eac2d6321eaL;
            final long key6 = key ^ 0x171aac8f64ceL;
            final long key7 = key ^ 0x171aac8f64ceL;
            boolean enabled = Flags.isEnabled();
            Handle previous = (Handle) StringTable.field(-112136187683389428L, key).get(this);
            StringTable.field(-112136187683389428L, key).set(this, handle);
            Handle checked;
            resolve:
            {
                boolean compare;
                compareStep:
                {
                    notifyStep:
                    {
                        boolean update = notify;
                        if (!enabled) {
                            if (!update) {
                                break notifyStep;
                            }
                            checked = handle;
                            compare = enabled;
                            if (key <= 0L) {
                                break compareStep;
                            }
                            update = checked instanceof EditableNode;
                        }
                        if (update) {
                            Object[] args = StringTable.noArgs();
                            Method method = StringTable.method(-132163197982085917L, key);
                            ActionResult result;
                            try {
                                result = (ActionResult) method.invoke(handle, args);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            try {
                                EditableNode node = (EditableNode) handle;
                                Object[] args1 = StringTable.args((char) high, middle, (char) low, result);
                                Method method1 = StringTable.method(-108526268757083259L, key);
                                try {
                                    method1.invoke(node, args1);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (NodeUpdateException failure) {
                                Logger logger = (Logger) StringTable.field(-129312488706268804L, key).get(null);
                                String message = failure.getMessage();
                                if (!enabled) {
                                    if (message == null) {
                                        message = decodeString(1013040030 + (char) -16277, -1013040030 + -(char) -7743,
                                                (int) key);
                                    } else {
                                        message = failure.getMessage();
                                    }
                                }
                                logger.error(decodeString(1013040030 + (char) -16278, -1013171100 - -(char) -10556,
                                        (int) key) + message, failure);
                                Object holder = StringTable.field(-108613669308483294L, key).get(this);
                                Object[] args2 = StringTable.args(key2);
                                Method method2 = StringTable.method(-134430221091013851L, key);
                                Object target;
                                try {
                                    target = method2.invoke(holder, args2);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] args3 = StringTable.args(key3);
                                Method method3 = StringTable.method(-130025274688564913L, key);
                                Object argument;
                                try {
                                    argument = method3.invoke(this, args3);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] args4 = StringTable.args(key4, argument, failure);
                                Method method4 = StringTable.method(-108425806721135610L, key);
                                try {
                                    method4.invoke(target, args4);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                        }
                    }
                    checked = previous;
                    if (key <= 0L) {
                        break resolve;
                    }
                    compare = enabled;
                }
                if (compare) {
                    break resolve;
                }
                if (checked == handle) {
                    return;
                }
                checked = previous;
            }

            // Release the previous handle according to its kind
            boolean matches;
            boolean skip;
            remoteStep:
            {
                projectFlag:
                {
                    projectCheck:
                    {
                        matches = checked instanceof BaseRemoteSession;
                        skip = enabled;
                        if (key <= 0L) {
                            break remoteStep;
                        }
                        if (skip) {
                            break projectFlag;
                        }
                        if (!matches) {
                            break projectCheck;
                        }
                        BaseRemoteSession remote = (BaseRemoteSession) previous;
                        Object[] args = StringTable.args(key5);
                        Method method = StringTable.method(-108483579144364789L, key);
                        try {
                            method.invoke(remote, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (enabled) {
                            break projectCheck;
                        }
                        return;
                    }
                    matches = previous instanceof ProjectSession;
                }
                skip = enabled;
            }
            actionStep:
            {
                actionFlag:
                {
                    actionCheck:
                    {
                        if (key < 0L) {
                            break actionStep;
                        }
                        if (skip) {
                            break actionFlag;
                        }
                        if (!matches) {
                            break actionCheck;
                        }
                        ProjectSession project = (ProjectSession) previous;
                        Object[] args = StringTable.args(null, key6);
                        Method method = StringTable.method(-114441266257425673L, key);
                        try {
                            method.invoke(project, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (!enabled) {
                            return;
                        }
                    }
                    matches = previous instanceof ActionProvider;
                }
                skip = enabled;
            }
            Handle last;
            keyedStep:
            {
                keyedFlag:
                {
                    providerCheck:
                    {
                        if (skip) {
                            break keyedFlag;
                        }
                        if (!matches) {
                            break providerCheck;
                        }
                        ActionProvider provider = (ActionProvider) previous;
                        Object[] args = StringTable.args(null, key7);
                        Method method = StringTable.method(-143499799739552002L, key);
                        try {
                            method.invoke(provider, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (!enabled) {
                            return;
                        }
                    }
                    last = previous;
                    if (key <= 0L) {
                        return;
                    }
                    if (enabled) {
                        break keyedStep;
                    }
                    matches = last instanceof KeyedNode;
                }
                if (!matches) {
                    return;
                }
                last = previous;
            }
            KeyedNode keyed = (KeyedNode) last;
            Object[] args = StringTable.args(null, key7);
            Method method = StringTable.method(-143499799739552002L, key);
            try {
                method.invoke(keyed, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    public Collection getHandles(long key) {
        try {
            try {
                Collection collection = (Collection) StringTable.field(-4421941299948345829L, key).get(this);
                if (key > 0L && collection == null) {
                    Object[] failArgs = StringTable.args(8);
                    Method failMethod = StringTable.method(-4418881809332020348L, key);
                    try {
                        failMethod.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return collection;
            } catch (IllegalArgumentException e) {
                throw unwrap(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public Handle findHandle(char high, int middle, char low, Class type) {
        try {
            long key = (long) high << 48 | (long) middle << 32 >>> 16 | (long) low << 48 >>> 48;
            final long key1 = key ^ 0x7f85c7975039L;
            boolean enabled = Flags.isEnabled();
            Object[] args = StringTable.args(key1);
            Method method = StringTable.method(-7868773025061423616L, key);
            Object all;
            try {
                all = method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] args1 = StringTable.noArgs();
            Method method1 = StringTable.method(-7918095264459732686L, key);
            Iterator iterator;
            boolean skip;
            try {
                iterator = (Iterator) method1.invoke(all, args1);
                skip = enabled;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object found;
            while (true) {
                Object[] args2 = StringTable.noArgs();
                Method method2 = StringTable.method(-7919711528166246508L, key);
                boolean hasNext;
                try {
                    hasNext = (Boolean) method2.invoke(iterator, args2);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (!hasNext) {
                    return null;
                }
                Object[] args3 = StringTable.noArgs();
                Method method3 = StringTable.method(-7919591358992662600L, key);
                Object next;
                try {
                    next = method3.invoke(iterator, args3);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Handle candidate = (Handle) next;
                Handle match;
                matched:
                {
                    boolean assignable;
                    decide:
                    {
                        mismatch:
                        {
                            try {
                                found = type;
                                if (middle <= 0) {
                                    break;
                                }
                                match = candidate;
                                if (skip) {
                                    break matched;
                                }
                                assignable = ((Class) found).isAssignableFrom(match.getClass());
                                if (low < '\0') {
                                    break decide;
                                }
                                if (!assignable) {
                                    break mismatch;
                                }
                            } catch (IllegalArgumentException e) {
                                throw unwrap(e);
                            }
                            break matched;
                        }
                        assignable = skip;
                    }
                    if (assignable) {
                        return null;
                    }
                    continue;
                }
                found = ((Class) found).cast(match);
                break;
            }
            return (Handle) found;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static boolean isActionProvider(Handle handle) {
        try {
            boolean inverted = Flags.isInverted();
            try {
                boolean matches = handle instanceof ActionProvider;
                if (inverted) {
                    matches = !matches;
                }
                return matches;
            } catch (IllegalArgumentException e) {
                throw unwrap(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static boolean isTicketSession(Handle handle) {
        try {
            boolean inverted = Flags.isInverted();
            try {
                boolean matches = handle instanceof RemoteTicketSession;
                if (inverted) {
                    matches = !matches;
                }
                return matches;
            } catch (IllegalArgumentException e) {
                throw unwrap(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Reports a null argument (0-2) or a null result (3-8)
    private static void fail(final int key) {
        try {
            final long stringKey = 74287412316038L;
            boolean enabled = Flags.isEnabled();
            String format;
            switch (key) {
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    format = decodeString(1658035500 - (char) -24318, -1658035500 - -(char) -6624, (int) stringKey);
                    break;
                default:
                    format = decodeString(1658035500 - (char) -24319, -1657904430 + -(char) -5175, (int) stringKey);
                    break;
            }
            int length = key;
            if (!enabled) {
                switch (key) {
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        length = 2;
                        break;
                    default:
                        length = 3;
                        break;
                }
            }
            Object[] args = new Object[length];
            if (!enabled) {
                switch (key) {
                    case 2:
                        args[0] = decodeString(1658035500 - (char) -24320, 1658035500 - (char) -20915, (int) stringKey);
                        break;
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        args[0] = decodeString(1658035500 - (char) -24323, -1658035500 - -(char) -6845, (int) stringKey);
                        break;
                    default:
                        args[0] = decodeString(1658035500 - (char) -24321, 1658035500 - (char) -23196, (int) stringKey);
                        break;
                }
            }
            switch (key) {
                default:
                    args[1] = decodeString(1658035500 - (char) -24322, 1657904430 + (char) -7204, (int) stringKey);
                    if (!enabled) {
                        break;
                    }
                case 3:
                    args[1] = decodeString(1658035500 - (char) -24309, 1658035500 - (char) -1260, (int) stringKey);
                    if (!enabled) {
                        break;
                    }
                case 4:
                    args[1] = decodeString(1658035500 - (char) -24308, -1657904430 + -(char) -5618, (int) stringKey);
                    if (!enabled) {
                        break;
                    }
                case 5:
                    args[1] = decodeString(1658035500 - (char) -24311, -1658035500 - -(char) -1551, (int) stringKey);
                    if (!enabled) {
                        break;
                    }
                case 6:
                    args[1] = decodeString(1658035500 - (char) -24310, 1658035500 - (char) -15184, (int) stringKey);
                    if (!enabled) {
                        break;
                    }
                case 7:
                    args[1] = decodeString(1658035500 - (char) -24313, 1658035500 - (char) -14251, (int) stringKey);
                    if (!enabled) {
                        break;
                    }
                case 8:
                    args[1] = decodeString(1658035500 - (char) -24312, -1658035500 - -(char) -21842, (int) stringKey);
                    break;
            }
            switch (key) {
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    break;
                default:
                    args[2] = decodeString(1658035500 - (char) -24315, 1658035500 - (char) -21146, (int) stringKey);
                    break;
            }
            String message = String.format(format, args);
            RuntimeException exception;
            switch (key) {
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    exception = new IllegalStateException(message);
                    break;
                default:
                    exception = new IllegalArgumentException(message);
                    break;
            }
            throw exception;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static Exception unwrap(Exception e) {
        return e;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    //region Obfuscated strings & methods
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    private static String decodeString(final int key, final int key1, final int key2) {
        final int hash = (key ^ key2 ^ 0x7baf) & 0xffff;
        if (decodedStrings[hash] == null) {
            final char[] chars = encodedStrings[hash].toCharArray();
            int diff;
            switch (chars[0] & 0xff) {
                case 0:
                    diff = 217;
                    break;
                case 1:
                    diff = 161;
                    break;
                case 2:
                    diff = 103;
                    break;
                case 3:
                    diff = 197;
                    break;
                case 4:
                    diff = 49;
                    break;
                case 5:
                    diff = 29;
                    break;
                case 6:
                    diff = 115;
                    break;
                case 7:
                    diff = 67;
                    break;
                case 8:
                    diff = 243;
                    break;
                case 9:
                    diff = 134;
                    break;
                case 10:
                    diff = 201;
                    break;
                case 11:
                    diff = 167;
                    break;
                case 12:
                    diff = 68;
                    break;
                case 13:
                    diff = 172;
                    break;
                case 14:
                    diff = 75;
                    break;
                case 15:
                    diff = 146;
                    break;
                case 16:
                    diff = 182;
                    break;
                case 17:
                    diff = 42;
                    break;
                case 18:
                    diff = 153;
                    break;
                case 19:
                    diff = 139;
                    break;
                case 20:
                    diff = 30;
                    break;
                case 21:
                    diff = 38;
                    break;
                case 22:
                    diff = 169;
                    break;
                case 23:
                    diff = 175;
                    break;
                case 24:
                    diff = 52;
                    break;
                case 25:
                    diff = 6;
                    break;
                case 26:
                    diff = 180;
                    break;
                case 27:
                    diff = 60;
                    break;
                case 28:
                    diff = 35;
                    break;
                case 29:
                    diff = 140;
                    break;
                case 30:
                    diff = 94;
                    break;
                case 31:
                    diff = 5;
                    break;
                case 32:
                    diff = 203;
                    break;
                case 33:
                    diff = 27;
                    break;
                case 34:
                    diff = 73;
                    break;
                case 35:
                    diff = 110;
                    break;
                case 36:
                    diff = 226;
                    break;
                case 37:
                    diff = 55;
                    break;
                case 38:
                    diff = 18;
                    break;
                case 39:
                    diff = 244;
                    break;
                case 40:
                    diff = 171;
                    break;
                case 41:
                    diff = 7;
                    break;
                case 42:
                    diff = 119;
                    break;
                case 43:
                    diff = 112;
                    break;
                case 44:
                    diff = 20;
                    break;
                case 45:
                    diff = 164;
                    break;
                case 46:
                    diff = 223;
                    break;
                case 47:
                    diff = 132;
                    break;
                case 48:
                    diff = 136;
                    break;
                case 49:
                    diff = 14;
                    break;
                case 50:
                    diff = 221;
                    break;
                case 51:
                    diff = 133;
                    break;
                case 52:
                    diff = 250;
                    break;
                case 53:
                    diff = 1;
                    break;
                case 54:
                    diff = 82;
                    break;
                case 55:
                    diff = 214;
                    break;
                case 56:
                    diff = 114;
                    break;
                case 57:
                    diff = 80;
                    break;
                case 58:
                    diff = 56;
                    break;
                case 59:
                    diff = 170;
                    break;
                case 60:
                    diff = 143;
                    break;
                case 61:
                    diff = 97;
                    break;
                case 62:
                    diff = 122;
                    break;
                case 63:
                    diff = 126;
                    break;
                case 64:
                    diff = 106;
                    break;
                case 65:
                    diff = 174;
                    break;
                case 66:
                    diff = 222;
                    break;
                case 67:
                    diff = 74;
                    break;
                case 68:
                    diff = 185;
                    break;
                case 69:
                    diff = 137;
                    break;
                case 70:
                    diff = 253;
                    break;
                case 71:
                    diff = 198;
                    break;
                case 72:
                    diff = 225;
                    break;
                case 73:
                    diff = 158;
                    break;
                case 74:
                    diff = 104;
                    break;
                case 75:
                    diff = 135;
                    break;
                case 76:
                    diff = 205;
                    break;
                case 77:
                    diff = 162;
                    break;
                case 78:
                    diff = 53;
                    break;
                case 79:
                    diff = 220;
                    break;
                case 80:
                    diff = 242;
                    break;
                case 81:
                    diff = 196;
                    break;
                case 82:
                    diff = 206;
                    break;
                case 83:
                    diff = 150;
                    break;
                case 84:
                    diff = 28;
                    break;
                case 85:
                    diff = 77;
                    break;
                case 86:
                    diff = 50;
                    break;
                case 87:
                    diff = 71;
                    break;
                case 88:
                    diff = 192;
                    break;
                case 89:
                    diff = 8;
                    break;
                case 90:
                    diff = 84;
                    break;
                case 91:
                    diff = 247;
                    break;
                case 92:
                    diff = 47;
                    break;
                case 93:
                    diff = 239;
                    break;
                case 94:
                    diff = 184;
                    break;
                case 95:
                    diff = 31;
                    break;
                case 96:
                    diff = 152;
                    break;
                case 97:
                    diff = 0;
                    break;
                case 98:
                    diff = 127;
                    break;
                case 99:
                    diff = 2;
                    break;
                case 100:
                    diff = 199;
                    break;
                case 101:
                    diff = 98;
                    break;
                case 102:
                    diff = 187;
                    break;
                case 103:
                    diff = 79;
                    break;
                case 104:
                    diff = 59;
                    break;
                case 105:
                    diff = 195;
                    break;
                case 106:
                    diff = 178;
                    break;
                case 107:
                    diff = 15;
                    break;
                case 108:
                    diff = 70;
                    break;
                case 109:
                    diff = 232;
                    break;
                case 110:
                    diff = 215;
                    break;
                case 111:
                    diff = 37;
                    break;
                case 112:
                    diff = 179;
                    break;
                case 113:
                    diff = 231;
                    break;
                case 114:
                    diff = 138;
                    break;
                case 115:
                    diff = 166;
                    break;
                case 116:
                    diff = 34;
                    break;
                case 117:
                    diff = 19;
                    break;
                case 118:
                    diff = 210;
                    break;
                case 119:
                    diff = 12;
                    break;
                case 120:
                    diff = 13;
                    break;
                case 121:
                    diff = 125;
                    break;
                case 122:
                    diff = 157;
                    break;
                case 123:
                    diff = 193;
                    break;
                case 124:
                    diff = 216;
                    break;
                case 125:
                    diff = 48;
                    break;
                case 126:
                    diff = 54;
                    break;
                case 127:
                    diff = 86;
                    break;
                case 128:
                    diff = 11;
                    break;
                case 129:
                    diff = 230;
                    break;
                case 130:
                    diff = 194;
                    break;
                case 131:
                    diff = 4;
                    break;
                case 132:
                    diff = 109;
                    break;
                case 133:
                    diff = 96;
                    break;
                case 134:
                    diff = 128;
                    break;
                case 135:
                    diff = 236;
                    break;
                case 136:
                    diff = 101;
                    break;
                case 137:
                    diff = 107;
                    break;
                case 138:
                    diff = 76;
                    break;
                case 139:
                    diff = 116;
                    break;
                case 140:
                    diff = 151;
                    break;
                case 141:
                    diff = 58;
                    break;
                case 142:
                    diff = 237;
                    break;
                case 143:
                    diff = 159;
                    break;
                case 144:
                    diff = 3;
                    break;
                case 145:
                    diff = 144;
                    break;
                case 146:
                    diff = 120;
                    break;
                case 147:
                    diff = 9;
                    break;
                case 148:
                    diff = 65;
                    break;
                case 149:
                    diff = 186;
                    break;
                case 150:
                    diff = 22;
                    break;
                case 151:
                    diff = 113;
                    break;
                case 152:
                    diff = 130;
                    break;
                case 153:
                    diff = 209;
                    break;
                case 154:
                    diff = 191;
                    break;
                case 155:
                    diff = 81;
                    break;
                case 156:
                    diff = 154;
                    break;
                case 157:
                    diff = 78;
                    break;
                case 158:
                    diff = 33;
                    break;
                case 159:
                    diff = 99;
                    break;
                case 160:
                    diff = 102;
                    break;
                case 161:
                    diff = 66;
                    break;
                case 162:
                    diff = 148;
                    break;
                case 163:
                    diff = 129;
                    break;
                case 164:
                    diff = 238;
                    break;
                case 165:
                    diff = 87;
                    break;
                case 166:
                    diff = 208;
                    break;
                case 167:
                    diff = 41;
                    break;
                case 168:
                    diff = 57;
                    break;
                case 169:
                    diff = 202;
                    break;
                case 170:
                    diff = 69;
                    break;
                case 171:
                    diff = 123;
                    break;
                case 172:
                    diff = 183;
                    break;
                case 173:
                    diff = 95;
                    break;
                case 174:
                    diff = 229;
                    break;
                case 175:
                    diff = 23;
                    break;
                case 176:
                    diff = 248;
                    break;
                case 177:
                    diff = 61;
                    break;
                case 178:
                    diff = 204;
                    break;
                case 179:
                    diff = 88;
                    break;
                case 180:
                    diff = 105;
                    break;
                case 181:
                    diff = 131;
                    break;
                case 182:
                    diff = 233;
                    break;
                case 183:
                    diff = 91;
                    break;
                case 184:
                    diff = 188;
                    break;
                case 185:
                    diff = 207;
                    break;
                case 186:
                    diff = 245;
                    break;
                case 187:
                    diff = 213;
                    break;
                case 188:
                    diff = 252;
                    break;
                case 189:
                    diff = 89;
                    break;
                case 190:
                    diff = 189;
                    break;
                case 191:
                    diff = 100;
                    break;
                case 192:
                    diff = 83;
                    break;
                case 193:
                    diff = 72;
                    break;
                case 194:
                    diff = 240;
                    break;
                case 195:
                    diff = 218;
                    break;
                case 196:
                    diff = 10;
                    break;
                case 197:
                    diff = 45;
                    break;
                case 198:
                    diff = 24;
                    break;
                case 199:
                    diff = 155;
                    break;
                case 200:
                    diff = 165;
                    break;
                case 201:
                    diff = 219;
                    break;
                case 202:
                    diff = 90;
                    break;
                case 203:
                    diff = 141;
                    break;
                case 204:
                    diff = 118;
                    break;
                case 205:
                    diff = 43;
                    break;
                case 206:
                    diff = 62;
                    break;
                case 207:
                    diff = 93;
                    break;
                case 208:
                    diff = 63;
                    break;
                case 209:
                    diff = 111;
                    break;
                case 210:
                    diff = 163;
                    break;
                case 211:
                    diff = 224;
                    break;
                case 212:
                    diff = 124;
                    break;
                case 213:
                    diff = 142;
                    break;
                case 214:
                    diff = 39;
                    break;
                case 215:
                    diff = 117;
                    break;
                case 216:
                    diff = 234;
                    break;
                case 217:
                    diff = 227;
                    break;
                case 218:
                    diff = 17;
                    break;
                case 219:
                    diff = 147;
                    break;
                case 220:
                    diff = 64;
                    break;
                case 221:
                    diff = 160;
                    break;
                case 222:
                    diff = 181;
                    break;
                case 223:
                    diff = 21;
                    break;
                case 224:
                    diff = 108;
                    break;
                case 225:
                    diff = 145;
                    break;
                case 226:
                    diff = 51;
                    break;
                case 227:
                    diff = 85;
                    break;
                case 228:
                    diff = 44;
                    break;
                case 229:
                    diff = 92;
                    break;
                case 230:
                    diff = 235;
                    break;
                case 231:
                    diff = 212;
                    break;
                case 232:
                    diff = 211;
                    break;
                case 233:
                    diff = 25;
                    break;
                case 234:
                    diff = 156;
                    break;
                case 235:
                    diff = 168;
                    break;
                case 236:
                    diff = 121;
                    break;
                case 237:
                    diff = 190;
                    break;
                case 238:
                    diff = 254;
                    break;
                case 239:
                    diff = 176;
                    break;
                case 240:
                    diff = 26;
                    break;
                case 241:
                    diff = 251;
                    break;
                case 242:
                    diff = 200;
                    break;
                case 243:
                    diff = 46;
                    break;
                case 244:
                    diff = 249;
                    break;
                case 245:
                    diff = 177;
                    break;
                case 246:
                    diff = 149;
                    break;
                case 247:
                    diff = 36;
                    break;
                case 248:
                    diff = 241;
                    break;
                case 249:
                    diff = 246;
                    break;
                case 250:
                    diff = 173;
                    break;
                case 251:
                    diff = 255;
                    break;
                case 252:
                    diff = 16;
                    break;
                case 253:
                    diff = 40;
                    break;
                case 254:
                    diff = 32;
                    break;
                default:
                    diff = 228;
                    break;
            }
            final int mixed = key1 ^ key2;
            int evenKey = (mixed & 0xff) - diff;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - diff;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                int k = i % 2;
                char c = chars[i];
                if (k == 0) {
                    chars[i] = (char) (c ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (c ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            decodedStrings[hash] = new String(chars).intern();
        }
        return decodedStrings[hash];
    }

    // Unpacks the length-prefixed segments of both source strings into the encoded table
    static {
        String[] strings = new String[15];
        int limit = 0;
        String source = "";
        int sourceLength = "".length();
        char key = '\u0003';
        int seed = -1;
        int xorKey = 86;
        boolean secondSource = false;
        while (true) {
            seed++;
            char[] chars = source.substring(seed, seed + key).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 127;
                        break;
                    case 1:
                        mask = 5;
                        break;
                    case 2:
                        mask = 52;
                        break;
                    case 3:
                        mask = 86;
                        break;
                    case 4:
                        mask = 73;
                        break;
                    case 5:
                        mask = 1;
                        break;
                    default:
                        mask = 68;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
                index++;
            } while (index < chars.length);
            strings[limit++] = new String(chars).intern();
            if ((seed += key) < sourceLength) {
                key = source.charAt(seed);
                continue;
            }
            if (secondSource) {
                break;
            }
            source = "";
            sourceLength = "".length();
            key = '\n';
            seed = -1;
            xorKey = 96;
            secondSource = true;
        }
        encodedStrings = strings;
        decodedStrings = new String[15];
    }
    //endregion
}
