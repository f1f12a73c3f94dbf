/*
 * Drives the menu through GameHost touches at world points: skipping the logo, the hovering menu
 * dragon and how a touch steers it, the sliding pages, the shop and dragons pages, and the options
 * page. openPage reaches a page by touching its button and waiting for the slide, and shown reads
 * which page or message the menu state holds as current. A purchase goes through a confirm message
 * whose V charges and whose X does not, or a no-coins message when the coins fall short. Each
 * result is checked in DragonFish's statics and, where it is saved, in the preferences.
 */
package com.dalvato.DragonFish.States;

import android.content.Intent;

import com.badlogic.gdx.math.Rectangle;
import com.dalvato.DragonFish.DragonFish;
import com.dalvato.DragonFish.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void aTouchOnTheLogoOpensTheMenuAtOnce() {
        // press alone, before any release or later frame, already puts the menu on top.
        GameHost host = new GameHost();
        host.frame();
        host.press(1280, 810);
        assertTrue(host.top() instanceof MenuState);
    }

    @Test
    public void theMenuDragonHoversAndTheTouchSteersItBetweenTitleAndHill() {
        GameHost host = GameHost.menu();
        Rectangle dragon = DragonFish.dragon.getBounds();
        // After two seconds to settle, 150 frames of hovering keep the dragon's middle between 760
        // and 920.
        host.seconds(2);
        float low = Float.MAX_VALUE, high = -Float.MAX_VALUE;
        for (int i = 0; i < 150; i++) {
            host.frame();
            low = Math.min(low, dragon.y + dragon.height / 2);
            high = Math.max(high, dragon.y + dragon.height / 2);
        }
        assertTrue(low > 760 && high < 920);

        // A tap on empty space: two seconds of control, so it falls onto the hill and stays there.
        host.touch(150, 1000);
        // Within 110 frames, about 1.8 s, the dragon's lowest y reaches 300, within 15.
        float bottom = Float.MAX_VALUE;
        for (int i = 0; i < 110; i++) {
            host.frame();
            bottom = Math.min(bottom, dragon.y);
        }
        assertEquals(300, bottom, 15);
        // Once the two seconds of control are over it climbs back, its middle above 700.
        host.seconds(2.5f);
        assertTrue(dragon.y + dragon.height / 2 > 700);

        // Held, it flies up until the title stops it.
        host.press(150, 1000);
        // Held for 90 frames, its top stops at 1234, within 25, however long the touch lasts.
        float top = 0;
        for (int i = 0; i < 90; i++) {
            host.frame();
            top = Math.max(top, dragon.y + dragon.height);
        }
        host.release();
        assertEquals(1234, top, 25);
    }

    /**
     * The x of each page's button, by page index; openPage only takes 1 to 3, so index 0, the
     * start page, has no button.
     */
    private static final float[] PAGE_BUTTON_X = {0, 2054, 1754, 1454};

    /**
     * All three page buttons are at y 562; 0.4 s covers the slide before the page is read from the
     * state's array of menus.
     */
    private static Menu openPage(GameHost host, int page) {
        host.touch(PAGE_BUTTON_X[page], 562);
        host.seconds(0.4f);
        return ((MenuState) host.top()).getMenus()[page];
    }

    /**
     * MenuState keeps its current page or message in the private currMenu.
     */
    private static Object shown(GameHost host) {
        return GameHost.field(host.top(), "currMenu");
    }

    @Test
    public void eachPageSlidesInAndItsBackSlidesTheStartPageBack() {
        GameHost host = GameHost.menu();
        Menu start = ((MenuState) host.top()).getMenus()[0];
        // Opening a page moves the start page 2560 to the right, its title from 276 to 2836, and
        // leaves the page's back button at 2056; back at (2181, 1352) returns the title to 276 and
        // moves the page 2560 to the left, its back button to -504.
        for (int page = 1; page <= 3; page++) {
            Menu menu = openPage(host, page);
            assertSame(menu, shown(host));
            assertEquals(2056, menu.buttons.get("backButton").bounds.x, 0);
            assertEquals(276 + 2560, start.images.get("startMenuTitle").bounds.x, 0);

            host.touch(2181, 1352);
            host.seconds(0.4f);
            assertSame(start, shown(host));
            assertEquals(276, start.images.get("startMenuTitle").bounds.x, 0);
            assertEquals(2056 - 2560, menu.buttons.get("backButton").bounds.x, 0);
        }
    }

    @Test
    public void theShopSellsAnUpgradeWhenItIsConfirmed() {
        GameHost.prefs().edit().putInt("coins", 5000).commit();
        GameHost host = GameHost.menu();
        ShopMenu shop = (ShopMenu) openPage(host, 1);

        // The first upgrade's buy button opens the confirm message and charges nothing yet.
        host.touch(1796, 252);
        host.seconds(0.3f);
        assertSame(shop.buyMenu, shown(host));
        assertEquals(5000, DragonFish.coins);

        // V confirms level 1 for 100 coins, 5000 to 4900: the box and text images step to index 1,
        // the next price shows 1000, and level and coins are saved.
        host.touch(1340, 680);
        host.frame();
        assertSame(shop, shown(host));
        assertEquals(4900, DragonFish.coins);
        assertEquals(1, DragonFish.shopStats[0]);
        assertSame(DragonFish.shopMenuYellowBox[1], shop.images.get("fireResistance0").getImage());
        assertSame(DragonFish.fireResistanceText[1], shop.images.get("fireResistance2").getImage());
        assertEquals(1000, shop.numbers.get("shop0").getNumber());
        assertEquals(1, GameHost.prefs().getInt("fireResistance", 0));
        assertEquals(4900, GameHost.prefs().getInt("coins", 0));
    }

    @Test
    public void theShopChargesOnlyOnConfirmStopsAtLevelFiveAndRefusesTooFewCoins() {
        GameHost.prefs().edit().putInt("coins", 50300).putInt("fireResistance", 4).putInt("spikesBlocker", 1).commit();
        GameHost host = GameHost.menu();
        ShopMenu shop = (ShopMenu) openPage(host, 1);

        // X closes the confirm message and charges nothing.
        host.touch(1308, 252);
        host.seconds(0.3f);
        host.touch(1085, 680);
        assertSame(shop, shown(host));
        assertEquals(50300, DragonFish.coins);
        assertEquals(0, DragonFish.shopStats[2]);

        // The last level: its price goes and its button does nothing more.
        host.touch(1796, 252);
        host.seconds(0.3f);
        host.touch(1340, 680);
        assertEquals(5, DragonFish.shopStats[0]);
        assertEquals(300, DragonFish.coins);
        assertFalse(shop.numbers.contains("shop0"));
        // At level 5 the same button opens no message and charges nothing.
        host.touch(1796, 252);
        host.seconds(0.3f);
        assertSame(shop, shown(host));
        assertEquals(300, DragonFish.coins);

        // The money upgrade spins the next coin.
        host.touch(1796, 812);
        host.seconds(0.3f);
        host.touch(1340, 680);
        assertSame(DragonFish.spinningCoins[2].getValue(),
                shop.animations.get("money3").animation.getKeyFrame(0).getTexture());
        assertSame(DragonFish.moneyText[1], shop.images.get("money2").getImage());

        // Too few coins raise the no-coins message, whose V closes it.
        host.touch(1308, 812);
        host.seconds(0.3f);
        assertSame(shop.noCoinsMenu, shown(host));
        host.touch(1280, 710);
        assertSame(shop, shown(host));
        assertEquals(100, DragonFish.coins);
        assertEquals(1, DragonFish.shopStats[1]);
    }

    @Test
    public void aBoughtDragonIsUsedInTheMenuAndFliesTheNextRun() {
        GameHost.prefs().edit().putInt("coins", 600).commit();
        GameHost host = GameHost.menu();
        DragonsMenu dragons = (DragonsMenu) openPage(host, 2);

        // Dragon 1 costs 500, 600 to 100; once confirmed its box image steps to index 1, its
        // button turns to use, its price goes and its ownership is saved.
        host.touch(1617, 811);
        host.seconds(0.3f);
        host.touch(1340, 680);
        host.frame();
        assertEquals(100, DragonFish.coins);
        assertEquals(1, DragonFish.availableDragons[1]);
        assertSame(DragonFish.dragonsMenuBox[1], dragons.images.get("dragon1Box").getImage());
        assertSame(DragonFish.useButtonUnpressed, dragons.buttons.get("choose1").getImage());
        assertFalse(dragons.numbers.contains("price1"));
        assertEquals(1, GameHost.prefs().getInt("dragon1", 0));
        assertEquals(100, GameHost.prefs().getInt("coins", 0));

        // Once owned, the same touch chooses it at no cost, saves it, and the menu dragon's first
        // frame comes from Dragons[1].
        host.touch(1617, 811);
        host.frame();
        assertEquals(1, DragonFish.CurrDragon);
        assertEquals(1, GameHost.prefs().getInt("CurrDragon", 0));
        assertSame(DragonFish.Dragons[1], dragonTexture());

        // Back, play, and 1.2 s later the run's dragon draws the same texture.
        host.touch(2181, 1352);
        host.seconds(0.4f);
        host.touch(1879, 859);
        host.seconds(1.2f);
        assertTrue(host.top() instanceof PlayState);
        assertSame(DragonFish.Dragons[1], dragonTexture());
    }

    /**
     * The texture of the first key frame of the dragon's private animation tells which dragon it
     * draws.
     */
    private static Object dragonTexture() {
        return ((com.badlogic.gdx.graphics.g2d.Animation<com.badlogic.gdx.graphics.g2d.TextureRegion>)
                GameHost.field(DragonFish.dragon, "dragonAnimation")).getKeyFrame(0).getTexture();
    }

    @Test
    public void anUnownedDragonNeedsItsPriceAndAnOwnedOneCostsNothing() {
        GameHost.prefs().edit().putInt("coins", 700).putInt("dragon4", 1).commit();
        GameHost host = GameHost.menu();
        DragonsMenu dragons = (DragonsMenu) openPage(host, 2);

        // The unowned dragon at (2057, 811) costs more than 700, so only the no-coins message
        // opens.
        host.touch(2057, 811);
        host.seconds(0.3f);
        assertSame(dragons.noCoinsMenu, shown(host));
        host.touch(1280, 710);
        assertSame(dragons, shown(host));

        // X on dragon 1's confirm leaves it unowned.
        host.touch(1617, 811);
        host.seconds(0.3f);
        host.touch(1085, 680);
        assertEquals(0, DragonFish.availableDragons[1]);

        // Dragon 4, owned through the saved dragon4 flag, is chosen at once with no message and no
        // charge.
        host.touch(1617, 371);
        assertEquals(4, DragonFish.CurrDragon);
        assertEquals(700, DragonFish.coins);
        assertSame(dragons, shown(host));
    }

    @Test
    public void optionsToggleMusicAndSoundShowInfoAndOpenTheStorePage() {
        GameHost host = GameHost.menu();
        OptionsMenu options = (OptionsMenu) openPage(host, 3);

        // The music button toggles: off sets the menu music's volume to 0 and on to 0.1, each
        // saved as musicIsOn.
        host.touch(1291, 934);
        host.frame();
        assertEquals(0, DragonFish.menuStateMusic.getVolume(), 0);
        assertFalse(GameHost.prefs().getBoolean("musicIsOn", true));
        host.touch(1291, 934);
        host.frame();
        assertEquals(0.1f, DragonFish.menuStateMusic.getVolume(), 0.001f);
        assertTrue(GameHost.prefs().getBoolean("musicIsOn", false));

        // The sound button turns audioIsOn off and saves it.
        host.touch(1586, 934);
        host.frame();
        assertFalse(DragonFish.audioIsOn);
        assertFalse(GameHost.prefs().getBoolean("audioIsOn", true));

        // The info button shows the message; the touch at (2043, 1052) hides it, and the rate
        // button is visible.
        host.touch(1881, 934);
        assertTrue(options.images.get("infoMessage").visible);
        host.touch(2043, 1052);
        assertFalse(options.images.get("infoMessage").visible);
        assertTrue(options.buttons.get("rateButton").visible);

        // The rate button starts a VIEW intent for the game's store page, read from Robolectric's
        // record of started activities.
        host.touch(1571, 649);
        Intent intent = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.dalvato.DragonFish", intent.getDataString());
    }

    @Test
    public void optionsBackClosesTheInfoPanel() {
        GameHost host = GameHost.menu();
        OptionsMenu options = (OptionsMenu) openPage(host, 3);
        // Back while the info panel is open closes the panel as the page leaves, so the music
        // button is showing again.
        host.touch(1881, 934);
        assertTrue(options.infoOpened);
        host.touch(2181, 1352);
        host.seconds(0.4f);
        assertFalse(options.infoOpened);
        assertFalse(options.images.get("infoMessage").visible);
        assertTrue(options.buttons.get("musicButton").visible);
    }
}
