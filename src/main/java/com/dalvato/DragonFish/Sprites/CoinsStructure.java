package com.dalvato.DragonFish.Sprites;

import com.badlogic.gdx.math.Vector2;
import com.dalvato.DragonFish.DragonFish;
import com.dalvato.DragonFish.States.PlayState;

import java.util.ArrayList;

public class CoinsStructure {

    /**
     * Frame width is the sheet width / 8. This static initialiser needs DragonFish.spinningCoins
     * loaded before the class is first used.
     */
    private static final float COINS_WIDTH = DragonFish.spinningCoins[0].getValue().getWidth() / 8;
    private static final float COINS_HEIGHT = DragonFish.spinningCoins[0].getValue().getHeight();

    //each '*' marks a coin
    //length can be flexible, but EVERY line should be in the same length
    private static final String[][] SHAPES_STRING = {
            { // a big square shape
                    "*****",
                    "*****",
                    "*****",
                    "*****",
                    "*****"
            },
            { // a wave

                    "                      *****     ",
                    "                    **     **   ",
                    "                  **         ** ",
                    "                 *             *",
                    "*               *               ",
                    " *             *                ",
                    "  **         **                 ",
                    "    **     **                   ",
                    "      *****                     "
            },
            { // a heart

                    " ***   *** ",
                    "*   * *   *",
                    "*    *    *",
                    "*         *",
                    " *       * ",
                    "  *     *  ",
                    "   *   *   ",
                    "    * *    ",
                    "     *     "
            },
            { // an arrow

                    "      *   ",
                    "      **  ",
                    "******* * ",
                    "         *",
                    "******* * ",
                    "      **  ",
                    "      *   ",
            }
    };

    //this method calculates array of coins from the SHAPES string array (otherwise I'll need to count manually each time..)
    private static float[][][] calcShapesArray() {
        // Each shape becomes a list of (x, y) coin offsets from its lower-left corner.
        float[][][] shapesArray = new float[SHAPES_STRING.length][][];

        for(int i = 0; i < SHAPES_STRING.length; i++) {
            shapesArray[i] = new float[countCoinsInShapeString(SHAPES_STRING[i])][2];
            int coinsIndex = 0;

            for(int j = 0; j < SHAPES_STRING[i].length; j++) {
                // Scanning right to left only affects the order of coins in the array.
                for(int k = SHAPES_STRING[i][j].length() - 1; k >= 0; k--) {
                    if (SHAPES_STRING[i][j].charAt(k) == '*') {
                        shapesArray[i][coinsIndex][0] = k * COINS_WIDTH;
                        // Rows are flipped so the first string row is highest, e.g. in the 5-row
                        // square, row 0 gets y = 4 * COINS_HEIGHT.
                        shapesArray[i][coinsIndex][1] = (SHAPES_STRING[i].length - 1 - j) * COINS_HEIGHT;
                        coinsIndex++;
                    }
                }
            }
        }

        return shapesArray;
    }

    /**
     * Counts '*' so each offsets array is sized exactly to what calcShapesArray fills.
     */
    private static int countCoinsInShapeString(String[] shapeString) {
        int numberOfCoins = 0;
        for(int i = 0; i < shapeString.length; i++) {
            for(int j = 0; j < shapeString[i].length(); j++) {
                if (shapeString[i].charAt(j) == '*')
                    numberOfCoins++;
            }
        }
        return numberOfCoins;
    }

    private float shapesEndingX; //the most rightward X coordinate of the most rightward shape
    /**
     * This chance applies per update call, not per second, so the delay varies with frame rate.
     */
    private final float coinsGenerationProbability = 0.03f; //the probability to generate coins in a specific frame
    private final float COIN_FRAME_TIME = 0.09f;
    private final float NUMBER_OF_FRAMES = 8f;
    private final float SPECIAL_COIN_RATIO = 0.20f;
    private final float[][][] SHAPES;
    private ArrayList<Coin> coins;
    private Vector2 minNextPos;

    public CoinsStructure(Vector2 minNextPosition) {
        SHAPES = calcShapesArray();
        coins = new ArrayList<Coin>();

        minNextPos = minNextPosition;
        chooseShape();
    }

    //placing a specific shape from the bank in the world
    public void chooseShape() {
        //choose a random shape
        int randomShape = (int) (Math.random() * SHAPES.length);
        float[][] shape = SHAPES[randomShape];

        //add a shape of coins to the array
        coins.clear();
        // Clearing drops the previous shape's coins; only one shape exists at a time.
        coins.ensureCapacity(shape.length);

        // The shape starts 0 to 2560 units beyond minNextPos.
        float shapeStartingX = minNextPos.x + (float) (Math.random() * DragonFish.WIDTH);
        // Keeps the whole shape between ground and sky. If the shape is taller than that span, the
        // random term goes negative.
        float shapeStartingY = PlayState.GROUNDS_HEIGHT + (float) (Math.random() * (PlayState.SKIES_HEIGHT - PlayState.GROUNDS_HEIGHT - SHAPES_STRING[randomShape].length * COINS_HEIGHT));

        for(int i = 0; i < shape.length; i++) {
            // About 20% of coins are special with key min(shopStats[3], 5), capped at the highest
            // coin type; others are type 0.
            int coinsKey = Math.random() <= SPECIAL_COIN_RATIO ? Math.min(DragonFish.shopStats[3], 5) : 0;
            // A random start time of 0 to 0.72 s (8 frames × 0.09) staggers the spin so coins
            // don't animate in lockstep.
            coins.add(new Coin(shapeStartingX + shape[i][0], shapeStartingY + shape[i][1], coinsKey, COIN_FRAME_TIME, (float) ((Math.random() * NUMBER_OF_FRAMES) * COIN_FRAME_TIME)));
        }

        //set next starting position of the coins structure;
        minNextPos.x = shapeStartingX + SHAPES_STRING[randomShape][0].length() * COINS_WIDTH;
        shapesEndingX = minNextPos.x;
    }

    public void update(float dt) {
        for(Coin c : coins) {
            c.update(dt);
        }

        //Check whether to generate the next shape or not
        if(DragonFish.cam.position.x - 1280f > shapesEndingX) {
            // 3% per update, so the gap before the next shape is random.
            if(coinsGenerationProbability > Math.random())
                chooseShape();
        }
    }

    public void render() {
        for(Coin c : coins) {
            c.draw();
        }
    }
}
