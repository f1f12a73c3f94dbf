/*
 * Plays runs through GameHost and checks the play state: scrolling, speed-up and distance, the
 * touch flying the dragon between ground and sky, coins and their sound, coin shapes, spikes,
 * fireballs, power coins, blocks, the fireball dragon and the pause menu. play, spikeOnTheDragon,
 * played and restartFromPause are shared with GameOverTest. Hazards are set up by reaching private
 * fields through GameHost.field or by adding a Block to repositionObjects right where the dragon
 * is.
 */
package com.dalvato.DragonFish.States;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.IntArray;
import com.dalvato.DragonFish.DragonFish;
import com.dalvato.DragonFish.GameHost;
import com.dalvato.DragonFish.Sprites.AnimationObject;
import com.dalvato.DragonFish.Sprites.Block;
import com.dalvato.DragonFish.Sprites.Callback;
import com.dalvato.DragonFish.Sprites.Coin;
import com.dalvato.DragonFish.Sprites.CoinsStructure;
import com.dalvato.DragonFish.Sprites.FireBall;
import com.dalvato.DragonFish.Sprites.FireBallDragon;
import com.dalvato.DragonFish.Sprites.PowerCoin;
import com.dalvato.DragonFish.Sprites.StatCoinsHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.dalvato.DragonFish.DragonFish.cam;
import static com.dalvato.DragonFish.DragonFish.dragon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RunTest {

    /** Play from the menu: the menu fades out and a run starts. */
    static PlayState play(GameHost host) {
        // The menu's play point; 1.1 s covers the wait before PlayState is on top.
        host.touch(1879, 859);
        host.seconds(1.1f);
        return (PlayState) host.top();
    }

    /** A spike met on the dragon's path, in the run's own list of obstacles. */
    static Block spikeOnTheDragon(PlayState run) {
        // Made at the dragon's effective bounds, the spike overlaps it on the next frame; its key
        // takes the list's current size, so calls made one after another use different keys.
        Rectangle body = dragon.bounds.effectiveBounds;
        Block spike = new Block(DragonFish.spikes[0], body.x, body.y, 0, true, new Vector2());
        run.repositionObjects.add("met" + run.repositionObjects.getSize(), spike);
        return spike;
    }

    /**
     * The size of a Sound's private streamIds list serves as a play count; tests compare it before
     * and after, never as an absolute value.
     */
    static int played(com.badlogic.gdx.audio.Sound sound) {
        return ((IntArray) GameHost.field(sound, "streamIds")).size;
    }

    @Test
    public void aRunScrollsSpeedsUpCountsAndTheTouchFliesTheDragonBetweenGroundAndSky() {
        GameHost host = GameHost.menu();
        PlayState run = play(host);
        // The camera must move over 400 in the first second and speed up in the next; distance is
        // a hundredth of the camera's x beyond 1280, truncated, so a camera at 2280 gives 10.
        float startX = cam.position.x;
        host.seconds(1);
        float speed = DragonFish.camSpeed;
        assertTrue(cam.position.x > startX + 400);
        host.seconds(1);
        assertTrue(DragonFish.camSpeed > speed);
        assertEquals((int) ((cam.position.x - 1280) * 0.01f), run.distance);
        assertTrue(run.distance > 8);

        Rectangle body = dragon.getBounds();
        // Untouched, the dragon runs on the ground height, within 20.
        assertEquals(PlayState.GROUNDS_HEIGHT, body.y, 20);
        // Held for 60 frames, about 1 s, its top rises to the sky height within 25 and stops
        // there, and the dragon lives.
        host.press(640, 810);
        float top = 0;
        for (int i = 0; i < 60; i++) {
            host.frame();
            top = Math.max(top, body.y + body.height);
        }
        host.release();
        assertEquals(PlayState.SKIES_HEIGHT, top, 25);
        assertFalse(dragon.isDead);

        // A coin of the run's own shape, met on the way, adds to the run's coins with its sound.
        int sounds = played(DragonFish.takeCoinSound);
        // The first coin of the run's shape, moved onto the dragon, is taken within two frames: it
        // hides, the dragon's coins grow and the take sound plays once more.
        Coin coin = ((List<Coin>) GameHost.field(GameHost.field(run, "coinsStructure"), "coins")).get(0);
        coin.setPosition(dragon.getBounds().x + 50, dragon.getBounds().y + 30);
        host.frame();
        host.frame();
        assertTrue(dragon.coins >= 1);
        assertFalse(coin.visible);
        assertEquals(sounds + 1, played(DragonFish.takeCoinSound));
    }

    @Test
    public void coinTypesAddTheirValueOnceAndSoundOnlyWithSoundOn() {
        GameHost host = GameHost.menu();
        play(host);
        // Values by coin type, 0 to 5; type 3, for example, is worth 5.
        int[] values = {1, 2, 3, 5, 7, 10};
        int sounds = played(DragonFish.takeCoinSound);
        for (int type = 0; type < values.length; type++) {
            int before = dragon.coins;
            // A coin made on the dragon counts on its first update, and its second update must add
            // nothing, so each type adds its value once.
            Coin coin = new Coin(dragon.getBounds().x, dragon.getBounds().y, type, 0.09f, 0);
            coin.update(0.016f);
            coin.update(0.016f);
            assertEquals(values[type], dragon.coins - before);
        }
        // The plays are counted after a frame: one for each of the six coins.
        host.frame();
        assertEquals(sounds + values.length, played(DragonFish.takeCoinSound));

        // With audioIsOn false a taken coin plays nothing; the flag is a static kept across tests,
        // so it is set back to true.
        DragonFish.audioIsOn = false;
        new Coin(dragon.getBounds().x, dragon.getBounds().y, 0, 0.09f, 0).update(0.016f);
        host.frame();
        assertEquals(sounds + values.length, played(DragonFish.takeCoinSound));
        DragonFish.audioIsOn = true;

        // An AnimationObject built from the first coin strip with a Callback moves its timer on by
        // the update's delta, 0.5.
        AnimationObject withAction = new AnimationObject(DragonFish.spinningCoins[0].getValue(), DragonFish.spinningCoins[0].getKey(), 0, 0, new Callback());
        withAction.update(0.5f);
        assertEquals(0.5f, withAction.stateTimer, 0.001f);
    }

    @Test
    public void aCoinShapeLiesBetweenGroundAndSkyAheadOfTheLastPlace() {
        GameHost host = GameHost.menu();
        play(host);
        // CoinsStructure lays a shape out from x 5000 and moves next on past it: each coin lies
        // between 5000 and next.x and between ground and sky heights, and the count is one of
        // four.
        Vector2 next = new Vector2(5000, 0);
        CoinsStructure shape = new CoinsStructure(next);
        List<Coin> coins = (List<Coin>) GameHost.field(shape, "coins");
        assertTrue(java.util.Arrays.asList(25, 32, 24, 23).contains(coins.size()));
        for (Coin coin : coins) {
            Rectangle r = coin.getBounds();
            assertTrue(r.x >= 5000 && r.x + r.width <= next.x + 0.01f);
            assertTrue(r.y >= PlayState.GROUNDS_HEIGHT && r.y + r.height <= PlayState.SKIES_HEIGHT);
        }
    }

    @Test
    public void aSpikeKillsUnlessTheDragonHoldsABlockerAndThenTurnsIntoABlock() {
        // One saved spikes blocker; taking its coin shows one in the HUD after a frame.
        GameHost.prefs().edit().putInt("spikesBlocker", 1).commit();
        GameHost host = GameHost.menu();
        PlayState run = play(host);
        StatCoinsHolder hud = (StatCoinsHolder) GameHost.field(run, "statCoinsHolder");
        dragon.takeSpikesBlockerCoin();
        host.frame();
        assertEquals(1, hud.countSpikesCoins());

        // The spike met with a blocker: the dragon lives, the blocker is used up, the spike loses
        // its spike flag and takes the first block image, and a frame later the HUD shows none.
        Block spike = spikeOnTheDragon(run);
        host.frame();
        assertFalse(dragon.isDead);
        assertEquals(0, dragon.spikesBlockerCount);
        assertFalse((Boolean) GameHost.field(spike, "isSpike"));
        assertSame(DragonFish.blocks[0], spike.getImage());
        host.frame();
        assertEquals(0, hud.countSpikesCoins());
        // Once it has turned, the block stands in the way like any other.
        host.seconds(0.5f);
        Rectangle body = dragon.bounds.effectiveBounds;
        spike.bounds.setPosition(body.x + body.width + 5, PlayState.GROUNDS_HEIGHT);
        host.seconds(0.3f);
        assertTrue(body.x + body.width <= spike.bounds.x + 1);

        // With no blocker left, a second spike kills.
        spikeOnTheDragon(run);
        host.frame();
        assertTrue(dragon.isDead);
    }

    @Test
    public void aFireballKillsUnlessTheDragonHoldsFireResistance() {
        // With one fire resistance taken, the first fireball set 30 right of the dragon's centre
        // is used up against it and the second kills; each ball hides on the hit and the count
        // stays 0.
        GameHost.prefs().edit().putInt("fireResistance", 1).commit();
        GameHost host = GameHost.menu();
        PlayState run = play(host);
        FireBall ball = ((FireBall[]) GameHost.field(GameHost.field(run, "fireBallDragon"), "fireBalls"))[0];
        dragon.takeFireResistanceCoin();
        host.frame();
        assertEquals(1, ((StatCoinsHolder) GameHost.field(run, "statCoinsHolder")).countFireCoins());
        for (int hit = 0; hit < 2; hit++) {
            ball.visible = true;
            ball.nextStage();
            Vector2 centre = dragon.bounds.getCenter();
            ball.bounds.setCenter(centre.x + 30, centre.y);
            host.frame();
            assertFalse(ball.visible);
            assertEquals(hit == 1, dragon.isDead);
            assertEquals(0, dragon.fireballsResistanceCount);
        }
    }

    @Test
    public void powerCoinsComeForBoughtUpgradesAndInvisibilityPassesBlocks() {
        GameHost host = GameHost.menu();
        PlayState run = play(host);
        // With no upgrades bought, no power coin is offered, so currPowerCoin is -1.
        assertEquals(-1, GameHost.field(run, "currPowerCoin"));

        // With two blockers and one invisibility saved, active(0) is called and a new run is
        // started from pause through the menu.
        GameHost.prefs().edit().putInt("spikesBlocker", 2).putInt("invisibility", 1).commit();
        host.activity.active(0);
        PlayState next = play(restartFromPause(host));
        PowerCoin[] powerCoins = (PowerCoin[]) GameHost.field(next, "powerCoins");
        // Two power coins are offered in turn, each at index 1 or 2; each one set on the dragon is
        // taken in a frame, after which none is offered, the dragon holds both blockers and is
        // invisible.
        for (int taken = 0; taken < 2; taken++) {
            int offered = (Integer) GameHost.field(next, "currPowerCoin");
            assertTrue(offered == 1 || offered == 2);
            powerCoins[offered].setPosition(dragon.getBounds().x, dragon.getBounds().y);
            host.frame();
        }
        assertEquals(-1, GameHost.field(next, "currPowerCoin"));
        assertEquals(2, dragon.spikesBlockerCount);
        assertEquals(2, ((StatCoinsHolder) GameHost.field(next, "statCoinsHolder")).countSpikesCoins());
        assertTrue(dragon.isInvisible());

        // While invisible, a spike neither kills nor uses a blocker.
        spikeOnTheDragon(next);
        host.frame();
        assertEquals(2, dragon.spikesBlockerCount);
        assertFalse(dragon.isDead);
    }

    /**
     * Pause at camera x + 1045, then the pause menu's point at camera x - 345, lead back to the
     * menu once 1.1 s has passed.
     */
    static GameHost restartFromPause(GameHost host) {
        host.touch(cam.position.x + 1045, 1339);
        host.touch(cam.position.x - 345, 780);
        host.seconds(1.1f);
        return host;
    }

    @Test
    public void falling_behind_the_left_edge_kills() {
        GameHost host = GameHost.menu();
        PlayState run = play(host);
        host.seconds(0.5f);
        Rectangle body = dragon.bounds.effectiveBounds;
        // A solid block 5 ahead of the dragon holds it back while the camera goes on, until it
        // dies at camera x - 1280 + sidesCutX, within 20.
        run.repositionObjects.add("wall", new Block(DragonFish.blocks[0], body.x + body.width + 5, PlayState.GROUNDS_HEIGHT, 0, false, new Vector2()));
        for (int i = 0; i < 150 && !dragon.isDead; i++)
            host.frame();
        assertTrue(dragon.isDead);
        assertEquals(cam.position.x - 1280 + DragonFish.sidesCutX, dragon.bounds.getX(), 20);
    }

    @Test
    public void theFireballDragonComesFiresAndLeaves() {
        // Five saved invisibilities; taking one every 600 frames keeps the dragon alive through up
        // to 3750 frames, 60 s.
        GameHost.prefs().edit().putInt("invisibility", 5).commit();
        GameHost host = GameHost.menu();
        PlayState run = play(host);
        FireBallDragon enemy = (FireBallDragon) GameHost.field(run, "fireBallDragon");
        FireBall[] balls = (FireBall[]) GameHost.field(enemy, "fireBalls");
        boolean came = false, fired = false, left = false;
        // came, fired and left are reached in that order: the enemy visible once, then a ball
        // fired, then the enemy no longer visible.
        for (int frame = 0; frame < 3750 && !left; frame++) {
            // Invisibility keeps blocks and spikes off the dragon meanwhile.
            if (frame % 600 == 0)
                dragon.takeInvisibilityCoin();
            host.frame();
            boolean visible = (Boolean) GameHost.field(enemy, "visible");
            came |= visible;
            for (FireBall ball : balls)
                fired |= came && ball.wasFired;
            left = fired && !visible;
        }
        assertTrue(left);
        assertFalse(dragon.isDead);
    }

    @Test
    public void pauseHoldsTheRunResumeGoesOnReplayAndMenuLeaveIt() {
        GameHost host = GameHost.menu();
        PlayState run = play(host);
        host.seconds(0.5f);
        // Pause at camera x + 1045 holds the camera still for 0.5 s and dims the run to opacity
        // 0.3.
        host.touch(cam.position.x + 1045, 1339);
        assertTrue(host.top() instanceof PauseMenu);
        float x = cam.position.x;
        host.seconds(0.5f);
        assertEquals(x, cam.position.x, 0);
        assertEquals(0.3f, run.opacity, 0.001f);

        // Resume at camera x + 336 returns the same run, moving again and answering touches, so
        // the dragon climbs above 500.
        host.touch(cam.position.x + 336, 780);
        host.seconds(0.5f);
        assertSame(run, host.top());
        assertTrue(cam.position.x > x);
        host.press(640, 810);
        host.seconds(0.5f);
        host.release();
        assertTrue(dragon.getBounds().y > 500);

        // Replay at camera x - 4 starts a new run whose distance is still under 5.
        host.touch(cam.position.x + 1045, 1339);
        host.touch(cam.position.x - 4, 780);
        host.seconds(1.1f);
        assertTrue(host.top() instanceof PlayState);
        assertNotSame(run, host.top());
        assertTrue(((PlayState) host.top()).distance < 5);

        // Leaving for the menu from pause stops the run's music and plays the menu's.
        restartFromPause(host);
        assertTrue(host.top() instanceof MenuState);
        assertFalse(DragonFish.playStateMusic.isPlaying());
        assertTrue(DragonFish.menuStateMusic.isPlaying());
    }
}
