/*
 * Shows a pause overlay on top of a PlayState. The constructor starts darkening the play state
 * toward 0.3 opacity and places a box at the camera centre with menu, replay and resume buttons
 * along it. Each button starts a fade on the play state and registers a one-shot action through
 * setDarkAction or setBrightAction. That action sets the state manager to a new MenuState, a new
 * PlayState, or the same paused PlayState, re-enables mouse input and calls resetActions. Each
 * frame only the play state's opacity advances; its update is never called here.
 */
package com.dalvato.DragonFish.States;

import com.badlogic.gdx.math.Vector2;
import com.dalvato.DragonFish.DragonFish;
import com.dalvato.DragonFish.Sprites.Button;
import com.dalvato.DragonFish.Sprites.Callback;
import com.dalvato.DragonFish.Sprites.MoveableImage;

public class PauseMenu extends Menu {

    private PlayState playState;
    private MoveableImage pauseBox;
    /**
     * Opacity that the darkened game behind the box is faded toward.
     */
    private final float pauseMenuOpacity=0.3f;

    public PauseMenu(GameStateManager gsm,final PlayState playState){
        super(gsm);
        this.playState=playState;
        playState.darken(true);
        playState.targetOpacity=pauseMenuOpacity;
        pauseBox = new MoveableImage(DragonFish.pauseBox,new Vector2(DragonFish.cam.position.x,DragonFish.cam.position.y));
        images.add("pauseBox",pauseBox);

        // Button positions are offsets from the box's bounds x and y, so the buttons follow
        // wherever the box was placed.
        buttons.add("menuButton",new Button(DragonFish.menuButtonUnpressed,DragonFish.menuButtonPressed,
                pauseBox.bounds.x+55,pauseBox.bounds.y+45,
                new Callback() {
                    @Override
                    public void callback() {
                        playState.darken(false);
                        // Resets opacity to 0.3 before the fade starts, the same level the pause
                        // darkening aims for.
                        playState.opacity=0.3f;
                        playState.setDarkAction(new Callback() {
                            @Override
                            public void callback() {
                                DragonFish.playStateMusic.stop();
                                DragonFish.gsm.set(new MenuState(DragonFish.gsm));
                                DragonFish.isMouseEnabled=true;
                                playState.resetActions();
                            }
                        });
                    }
                }));

        buttons.add("replayButton",new Button(DragonFish.replayButtonUnpressed,DragonFish.replayButtonPressed,
                pauseBox.bounds.x+396,
                pauseBox.bounds.y+45,new Callback() {
            @Override
            public void callback() {
                playState.darken(false);
                playState.opacity=0.3f;
                playState.setDarkAction(new Callback() {
                    @Override
                    public void callback() {
                        DragonFish.gsm.set(new PlayState(DragonFish.gsm));
                        DragonFish.isMouseEnabled=true;
                        playState.resetActions();
                    }
                });
            }
        }));
        buttons.add("playButton",new Button(DragonFish.pausePlayButtonUnpressed,DragonFish.pausePlayButtonPressed,
                pauseBox.bounds.x+736,
                pauseBox.bounds.y+45,new Callback() {
            @Override
            public void callback() {
                playState.brighten(false);
                playState.opacity=0.3f;
                playState.setBrightAction(new Callback() {
                    @Override
                    public void callback() {
                        // Resumes by putting the existing PlayState back, so its game state is
                        // kept rather than rebuilt.
                        DragonFish.gsm.set(playState);
                        DragonFish.isMouseEnabled=true;
                        playState.resetActions();
                    }
                });
            }
        }));




    }
    @Override
    public void update(float dt) {
        // Advances the play state's fade before the menu's own update; the play state's update is
        // not called, which keeps the game still.
        playState.updateOpacity(dt);
        super.update(dt);
    }

    @Override
    public void render() {
        // Draws the game first, then its brightness overlay, then the menu, so the box and buttons
        // sit above the darkened scene.
        playState.render();
        playState.handleBrightness();
        super.render();
    }
}
