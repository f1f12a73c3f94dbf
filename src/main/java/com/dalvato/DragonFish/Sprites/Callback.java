/*
 * An overridable action hook whose default callback does nothing, holding an optional typed
 * object.
 */
package com.dalvato.DragonFish.Sprites;

public class Callback<T> {

    public T object;

    public Callback() {
        this.object = null;
    }

    public Callback(T object) {
        this.object = object;
    }

    public void callback() {return;}

}
