/*
 * Runs the main menu screen. It builds the four menus and keeps one of them current. Each frame it
 * updates and draws that menu over a background, a start hill and the shared dragon. While the
 * player has not touched the screen recently, the dragon hovers between two heights on its own; a
 * touch that the menu does not consume hands the dragon to the player for two seconds. Menus
 * change the visible menu through switchMenu and reach each other through getMenus.
 */
package com.dalvato.DragonFish.States;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.dalvato.DragonFish.DragonFish;
import com.dalvato.DragonFish.Sprites.Callback;
import com.dalvato.DragonFish.Sprites.Dragon;
import com.dalvato.DragonFish.Sprites.Obstacle;

public class MenuState extends State {

    private Menu[] menus;
    private StartMenu startMenu;
    private ShopMenu shopMenu;
    private DragonsMenu dragonsMenu;
    private OptionsMenu optionsMenu;
    private final float USER_CONTROL_TIME, ANCHORS_POINT, AMPLITUDE;
    private boolean shouldFly;
    private final float MAX_ABS_VELOCITY;
    private Menu currMenu;
    private Obstacle startHill;
    /**
     * Seconds left during which the dragon is left to the player; at zero the automatic hover
     * takes over.
     */
    private float dragonOnUserControlTimer;

    public MenuState(GameStateManager gsm) {
        super(gsm);
        this.USER_CONTROL_TIME=2;
        this.ANCHORS_POINT=840;
        this.AMPLITUDE=30;
        this.shouldFly=false;
        this.MAX_ABS_VELOCITY=400;
        initMenus();
        currMenu=startMenu;
        DragonFish.camSpeed=0;

        dragonOnUserControlTimer=0;
        DragonFish.cam.position.x=1280;
        DragonFish.cam.position.y=810;
        DragonFish.dragon=new Dragon(new TextureRegion(DragonFish.Dragons[DragonFish.CurrDragon]),432,518);
        // When the hill's callback runs, it adds 200 upward to the dragon's velocity and sets the
        // dragon's bottom edge on the hill's top edge, so the dragon bounces off instead of
        // sinking in.
        startHill = new Obstacle(DragonFish.startHill,222,0,new Callback(){
            @Override
            public void callback() {
                DragonFish.dragon.velocity.add(0,200);
                Rectangle bounds = DragonFish.dragon.getBounds();
                bounds.setPosition(bounds.x,startHill.bounds.y+startHill.bounds.height);
            }
        });

        DragonFish.handleVolume();
        DragonFish.menuStateMusic.play();
        brighten(false);

    }

    @Override
    public void handleInput() {

    }

    @Override
    public void update(float dt) {
        currMenu.update(dt);
        DragonFish.dragon.update(dt);
        // Runs after the dragon's own update, so the clamp applies to the velocity that update
        // just produced. The timer is refreshed last, so a new touch only blocks the hover from
        // the next frame on.
        updateDragonVelocity(dt);
        startHill.update(dt);
        updateOpacity(dt);
        DragonFish.cam.update();
        updateUserControlTimer(dt);
    }
    @Override
    public void render() {
        drawMenuStateTextures();
        currMenu.render();
        DragonFish.dragon.render();
        handleBrightness();

    }

    @Override
    public void dispose() {
    }
    private void drawMenuStateTextures(){
        DragonFish.sb.draw(DragonFish.menuBackground,0,0);
        startHill.draw();
    }
    private void initMenus(){
        startMenu = new StartMenu(gsm,this);
        shopMenu = new ShopMenu(gsm,this);
        dragonsMenu = new DragonsMenu(gsm,this);
        optionsMenu = new OptionsMenu(gsm,this);
        currMenu = startMenu;
        // The array order start, shop, dragons, options is the index order that callers of
        // getMenus see.
        menus = new Menu[]{currMenu, shopMenu, dragonsMenu,optionsMenu};
    }

    private void updateUserControlTimer(float dt){
        // Touches already claimed by a button (clickEventCaught) do not count as steering and do
        // not reset the timer.
        if (Gdx.input.justTouched()&&!DragonFish.clickEventCaught)
            dragonOnUserControlTimer= USER_CONTROL_TIME;
        else{
            dragonOnUserControlTimer = Math.max(0,dragonOnUserControlTimer-dt);
        }
    }

    public void updateDragonVelocity(float dt){
        if (dragonOnUserControlTimer>0)
            return;
        Vector2 vect = new Vector2();
        DragonFish.dragon.getBounds().getCenter(vect);

        // keep the dragon hovering around the anchor height while the user isn't steering it
        if (vect.y<ANCHORS_POINT-AMPLITUDE)
            shouldFly=true;
        else if (vect.y>ANCHORS_POINT+AMPLITUDE)
            shouldFly=false;

        // The bounds form a band from 810 to 870. Below the band flying starts, above it flying
        // stops, and inside it the previous choice holds. For example, a centre at 800 keeps
        // flying every frame until it passes 870, then falls until it is under 810 again.
        if (shouldFly)
            DragonFish.dragon.fly();

        // Clamps the vertical speed to ±400, so 550 becomes 400 and -520 becomes -400.
        DragonFish.dragon.velocity.y = Math.max(Math.min(DragonFish.dragon.velocity.y, MAX_ABS_VELOCITY), -MAX_ABS_VELOCITY);
    }

    public Menu[] getMenus(){
        return menus;
    }

    public void switchMenu(Menu menu){
        currMenu=menu;
    }
}
