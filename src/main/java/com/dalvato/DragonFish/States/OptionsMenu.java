/*
 * Builds the options menu: music and sound toggles, a rate button, an info panel, a back button,
 * and a title that also acts as a ceiling for the dragon. All controls live in the inherited
 * name-keyed buttons and images maps. The info panel works by visibility alone: openInfo and
 * closeInfo swap the four main buttons for the message and its close button and keep infoOpened in
 * step. The toggle callbacks flip the shared DragonFish flags and store them through addDataToSet.
 */
package com.dalvato.DragonFish.States;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.dalvato.DragonFish.DragonFish;
import com.dalvato.DragonFish.Sprites.Button;
import com.dalvato.DragonFish.Sprites.Callback;
import com.dalvato.DragonFish.Sprites.MoveableImage;
import com.dalvato.DragonFish.Sprites.Obstacle;
import com.dalvato.DragonFish.Sprites.Pair;
import com.dalvato.DragonFish.Sprites.PressedButton;

public class OptionsMenu extends Menu {

    /**
     * True while the info panel is shown; the shared info callback reads it to decide whether to
     * open or close the panel.
     */
    public boolean infoOpened;

    public OptionsMenu(GameStateManager gsm,MenuState menuState){
        super(gsm,menuState);
        infoOpened = false;
        initButtons();
        initImages();
        advanceMenu(-DragonFish.WIDTH,0);
    }
    private void initButtons(){

        buttons.add("musicButton",new PressedButton(DragonFish.musicButtonUnpressed, DragonFish.musicButtonPressed,
                1166, 809, getPressMusicButtonCallback()));

        buttons.add("audioButton",new PressedButton(DragonFish.audioButtonUnpressed, DragonFish.audioButtonPressed,
                1461,
                809, getPressAudioButtonCallback()));

        buttons.add("infoButton",new Button(DragonFish.infoButtonUnpressed, DragonFish.infoButtonPressed,
                1756,
                809, getInfoButtonCallback()));

        buttons.add("rateButton",new Button(DragonFish.rateUsButtonUnpressed, DragonFish.rateUsButtonPressed,
                1071, 549, getRateButtonCallback()));

        buttons.add("infoMessageButton",new Button(DragonFish.infoMessageXUnpressed, DragonFish.infoMessageXPressed,
                1968,
                977, getInfoButtonCallback()));
        // The close button exists from the start but stays hidden until openInfo shows it.
        buttons.get("infoMessageButton").visible=false;

        // A pressed toggle means off, so each toggle starts pressed when its setting is currently
        // off.
        buttons.get("audioButton").setPressed(!DragonFish.audioIsOn);
        buttons.get("musicButton").setPressed(!DragonFish.musicIsOn);

        // Disables mouse input and pushes a StatesSwitcher onto the state manager, passing a
        // callback that closes the info panel so it is not left open.
        buttons.add("backButton",new Button(DragonFish.menuBackButtonUnpressed, DragonFish.menuBackButtonPressed, 2056, 1227,new Callback() {
            @Override
            public void callback() {
                DragonFish.isMouseEnabled =false;
                gsm.push(new StatesSwitcher(gsm,menuState,3,0,-1, new Callback() {
                    @Override
                    public void callback() {
                        closeInfo();
                    }
                }));
            }
        }));
    }
    private void initImages(){
        // The obstacle first gets an empty callback because the real one refers to ceiling itself,
        // which can only be captured once the variable exists.
        final Obstacle ceiling = new Obstacle(DragonFish.optionsMenuTitle,250,1211, new Callback());
        ceiling.overlapsAction=new Callback() {
            @Override
            public void callback() {
                // Pushes the dragon's velocity 200 downward and moves its top edge to the
                // ceiling's bottom edge, mirroring the start hill's bounce in MenuState.
                DragonFish.dragon.velocity.add(0,-200);
                Rectangle bounds = DragonFish.dragon.getBounds();
                bounds.setPosition(bounds.x,ceiling.bounds.y-bounds.height);
            }
        };

        images.add("infoMessage",new MoveableImage(DragonFish.infoMessage,1066,
                505));
        images.get("infoMessage").visible=false;

        images.add("optionsMenuTitle",ceiling);
    }

    private Callback getRateButtonCallback(){
        return new Callback() {
            @Override
            public void callback() {
                // Opens the app's store page through the platform's URI handler.
                Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.dalvato.DragonFish");
            }
        };
    }
    private Callback getInfoButtonCallback(){
        // Used by both the info button and the panel's close button, so each press opens or closes
        // the panel according to infoOpened.
        return new Callback(images) {
            @Override
            public void callback() {
                if (infoOpened){
                    closeInfo();
                }else{
                    openInfo();
                }
            }
        };
    }
    private Callback getPressMusicButtonCallback(){
        return new Callback() {
            @Override
            public void callback() {
                // XOR with true flips the flag. handleVolume then applies the new music setting,
                // and the value is saved under "musicIsOn".
                DragonFish.musicIsOn^=true;
                DragonFish.handleVolume();
                DragonFish.addDataToSet(new Pair("musicIsOn",DragonFish.musicIsOn));
            }
        };
    }

    private Callback getPressAudioButtonCallback(){
        return new Callback() {
            @Override
            public void callback() {
                // Flips the sound flag and saves it under "audioIsOn".
                DragonFish.audioIsOn^=true;
                DragonFish.addDataToSet(new Pair("audioIsOn",DragonFish.audioIsOn));
            }
        };
    }

    /**
     * Hides the four main buttons and shows the message with its close button. closeInfo is the
     * exact reverse, so both lists must change together whenever a button is added.
     */
    public void openInfo(){
        buttons.get("musicButton").visible=false;
        buttons.get("audioButton").visible=false;
        buttons.get("infoButton").visible=false;
        buttons.get("rateButton").visible=false;
        buttons.get("infoMessageButton").visible=true;
        images.get("infoMessage").visible=true;

        infoOpened=true;
    }
    public void closeInfo(){
        buttons.get("musicButton").visible=true;
        buttons.get("audioButton").visible=true;
        buttons.get("infoButton").visible=true;
        buttons.get("rateButton").visible=true;
        buttons.get("infoMessageButton").visible=false;
        images.get("infoMessage").visible=false;
        infoOpened=false;
    }
}
