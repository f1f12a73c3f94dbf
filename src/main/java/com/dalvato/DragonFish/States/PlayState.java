/*
 * Runs one side-scrolling run. The constructor builds the dragon, the scrolling rocks and
 * obstacles, the background layers, the ground and sky strips, the power coins and the pause
 * button. Each frame, update moves the camera and then every object, and render draws them back to
 * front. The camera's x position drives everything: speed grows with it, the distance score comes
 * from it, and the pause button and stats are placed relative to it. Ground and sky strips follow
 * the camera and push the dragon back inside through their overlap actions. Only one power coin is
 * active at a time.
 */
package com.dalvato.DragonFish.States;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.dalvato.DragonFish.DragonFish;
import com.dalvato.DragonFish.Sprites.BackgroundObject;
import com.dalvato.DragonFish.Sprites.Block;
import com.dalvato.DragonFish.Sprites.Button;
import com.dalvato.DragonFish.Sprites.Callback;
import com.dalvato.DragonFish.Sprites.CoinsStructure;
import com.dalvato.DragonFish.Sprites.Dragon;
import com.dalvato.DragonFish.Sprites.FireBallDragon;
import com.dalvato.DragonFish.Sprites.MyArrayList;
import com.dalvato.DragonFish.Sprites.NumberDrawer;
import com.dalvato.DragonFish.Sprites.PowerCoin;
import com.dalvato.DragonFish.Sprites.RepositionObject;
import com.dalvato.DragonFish.Sprites.StatCoinsHolder;
import com.dalvato.DragonFish.Sprites.WorldObject;

import java.util.ArrayList;

public class PlayState extends State{

    public static float GROUNDS_HEIGHT = 273;
    public static float SKIES_HEIGHT = 1373;
    /**
     * Limits for camSpeed. Speed rises from 500 with camera x and stops at 1600 once x*0.007
     * reaches 1100, near x = 157143.
     */
    public static final float maxCamSpeed = 1600;
    public static final float minCamSpeed = 500;
    /**
     * Horizontal offset from the camera centre where drawStats starts the distance, best and coin
     * lines.
     */
    public static final float statMenuX = -1000;
    MyArrayList<String,BackgroundObject> backgroundObjects;
    MyArrayList<String,RepositionObject> repositionObjects;
    private ArrayList<Integer> possiblePowerCoins;
    private int currPowerCoin;
    private final float cameraFadingSpeed = 10;
    /**
     * Score is (cam.x - 1280) * 0.01, one point per 100 world units, so it starts at 0 from the
     * starting camera x of 1280.
     */
    private final float distanceToScore = .01f;
    private final float speedToDistanceRatio = .007f;
    /**
     * Rocks are placed at least 200 past the previous rock's right edge, plus a random extra of up
     * to 5000.
     */
    private final float rocksMinSpace = 200;
    private final float rocksMaxExtraSpace = 5000;
    private final int numOfRocks = 5;
    private final int numOfObstacles = 20;
    /**
     * X positions of the unit images drawn just right of the distance and best numbers; they
     * depend on each number's drawn width.
     */
    private float distanceMPositionX, bestDistanceMPositionX;
    private WorldObject ground,skies;
    public int distance;
    private int bestDistance;
    private StatCoinsHolder statCoinsHolder;
    private Button pauseButton;
    private PowerCoin powerCoins[];
    private CoinsStructure coinsStructure;
    private FireBallDragon fireBallDragon;

    public PlayState(GameStateManager gsm){
        super(gsm);
        brighten(true);
        // Starting camera centre; distance subtracts this 1280 so the run begins at score 0.
        DragonFish.cam.position.x = 1280;
        DragonFish.cam.position.y = 810;
        // The dragon must exist before initCoins, because shuffleCoin reads its power counters.
        DragonFish.dragon = new Dragon(new TextureRegion(DragonFish.Dragons[DragonFish.CurrDragon]),432,518);
        DragonFish.camSpeed = minCamSpeed;
        statCoinsHolder = new StatCoinsHolder();
        initRepositionObjects();
        initBackgroundObjects();
        initGroundAndSkies();
        initCoins();
        initPauseButton();
        distance=0;
        bestDistance = DragonFish.bestDistance;
        // Starting values only; update recomputes both from statMenuX every frame.
        distanceMPositionX = DragonFish.cam.position.x + NumberDrawer.CalcNumberWidth(DragonFish.DistanceNumbers, distance) - 1022;
        bestDistanceMPositionX = DragonFish.cam.position.x + NumberDrawer.CalcNumberWidth(DragonFish.BestNumbers, bestDistance) - 967;
        fireBallDragon = new FireBallDragon();
        DragonFish.playStateMusic.play();
    }

    public void initPauseButton() {
        pauseButton = new Button(DragonFish.pauseButtonUnpressed, DragonFish.pauseButtonPressed, DragonFish.cam.position.x + 945,1239);
        pauseButton.setAction(new Callback() {
            @Override
            public void callback() {
                // Replaces this state with a PauseMenu that is handed this instance.
                gsm.set(new PauseMenu(gsm, PlayState.this));
            }
        });
    }

    /**
     * A coin index is a candidate only if its shop stat is above zero and the dragon lacks that
     * power right now. If none qualify, currPowerCoin becomes -1 and update retries every frame.
     */
    private void shuffleCoin(){
        possiblePowerCoins.clear();
        if (DragonFish.shopStats[0] > 0 && DragonFish.dragon.fireballsResistanceCount == 0)
            possiblePowerCoins.add(0);
        if (DragonFish.shopStats[1] > 0 && DragonFish.dragon.spikesBlockerCount == 0)
            possiblePowerCoins.add(1);
        if (DragonFish.shopStats[2] > 0 && !DragonFish.dragon.isInvisible())
            possiblePowerCoins.add(2);
        if (possiblePowerCoins.isEmpty()){
            currPowerCoin = -1;
            return;
        }
        // Uniform pick: with candidates {0,2}, Math.random()*2 truncates to 0 or 1, giving coin 0
        // or coin 2.
        currPowerCoin = possiblePowerCoins.get((int)(Math.random()*possiblePowerCoins.size()));
        powerCoins[currPowerCoin].reposition();
    }

    /**
     * All three coins share one reposition callback that reshuffles. Each pickup action returns
     * early while its coin is invisible, so a pickup applies once, hides the coin and draws the
     * next coin.
     */
    public void initCoins(){
        possiblePowerCoins = new ArrayList<Integer>();
        final Callback repositionAction = new Callback() {
            @Override
            public void callback() {
                shuffleCoin();
            }
        };
        powerCoins = new PowerCoin[]{
                new PowerCoin(DragonFish.spinningFireResistance, DragonFish.spinningFireResistanceTail, 20, 8, DragonFish.cam.position.x, 600),
                new PowerCoin(DragonFish.spinningSpikesBlocker, DragonFish.spinningSpikesBlockerTail, 20, 8, DragonFish.cam.position.x, 600),
                new PowerCoin(DragonFish.spinningInvisibility, DragonFish.spinningInvisibilityTail, 20, 8, DragonFish.cam.position.x, 600)
        };
        powerCoins[0].repositionAction = repositionAction;
        powerCoins[1].repositionAction = repositionAction;
        powerCoins[2].repositionAction = repositionAction;
        powerCoins[0].setAction(new Callback<PowerCoin>(powerCoins[0]) {
            @Override
            public void callback() {
                if (!powerCoins[0].visible)
                    return;
                DragonFish.dragon.takeFireResistanceCoin();
                powerCoins[0].visible = false;
                repositionAction.callback();
            }
        });
        powerCoins[1].setAction(new Callback<PowerCoin>(powerCoins[1]) {
            @Override
            public void callback() {
                if (!powerCoins[1].visible)
                    return;
                DragonFish.dragon.takeSpikesBlockerCoin();
                powerCoins[1].visible = false;
                repositionAction.callback();
            }
        });
        powerCoins[2].setAction(new Callback<PowerCoin>(powerCoins[2]) {
            @Override
            public void callback() {
                if (!powerCoins[2].visible)
                    return;
                DragonFish.dragon.takeInvisibilityCoin();
                powerCoins[2].visible = false;
                repositionAction.callback();
            }
        });
        shuffleCoin();
    }

    public void initRepositionObjects(){
        repositionObjects = new MyArrayList<String, RepositionObject>();
        // One vector shared by every rock callback. It holds the right edge of the last placed
        // rock so rocks never overlap.
        final Vector2 rocksMinNextPosition = new Vector2(DragonFish.WIDTH,GROUNDS_HEIGHT);
        for (int i = 0; i < numOfRocks; i++) {
            final RepositionObject rock = new RepositionObject(DragonFish.rock, DragonFish.WIDTH, GROUNDS_HEIGHT-5,0);
            repositionObjects.add("rock"+i,rock);
            rock.repositionAction = new Callback<RepositionObject>(rock)
            {
                @Override
                public void callback() {
                        // The larger of two x values wins. Example: the last rock ends at 3000 and
                        // Math.random() gives 0.1, so the rock goes to 3000+200+500 = 3700, unless
                        // cam.x+1280 is further right.
                        rock.bounds.setPosition((float) Math.max(DragonFish.cam.position.x + 1280,rocksMinNextPosition.x + rocksMinSpace + Math.random()*rocksMaxExtraSpace), GROUNDS_HEIGHT-5);
                        rocksMinNextPosition.x = rock.bounds.x + rock.bounds.width;
                }
            };
        }
        // Spacing scales with speed. At construction camSpeed is 500, giving a minimum of
        // 500*500/1600 = 156.25 and a maximum extra of 312.5.
        Block.obstaclesMinSpace = DragonFish.camSpeed*500/maxCamSpeed;
        Block.obstaclesMaxExtraSpace = DragonFish.camSpeed*1000/maxCamSpeed;
        // Cursor shared by all 20 blocks and the CoinsStructure, so coin groups are placed against
        // the same running position as the obstacles.
        final Vector2 obstaclesMinNextPosition = new Vector2(DragonFish.WIDTH,GROUNDS_HEIGHT);
        for (int i = 0; i < numOfObstacles; i++) {
            // Blocks start left of x = 0, off screen.
            Block block = new Block(DragonFish.blocks[0],-DragonFish.blocks[0].getWidth(),GROUNDS_HEIGHT,0,false,obstaclesMinNextPosition);
            repositionObjects.add("obstacle"+i,block);
        }
        coinsStructure = new CoinsStructure(obstaclesMinNextPosition);
    }

    public void initBackgroundObjects(){
        backgroundObjects = new MyArrayList<String, BackgroundObject>();
        backgroundObjects.add("SkyBackground",new BackgroundObject(new Texture[]{DragonFish.skyBackground},0));
        backgroundObjects.add("hills",new BackgroundObject(DragonFish.hills,0,64.9f));
    }

    public void initGroundAndSkies(){
        // The ground strip spans y 0 to 273 and is re-centred on the camera every update, so it
        // never scrolls away.
        ground = new WorldObject(DragonFish.cam.position.x - 1280,0,DragonFish.WIDTH,GROUNDS_HEIGHT){
            @Override
            public void update(float dt) {
                bounds.setCenter(DragonFish.cam.position.x, GROUNDS_HEIGHT/2);
                super.update(dt);
            }
        };
        ground.overlapsAction = new Callback<WorldObject>(ground) {
          @Override
          public void callback() {
              // On overlap the dragon gets 200 of upward velocity and its bottom is snapped to the
              // ground's top. If it is dead and its horizontal speed has floored to 1 or less, the
              // game-over menu replaces this state.
              DragonFish.dragon.velocity.add(0, 200);
              Rectangle bounds = DragonFish.dragon.getBounds();
              bounds.setPosition(bounds.x, ground.bounds.y+ground.bounds.height);
              if (DragonFish.dragon.isDead && Math.floor(DragonFish.dragon.velocity.x)<=1)
                  gsm.set(new GameOverMenu(gsm,PlayState.this));
          }
        };
        // The sky strip covers y from SKIES_HEIGHT up to HEIGHT and is kept centred on the camera
        // like the ground.
        skies = new WorldObject(DragonFish.cam.position.x - 1280,0,DragonFish.WIDTH,DragonFish.HEIGHT-SKIES_HEIGHT){
            @Override
            public void update(float dt) {
                bounds.setCenter(DragonFish.cam.position.x, (DragonFish.HEIGHT+SKIES_HEIGHT)/2);
                super.update(dt);
            }
        };
        skies.overlapsAction = new Callback<WorldObject>(skies) {
            @Override
            public void callback() {
                DragonFish.dragon.velocity.add(0, -200);
                Rectangle bounds = DragonFish.dragon.getBounds();
                // Snaps the dragon's top edge to the sky strip's bottom, the mirror of the ground
                // case.
                bounds.setPosition(bounds.x, skies.bounds.y - bounds.height);
            }
        };
    }

    @Override
    public void handleInput() {

    }

    @Override
    public void update(float dt) {
        // The camera moves before the objects update, so repositioning uses this frame's camera x.
        // cam.update runs last so the camera's matrices include this frame's movement before
        // render.
        handleInput();
        DragonFish.updateClick(DragonFish.cam);
        updateCameraPosition(dt);
        pauseButton.bounds.x = DragonFish.cam.position.x + 945;
        pauseButton.update(dt);
        DragonFish.dragon.update(dt);
        fireBallDragon.update(dt);
        // Recomputed every frame from the current speed; at 1600 the minimum gap is 600 and the
        // extra is up to 1000.
        Block.obstaclesMinSpace = DragonFish.camSpeed*600/maxCamSpeed;
        Block.obstaclesMaxExtraSpace = DragonFish.camSpeed*1000/maxCamSpeed;
        for (BackgroundObject backgroundObject : backgroundObjects.getValues()) {
            backgroundObject.update(dt);
        }
        for (RepositionObject repositionObject : repositionObjects.getValues()) {
            repositionObject.update(dt);
        }
        DragonFish.dragon.handleWorldBounds();
        ground.update(dt);
        skies.update(dt);
        updateOpacity(dt);
        // While no coin is eligible, shuffleCoin is retried each frame until, for example, a held
        // power runs out.
        if (currPowerCoin != -1)
            powerCoins[currPowerCoin].update(dt);
        else
            shuffleCoin();
        coinsStructure.update(dt);
        statCoinsHolder.update(dt);
        // Example: cam.x = 51280 gives (50000)*0.01 = 500.
        distance = (int)((DragonFish.cam.position.x - 1280)*distanceToScore);
        distanceMPositionX = DragonFish.cam.position.x + NumberDrawer.CalcNumberWidth(DragonFish.DistanceNumbers, distance) + statMenuX;
        bestDistanceMPositionX = DragonFish.cam.position.x + NumberDrawer.CalcNumberWidth(DragonFish.BestNumbers, bestDistance) + statMenuX + 92;
        DragonFish.cam.update();
    }

    @Override
    public void render() {
        // Drawn back to front: background, obstacles, dragon, coins, then the stats, pause button
        // and brightness on top.
        for (BackgroundObject backgroundObject : backgroundObjects.getValues()) {
            backgroundObject.render();
        }
        for (RepositionObject repositionObject : repositionObjects.getValues()) {
            repositionObject.draw();
        }
        DragonFish.dragon.render();
        fireBallDragon.render();
        if (currPowerCoin != -1)
            powerCoins[currPowerCoin].draw();
        coinsStructure.render();
        statCoinsHolder.draw();
        pauseButton.draw();
        drawStats();
        handleBrightness();
    }

    private void drawStats(){
        NumberDrawer.draw(DragonFish.DistanceNumbers,distance,DragonFish.cam.position.x + statMenuX, DragonFish.cam.position.y + 498);
        DragonFish.sb.draw(DragonFish.distanceM,distanceMPositionX, DragonFish.cam.position.y + 498);
        DragonFish.sb.draw(DragonFish.bestTitle,DragonFish.cam.position.x + statMenuX, DragonFish.cam.position.y + 448);
        NumberDrawer.draw(DragonFish.BestNumbers,bestDistance,DragonFish.cam.position.x + statMenuX + 92, DragonFish.cam.position.y + 448);
        DragonFish.sb.draw(DragonFish.bestM,bestDistanceMPositionX, DragonFish.cam.position.y + 448);
        DragonFish.sb.draw(DragonFish.playScreenMoneyCoin, DragonFish.cam.position.x + statMenuX, DragonFish.cam.position.y + 391, 35, 35);
        NumberDrawer.draw(DragonFish.PlayCoinsNumbers, DragonFish.dragon.coins, DragonFish.cam.position.x + statMenuX + 40, DragonFish.cam.position.y + 395);
    }

    public void updateCameraPosition(float dt){
        // While alive, speed = min(x*0.007 + 500, 1600); at x = 1280 that is 508.96. When dead,
        // the camera follows the dragon's horizontal velocity, so it slows with the dragon until
        // the ground check ends the run.
        if (!DragonFish.dragon.isDead)
            DragonFish.camSpeed = Math.min(DragonFish.cam.position.x *speedToDistanceRatio + minCamSpeed,maxCamSpeed);
         else
             DragonFish.camSpeed = DragonFish.dragon.velocity.x;
        DragonFish.cam.position.x += DragonFish.camSpeed*dt;
    }

    @Override
    public void dispose() {

    }
}
