// Stand-in for the AndEngine game engine (a host program that is not rebuilt here): only what the game calls.
package org.andengine.util.level.simple;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.andengine.entity.IEntity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.level.EntityLoader;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Each element goes to the loader registered for its name with its parent's entity; the root's
 * result is the root, a child's result is attached to its parent's. An unknown element fails the load.
 */
public class SimpleLevelLoader {
	private final SimpleLevelEntityLoaderData mData;
	private final HashMap<String, EntityLoader<SimpleLevelEntityLoaderData>> mEntityLoaders = new HashMap<String, EntityLoader<SimpleLevelEntityLoaderData>>();

	public SimpleLevelLoader(final VertexBufferObjectManager pVertexBufferObjectManager) {
		mData = new SimpleLevelEntityLoaderData(pVertexBufferObjectManager);
	}

	public void registerEntityLoader(final EntityLoader<SimpleLevelEntityLoaderData> pEntityLoader) {
		for (final String name : pEntityLoader.getEntityNames())
			mEntityLoaders.put(name, pEntityLoader);
	}

	public void clearEntityLoaders() {
		mEntityLoaders.clear();
	}

	/** Returns the root entity. IOException and SAXException come out wrapped in IllegalArgumentException. */
	public IEntity loadLevelFromAsset(final AssetManager pAssetManager, final String pAssetPath) {
		final IEntity[] root = new IEntity[1];
		final ArrayList<IEntity> parents = new ArrayList<IEntity>();
		final DefaultHandler handler = new DefaultHandler() {
			@Override
			public void startElement(final String pUri, final String pLocalName, final String pQualifiedName, final Attributes pAttributes) throws SAXException {
				final String name = pLocalName == null || pLocalName.isEmpty() ? pQualifiedName : pLocalName;
				final EntityLoader<SimpleLevelEntityLoaderData> loader = mEntityLoaders.get(name);
				if (loader == null)
					throw new SAXException("No EntityLoader registered for: '" + name + "'");
				final IEntity parent = parents.isEmpty() ? null : parents.get(parents.size() - 1);
				final IEntity entity;
				try {
					entity = loader.onLoadEntity(name, parent, pAttributes, mData);
				} catch (final IOException e) {
					throw new SAXException(e);
				}
				if (parents.isEmpty())
					root[0] = entity;
				else if (parent != null && entity != null)
					parent.attachChild(entity);
				parents.add(entity);
			}

			@Override
			public void endElement(final String pUri, final String pLocalName, final String pQualifiedName) {
				parents.remove(parents.size() - 1);
			}
		};
		try (InputStream in = pAssetManager.open(pAssetPath)) {
			SAXParserFactory.newInstance().newSAXParser().parse(in, handler);
		} catch (final IOException | SAXException | ParserConfigurationException e) {
			throw new IllegalArgumentException("Level " + pAssetPath + " cannot be loaded", e);
		}
		return root[0];
	}
}
