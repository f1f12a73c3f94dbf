/*
 * Splash state that draws the logo and, on its first render, calls the game's initialization and
 * starts a timer. Once LOGO_DURATION ms have passed and the static finishedInitialization flag is
 * true, it switches to the menu state; a touch switches at once.
 */
package com.dalvato.DragonFish.States;

import com.badlogic.gdx.Gdx;
import com.dalvato.DragonFish.DragonFish;

public class LogoState extends State {

    /**
     * Milliseconds.
     */
    private final int LOGO_DURATION = 3000;
    long creationTime;
    public static boolean finishedInitialization;

    boolean drawnLogo = false;
    public LogoState(GameStateManager gsm) {
        super(gsm);
        finishedInitialization = false;
    }

    @Override
    protected void handleInput() {
        if(Gdx.input.justTouched()){
            gsm.set(new MenuState(gsm));
        }

    }



    @Override
    public void update(float deltaTime) {
        handleInput();
        DragonFish.cam.update();
    }



    @Override
    public void render() {
        DragonFish.sb.setProjectionMatrix(DragonFish.cam.combined);
        DragonFish.sb.draw(DragonFish.logo, 0, 0);
        // Initialization runs once, during the first render, after the logo draw call.
        if(!drawnLogo){
            DragonFish.initialization();
            drawnLogo = true;
            // The timer starts after initialization returns, so the duration counts from then.
            creationTime = System.currentTimeMillis();
        }
        if (System.currentTimeMillis() - creationTime >= LOGO_DURATION){
            // The constructor resets this flag; until it is set true outside this class, the logo
            // stays up.
            if (finishedInitialization) {
                gsm.set(new MenuState(gsm));
                // The new state is updated immediately, within this render.
                gsm.update(Gdx.graphics.getDeltaTime());
            }
        }
    }

    @Override
    public void dispose() {

    }
}
