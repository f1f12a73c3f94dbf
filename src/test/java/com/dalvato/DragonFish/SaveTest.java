/*
 * Checks saving and reset. Values handed to DragonFish.addDataToSet are expected to reach the
 * game's preferences once the main looper runs, with the later value winning for a repeated key,
 * and a fresh launch loads them back. active(-1) is expected to restore start values in memory and
 * in the preferences while keeping the best distance.
 */
package com.dalvato.DragonFish;

import com.dalvato.DragonFish.Sprites.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SaveTest {

    @Test
    public void aBurstOfValuesIsSavedInOrderAndLoadedAtTheNextLaunch() {
        // Two frames let the game load before the burst; the six values are then queued with no
        // frame between them.
        new GameHost().frames(2);
        DragonFish.addDataToSet(new Pair<String, Object>("coins", 10));
        DragonFish.addDataToSet(new Pair<String, Object>("audioIsOn", false));
        DragonFish.addDataToSet(new Pair<String, Object>("note", "saved"));
        DragonFish.addDataToSet(new Pair<String, Object>("speed", 1.5f));
        DragonFish.addDataToSet(new Pair<String, Object>("coins", 20));
        DragonFish.addDataToSet(new Pair<String, Object>("dragon2", 1));
        // Running the main looper's pending work is what is expected to drain the queue and write
        // the values.
        shadowIdle();
        assertTrue(DragonFish.dataToSet.isEmpty());
        // coins was queued twice, first 10 and then 20; the stored value is the later one.
        assertEquals(20, GameHost.prefs().getInt("coins", 0));
        assertEquals("saved", GameHost.prefs().getString("note", null));
        // The float is expected to be absent afterwards, while the int, boolean and string values
        // are found, at once or at the next launch.
        assertFalse(GameHost.prefs().contains("speed"));

        // A second GameHost builds a new activity over the same preferences, so the saved values
        // come back as game state.
        new GameHost().frames(2);
        assertEquals(20, DragonFish.coins);
        assertFalse(DragonFish.audioIsOn);
        assertEquals(1, DragonFish.availableDragons[2]);
    }

    private static void shadowIdle() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void resetPutsTheStartValuesBackButKeepsTheBestDistance() {
        GameHost.prefs().edit().putInt("coins", 500).putInt("fireResistance", 3).putInt("money", 5)
                .putInt("dragon2", 1).putInt("adsCounter", 2).putBoolean("musicIsOn", false)
                .putBoolean("audioIsOn", false).putInt("bestDistance", 99).putInt("CurrDragon", 2).commit();
        GameHost host = new GameHost();
        host.frames(2);
        assertEquals(500, DragonFish.coins);
        assertEquals(2, DragonFish.CurrDragon);

        // One frame after active(-1) the statics hold start values: no coins, no upgrades, only
        // dragon 0 owned and chosen, music and sound on.
        host.activity.active(-1);
        host.frame();
        assertEquals(0, DragonFish.coins);
        assertArrayEquals(new int[]{0, 0, 0, 0}, DragonFish.shopStats);
        assertArrayEquals(new int[]{1, 0, 0, 0, 0, 0}, DragonFish.availableDragons);
        assertEquals(0, DragonFish.CurrDragon);
        assertEquals(0, DragonFish.adsCounter);
        assertTrue(DragonFish.musicIsOn && DragonFish.audioIsOn);
        // The best distance of 99 outlives the reset both in memory and in the preferences, while
        // money is saved as 0 and dragon0 as owned.
        assertEquals(99, DragonFish.bestDistance);
        assertEquals(1, GameHost.prefs().getInt("dragon0", 0));
        assertEquals(0, GameHost.prefs().getInt("money", -1));
        assertEquals(99, GameHost.prefs().getInt("bestDistance", 0));
    }
}
