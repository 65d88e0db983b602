/*
 * Holds the Go profiler's icons as static constants, each loaded once when the class initializes,
 * through IconManager with this class's class loader. Fields given two paths pass an expUI
 * resource and a default one, while ProfilerGo_20x20 passes a single path. A null argument or a
 * null loaded icon ends in reportNull, which throws.
 */
package com.intellij.go.performance;

import com.intellij.ui.IconManager;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

public final class GOPerformanceIcons {
    @NotNull
    public static final Icon Flame = load("icons/expui/flame.svg", "icons/flame.svg", -980688534, 2);
    @NotNull
    public static final Icon ProfilerGo = load("icons/expui/profilerGo.svg", "icons/profilerGo.svg", 1450596338, 2);
    @NotNull
    public static final Icon ProfilerGo_20x20 = load("icons/expui/profilerGo@20x20.svg", -13309869, 2);

    @NotNull
    private static Icon load(@NotNull String path, int cacheKey, int flags) {
        if (path == null) {
            reportNull(0);
        }

        Icon icon = IconManager.getInstance().loadRasterizedIcon(path, GOPerformanceIcons.class.getClassLoader(), cacheKey, flags);
        if (icon == null) {
            reportNull(1);
        }

        return icon;
    }

    @NotNull
    private static Icon load(@NotNull String expUIPath, @NotNull String path, int cacheKey, int flags) {
        if (expUIPath == null) {
            reportNull(2);
        }

        if (path == null) {
            reportNull(3);
        }

        // The call takes the default path first and the expUI path second, the reverse of this
        // method's parameter order.
        Icon icon = IconManager.getInstance().loadRasterizedIcon(path, expUIPath, GOPerformanceIcons.class.getClassLoader(), cacheKey, flags);
        if (icon == null) {
            reportNull(4);
        }

        return icon;
    }

    /**
     * The index shows which check failed: 0 and 1 belong to the single-path overload, and 2 to 4
     * to the two-path one.
     */
    private static void reportNull(int index) {
        throw new IllegalStateException("Icon argument or result " + index + " must not be null");
    }
}
