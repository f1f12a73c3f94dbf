/*
 * Scrolls an endless background strip from two images that take turns. Both images move
 * horizontally by camSpeed × speedRatio × delta each update. When the front image's right edge is
 * left of camera x − 1280, the two swap and the old front image gets a new random texture and is
 * placed to the right.
 */
package com.dalvato.DragonFish.Sprites;

import com.badlogic.gdx.graphics.Texture;
import com.dalvato.DragonFish.DragonFish;

public class BackgroundObject {

    MoveableImage currImage;
    MoveableImage nextImage;
    float speedRatio;
    Texture[] images;

    public BackgroundObject(Texture[] images, float speedRatio){ //Constructor to background image
        this.speedRatio = speedRatio;
        this.images = images;
        // Textures are chosen at random and may repeat, and an empty array fails here.
        this.currImage = new MoveableImage(images[(int)(Math.random()*images.length)], DragonFish.cam.position.x-1280, 0);
        this.nextImage = new MoveableImage(images[(int)(Math.random()*images.length)], DragonFish.cam.position.x+1280,0);
    }
    public BackgroundObject(Texture[] images, float x, float y, float speedRatio){ //Constructor to background image
        this.speedRatio = speedRatio;
        this.images = images;
        this.currImage = new MoveableImage(images[(int)(Math.random()*images.length)], DragonFish.cam.position.x-1280, y);
        this.nextImage = new MoveableImage(images[(int)(Math.random()*images.length)], DragonFish.cam.position.x+1280,y);
    }
    /**
     * speedRatio is not set here, so it stays 0 and update does not move these images.
     */
    public BackgroundObject(Texture[] images, float x, float y){ //Constructor to background image
        this.images = images;
        this.currImage = new MoveableImage(images[(int)(Math.random()*images.length)], x, y);
        this.nextImage = new MoveableImage(images[(int)(Math.random()*images.length)], x+DragonFish.WIDTH, y);
    }
    public void update(float delta){
        currImage.advance(DragonFish.camSpeed*speedRatio*delta, 0);
        nextImage.advance(DragonFish.camSpeed*speedRatio*delta, 0);
        // Shows how far the current image's right edge has passed the left limit. For example,
        // with camera x 2000 and a right edge at 700, it is 2000 − 1280 − 700 = 20.
        float submerge = DragonFish.cam.position.x-1280-(currImage.bounds.x + currImage.bounds.width);
        if (submerge >= 0){
            MoveableImage switchImage = currImage;
            currImage = nextImage;
            nextImage = switchImage;
            nextImage.setImage(images[(int)(Math.random()*images.length)]);
            // The overshoot is subtracted to keep the spacing exact: with submerge 20 and camera x
            // 2000, the image is placed at 3260.
            nextImage.bounds.setX(DragonFish.cam.position.x+1280-submerge);
        }
    }

    public void render(){
        currImage.draw();
        nextImage.draw();
    }
}
