/*
 * Dragon selection and shop menu with six dragon slots. Each slot has a box image, an animation
 * and a button whose texture and behaviour depend on that dragon's flag in the shared
 * availableDragons array. Pressing an owned dragon's button makes it the active dragon and saves
 * the choice. Pressing an unowned one either stores a purchase action and raises the buy message,
 * or raises a not-enough-coins message. The purchase action applies the coin deduction and every
 * UI change. Everything is built at its on-screen coordinates and then shifted one screen width
 * left, and update keeps the coin counter in step with the shared balance.
 */
package com.dalvato.DragonFish.States;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.dalvato.DragonFish.DragonFish;
import com.dalvato.DragonFish.Sprites.AnimationObject;
import com.dalvato.DragonFish.Sprites.Button;
import com.dalvato.DragonFish.Sprites.Callback;
import com.dalvato.DragonFish.Sprites.MoveableImage;
import com.dalvato.DragonFish.Sprites.NumberDrawer;
import com.dalvato.DragonFish.Sprites.Obstacle;
import com.dalvato.DragonFish.Sprites.Pair;

public class DragonsMenu extends PurchaseMenu {

    /**
     * Prices for dragons 1 to 5 in order, so dragon n costs DragonPrices[n - 1]; dragon 0 is given
     * price 0.
     */
    private final int[] DragonPrices = {500, 1000, 5000, 15000, 50000};

    public DragonsMenu(GameStateManager gsm, MenuState menuState){
        super(gsm, menuState);
        initButtons();
        initImages();
        initNumbers();
        // Moves the whole menu left by one screen width after building it, so it starts off-screen
        // until it is advanced back.
        advanceMenu(-DragonFish.WIDTH, 0);
    }


    private void initButtons(){
        // Button textures come from ownership at construction time; a purchase later swaps them in
        // the purchase callback.
        buttons.add("choose0", new Button(getChooseImageUnpressed(0), getChooseImagePressed(0), 1028, 761, BuyDragonCallback(0, 0)));
        buttons.add("choose1", new Button(getChooseImageUnpressed(1), getChooseImagePressed(1), 1467, 761, BuyDragonCallback(1, DragonPrices[0])));
        buttons.add("choose2", new Button(getChooseImageUnpressed(2), getChooseImagePressed(2), 1907, 761, BuyDragonCallback(2, DragonPrices[1])));
        buttons.add("choose3", new Button(getChooseImageUnpressed(3), getChooseImagePressed(3), 1028, 321, BuyDragonCallback(3, DragonPrices[2])));
        buttons.add("choose4", new Button(getChooseImageUnpressed(4), getChooseImagePressed(4), 1467, 321, BuyDragonCallback(4, DragonPrices[3])));
        buttons.add("choose5", new Button(getChooseImageUnpressed(5), getChooseImagePressed(5), 1907, 321, BuyDragonCallback(5, DragonPrices[4])));
        // The back button's action pushes a StatesSwitcher from menu 2 to menu 0 with speed -1.
        buttons.add("backButton", new Button(DragonFish.menuBackButtonUnpressed, DragonFish.menuBackButtonPressed, 2056, 1227, getSwitcherCallback(2, 0, -1)));
    }

    private void initImages(){
        // The box texture is indexed by the ownership flag (0 or 1), so owned and unowned dragons
        // get different boxes.
        images.add("dragon0Box", new MoveableImage(DragonFish.dragonsMenuBox[DragonFish.availableDragons[0]], 978, 730));
        // Each dragon's animation gets its own frame duration, rising from 0.18 to 0.23 across the
        // six slots.
        animations.add("dragon0", new AnimationObject(DragonFish.Dragons[0], 2, 1080, 940, 0.18f));
        images.add("dragon1Box", new MoveableImage(DragonFish.dragonsMenuBox[DragonFish.availableDragons[1]], 1417, 730));
        animations.add("dragon1", new AnimationObject(DragonFish.Dragons[1], 2, 1519, 940, 0.19f));
        images.add("dragon2Box", new MoveableImage(DragonFish.dragonsMenuBox[DragonFish.availableDragons[2]], 1857, 730));
        animations.add("dragon2", new AnimationObject(DragonFish.Dragons[2], 2, 1959, 940, 0.2f));

        images.add("dragon3Box", new MoveableImage(DragonFish.dragonsMenuBox[DragonFish.availableDragons[3]], 978, 290));
        animations.add("dragon3", new AnimationObject(DragonFish.Dragons[3], 2, 1080, 500, 0.21f));
        images.add("dragon4Box", new MoveableImage(DragonFish.dragonsMenuBox[DragonFish.availableDragons[4]], 1417, 290));
        animations.add("dragon4", new AnimationObject(DragonFish.Dragons[4], 2, 1519, 500, 0.22f));
        images.add("dragon5Box", new MoveableImage(DragonFish.dragonsMenuBox[DragonFish.availableDragons[5]], 1857, 290));
        animations.add("dragon5", new AnimationObject(DragonFish.Dragons[5], 2, 1959, 500, 0.23f));

        // Its action is replaced just below, once the object exists, because the new action reads
        // this title's own bounds.
        Obstacle dragonsMenuTitle = new Obstacle(DragonFish.dragonsMenuTitle, 215, 1211, new Callback());
        // The title acts as a ceiling: push the dragon back down below it
        dragonsMenuTitle.overlapsAction = new Callback(){
            @Override
            public void callback() {
                // Adds downward velocity on every frame of overlap.
                DragonFish.dragon.velocity.add(0, -200);
                Rectangle dragonRec = DragonFish.dragon.getBounds();
                // Moves the dragon's bounds so their top edge meets the title's bottom edge (title
                // bounds.y minus dragon height).
                dragonRec.setPosition(dragonRec.x, dragonsMenuTitle.bounds.y - dragonRec.height);
            }
        };
        images.add("dragonsMenuTitle", dragonsMenuTitle);
    }

    /**
     * An unowned dragon (flag 0) shows the price button texture; an owned one shows the use button
     * texture.
     */
    public Texture getChooseImageUnpressed(int dragonNumber){
        if (DragonFish.availableDragons[dragonNumber] == 0){
            return DragonFish.moneyButtonUnpressed;
        }
        else{
            return DragonFish.useButtonUnpressed;
        }
    }

    public Texture getChooseImagePressed(int dragonNumber){
        if (DragonFish.availableDragons[dragonNumber] == 0){
            return DragonFish.moneyButtonPressed;
        }
        else{
            return DragonFish.useButtonPressed;
        }
    }

    /**
     * Price labels are added only for unowned dragons 1 to 5, and dragon 0 has none. Each key is
     * "price" plus the dragon number, the same key the purchase callback removes.
     */
    public void initNumbers(){
        if (DragonFish.availableDragons[1] == 0) {
            numbers.add("price1", new NumberDrawer(DragonPrices[0], 1545, 800));
        }
        if (DragonFish.availableDragons[2] == 0) {
            numbers.add("price2", new NumberDrawer(DragonPrices[1], 1986, 800));
        }
        if (DragonFish.availableDragons[3] == 0) {
            numbers.add("price3", new NumberDrawer(DragonPrices[2], 1106, 360));
        }
        if (DragonFish.availableDragons[4] == 0){
            numbers.add("price4", new NumberDrawer(DragonPrices[3], 1545, 360));
        }
        if (DragonFish.availableDragons[5] == 0){
            numbers.add("price5", new NumberDrawer(DragonPrices[4], 1985, 360));
        }
        // The coin counter starts at the current balance and is refreshed in update.
        numbers.add("coins", new NumberDrawer(DragonFish.coins, 1235, 1275));
    }

    /**
     * Builds the action for one slot. dragonNumber and price are fixed when the buttons are built,
     * while ownership and the coin balance are read at press time.
     */
    public Callback BuyDragonCallback(final int dragonNumber, final int price){
        return new Callback(){
            @Override
            public void callback() {
                // An owned dragon is selected at once and saved under CurrDragon, with no prompt.
                if (DragonFish.availableDragons[dragonNumber] == 1){
                    DragonFish.dragon.ChangeDragon(dragonNumber);
                    DragonFish.addDataToSet(new Pair<String, Object>("CurrDragon", dragonNumber));
                }
                else{
                    // Affordability is tested at press time, but the deduction waits for the
                    // stored purchase action.
                    if (DragonFish.coins >= price){
                        setBuyRequestAction(new Callback() {
                            @Override
                            public void callback() {
                                // Deducts the coins and updates every trace of the unowned state:
                                // counter, price label, ownership flag, box texture (index 1, the
                                // owned flag value) and button textures. Then it saves ownership
                                // and coins.
                                DragonFish.coins -= price;
                                numbers.get("coins").setNumber(DragonFish.coins);
                                numbers.remove("price" + dragonNumber);
                                DragonFish.availableDragons[dragonNumber] = 1;
                                images.get("dragon" + dragonNumber + "Box").setImage(DragonFish.dragonsMenuBox[1]);
                                buttons.get("choose" + dragonNumber).setImage(DragonFish.useButtonUnpressed, DragonFish.useButtonPressed);
                                DragonFish.addDataToSet(new Pair<String, Object>(DragonFish.availableDragonsNames[dragonNumber], DragonFish.availableDragons[dragonNumber]));
                                DragonFish.addDataToSet(new Pair<String, Object>("coins", DragonFish.coins));

                                // Switches the menu state to the buy menu's backgroundMenu.
                                menuState.switchMenu(buyMenu.backgroundMenu);
                            }
                        });
                        // The purchase action is stored before the message is raised, so it is
                        // already in place.
                        raiseBuyMessage();
                    }
                    else{
                        raiseNoCoinsMessage();
                    }
                }
            }
        };
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        // Re-reads the shared balance every frame, so coin changes made outside this menu show up.
        numbers.get("coins").setNumber(DragonFish.coins);
    }
}
