/*
 * Checks the first seconds after launch: values saved before the game starts are read into
 * DragonFish's static fields, and the logo stays on top of the stack for about three seconds
 * before the menu takes over with its music playing. The saved musicIsOn false does not stop that
 * music; it only sets its volume to zero.
 */
package com.dalvato.DragonFish;

import android.content.Context;

import com.dalvato.DragonFish.States.LogoState;
import com.dalvato.DragonFish.States.MenuState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void theLogoLoadsTheSavedProgressAndOpensTheMenu() {
        // commit writes at once, so the values are in the preferences before the activity is built
        // and reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("DataPref", Context.MODE_PRIVATE).edit()
                .putInt("coins", 1234).putInt("money", 2).putInt("dragon3", 1).putInt("CurrDragon", 3)
                .putBoolean("musicIsOn", false).putInt("bestDistance", 77).commit();
        GameHost host = new GameHost();

        // Sounds and the dead dragons' images are expected after one frame; the coins are checked
        // only after a second frame.
        host.frame();
        assertTrue(host.top() instanceof LogoState);
        assertNotNull(DragonFish.takeCoinSound);
        assertNotNull(DragonFish.DeadDragons[5]);
        host.frame();
        assertEquals(1234, DragonFish.coins);

        // seconds(2.9f) is round(181.25) = 181 frames of 16 ms and the logo still holds; 13 more
        // frames after that bring the menu, so the switch falls close to three seconds.
        host.seconds(2.9f);
        assertTrue(host.top() instanceof LogoState);
        host.seconds(0.2f);
        assertTrue(host.top() instanceof MenuState);
        assertEquals(2, DragonFish.shopStats[3]);
        assertEquals(1, DragonFish.availableDragons[3]);
        assertEquals(3, DragonFish.CurrDragon);
        assertEquals(77, DragonFish.bestDistance);
        assertFalse(DragonFish.musicIsOn);
        assertTrue(DragonFish.menuStateMusic.isPlaying());
        assertEquals(0, DragonFish.menuStateMusic.getVolume(), 0);
    }
}
