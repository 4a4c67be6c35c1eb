/*
 * Stand-in for com.google.firebase.crashlytics.internal.model.ImmutableList of Firebase
 * Crashlytics, which is not served here: a list that cannot be changed.
 */
package com.google.firebase.crashlytics.internal.model;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.List;
import java.util.RandomAccess;

public final class ImmutableList<E> extends AbstractList<E> implements RandomAccess {

    private final List<E> elements;

    private ImmutableList(List<E> elements) {
        this.elements = elements;
    }

    @SafeVarargs
    public static <E> ImmutableList<E> from(E... elements) {
        return new ImmutableList<>(Arrays.asList(elements.clone()));
    }

    @Override
    public E get(int index) {
        return elements.get(index);
    }

    @Override
    public int size() {
        return elements.size();
    }
}
