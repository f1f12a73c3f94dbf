/*
 * Plays runs to their end through GameHost. die puts a spike on the dragon and waits for the
 * game-over box, and the tests check what the box shows and saves, the double-coins button, the
 * ways back to the menu or into a new run, and how often an interstitial is shown. Both tests
 * start from the menu and use RunTest's helpers for playing and placing the spike.
 */
package com.dalvato.DragonFish.States;

import com.dalvato.DragonFish.DragonFish;
import com.dalvato.DragonFish.GameHost;
import com.dalvato.DragonFish.Sprites.Coin;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dalvato.DragonFish.DragonFish.cam;
import static com.dalvato.DragonFish.DragonFish.dragon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GameOverTest {

    /** A spike on the dragon's path; the dead dragon falls and slows until the game-over box comes. */
    static GameOverMenu die(GameHost host, PlayState run) {
        RunTest.spikeOnTheDragon(run);
        // At most 600 frames, about 9.6 s, for the box to reach the top; the dragon must stay dead
        // in every one of them.
        for (int i = 0; i < 600 && !(host.top() instanceof GameOverMenu); i++) {
            host.frame();
            assertTrue(dragon.isDead);
        }
        // 0.7 s more before the box is returned; by then the first test expects the box at y 810 -
        // 350 = 460, within 1.
        host.seconds(0.7f);
        return (GameOverMenu) host.top();
    }

    @Test
    public void gameOverCreditsTheRunSavesTheBestAndX2DoublesTheCoinsOnce() {
        // 100 saved coins make the sums below 100 + 5 = 105 after the run and 105 + 5 = 110 after
        // doubling.
        GameHost.prefs().edit().putInt("coins", 100).commit();
        GameHost host = GameHost.menu();
        PlayState run = RunTest.play(host);
        host.seconds(1);
        // A type 3 coin made at the dragon's own place is taken on its update; type 3 is worth 5
        // in RunTest's table, which gives the coinsNumber of 5.
        new Coin(dragon.getBounds().x, dragon.getBounds().y, 3, 0.09f, 0).update(0.016f);
        GameOverMenu over = die(host, run);

        assertTrue(dragon.velocity.x < 2);
        assertEquals(810 - 350, over.images.get("gameOverBox").bounds.y, 1);
        assertEquals(run.distance, over.numbers.get("distanceNumber").getNumber());
        assertEquals(5, over.numbers.get("coinsNumber").getNumber());
        assertFalse(over.images.get("X2Equals").visible);
        // Game over adds the run's coins to the total and saves them, saves the run's distance as
        // the best since none was saved before, and counts one towards the interstitial.
        assertEquals(105, DragonFish.coins);
        assertEquals(105, GameHost.prefs().getInt("coins", 0));
        assertTrue(run.distance > 0);
        assertEquals(run.distance, GameHost.prefs().getInt("bestDistance", 0));
        assertEquals(1, GameHost.prefs().getInt("adsCounter", 0));

        // The double button adds the 5 coins once more and shows 10 beside the X2 sign; a second
        // touch on it leaves the coins at 110.
        host.touch(cam.position.x + 401, 618);
        host.frames(2);
        assertEquals(110, DragonFish.coins);
        assertEquals(110, GameHost.prefs().getInt("coins", 0));
        assertTrue(over.images.get("X2Equals").visible);
        assertTrue(over.numbers.get("coinsNumberX2").visible);
        assertEquals(10, over.numbers.get("coinsNumberX2").getNumber());
        host.touch(cam.position.x + 401, 618);
        host.seconds(0.2f);
        assertEquals(110, DragonFish.coins);

        // The box's left button leads back to the menu and the run's music stops.
        host.touch(cam.position.x - 279, 618);
        host.seconds(1.1f);
        assertTrue(host.top() instanceof MenuState);
        assertFalse(DragonFish.playStateMusic.isPlaying());
    }

    @Test
    public void everyThirdGameOverShowsAnInterstitialAndABestIsKeptUntilBeaten() {
        // The counter starts at 1, and the saved best is far beyond anything a short run reaches.
        GameHost.prefs().edit().putInt("adsCounter", 1).putInt("bestDistance", 100000).commit();
        GameHost host = GameHost.menu();
        // The activity's interstitial listener is wrapped so each close is counted and still
        // handed on to the app's own listener.
        InterstitialAd ad = (InterstitialAd) GameHost.field(host.activity, "interstitial");
        AdListener app = (AdListener) GameHost.field(ad, "listener");
        int[] shown = {0};
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                shown[0]++;
                app.onAdClosed();
            }
        });

        PlayState run = RunTest.play(host);
        die(host, run);
        // The second game over raises the counter to 2 and no ad has been closed yet.
        assertEquals(2, GameHost.prefs().getInt("adsCounter", 0));
        assertEquals(0, shown[0]);

        // The box's middle button starts a new run, which die then ends again.
        host.touch(cam.position.x + 61, 618);
        host.seconds(1.1f);
        assertNotSame(run, host.top());
        die(host, (PlayState) host.top());
        // The third game over closes the ad once and the counter starts again from 0; the short
        // run leaves the best of 100000 in memory and in the preferences.
        assertEquals(0, GameHost.prefs().getInt("adsCounter", -1));
        assertEquals(1, shown[0]);
        assertEquals(100000, DragonFish.bestDistance);
        assertEquals(100000, GameHost.prefs().getInt("bestDistance", 0));
    }
}
