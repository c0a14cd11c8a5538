// Stand-in for Minecraft 1.12.2 (host, not rebuilt): a list that holds no nulls.
package net.minecraft.util;

import java.util.ArrayList;
import java.util.Collections;

public class NonNullList<E> extends ArrayList<E> {
    public static <E> NonNullList<E> create() { return new NonNullList<E>(); }

    /**
     * Stays growable here; Minecraft's sized list has a fixed length.
     */
    public static <E> NonNullList<E> withSize(int size, E fill) {
        NonNullList<E> list = new NonNullList<E>();
        list.addAll(Collections.nCopies(size, fill));
        return list;
    }

    @Override public boolean add(E e) { return super.add(java.util.Objects.requireNonNull(e)); }

    @Override public E set(int i, E e) { return super.set(i, java.util.Objects.requireNonNull(e)); }
}
