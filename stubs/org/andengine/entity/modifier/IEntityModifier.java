// Stand-in for the AndEngine game engine (a host program that is not rebuilt here): only what the game calls.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public interface IEntityModifier {
	void onUpdate(float pSecondsElapsed, IEntity pItem);

	boolean isFinished();

	void reset();

	float getDuration();

	float getSecondsElapsed();
}
