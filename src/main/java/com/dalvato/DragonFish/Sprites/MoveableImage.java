/*
 * Textured Moveable whose bounds start at the texture's size, placed either by lower-left corner
 * or by center. While visible it is drawn stretched to its current bounds.
 */
package com.dalvato.DragonFish.Sprites;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.dalvato.DragonFish.DragonFish;

public class MoveableImage extends Moveable {
    public boolean visible;
    private Texture image;
    public MoveableImage(Texture image, float x, float y) {
        super(new Rectangle(x, y, image.getWidth(), image.getHeight()));
        visible = true;
        this.image = image;
    }
    public MoveableImage(Texture image, Vector2 center) {
        super(new  Rectangle(0, 0, image.getWidth(), image.getHeight()));
        bounds.setCenter(center.x, center.y);
        visible = true;
        this.image = image;
    }

    @Override
    public void update(float dt){}

    public void draw(){
        if (!visible)
            return;
        DragonFish.sb.draw(image, bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
    }

    public Texture getImage() {
        return image;
    }

    /**
     * Resizing keeps the lower-left corner, so an image placed by its center shifts off that
     * center when the new texture has a different size.
     */
    public void setImage(Texture image) {
        this.image = image;
        bounds.setSize(image.getWidth(), image.getHeight());
    }
}
