/*
 * Draws a non-negative integer as a row of digit textures, where the array index is the digit.
 * Recursion on n / 10 draws the most significant digit first. Each call returns the width drawn so
 * far, which becomes the x offset of the next digit.
 */
package com.dalvato.DragonFish.Sprites;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.dalvato.DragonFish.DragonFish;

public class NumberDrawer {

    private Texture [] Numbers;
    private int number;
    private float x;
    private float y;
    public boolean visible;

    public NumberDrawer(int number, float x, float y){
        // Defaults to the DragonFish.MenuCoinsNumbers digit textures.
        Numbers = DragonFish.MenuCoinsNumbers;
        this.number = number;
        this.x = x;
        this.y = y;
        visible = true;
    }

    public NumberDrawer(Texture[]numbers, int number, float x, float y){
        Numbers = numbers;
        this.number = number;
        this.x = x;
        this.y = y;
        visible = true;
    }

    public static int draw(Texture[]numbers, int n, float x, float y){
        int pos = 0;
        // E.g. for 42 the call for 4 draws at x and returns its width w; then 2 is drawn at x + w,
        // and w plus the width of 2 is returned.
        if (n >= 10)
            pos = draw(numbers, n/10, x, y);

        DragonFish.sb.draw(rightDigit(numbers, n), x + pos, y);
        pos += rightDigit(numbers, n).getWidth();
        return pos;
    }

    public int draw(int n, float x, float y){
        int pos = 0;
        if (n >= 10)
            pos = draw(n/10, x, y);

        DragonFish.sb.draw(rightDigit(n), x + pos, y);
        pos += rightDigit(n).getWidth();
        return pos;
    }

    public void draw(){
        if (visible)
            draw(number, x, y);
    }

    public Texture rightDigit(int number){
        return Numbers[number % 10];
    }

    public static Texture rightDigit(Texture[]numbers, int number){
        return numbers[number % 10];
    }

    public void advance(float dx, float dy){
        x += dx;
        y += dy;
    }

    public void setNumber(int n){
        number = n;
    }

    /**
     * Uses the same recursion as draw but draws nothing, giving the total pixel width of n.
     */
    public static int CalcNumberWidth(Texture[]numbers, int n){
        int pos = 0;
        if (n >= 10)
            pos = CalcNumberWidth(numbers, n/10);

        pos += rightDigit(numbers, n).getWidth();
        return pos;
    }

    public Vector2 getPosition(){
        return new Vector2(x, y);
    }

    public int getNumber() {
        return number;
    }
}
