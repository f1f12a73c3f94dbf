/*
 * Holds two MessageMenu popups: a buy confirmation with X and V buttons, and a not-enough-coins
 * notice with a single V button. The raise methods turn off mouse input and push a MenuSlider that
 * brings the popup in. The buttons send the menu state back to the popup's backgroundMenu. The buy
 * V button has no action until setBuyRequestAction is called, so that call must come before
 * raiseBuyMessage.
 */
package com.dalvato.DragonFish.States;

import com.badlogic.gdx.math.Vector2;
import com.dalvato.DragonFish.DragonFish;
import com.dalvato.DragonFish.Sprites.Button;
import com.dalvato.DragonFish.Sprites.Callback;
import com.dalvato.DragonFish.Sprites.MoveableImage;

public class PurchaseMenu extends Menu{

    public PurchaseMenu(GameStateManager gsm,MenuState menu){
        super(gsm,menu);
        initBuyMenu();
        initNoCoinsMenu();
    }

    private void initBuyMenu() {
        buyMenu = new MessageMenu(gsm,this);
        MoveableImage buyMessage = new MoveableImage(DragonFish.buyItemMessage,new Vector2(1280,810));
        buyMenu.images.add("message", buyMessage);
        // Buttons are placed relative to the message image: X at +155 and V at +410 horizontally,
        // both 60 above its bottom.
        buyMenu.buttons.add("buyMessageX", new Button(DragonFish.buyMessageXUnpressed, DragonFish.buyMessageXPressed, buyMessage.bounds.x + 155, buyMessage.bounds.y + 60, new Callback() {
            @Override
            public void callback() {
                menuState.switchMenu(buyMenu.backgroundMenu);
            }
        }));
        buyMenu.buttons.add("buyMessageV", new Button(DragonFish.buyMessageVUnpressed, DragonFish.buyMessageVPressed, buyMessage.bounds.x + 410, buyMessage.bounds.y + 60));
    }

    private void initNoCoinsMenu() {
        noCoinsMenu = new MessageMenu(gsm,this);
        MoveableImage noCoinsMessage = new MoveableImage(DragonFish.noCoinsMessage,new Vector2(1280,810));
        noCoinsMenu.images.add("message", noCoinsMessage);
        noCoinsMenu.buttons.add("buyMessageV", new Button(DragonFish.buyMessageVUnpressed, DragonFish.buyMessageVPressed, new Vector2(1280,710), new Callback() {
            @Override
            public void callback() {
                menuState.switchMenu(noCoinsMenu.backgroundMenu);
            }
        }));
    }

    /**
     * The key must match the "buyMessageV" used in initBuyMenu. The no-coins popup uses the same
     * key in its own button list, which this call does not touch.
     */
    void setBuyRequestAction(Callback buyAction){
        Button buyRequestButton = buyMenu.buttons.get("buyMessageV");
        buyRequestButton.setAction(buyAction);
    }

    void raiseBuyMessage(){
        DragonFish.isMouseEnabled = false;
        gsm.push(new MenuSlider(gsm, menuState, buyMenu, 0, -1620));
    }

    void raiseNoCoinsMessage(){
        DragonFish.isMouseEnabled = false;
        gsm.push(new MenuSlider(gsm, menuState, noCoinsMenu, 0, -1620));
    }

    protected MessageMenu buyMenu;
    protected MessageMenu noCoinsMenu;
}
