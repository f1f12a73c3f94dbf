/*
 * End-of-run screen drawn over the play state. On construction it adds the run's coins to the
 * saved total, records a new best distance, and builds a result box with menu, replay and
 * double-coins buttons plus distance and coin figures. Everything starts one screen height above
 * the camera and slides down in update. The menu and replay buttons fade the play state to black
 * and change state only when that fade finishes. The double-coins button starts a video; when the
 * shared reward flag is set, update adds the run's coins again, reveals the doubled figure and
 * disables the button.
 */
package com.dalvato.DragonFish.States;

import com.badlogic.gdx.math.Vector2;
import com.dalvato.DragonFish.DragonFish;
import com.dalvato.DragonFish.Sprites.Button;
import com.dalvato.DragonFish.Sprites.Callback;
import com.dalvato.DragonFish.Sprites.MoveableImage;
import com.dalvato.DragonFish.Sprites.NumberDrawer;
import com.dalvato.DragonFish.Sprites.Pair;

public class GameOverMenu extends Menu {

    private PlayState playState;
    /**
     * Speed is in pixels per second and negative, so the box moves down; the slide covers one
     * screen height.
     */
    private final int SLIDING_SPEED = -3000;
    private final float SLIDING_DISTANCE = DragonFish.HEIGHT;
    private float advanceCount;

    public GameOverMenu(GameStateManager gsm, final PlayState playState){
        super(gsm);
        DragonFish.incrementAndCheckAds();

        // The run's coins are added and saved at once, before any doubling.
        DragonFish.coins += DragonFish.dragon.coins;
        DragonFish.addDataToSet(new Pair<String, Object>("coins", DragonFish.coins));

        this.playState = playState;
        advanceCount = 0;

        // The comparison is strict, so an equal distance leaves the record untouched.
        if (playState.distance > DragonFish.bestDistance){
            DragonFish.bestDistance = playState.distance;
            DragonFish.addDataToSet(new Pair<String, Object>("bestDistance", playState.distance));
        }

        // The box is placed at the camera position raised by one screen height, and update slides
        // it down by that same amount.
        MoveableImage gameOverBox = new MoveableImage(DragonFish.gameOverBox, new Vector2(DragonFish.cam.position.x, DragonFish.cam.position.y + SLIDING_DISTANCE));
        images.add("gameOverBox", gameOverBox);
        // Button positions are offsets from the box bounds at build time, and advanceMenu moves
        // them together with the box.
        buttons.add("menuButton", new Button(DragonFish.menuButtonUnpressed, DragonFish.menuButtonPressed, 171 + gameOverBox.bounds.x, 83 + gameOverBox.bounds.y, new Callback() {
            @Override
            public void callback() {
                // darken(false) turns off the mouse and installs its own re-enable action, which
                // setDarkAction then replaces, so the replacement re-enables the mouse itself.
                playState.darken(false);
                playState.setDarkAction(new Callback() {
                    @Override
                    public void callback() {
                        DragonFish.playStateMusic.stop();
                        DragonFish.gsm.set(new MenuState(DragonFish.gsm));
                        DragonFish.isMouseEnabled = true;
                        // Clears the play state's actions once this one has run.
                        playState.resetActions();
                    }
                });
            }
        }));

        buttons.add("replayButton", new Button(DragonFish.replayButtonUnpressed, DragonFish.replayButtonPressed, 511 + gameOverBox.bounds.x, 83 + gameOverBox.bounds.y, new Callback() {
            @Override
            public void callback() {
                playState.darken(false);
                playState.setDarkAction(new Callback() {
                    @Override
                    public void callback() {
                        DragonFish.gsm.set(new PlayState(DragonFish.gsm));
                        DragonFish.isMouseEnabled = true;
                        playState.resetActions();
                    }
                });
            }
        }));

        Button X2Button = new Button(DragonFish.X2ButtonUnpressed, DragonFish.X2ButtonPressed, 851 + gameOverBox.bounds.x, 83  + gameOverBox.bounds.y);
        X2Button.setAction(new Callback() {
            @Override
            public void callback() {
                // Only starts the video; the reward is applied in update when
                // videoOverRewardThePlayer becomes true.
                DragonFish.displayVideo();
            }
        });
        buttons.add("X2Button", X2Button);

        int distance = playState.distance;
        int coins = DragonFish.dragon.coins;
        Vector2 distancePosition = new Vector2(457 + gameOverBox.bounds.x, 535 + gameOverBox.bounds.y);
        // Places the distanceM image 7 px after the rendered distance digits. A digit width of 120
        // puts it at box x + 457 + 120 + 7 = box x + 584.
        Vector2 distanceMPosition = new Vector2(distancePosition.x + NumberDrawer.CalcNumberWidth(DragonFish.GameOverDistance, distance) + 7, distancePosition.y);
        Vector2 coinsPosition = new Vector2(317 + gameOverBox.bounds.x, 410 + gameOverBox.bounds.y);
        // The X2Equals image follows the coin digits after a 15 px gap, 9 px lower; the doubled
        // figure follows it after another 15 px.
        Vector2 coinsX2EqualPosition = new Vector2(coinsPosition.x + NumberDrawer.CalcNumberWidth(DragonFish.MenuCoinsNumbers, coins) + 15, coinsPosition.y - 9);
        Vector2 coinsX2Position = new Vector2(coinsX2EqualPosition.x + DragonFish.X2Equals.getWidth() + 15, coinsPosition.y);

        numbers.add("distanceNumber", new NumberDrawer(DragonFish.GameOverDistance, distance, distancePosition.x, distancePosition.y));
        images.add("distanceM", new MoveableImage(DragonFish.gameOverDistanceM, distanceMPosition.x, distanceMPosition.y));
        numbers.add("coinsNumber", new NumberDrawer(DragonFish.MenuCoinsNumbers, coins,coinsPosition.x, coinsPosition.y));
        images.add("X2Equals", new MoveableImage(DragonFish.X2Equals,coinsX2EqualPosition.x, coinsX2EqualPosition.y));
        // The doubled-coin parts stay hidden until the reward is applied.
        images.get("X2Equals").visible = false;
        numbers.add("coinsNumberX2", new NumberDrawer(DragonFish.MenuCoinsNumbers, coins * 2, coinsX2Position.x, coinsX2Position.y));
        numbers.get("coinsNumberX2").visible = false;
    }

    @Override
    public void update(float deltaTime) {

        // This menu advances only the play state's opacity, which lets the fades started by the
        // buttons complete; it does not update the play state itself.
        playState.updateOpacity(deltaTime);
        super.update(deltaTime);

        // Each step is capped by the remaining distance, so advanceCount ends exactly at
        // SLIDING_DISTANCE. At 0.016 s per frame the box moves 48 px per frame until fewer than 48
        // px remain, then only the remainder.
        if (advanceCount < SLIDING_DISTANCE){
            float shift = Math.min(Math.abs(deltaTime * SLIDING_SPEED), SLIDING_DISTANCE - advanceCount);
            // signum of the negative speed is -1, so the menu moves down.
            advanceMenu(0, Math.signum(SLIDING_SPEED) * shift);
            advanceCount += shift;
        }

        // The flag is set outside this class; clearing it at the end applies the reward once each
        // time it is set.
        if (DragonFish.videoOverRewardThePlayer){
            if (DragonFish.audioIsOn){
                DragonFish.takeCoinSound.play();
            }
            // Adds the run's coins a second time, for a total gain of double.
            DragonFish.coins += DragonFish.dragon.coins;
            DragonFish.addDataToSet(new Pair<String, Object>("coins", DragonFish.coins));
            // The button is left in its pressed look and marked disabled.
            buttons.get("X2Button").setPressed(true);
            buttons.get("X2Button").enabled = false;
            images.get("X2Equals").visible = true;
            numbers.get("coinsNumberX2").visible = true;
            DragonFish.videoOverRewardThePlayer = false;
        }
    }

    @Override
    public void render() {
        // Draws the play state first, then its black overlay at the current opacity, then this
        // menu on top.
        playState.render();
        playState.handleBrightness();
        super.render();
    }
}
