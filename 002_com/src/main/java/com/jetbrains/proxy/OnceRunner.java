/*
 * Runs a call resolved by reflection once per cleared flag, guarded by an AtomicBoolean that is
 * swapped with getAndSet. runAndReset makes the call and then clears the flag, so the call can be
 * claimed again. Every field and method is reached through MemberTable lookups keyed by a constant
 * and the caller's seed. Exceptions thrown inside an invoked method are unwrapped from
 * InvocationTargetException and rethrown unchecked.
 */
package com.jetbrains.proxy;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

final class OnceRunner implements ParserSession {
    @NotNull
    private final Object target;
    private final AtomicBoolean called;
    final LazyHolder owner;

    OnceRunner(@NotNull final LazyHolder owner, final Object target) {
        this.owner = owner;
        called = new AtomicBoolean(false);
        this.target = target;
    }

    /**
     * When FeatureFlags.enabled() is true, only the swap happens and the previous flag value is
     * returned without any call. Otherwise the swap result is inverted: a previous false gives
     * firstTime true, so the call runs and true is returned; a previous true gives false, and
     * nothing runs.
     */
    boolean claimAndRun(final long seed) {
        try {
            final boolean flag = FeatureFlags.enabled();
            boolean firstTime = ((AtomicBoolean) com.jetbrains.codeWithMe.model.MemberTable.field(8850788157142801437L, seed).get(this)).getAndSet(true);
            if (!flag) {
                firstTime = !firstTime;
            }
            if (flag || !firstTime) {
                return firstTime;
            }
            Object delegate = com.jetbrains.codeWithMe.model.MemberTable.field(8851406313884139288L, seed).get(com.jetbrains.codeWithMe.model.MemberTable.field(8850753616312543356L, seed).get(this));
            try {
                com.jetbrains.codeWithMe.model.MemberTable.method(8851628592118786455L, seed).invoke(delegate, com.jetbrains.codeWithMe.model.MemberTable.args(com.jetbrains.codeWithMe.model.MemberTable.field(8850912472485487953L, seed).get(this)));
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            return firstTime;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void runAndReset(final long seed) {
        try {
            Object delegate = com.jetbrains.codeWithMe.model.MemberTable.field(8246074498279126945L, seed).get(com.jetbrains.codeWithMe.model.MemberTable.field(8245320920511750341L, seed).get(this));
            try {
                com.jetbrains.codeWithMe.model.MemberTable.method(8245806088882974919L, seed).invoke(delegate, com.jetbrains.codeWithMe.model.MemberTable.args(com.jetbrains.codeWithMe.model.MemberTable.field(8245444180003876328L, seed).get(this)));
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            ((AtomicBoolean) com.jetbrains.codeWithMe.model.MemberTable.field(8245284817723724964L, seed).get(this)).set(false);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @NotNull
    @Override
    public Object getTarget(final long seed) {
        try {
            return com.jetbrains.codeWithMe.model.MemberTable.field(7896977103474422290L, seed).get(this);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
