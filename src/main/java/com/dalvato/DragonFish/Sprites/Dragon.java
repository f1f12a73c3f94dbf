/*
 * Models the player dragon: per-frame physics, touch input, power-up charges, invisibility fading,
 * death and drawing. One update call runs a frame in order. calcVelocity applies gravity and the
 * horizontal limits, then the position steps by velocity times dt, and fixHeightLimits clamps it
 * vertically. After that a living dragon reads touch input and ticks invisibility, and the
 * rotation follows the vertical speed. Collision code pairs overlaps with blockSpike or
 * blockFireball, which spend a charge or kill the dragon. Much state lives in DragonFish statics
 * (CurrDragon, cam, camSpeed, sb), so slicing the sprite sheet depends on CurrDragon being set
 * first.
 */
package com.dalvato.DragonFish.Sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.dalvato.DragonFish.DragonFish;
import com.dalvato.DragonFish.States.PlayState;

public class Dragon {
	public int coins;
	private Animation<TextureRegion> dragonAnimation;
	public int fireballsResistanceCount;
	public float invisibilityTime;
	public int spikesBlockerCount;
	/**
	 * Index 0 is fire-resistance charges per coin, 1 is spikes-blocker charges per coin, and 2 is
	 * the invisibility level read by takeInvisibilityCoin.
	 */
	public int[] statPoints;
	private float stateTimer;

	public final int HIT_SPEED = 200;
	private final int FLYING_SPEED = 77;
	private final int MAX_FLYING_SPEED = 1400;
	private final int MAX_FALLING_SPEED = 1400;
	private final int GRAVITY = -32;
	private final float POS_X_LIMIT = 848f;

	private final int numberOfFrames = 2;
	private final int DEAD_DRAGON_SPEED = 7;
	private TextureRegion img;
	Vector2 center;
	public Vector2 velocity;
	private float angleChange;
	private float rotation;
	public boolean isFlying;
	private boolean invisible;
	public boolean isDead;
	private float opacity;
	private float opacityChangingSpeed;

	public PolygonBounds bounds;

	public Dragon(TextureRegion img, float x, float y) {
		this.img = img;
		center = new Vector2();
		velocity = new Vector2();
		angleChange = 0f;
		rotation = 0f;
		isFlying = false;
		invisible = false;
		isDead = false;
		opacity = 1;
		opacityChangingSpeed = 10f;
		// Width is half the region width, the same halving ChangeDragon applies through
		// numberOfFrames.
		bounds = new PolygonBounds(x, y, img.getRegionWidth() / 2, img.getRegionHeight(), 0.75f, 0.8f, new float[]{
				53,36,
				77,84,
				128,100,
				167,85,
				187,47,
				164,11,
				118,1,
				77,9});

		initAnimation();
		initStatPoints();
		// Syncs the bounds' rotation with the zero starting velocity.
		adjustRotation();
	}

	public void fly() {
		// Each call adds 77 to vertical speed, and handleInput calls it on every update while
		// touched, so holding accelerates upward until the 1400 cap in calcVelocity.
		velocity.add(0,FLYING_SPEED);
		isFlying = true;

		if (DragonFish.audioIsOn && !DragonFish.dragonFlyingMusic.isPlaying())
			DragonFish.dragonFlyingMusic.play();
	}

	public void handleInput() {
		if (!DragonFish.clickEventCaught && Gdx.input.isTouched() && DragonFish.isMouseEnabled) {
			fly();
		}
	}

	public void calcVelocity() {
		// Gravity is applied once per call and not scaled by dt, so each update lowers vertical
		// speed by 32.
		velocity.y += GRAVITY;

		if (isDead) {
			// A dead dragon slows by 7 per update until it stops, never going negative.
			velocity.x = Math.max(0, velocity.x - DEAD_DRAGON_SPEED);
		} else if (getBounds().x >= DragonFish.cam.position.x - POS_X_LIMIT) {
			velocity.x = Math.min(DragonFish.camSpeed, velocity.x);
		} else {
			// dragon fell behind the camera - catch up
			velocity.x = DragonFish.camSpeed*1.2f;
		}
		// Clamps vertical speed to [-1400, 1400], the range adjustRotation assumes.
		velocity.y = Math.max(-MAX_FALLING_SPEED, Math.min(velocity.y, MAX_FLYING_SPEED));

		adjustRotation();
	}

	public void adjustRotation() {
		// Maps vertical speed linearly to a tilt: ±1400 gives ±30 degrees, so 700 gives 15.
		rotation = velocity.y / 1400f * 30;
		bounds.setRotation(rotation);
	}

	private void fixHeightLimits() {
		// Above the screen height the dragon is placed just below the sky strip, below zero on the
		// ground height; vertical motion stops in both cases.
		if (bounds.getY() > DragonFish.HEIGHT) {
			bounds.setPosition(bounds.getX(), PlayState.SKIES_HEIGHT - bounds.getHeight());
			velocity.y = 0;
		} else if (bounds.getY() < 0) {
			bounds.setPosition(bounds.getX(), PlayState.GROUNDS_HEIGHT);
			velocity.y = 0;
		}
	}

	public void update(float dt) {
		calcVelocity();

		// Velocity is kept per second, so it is scaled to this frame's step, applied, then
		// restored; dt must be nonzero because the restore divides by it.
		velocity.scl(dt);
		bounds.setPosition(bounds.getX() + velocity.x, bounds.getY() + velocity.y);
		velocity.scl(1 / dt);

		stateTimer += dt;
		isFlying = false; //set to false only here and in fly() function for better control over isFlying's state
		fixHeightLimits();

		if (!isDead) {
			// Input is read after the isFlying reset, so a touch this frame leaves isFlying true
			// for render.
			handleInput();
			handleInvisibility(dt);
		}

		adjustRotation();
	}

	public boolean overlaps(Bounds bounds) {
		return this.bounds.overlaps(bounds);
	}

	public boolean overlaps(Rectangle rect) {
		return bounds.overlaps(rect);
	}

	public void render() {
		// Tints by the invisibility opacity; the colour is reset at the end so later draws are
		// unaffected.
		DragonFish.sb.setColor(1, 1, 1, opacity);

		if (!isDead) {
			drawAuras();
			// The frame loops only while isFlying; otherwise libGDX plays once and holds the last
			// frame.
			DragonFish.sb.draw(dragonAnimation.getKeyFrame(stateTimer, isFlying), bounds.getX(),
					bounds.getY(),
					bounds.getWidth() / 2, bounds.getHeight() / 2, bounds.getWidth(), bounds.getHeight(),
					1, 1, rotation);
		} else
			DragonFish.sb.draw(DragonFish.DeadDragons[DragonFish.CurrDragon], bounds.getX(),
					bounds.getY(),
					bounds.getWidth() / 2, bounds.getHeight() / 2, bounds.getWidth(), bounds.getHeight(),
					1, 1, rotation);
		DragonFish.sb.setColor(1, 1, 1, 1);
	}

	public void drawAuras() {
		Vector2 c = bounds.getCenter();
		// Each aura is centred on the bounds centre while its charge count is positive.
		if (spikesBlockerCount > 0)
			DragonFish.sb.draw(DragonFish.spikesBlockerAura, c.x - DragonFish.spikesBlockerAura.getWidth()/2, c.y - DragonFish.spikesBlockerAura.getHeight()/2);
		if (fireballsResistanceCount > 0)
			DragonFish.sb.draw(DragonFish.fireResistanceAura, c.x - DragonFish.fireResistanceAura.getWidth()/2, c.y - DragonFish.fireResistanceAura.getHeight()/2);
	}

	public void initStatPoints() {
		statPoints = new int[]{DragonFish.shopStats[0], DragonFish.shopStats[1],
				DragonFish.shopStats[2], DragonFish.shopStats[3], 3};
	}

	private void initAnimation() {
		Array<TextureRegion> textures = new Array<TextureRegion>();

		// Cuts the current sheet into numberOfFrames equal strips: a 400-wide sheet gives frames
		// at x 0 and 200, each 200 wide, shown 0.1 s apiece.
		for (int i = 0; i < numberOfFrames; i++)
			textures.add(new TextureRegion(DragonFish.Dragons[DragonFish.CurrDragon],
					DragonFish.Dragons[DragonFish.CurrDragon].getWidth() * i / numberOfFrames,
					0,
					DragonFish.Dragons[DragonFish.CurrDragon].getWidth() / numberOfFrames,
					DragonFish.Dragons[DragonFish.CurrDragon].getHeight()));
		dragonAnimation = new Animation<TextureRegion>(0.1f, textures);

		textures.clear();
	}

	public void ChangeDragon(int dragon) {
		// CurrDragon must be set before initAnimation, which reads it to slice the new sheet.
		bounds.setSize(DragonFish.Dragons[dragon].getWidth() / numberOfFrames, DragonFish.Dragons[dragon].getHeight());
		DragonFish.CurrDragon = dragon;
		initAnimation();
	}

	public Rectangle getBounds() {
		return bounds.getImageBounds();
	}

	public void takeFireResistanceCoin() {
		fireballsResistanceCount += statPoints[0];
		if (DragonFish.audioIsOn) DragonFish.takeFireResistanceSound.play();
	}

	public void takeSpikesBlockerCoin() {
		spikesBlockerCount += statPoints[1];
		if (DragonFish.audioIsOn) DragonFish.takeSpikesBlockerSound.play();
	}

	public void takeInvisibilityCoin() {
		invisible = true;
		// Levels 0 to 5 give 0, 3, 5, 7, 10 or 15 seconds; any other level keeps the old timer yet
		// still sets invisible.
		switch (statPoints[2]) {
			case 0:
				invisibilityTime = 0;
				break;
			case 1:
				invisibilityTime = 3;
				break;
			case 2:
				invisibilityTime = 5;
				break;
			case 3:
				invisibilityTime = 7;
				break;
			case 4:
				invisibilityTime = 10;
				break;
			case 5:
				invisibilityTime = 15;
				break;
		}
		if (DragonFish.audioIsOn) DragonFish.takeInvisibilitySound.play();
	}

	public void takeCoin(int coinScore) {
		coins += coinScore;
		if (DragonFish.audioIsOn) DragonFish.playTakeCoinSound();
	}

	public void handleInvisibility(float dt) {
		// The timer keeps falling every living frame, so once expired it stays negative and this
		// branch keeps opacity at 1.
		invisibilityTime -= dt;

		if (invisibilityTime < 0) {
			opacity = 1;
			invisible = false;
			return;
		} else if (invisibilityTime > 2)
			opacity = 0.5f;
		else {
			// blink during the last seconds of invisibility
			opacity += dt * opacityChangingSpeed;
			// Opacity moves 10 per second and reverses at 0 and 1, so each fade lasts 0.1 s.
			if (opacity >= 1) {
				opacity = 1;
				opacityChangingSpeed *= -1;
			} else if (opacity <= 0) {
				opacity = 0;
				opacityChangingSpeed *= -1;
			}
		}
	}

	public boolean isInvisible() {
		return invisible;
	}

	public boolean blockSpike() {
		// A dead dragon neither spends a charge nor dies again, so the death sound plays once.
		if (isDead) return false;
		if (spikesBlockerCount == 0) {
			endGame();
			return false;
		} else {
			spikesBlockerCount--;
			if (DragonFish.audioIsOn) DragonFish.blockSpikeSound.play();
			return true;
		}
	}

	/**
	 * Same rule as blockSpike: with no charge the dragon dies, otherwise one charge is spent and
	 * true returned.
	 */
	public boolean blockFireball() {
		if (isDead) return false;
		if (fireballsResistanceCount == 0) {
			endGame();
			return false;
		} else {
			fireballsResistanceCount--;
			if (DragonFish.audioIsOn) DragonFish.blockFireBallSound.play();
			return true;
		}
	}

	private void endGame() {
		isDead = true;
		if (DragonFish.audioIsOn) DragonFish.deathSound.play();
	}

	public void handleWorldBounds() {
		// Pushes the dragon right to the visible left edge (camera centre minus 1280 plus
		// sidesCutX), dead or alive.
		bounds.setX(Math.max(bounds.getX(), DragonFish.cam.position.x - 1280f + DragonFish.sidesCutX));

		if(isDead) return;
		// After the clamp x is never below the edge, so this fires only when the dragon sits
		// exactly on it.
		if( DragonFish.cam.position.x - 1280f + DragonFish.sidesCutX >= bounds.getX())
			endGame();
	}
}
