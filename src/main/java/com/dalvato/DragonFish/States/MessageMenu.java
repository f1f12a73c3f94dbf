/*
 * Draws a menu over another menu that serves as its background. The background renders first and
 * keeps updating each frame, but DragonFish.isMouseEnabled is turned off during that update and
 * then set back to true.
 */
package com.dalvato.DragonFish.States;

import com.dalvato.DragonFish.DragonFish;

public class MessageMenu extends Menu {

    public Menu backgroundMenu;

    public MessageMenu(GameStateManager gsm, Menu background){
        super(gsm);
        this.backgroundMenu = background;
    }

    @Override
    public void update(float dt) {
        super.update(dt);
        DragonFish.isMouseEnabled = false;
        backgroundMenu.update(dt);
        DragonFish.isMouseEnabled = true;
    }

    @Override
    public void render() {
        backgroundMenu.render();
        super.render();
    }
}
