/*
 * Runs one recycled obstacle that is either a solid block or a spike. It moves with the scroll,
 * and once it passes off the left it is respawned ahead of the camera with a random type, image,
 * height and spacing. While it is on screen it tests the dragon's effective bounds. A spike the
 * dragon can block turns into a block through a short animation, and any other contact pushes the
 * dragon back out to the side it came from.
 */
package com.dalvato.DragonFish.Sprites;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.dalvato.DragonFish.DragonFish;
import com.dalvato.DragonFish.States.PlayState;

public class Block extends RepositionObject{


  private boolean isSpike;
  private Vector2 minNextPos;
  private int blockIndex;

  /**
   * Indexed by blockIndex. A spike's index is also used on blocks and on the transform animations,
   * so spikes must not outnumber either of those arrays.
   */
  private AnimationObject[] transformToBlock;
  private boolean transformed;

  public static float obstaclesMaxExtraSpace;
  public  static float obstaclesMinSpace;


  private final float ANIMATION_SPEED_FACTOR = 3f;
  private final double blocksToSpikesRatio = 0.5;
  private final float EFFECTIVE_WIDTH_RATIO = 1;
  private final float EFFECTIVE_HEIGHT_RATIO = 1f;

  static{
    obstaclesMaxExtraSpace = 1000;
    obstaclesMinSpace = 500;
  }

  public Block(Texture image, float x, float y, float speedRatio, boolean isSpike, Vector2 minNextPos){
    super(image, x, y, speedRatio);
    this.isSpike = isSpike;
    this.minNextPos = minNextPos;
    blockIndex = 0;
    transformToBlock = new AnimationObject[DragonFish.blocks.length];
    for (int i = 0; i< DragonFish.spikeToBlock.length; i++){
      transformToBlock[i] = new AnimationObject(DragonFish.spikeToBlock[i],11, bounds.x, bounds.y);
      transformToBlock[i].isLooping = false;
      // Every animation shares this block's Rectangle, so it is drawn wherever the block moves
      // without being moved itself.
      transformToBlock[i].bounds = this.bounds;
      transformToBlock[i].animationSpeedFactor = ANIMATION_SPEED_FACTOR;
    }
    transformed = false;
    setEffectiveRatio(EFFECTIVE_WIDTH_RATIO, EFFECTIVE_HEIGHT_RATIO);
  }

  @Override
  public void update(float delta) {
    bounds.x += DragonFish.camSpeed*speedRatio*delta;
    if (transformed){
      transformToBlock[blockIndex].update(delta);
      // Once the transformation has played, this is a plain block that pushes the dragon out.
      transformed = !transformToBlock[blockIndex].animation.isAnimationFinished(transformToBlock[blockIndex].stateTimer);
    }
    // Recycling resets the transform state first, so a respawned obstacle never starts in the
    // middle of the animation.
    if (bounds.x + bounds.width < DragonFish.cam.position.x-1280){
      transformed = false;
      transformToBlock[blockIndex].restartAnimation();
      if (Math.random()< blocksToSpikesRatio) {
        isSpike = false;
        blockIndex = (int)(Math.random()* DragonFish.blocks.length);
        setImage(DragonFish.blocks[blockIndex]);
      }
      else{
        isSpike = true;
        blockIndex = (int)(Math.random()* DragonFish.spikes.length);
        setImage(DragonFish.spikes[blockIndex]);
      }
      // The new x is the later of the right edge of the view and a random gap after minNextPos.
      // With minNextPos.x 3000 and camera x 2000, the gap gives 3500 to 4500, which beats 3280.
      float x = (float) Math.max(DragonFish.cam.position.x + 1280 , minNextPos.x + obstaclesMinSpace + Math.random()* obstaclesMaxExtraSpace);
      bounds.setPosition(x, (float) (PlayState.GROUNDS_HEIGHT + Math.random()*(PlayState.SKIES_HEIGHT- PlayState.GROUNDS_HEIGHT- bounds.getHeight())));
      // minNextPos is changed in place, so every block given the same Vector2 spaces itself after
      // the most recently placed one.
      minNextPos.x = bounds.x + bounds.width;
    }
    else{
      // An invisible dragon passes through every obstacle.
      if (DragonFish.dragon.isInvisible()) return;
      Rectangle dragonBounds = DragonFish.dragon.bounds.effectiveBounds;
      if (!transformed && !DragonFish.dragon.isDead && dragonBounds.overlaps(bounds)) {
        if (isSpike){
          // When blockSpike returns true, the spike turns into a block and the push-out is skipped
          // this frame. Otherwise the code falls through to the normal block response.
          if (DragonFish.dragon.blockSpike()){
            isSpike = false;
            setImage(DragonFish.blocks[blockIndex]);
            transformed = true;
            return;
          }
        }
        // Checked again because blockSpike can change isDead.
        if (DragonFish.dragon.isDead) return;
        float dirX = Math.signum(DragonFish.dragon.velocity.x);
        float dirY = Math.signum(DragonFish.dragon.velocity.y);
        // Runs one pass with i = 0. The first side test that matches wins, so above, below, left
        // and right are tried in that order for corner hits. If none match, the dragon is not
        // moved.
        for (int i=0;i<1;i++){
          if (isAbove(i*-dirX, i*-dirY)){
            // The dragon's full box is larger than its effective box by the same amount on each
            // side. With heights 100 and 60 the offset is 20, so the effective bottom lands
            // exactly on the block's top.
            DragonFish.dragon.bounds.setY(bounds.y+bounds.height - ((DragonFish.dragon.bounds.getHeight()-dragonBounds.getHeight())/2));
            DragonFish.dragon.velocity.y += 200;
            break;
          }
          else if (isBelow(i*-dirX, i*-dirY)){
            DragonFish.dragon.bounds.setY(bounds.y-DragonFish.dragon.bounds.getHeight() + ((DragonFish.dragon.bounds.getHeight()-dragonBounds.getHeight())/2));
            DragonFish.dragon.velocity.y -= 200;
            break;
          }
          else if (isLeft(i*-dirX, i*-dirY)){
            DragonFish.dragon.bounds.setX(bounds.x-DragonFish.dragon.bounds.getWidth() + ((DragonFish.dragon.bounds.getWidth()-dragonBounds.getWidth())/2));
            DragonFish.dragon.velocity.x -= 200;
            break;
          }
          else if (isRight(i*-dirX, i*-dirY)){
            DragonFish.dragon.bounds.setX(bounds.getX()+bounds.getWidth() - ((DragonFish.dragon.bounds.getWidth()-dragonBounds.getWidth())/2));
            DragonFish.dragon.velocity.x += 200;
            break;
          }
        }
      }
    }
  }

  boolean isAbove(float dirX, float dirY){
    // Each side test uses the dragon's bounds from the previous frame, so the side is decided by
    // where the dragon came from and not by how deep it is now.
    return DragonFish.dragon.bounds.prevEffectiveBounds.y >= bounds.y+bounds.height;
  }

  boolean isBelow(float dirX, float dirY){
    return DragonFish.dragon.bounds.prevEffectiveBounds.y+DragonFish.dragon.bounds.prevEffectiveBounds.getHeight()<=bounds.y;
  }

  boolean isLeft(float dirX, float dirY){
    return DragonFish.dragon.bounds.prevEffectiveBounds.x+DragonFish.dragon.bounds.prevEffectiveBounds.width<=bounds.x;
  }

  boolean isRight(float dirX, float dirY){
    return DragonFish.dragon.bounds.prevEffectiveBounds.x>=bounds.x+bounds.width;
  }

  @Override
  public void draw() {
    if (transformed){
      transformToBlock[blockIndex].draw();
    }
    else{
      super.draw();
    }
  }

  /**
   * Always draws the plain image, even during a transform.
   */
  public void render() {
    super.draw();
  }
}
