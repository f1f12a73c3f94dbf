/*
 * Builds the upgrade shop: four stats, each with a buy button, a yellow level box, a title, a
 * description image and a price label, plus a coin counter, a back button and a title obstacle the
 * dragon can bump into. Every widget is set from the shared shopStats levels and the prices table
 * when the menu is built. A buy button's callback checks the level cap and coin balance, then
 * stores the purchase as the buy-request action and raises the buy prompt. When that action runs,
 * it raises the level, charges coins, redraws the stat's widgets, records the new values with
 * addDataToSet and rebinds the button to the next price.
 */
package com.dalvato.DragonFish.States;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.dalvato.DragonFish.Sprites.AnimationObject;
import com.dalvato.DragonFish.Sprites.Button;
import com.dalvato.DragonFish.Sprites.Callback;
import com.dalvato.DragonFish.Sprites.MoveableImage;
import com.dalvato.DragonFish.Sprites.NumberDrawer;
import com.dalvato.DragonFish.Sprites.Obstacle;
import com.dalvato.DragonFish.Sprites.Pair;

import static com.dalvato.DragonFish.DragonFish.*;

public class ShopMenu extends PurchaseMenu {

    /**
     * Prices by stat (row) and current level (column, 0 to 5). Rows follow the stat numbers used
     * in getStatTextures: 0 fire resistance, 1 spikes blocker, 2 invisibility, 3 money.
     */
    private final int[][] prices = new int[][]{
            {100, 1000, 5000, 25000, 50000, 50000},
            {100, 1000, 5000, 25000, 50000, 50000},
            {100, 1000, 5000, 25000, 50000, 50000},
            {200, 800, 2000, 5000, 10000, 10000}
    };

    public ShopMenu(GameStateManager gsm, MenuState menuState){
        super(gsm, menuState);
        initButtons();
        initImages();
        initNumbers();
        // Starts the whole menu shifted one screen width to the left of the positions given above.
        advanceMenu(-WIDTH, 0);
    }

    private void initButtons() {
        // Each callback captures the price for the stat's level at build time; a purchase rebinds
        // it after every upgrade, so the captured price follows the level.
        buttons.add("fireResistance", new Button(
                moneyButtonUnpressed, moneyButtonPressed, 1646, 202,
                BuyStatCallback(0, prices[0][shopStats[0]])));
        buttons.add("spikesBlocker", new Button(
                moneyButtonUnpressed, moneyButtonPressed, 1158, 762,
                BuyStatCallback(1, prices[1][shopStats[1]])));
        buttons.add("invisibility", new Button(
                moneyButtonUnpressed, moneyButtonPressed, 1158, 202,
                BuyStatCallback(2, prices[2][shopStats[2]])));
        buttons.add("money", new Button(
                moneyButtonUnpressed, moneyButtonPressed, 1646, 762,
                BuyStatCallback(3, prices[3][shopStats[3]])));

        buttons.add("backButton", new Button(menuBackButtonUnpressed, menuBackButtonPressed, 2056, 1227, getSwitcherCallback(1, 0, -1)));


        // Maxed stats lose their button; this relies on shopStatsNames holding the same keys as
        // the buttons added above.
        for (int i = 0; i < shopStats.length; i++)
            if (shopStats[i] >= 5)
                buttons.remove(shopStatsNames[i]);
    }

    private void initImages() {

        // Image keys are the stat name plus a suffix (0 box, 1 title, 2 text), which the purchase
        // callback rebuilds from getStatName. Text arrays are indexed with min(4, level), so level
        // 5 reuses the level 4 image.
        images.add("fireResistance0", new MoveableImage(shopMenuYellowBox[shopStats[0]], 1567, 176));
        images.add("fireResistance1", new MoveableImage(fireResistanceTitle, 1621, 441 ));
        images.add("fireResistance2", new MoveableImage(fireResistanceText[Math.min(4, shopStats[0])], 1621, 346));

        images.add("spikesBlocker0", new MoveableImage(shopMenuYellowBox[shopStats[1]], 1079, 736));
        images.add("spikesBlocker1", new MoveableImage(spikesBlockerTitle, 1133, 1001));
        images.add("spikesBlocker2", new MoveableImage(spikesBlockerText[Math.min(4, shopStats[1])], 1090, 906));

        images.add("invisibility0", new MoveableImage(shopMenuYellowBox[shopStats[2]], 1079, 176));
        images.add("invisibility1", new MoveableImage(invisibilityTitle, 1179, 441 ));
        images.add("invisibility2", new MoveableImage(invisibilityText[Math.min(4, shopStats[2])], 1130, 346));

        images.add("money0", new MoveableImage(shopMenuYellowBox[shopStats[3]], 1567, 736));
        images.add("money1", new MoveableImage(moneyTitle, 1732, 1011));
        images.add("money2", new MoveableImage(moneyText[Math.min(4, shopStats[3])], 1654, 921));
        animations.add("money3", new AnimationObject(spinningCoins[shopStats[3]+1].getValue(), spinningCoins[shopStats[3]+1].getKey(),
                1746, 1072, 100, 100, 0.1f));

        Obstacle title = new Obstacle(shopMenuTitle, 294, 1265, new Callback());
        title.overlapsAction = new Callback() { @Override public void callback() {

            // On touching the title, the dragon gets 200 extra downward velocity and its bounds
            // are placed just under the title: y = title.bounds.y - height, e.g. 1265 - 100 = 1165
            // for a 100-high dragon.
            dragon.velocity.add(0, -200);

            Rectangle c = dragon.getBounds();

            c.setPosition(c.x, title.bounds.y - c.height);

        }};
        images.add("shopMenuTitle", title);

    }

    public void initNumbers() {
        // Price labels are added only below level 5; the coin label is always added.
        if (shopStats[0] != 5) numbers.add("shop0", new NumberDrawer (prices[0][shopStats[0]], 1730, 241));
        if (shopStats[1] != 5) numbers.add("shop1", new NumberDrawer (prices[1][shopStats[1]], 1242, 801));
        if (shopStats[2] != 5) numbers.add("shop2", new NumberDrawer (prices[2][shopStats[2]], 1242, 241));
        if (shopStats[3] != 5) numbers.add("shop3", new NumberDrawer (prices[3][shopStats[3]], 1730, 801));
        numbers.add("coins", new NumberDrawer(coins, 1153, 1329));
    }

    public Callback BuyStatCallback(final int statNumber, final int price) {
        return new Callback() { @Override public void callback() {

            // A capped stat ignores presses, and a failed coin check only shows a message and
            // changes nothing.
            if (shopStats[statNumber] >= 5)
                return;

            if (coins < price) {
                raiseNoCoinsMessage();
                return;
            }

            // Nothing is bought yet: the purchase is stored as the buy-request action, and the
            // prompt is raised at the bottom.
            setBuyRequestAction(new Callback() {
                @Override
                public void callback() {

                    Texture[] statTextures = getStatTextures(statNumber);
                    String statName = getStatName(statNumber);
                    // The level is raised first, so every lookup below uses the new level. For
                    // example, buying fire resistance at level 0 for 100 coins gives level 1 and
                    // shows price prices[0][1] = 1000, box 1 and text 1.
                    int shopStatNumber = incAndGetStatValue(statNumber);
                    coins -= price;

                    numbers.get("coins").setNumber(coins);
                    numbers.get("shop" + statNumber).setNumber(prices[statNumber][shopStatNumber]);

                    images.get(statName + "0").setImage(shopMenuYellowBox[shopStatNumber]);
                    images.get(statName + "2").setImage(statTextures[Math.min(4, shopStatNumber)]);

                    handleMoneyTextures(statName, shopStatNumber);

                    //Put the data into the set
                    addDataToSet(new Pair(statName, shopStatNumber));
                    addDataToSet(new Pair("coins", coins));

                    //Disable the button and remove the price number once the upgrade reaches the maximum level
                    buttons.get(statName).setAction(BuyStatCallback(statNumber, prices[statNumber][shopStatNumber]));
                    if (shopStatNumber == 5) {
                        buttons.get(statName).bounds.setSize(0, 0);
                        numbers.remove("shop" + statNumber);
                    }

                    menuState.switchMenu(buyMenu.backgroundMenu);

                }
            });

            raiseBuyMessage();
        }};
    }

    /**
     * Maps a stat number to its description images; any number other than 0, 1 or 2 gets the money
     * images.
     */
    public Texture[] getStatTextures(int statNumber) {
        switch (statNumber){
            case 0: return fireResistanceText;
            case 1: return spikesBlockerText;
            case 2: return invisibilityText;
            default: return moneyText;
        }
    }

    public void handleMoneyTextures(String statName, int shopStatNumber) {
        if (statName == "money") {
            // Only the money stat has these extra widgets: its title is re-centred on x 1796 and
            // the coin animation is rebuilt. This runs after the level is raised, so shopStats[3]
            // is already the new level; frame time is 0.1 up to level 3, 0.15 at level 4 and 0.2
            // at level 5.
            images.get("money1").bounds.x = 1796-images.get("money1").getImage().getWidth()/2;
            animations.remove("money3");

            switch (shopStats[3]) {
                case 0: animations.add("money3", new AnimationObject(spinningCoins[shopStats[3] + 1].getValue(), spinningCoins[shopStats[3] + 1].getKey(),
                        1746, 1072, 100, 100, 0.1f));
                    break;
                case 1: animations.add("money3", new AnimationObject(spinningCoins[shopStats[3] + 1].getValue(), spinningCoins[shopStats[3] + 1].getKey(),
                        1746, 1072, 100, 100, 0.1f));
                    break;
                case 2: animations.add("money3", new AnimationObject(spinningCoins[shopStats[3] + 1].getValue(), spinningCoins[shopStats[3] + 1].getKey(),
                        1746, 1072, 100, 100, 0.1f));
                    break;
                case 3: animations.add("money3", new AnimationObject(spinningCoins[shopStats[3] + 1].getValue(), spinningCoins[shopStats[3] + 1].getKey(),
                        1746, 1072, 100, 100, 0.1f));
                    break;
                case 4: animations.add("money3", new AnimationObject(spinningCoins[shopStats[3] + 1].getValue(), spinningCoins[shopStats[3] + 1].getKey(),
                        1746, 1072, 100, 100, 0.15f));
                    break;
                case 5: animations.add("money3", new AnimationObject(spinningCoins[shopStats[3] + 1].getValue(), spinningCoins[shopStats[3] + 1].getKey(),
                        1746, 1072, 100, 100, 0.2f));
                    break;
            }

        }
    }

    public String getStatName(int statNumber) {
        return shopStatsNames[statNumber];
    }

    /**
     * Increments the shared level in place and returns the new value.
     */
    public int incAndGetStatValue(int statNumber) { shopStats[statNumber]++; return shopStats[statNumber]; }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        // Refreshes the coin label every frame, so coin changes made outside a purchase also show.
        numbers.get("coins").setNumber(coins);
    }


}
