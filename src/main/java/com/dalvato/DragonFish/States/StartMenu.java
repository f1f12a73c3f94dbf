/*
 * Builds the start menu: shop, dragons and options buttons that switch from menu 0 to menus 1, 2
 * and 3, a growing play button, and a title obstacle the dragon bounces off.
 */
package com.dalvato.DragonFish.States;

import com.badlogic.gdx.math.Rectangle;
import com.dalvato.DragonFish.Sprites.Button;
import com.dalvato.DragonFish.Sprites.Callback;
import com.dalvato.DragonFish.Sprites.GrowingButton;
import com.dalvato.DragonFish.Sprites.Obstacle;

import static com.dalvato.DragonFish.DragonFish.*;

public class StartMenu extends Menu {

    public StartMenu (GameStateManager gsm, MenuState menuState) {
        super(gsm,menuState);
        initButtons();
        initImages();
    }

    private void initButtons() {
        // All three leave menu 0 with direction 1; the shop menu's back button uses 1, 0, -1 to
        // reverse this.
        buttons.add("shopButton", new Button(
                shopButtonUnpressed, shopButtonPressed, 1929, 437,
                getSwitcherCallback(0, 1, 1)));
        buttons.add("dragonsButton", new Button(
                dragonsButtonUnpressed, dragonsButtonPressed, 1629, 437,
                getSwitcherCallback(0, 2, 1)));
        buttons.add("optionsButton", new Button(
                optionsButtonUnpressed, optionsButtonPressed, 1329, 437,
                getSwitcherCallback(0, 3, 1)));

        buttons.add("playButton", new GrowingButton(true, 50,
                 playButtonUnpressed, playButtonPressed, 1579, 734,
                 new Callback() { @Override
                 public void callback() {
                     // Play darkens the screen and defers the start to the dark action. That
                     // action stops the menu music, sets the shared mouse flag back on and
                     // replaces the current state with a new PlayState.
                     menuState.darken(false);
                     menuState.setDarkAction(new Callback() { @Override
                     public void callback() {
                         menuStateMusic.stop();
                         isMouseEnabled = true;
                         gsm.set(new PlayState(gsm));
                     }
                 });
        }}));
    }

    private void initImages() {
        Obstacle title = new Obstacle(startMenuTitle, 276, 1234, new Callback());
        title.overlapsAction = new Callback() { @Override public void callback() {

            // Same bump as the shop title: extra downward velocity, then the dragon's bounds are
            // set just below the title's bottom edge.
            dragon.velocity.add(0, -200);

            Rectangle c = dragon.getBounds();

            c.setPosition(c.x, title.bounds.y - c.height);

        }};
        images.add("startMenuTitle", title);
    }
}
