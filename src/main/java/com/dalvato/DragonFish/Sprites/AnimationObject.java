/*
 * Draws a horizontal sprite sheet as a frame animation inside a movable rectangle, which also
 * serves as its hit box against the dragon. The constructors store the frame count and frame time
 * before initAnimation cuts the texture into equal-width frames. Each update advances the
 * animation clock and runs the overlap callback while the dragon's bounds touch this rectangle.
 * draw then picks the frame for the current clock and stretches it to the rectangle's size.
 */
package com.dalvato.DragonFish.Sprites;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.dalvato.DragonFish.DragonFish;

public class AnimationObject{

    /**
     * Read only when the animation is built, so changing it after construction does not change
     * frame speed.
     */
    public float FRAME_TIME = 0.1f;
    public Animation<TextureRegion> animation;
    protected Rectangle bounds;
    protected Callback<AnimationObject> overlapsAction;
    protected int numberOfFrames;
    public float stateTimer;
    public boolean visible;
    public boolean isLooping;
    /**
     * Multiplies delta before it is added to stateTimer. For example, 2 makes the frames advance
     * twice as fast.
     */
    public float animationSpeedFactor;

    public AnimationObject(Texture texture, int numberOfFrames, float x, float y) {
        // The width uses integer division. A 1100-pixel sheet with 11 frames gives frames 100
        // pixels wide, and a 1105-pixel sheet loses its last 5 pixels.
        this.bounds = new Rectangle(x, y, texture.getWidth() / numberOfFrames, texture.getHeight());
        this.overlapsAction = new Callback<>(this);
        this.numberOfFrames = numberOfFrames;
        this.visible = true;
        this.isLooping = true;
        this.animationSpeedFactor = 1f;
        initAnimation(texture);
    }

    /**
     * FRAME_TIME is assigned before initAnimation, since the Animation takes the frame duration
     * when it is built.
     */
    public AnimationObject(Texture texture, int numberOfFrames, float x, float y, float FRAME_TIME) {
        this.bounds = new Rectangle(x, y, texture.getWidth() / numberOfFrames, texture.getHeight());
        this.overlapsAction = new Callback<>(this);
        this.numberOfFrames = numberOfFrames;
        this.visible = true;
        this.isLooping = true;
        this.FRAME_TIME = FRAME_TIME;
        this.animationSpeedFactor = 1f;
        initAnimation(texture);
    }

    public AnimationObject(Texture texture, int numberOfFrames, float x, float y, float FRAME_TIME, float stateTimer) {
        this.bounds = new Rectangle(x, y, texture.getWidth() / numberOfFrames, texture.getHeight());
        this.overlapsAction = new Callback<>(this);
        this.numberOfFrames = numberOfFrames;
        this.visible = true;
        this.isLooping = true;
        this.FRAME_TIME = FRAME_TIME;
        this.stateTimer = stateTimer;
        this.animationSpeedFactor = 1f;
        initAnimation(texture);
    }

    /**
     * The given width and height set only the drawn and collision size, and each frame is still
     * cut at sheet width divided by frame count.
     */
    public AnimationObject(Texture texture, int numberOfFrames, float x, float y, float width, float height, float FRAME_TIME) {
        this.bounds = new Rectangle(x, y, width, height);
        this.overlapsAction = new Callback<>(this);
        this.numberOfFrames = numberOfFrames;
        this.visible = true;
        this.isLooping = true;
        this.FRAME_TIME = FRAME_TIME;
        this.animationSpeedFactor = 1f;
        initAnimation(texture);
    }

    public AnimationObject(Texture texture, int numberOfFrames, float x, float y,Callback overlapsAction) {
        this.bounds = new Rectangle(x, y, texture.getWidth() / numberOfFrames, texture.getHeight());
        this.overlapsAction = overlapsAction;
        this.numberOfFrames = numberOfFrames;
        this.visible = true;
        this.isLooping = true;
        this.animationSpeedFactor = 1f;
        initAnimation(texture);
    }

    public void update(float delta){
        stateTimer += delta * animationSpeedFactor;
        // Checked on every update, so the callback runs once per frame for as long as the overlap
        // lasts, not once per contact.
        if (bounds.overlaps(DragonFish.dragon.getBounds())){
            overlapsAction.callback();
        }
    }

    public void draw(){
        if (visible){
            DragonFish.sb.draw(animation.getKeyFrame(stateTimer, isLooping), bounds.x, bounds.y, bounds.width, bounds.height);
        }
    }

    private void initAnimation(Texture texture){
        Array<TextureRegion> frames = new Array<>();
        for (int i = 0; i< numberOfFrames; i++){
            // Frame i starts at i * width / numberOfFrames. With a 1100-pixel sheet and 11 frames,
            // frame 3 starts at x 300.
            frames.add(new TextureRegion(texture, i* (texture.getWidth()) / numberOfFrames, 0, texture.getWidth() / numberOfFrames, texture.getHeight()));
        }
        animation = new Animation<>(FRAME_TIME, frames);
        frames.clear();
    }

    public void advance(float dx, float dy){
        bounds.x += dx;
        bounds.y += dy;
    }

    public void setPosition(float x, float y){
        bounds.setPosition(x, y);
    }

    public Rectangle getBounds() {
        return bounds;
    }

    public void setAction(Callback overlapsAction){
        this.overlapsAction = overlapsAction;
    }

    public void randomFrame(){
        // Rounds a value between 0 and numberOfFrames, so n itself can come up. With 11 frames and
        // FRAME_TIME 0.1, a draw of 0.5 rounds 5.5 to 6 and sets the clock to 0.6. A looping
        // animation wraps the top value back to frame 0.
        stateTimer = Math.round(numberOfFrames*Math.random())*FRAME_TIME;
    }

    public void restartAnimation(){
        stateTimer = 0;
    }

    public void setSize(float width, float height) {
        this.bounds.setSize(width, height);
    }


}
