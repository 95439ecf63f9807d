/*
 * Presents the keys of a ko1 map as a mutable Set. Membership, emptiness, clearing and iteration
 * go straight to the map, and the size is read from the map's m field. Every mutator except clear
 * first calls the map's c method, and the bulk operations then fall back to the superclass loops.
 * EMPTY wraps the shared ko1.r.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

public final class MapBackedSet extends k0 implements Serializable {
    /**
     * EMPTY shares ko1.r instead of owning a fresh map.
     */
    public static final MapBackedSet EMPTY = new MapBackedSet(ko1.r);
    public final ko1 map;

    public MapBackedSet() {
        this(new ko1());
    }

    @Override // unnamed.k0
    public final boolean add(Object obj) {
        // The result is true when ko1.a returns a non-negative index.
        return this.map.a(obj) >= 0;
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean addAll(Collection collection) {
        collection.getClass();
        ko1 backingMap = this.map;
        // c() runs before the superclass loop, which then calls add or remove for each element.
        backingMap.c();
        return super.addAll(collection);
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final void clear() {
        this.map.clear();
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override // java.util.AbstractCollection, java.lang.Iterable, java.util.Collection
    public final Iterator iterator() {
        ko1 backingMap = this.map;
        backingMap.getClass();
        // The key iterator ho1 is built over the same map with mode 1, so changes made through it
        // reach the map.
        return new ho1(backingMap, 1);
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean remove(Object obj) {
        ko1 backingMap = this.map;
        backingMap.c();
        // g returns a negative value when the key is absent, and nothing changes. Otherwise k
        // removes the entry at the returned index.
        int g = backingMap.g(obj);
        if (g < 0) {
            return false;
        }
        backingMap.k(g);
        return true;
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean removeAll(Collection collection) {
        collection.getClass();
        ko1 backingMap = this.map;
        backingMap.c();
        return super.removeAll(collection);
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean retainAll(Collection collection) {
        collection.getClass();
        ko1 backingMap = this.map;
        backingMap.c();
        return super.retainAll(collection);
    }

    @Override // unnamed.k0
    public final int a() {
        // The size comes straight from the map's m field.
        return this.map.m;
    }

    public MapBackedSet(ko1 backingMap) {
        super(0);
        backingMap.getClass();
        this.map = backingMap;
    }
}
