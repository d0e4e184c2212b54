// Stand-in for the AndEngine game engine (a host program that is not rebuilt here): only what the game calls.
package org.andengine.util.level;

import java.io.IOException;

import org.andengine.entity.IEntity;
import org.xml.sax.Attributes;

public abstract class EntityLoader<T> {
	private final String[] mEntityNames;

	public EntityLoader(final String... pEntityNames) {
		mEntityNames = pEntityNames;
	}

	public String[] getEntityNames() {
		return mEntityNames;
	}

	public abstract IEntity onLoadEntity(final String pEntityName, final IEntity pParent, final Attributes pAttributes, final T pEntityLoaderData) throws IOException;
}
