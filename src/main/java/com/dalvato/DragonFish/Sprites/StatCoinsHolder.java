/*
 * Keeps two HUD rows of coins that mirror the dragon's fireball-resistance and spike-blocker
 * counts, adding or removing coins in update until each list's size matches. Fire coins take the
 * upper row whenever any exist, and spike coins take it otherwise. Adding the first fire coin
 * slides the spike coins down, and removing the last one slides them back up.
 */
package com.dalvato.DragonFish.Sprites;

import com.dalvato.DragonFish.DragonFish;

import java.util.ArrayList;

public class StatCoinsHolder {
    private final float FIRST_COINS_POS_Y = 1158;
    /**
     * The lower row sits 43 units below, leaving 8 units between 35-unit coins.
     */
    private final float SECOND_COINS_POS_Y = FIRST_COINS_POS_Y - 43;
    private ArrayList<StatCoin> fireCoins;
    private ArrayList<StatCoin> spikesCoins;


    public StatCoinsHolder() {
        fireCoins = new ArrayList<StatCoin>();
        spikesCoins = new ArrayList<StatCoin>();
    }

    public void addFireCoin() {
        // The index equals the current size, so the new coin takes the next slot to the right.
        fireCoins.add(new StatCoin(DragonFish.fireResistanceCoin, fireCoins.size(), FIRST_COINS_POS_Y));

        if (fireCoins.size() == 1) {
            for (StatCoin coin : spikesCoins) {
                coin.slide(SECOND_COINS_POS_Y);
            }
        }
    }

    public void addSpikesCoin() {
        if (fireCoins.size() > 0) {
            spikesCoins.add(new StatCoin(DragonFish.spikesBlockerCoin, spikesCoins.size(), SECOND_COINS_POS_Y));
        } else {
            spikesCoins.add(new StatCoin(DragonFish.spikesBlockerCoin, spikesCoins.size(), FIRST_COINS_POS_Y));
        }
    }

    public void removeFireCoin() {
        // Removes the rightmost coin and sets its target just below the bottom of the screen.
        StatCoin coin = fireCoins.remove(fireCoins.size() - 1);
                if (fireCoins.size() == 0) {
                    for (StatCoin spikesCoin : spikesCoins) {
                        spikesCoin.slide(FIRST_COINS_POS_Y);
                    }
                }
                coin.slide(-coin.bounds.height);
    }

    public void removeSpikesCoin() {
        StatCoin coin = spikesCoins.remove(spikesCoins.size() - 1);
        coin.slide(-coin.bounds.height);
    }

    public void update(float dt) {
        // Adjusts one coin at a time, so row moves happen as a count crosses zero. Fire coins sync
        // first, so new spike coins pick the row that matches the current fire count.
        while (fireCoins.size() < DragonFish.dragon.fireballsResistanceCount) {
            addFireCoin();
        }
        while (fireCoins.size() > DragonFish.dragon.fireballsResistanceCount) {
            removeFireCoin();
        }
        while (spikesCoins.size() < DragonFish.dragon.spikesBlockerCount) {
            addSpikesCoin();
        }
        while (spikesCoins.size() > DragonFish.dragon.spikesBlockerCount) {
            removeSpikesCoin();
        }

        for (StatCoin coin : fireCoins) {
            coin.update(dt);
        }
        for (StatCoin coin : spikesCoins) {
            coin.update(dt);
        }
    }

    public void draw() {
        for (StatCoin coin : fireCoins) {
            coin.draw();
        }
        for (StatCoin coin : spikesCoins) {
            coin.draw();
        }
    }

    public int countFireCoins() {
        return fireCoins.size();
    }

    public int countSpikesCoins() {
        return spikesCoins.size();
    }

    private int calcIndex() {
        return 0;
    }
}
