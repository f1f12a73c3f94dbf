/*
 * Insertion-ordered map held in two parallel lists, where a key's index in keys is its value's
 * index in values. Every lookup is a linear search, and adding an existing key returns false and
 * changes nothing.
 */
package com.dalvato.DragonFish.Sprites;

import java.util.ArrayList;

public class MyArrayList <K, V>{
    ArrayList<K> keys;
    ArrayList<V> values;

    public MyArrayList(){
        keys = new ArrayList<K>();
        values = new ArrayList<V>();
    }

    public boolean contains(K key){
        return keys.contains(key);
    }

    public V get(K key){
        if (keys.contains(key)) {
            return values.get(keys.indexOf(key));
        }
        return null;
    }

    public boolean add (K key, V value){
        if (keys.contains(key))
            return false;

        keys.add(key);
        values.add(value);
        return true;
    }

    public boolean add (int index, K key, V value){
        if (keys.contains(key))
            return false;

        keys.add(index, key);
        values.add(index, value);
        return true;
    }

    public boolean remove (K key){
        if (!contains(key)) {
            return false;
        }
        int index = keys.indexOf(key);
        values.remove(index);
        keys.remove(key);
        return true;
    }

    public int getSize(){
        return keys.size();
    }

    /**
     * Both getters return the live lists, so changes made through them must keep the two lists
     * aligned.
     */
    public ArrayList<K> getKeys() {
        return keys;
    }

    public ArrayList<V> getValues() {
        return values;
    }
}
