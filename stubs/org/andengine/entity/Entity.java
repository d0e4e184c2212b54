// Stand-in for the AndEngine game engine (a host program that is not rebuilt here): only what the game calls.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.adt.color.Color;

/**
 * Keeps position, scale, rotation, colour and visibility only as fields and has no draw step,
 * whereas AndEngine's Entity renders itself and its children every frame using these values.
 */
public class Entity implements IEntity {
	protected float mX;
	protected float mY;
	protected float mWidth;
	protected float mHeight;
	protected float mRotation;
	protected float mScaleX = 1;
	protected float mScaleY = 1;
	protected float mRed = 1;
	protected float mGreen = 1;
	protected float mBlue = 1;
	protected float mAlpha = 1;
	protected boolean mVisible = true;
	protected boolean mIgnoreUpdate;
	protected boolean mCullingEnabled;
	protected boolean mDisposed;
	protected int mZIndex;
	protected IEntity mParent;
	private final List<IEntity> mChildren = new ArrayList<IEntity>();
	private final List<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();
	private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();

	public Entity() {
		this(0, 0);
	}

	public Entity(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public float getX() { return mX; }

	public float getY() { return mY; }

	public void setX(final float pX) { mX = pX; }

	public void setY(final float pY) { mY = pY; }

	public void setPosition(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public float getRotation() { return mRotation; }

	public void setRotation(final float pRotation) { mRotation = pRotation; }

	public float getWidth() { return mWidth; }

	public float getHeight() { return mHeight; }

	public float getScaleX() { return mScaleX; }

	public float getScaleY() { return mScaleY; }

	public void setScale(final float pScale) { setScale(pScale, pScale); }

	public void setScale(final float pScaleX, final float pScaleY) {
		mScaleX = pScaleX;
		mScaleY = pScaleY;
	}

	public float getRed() { return mRed; }

	public float getGreen() { return mGreen; }

	public float getBlue() { return mBlue; }

	public float getAlpha() { return mAlpha; }

	public void setAlpha(final float pAlpha) { mAlpha = pAlpha; }

	public void setColor(final Color pColor) {
		mRed = pColor.getRed();
		mGreen = pColor.getGreen();
		mBlue = pColor.getBlue();
		mAlpha = pColor.getAlpha();
	}

	public boolean isVisible() { return mVisible; }

	public void setVisible(final boolean pVisible) { mVisible = pVisible; }

	public int getZIndex() { return mZIndex; }

	public void setZIndex(final int pZIndex) { mZIndex = pZIndex; }

	public boolean isIgnoreUpdate() { return mIgnoreUpdate; }

	public void setIgnoreUpdate(final boolean pIgnoreUpdate) { mIgnoreUpdate = pIgnoreUpdate; }

	public boolean isCullingEnabled() { return mCullingEnabled; }

	public void setCullingEnabled(final boolean pCullingEnabled) { mCullingEnabled = pCullingEnabled; }

	public boolean hasParent() { return mParent != null; }

	public IEntity getParent() { return mParent; }

	public void setParent(final IEntity pParent) { mParent = pParent; }

	public int getChildCount() { return mChildren.size(); }

	public IEntity getChildByIndex(final int pIndex) { return mChildren.get(pIndex); }

	public void attachChild(final IEntity pEntity) {
		if (pEntity.hasParent())
			throw new IllegalStateException("pEntity already has a parent: '" + pEntity.getParent() + "'.");
		mChildren.add(pEntity);
		pEntity.setParent(this);
	}

	public boolean detachChild(final IEntity pEntity) {
		if (!mChildren.remove(pEntity))
			return false;
		pEntity.setParent(null);
		return true;
	}

	public void detachChildren() {
		for (final IEntity child : mChildren)
			child.setParent(null);
		mChildren.clear();
	}

	public boolean detachSelf() {
		return mParent != null && mParent.detachChild(this);
	}

	/** Stable sort by zIndex, lowest first. */
	public void sortChildren() {
		Collections.sort(mChildren, new Comparator<IEntity>() {
			@Override
			public int compare(final IEntity a, final IEntity b) {
				return Integer.compare(a.getZIndex(), b.getZIndex());
			}
		});
	}

	public void registerEntityModifier(final IEntityModifier pEntityModifier) { mEntityModifiers.add(pEntityModifier); }

	public boolean unregisterEntityModifier(final IEntityModifier pEntityModifier) { return mEntityModifiers.remove(pEntityModifier); }

	public void clearEntityModifiers() { mEntityModifiers.clear(); }

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) { mUpdateHandlers.add(pUpdateHandler); }

	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) { return mUpdateHandlers.remove(pUpdateHandler); }

	public void clearUpdateHandlers() { mUpdateHandlers.clear(); }

	public void onUpdate(final float pSecondsElapsed) {
		if (!mIgnoreUpdate)
			onManagedUpdate(pSecondsElapsed);
	}

	/**
	 * Entity modifiers, then update handlers, then children, each over a copy of its list; what was
	 * removed meanwhile is skipped. A modifier still finished after its update is dropped.
	 */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (final IEntityModifier modifier : new ArrayList<IEntityModifier>(mEntityModifiers)) {
			if (!mEntityModifiers.contains(modifier))
				continue;
			modifier.onUpdate(pSecondsElapsed, this);
			// Drops every finished modifier. AndEngine also checks the modifier's auto-unregister
			// flag, so a finished modifier with that flag off stays registered there but not here.
			if (modifier.isFinished())
				mEntityModifiers.remove(modifier);
		}
		for (final IUpdateHandler handler : new ArrayList<IUpdateHandler>(mUpdateHandlers))
			if (mUpdateHandlers.contains(handler))
				handler.onUpdate(pSecondsElapsed);
		for (final IEntity child : new ArrayList<IEntity>(mChildren))
			if (child.getParent() == this)
				child.onUpdate(pSecondsElapsed);
	}

	public boolean isDisposed() { return mDisposed; }

	public void dispose() { mDisposed = true; }
}
