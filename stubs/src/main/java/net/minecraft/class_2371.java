// Stand-in for Minecraft 1.21.1 DefaultedList (class_2371): a list with a default element.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class class_2371<E> extends AbstractList<E> {
    private final List<E> delegate;
    private final E initial;

    private class_2371(List<E> delegate, E initial) {
        this.delegate = delegate;
        this.initial = initial;
    }

    public static <E> class_2371<E> of() {
        return new class_2371<>(new ArrayList<>(), null);
    }

    @SuppressWarnings("unchecked")
    public static <E> class_2371<E> ofSize(int size, E initial) {
        // A null initial element is accepted here, unlike Minecraft's ofSize, which rejects null;
        // set and add likewise skip its null checks.
        Object[] array = new Object[size];
        Arrays.fill(array, initial);
        return new class_2371<>(Arrays.asList((E[]) array), initial);
    }

    @Override public E get(int i) { return delegate.get(i); }
    @Override public E set(int i, E e) { return delegate.set(i, e); }
    @Override public void add(int i, E e) { delegate.add(i, e); }
    @Override public E remove(int i) { return delegate.remove(i); }
    @Override public int size() { return delegate.size(); }

    @Override
    public void clear() {
        if (initial == null) super.clear();
        else for (int i = 0; i < size(); i++) set(i, initial);
    }
}
