package com.dalvato.DragonFish.Sprites;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/**
 * class that sets the effective bounds and handles it's size and position in relation to the object's bounds and current
 * effective bounds ratio
 */
public class EffectiveBounds {
	public Rectangle bounds, prevBounds;
	private float effectiveWidthRatio, effectiveHeightRatio;
	private Vector2 center;
	public Rectangle effectiveBounds, prevEffectiveBounds;

	/**
	 * Constructor
	 * @param bounds the sprite's bounds, WHICH WILL CHANGE AS THE SPRITE MOVES.
	 * remember to call effectiveBounds location/size change function after each bounds change
	 * @param prevBounds same api as above but for the previous position/size in order to do collision detection using CCD
	 * @param effectiveWidthRatio width ratio between bounds and effective bounds
	 * @param effectiveHeightRatio height ratio between bounds and effective bounds
	 */
	public EffectiveBounds(Rectangle bounds, Rectangle prevBounds, float effectiveWidthRatio, float effectiveHeightRatio) {
		this.bounds = bounds;
		this.prevBounds = prevBounds;
		center = new Vector2();
		effectiveBounds = new Rectangle();
		prevEffectiveBounds = new Rectangle();
		setEffectiveRatio(effectiveWidthRatio, effectiveHeightRatio);
	}

	/**
	 * Constructor
	 * functions same as the constructor above, assigns prevBounds = bounds
	 */
	public EffectiveBounds(Rectangle bounds, float effectiveWidthRatio, float effectiveHeightRatio) {
		this.bounds = bounds;
		// prevBounds is the same Rectangle as bounds, so changing one changes the other.
		this.prevBounds = bounds;
		center = new Vector2();
		effectiveBounds = new Rectangle();
		prevEffectiveBounds = new Rectangle();
		setEffectiveRatio(effectiveWidthRatio, effectiveHeightRatio);
	}

	/**
	 * Constructor
	 * an effective bounds without a ratio (same as bounds). call setEffectiveRatio to set the ratio
	 * @param bounds the base bounds
	 */
	public EffectiveBounds(Rectangle bounds) {
		this.bounds = bounds;
		this.prevBounds = bounds;
		// The ratios are 1, but both effective rectangles keep size 0 until setEffectiveRatio or
		// updateEffectiveBoundsSizeByBounds runs.
		effectiveWidthRatio = 1f;
		effectiveHeightRatio = 1f;
		center = new Vector2();
		effectiveBounds = new Rectangle();
		prevEffectiveBounds = new Rectangle();
	}

	void updateBoundsPositionByEffectiveBounds() {
		Vector2 tmpCenter = new Vector2();
		prevEffectiveBounds.getCenter(tmpCenter);
		prevBounds.setCenter(tmpCenter.x, tmpCenter.y);
		effectiveBounds.getCenter(tmpCenter);
		bounds.setCenter(tmpCenter.x, tmpCenter.y);
	}

	void updateEffectiveBoundsPositionByBounds() {
		Vector2 tmpCenter = new Vector2();
		prevBounds.getCenter(tmpCenter);
		prevEffectiveBounds.setCenter(tmpCenter.x, tmpCenter.y);
		bounds.getCenter(tmpCenter);
		effectiveBounds.setCenter(tmpCenter.x, tmpCenter.y);
	}

	/**
	 * Example: 200x100 bounds with ratios 0.75 and 0.8 give a 150x80 effective box centred on the
	 * bounds.
	 */
	void updateEffectiveBoundsSizeByBounds() {
		effectiveBounds.setSize(bounds.width * effectiveWidthRatio, bounds.height * effectiveHeightRatio);
		prevEffectiveBounds.setSize(effectiveBounds.width, effectiveBounds.height);
		updateEffectiveBoundsPositionByBounds();
	}

	void updateBoundsSizeByEffectiveBounds() {
		// Inverse of the method above. A ratio of 0 makes the size infinite.
		bounds.setSize(effectiveBounds.width / effectiveWidthRatio, effectiveBounds.height / effectiveHeightRatio);
		prevBounds.setSize(bounds.width, bounds.height);
		updateBoundsPositionByEffectiveBounds();
	}

	public void setEffectiveRatio(float effectiveWidthRatio, float effectiveHeightRatio) {
		// Only resizes the effective boxes. Their position stays as it was until a recentring
		// update runs.
		effectiveBounds.setSize(bounds.width * effectiveWidthRatio, bounds.height * effectiveHeightRatio);
		prevEffectiveBounds.setSize(effectiveBounds.width, effectiveBounds.height);
		this.effectiveWidthRatio = effectiveWidthRatio;
		this.effectiveHeightRatio = effectiveHeightRatio;
	}
}
