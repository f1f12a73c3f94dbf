package com.dalvato.DragonFish.Sprites;

/**
 * An immutable key and value, such as a saved setting's name and value or a coin strip's frame
 * count and texture.
 */
public class Pair<K, V> {

    private final K key;
    private final V value;

    public Pair(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }
}
