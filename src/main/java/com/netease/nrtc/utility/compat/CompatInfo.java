/*
 * Names a config source, gives it a priority for ordering and carries the Converter that parses
 * its data.
 */
package com.netease.nrtc.utility.compat;

import com.netease.nrtc.utility.config.parser.Converter;

public final class CompatInfo implements Comparable {
    public final String name;
    public final int priority;
    public final Converter loader;

    public CompatInfo(String name, int priority, Converter loader) {
        this.name = name;
        this.priority = priority;
        this.loader = loader;
    }

    public final int comparePriority(CompatInfo obj) {
        // Returns the priority difference: priority 1 against 3 gives -2, so lower priorities sort
        // first.
        return this == obj ? 0 : priority - obj.priority;
    }

    @Override
    public final int compareTo(Object o) {
        return comparePriority((CompatInfo) o);
    }

    /**
     * Only the name counts, so two infos with different priorities or loaders are still equal.
     */
    @Override
    public final boolean equals(Object obj) {
        return obj == this
                || (obj instanceof CompatInfo)
                && name.equals(((CompatInfo) obj).name);
    }
}
