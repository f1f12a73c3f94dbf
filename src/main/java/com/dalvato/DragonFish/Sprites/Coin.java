/*
 * An animated coin whose frames come from the pair in DragonFish.spinningCoins at index coinType.
 * Its overlapsAction credits the dragon, marks the coin taken and hides it. The visibility guard
 * means credit is given once per coin. The constructors differ in what they credit: the first
 * passes coinType to takeCoin unchanged, the second maps the type to an amount and also passes an
 * animation start time.
 */
package com.dalvato.DragonFish.Sprites;

import com.dalvato.DragonFish.DragonFish;

public class Coin extends AnimationObject {

    /**
     * Set to true once the coin has been credited, at the same moment the coin is hidden.
     */
    public boolean coinWasTaken = false;
    private int coinType;

    public Coin(float x, float y, final int coinType, float frameTime) {
        super(DragonFish.spinningCoins[coinType].getValue(), DragonFish.spinningCoins[coinType].getKey(), x, y, frameTime);
        this.coinType = coinType;

        this.overlapsAction = new Callback<AnimationObject>() {
            @Override
            public void callback() {
                // The overlap may last several frames; after the first credit the coin is
                // invisible, so later calls return here.
                if(visible == false)
                    return;
                DragonFish.dragon.takeCoin(coinType);
                coinWasTaken = true;
                visible = false;
            }
        };
    }

    /**
     * startTime gives coins that are placed together different starting frames in the animation.
     */
    public Coin(float x, float y, final int coinType, float frameTime, float startTime) {
        super(DragonFish.spinningCoins[coinType].getValue(), DragonFish.spinningCoins[coinType].getKey(), x, y, frameTime, startTime);
        this.overlapsAction = new Callback<AnimationObject>() {
            @Override
            public void callback() {
                if(visible == false)
                    return;
                // The type maps to an amount, e.g. type 3 credits 5 and type 5 credits 10. Any
                // other type credits nothing, but the coin is still marked taken and hidden.
                switch (coinType) {
                    case 0:
                        DragonFish.dragon.takeCoin(1);
                        break;
                    case 1:
                        DragonFish.dragon.takeCoin(2);
                        break;
                    case 2:
                        DragonFish.dragon.takeCoin(3);
                        break;
                    case 3:
                        DragonFish.dragon.takeCoin(5);
                        break;
                    case 4:
                        DragonFish.dragon.takeCoin(7);
                        break;
                    case 5:
                        DragonFish.dragon.takeCoin(10);
                        break;
                }
                coinWasTaken = true;
                visible = false;
            }
        };
    }
}
