package com.ralvinor.duplicity;

import com.ralvinor.duplicity.managers.ResourceMgr;

import java.util.ArrayList;

import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.AlphaParticleInitializer;
import org.andengine.entity.particle.initializer.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.scene.Scene;

/**
 * The drifting background of the menus and the game: one particle system per back-particle
 * image, made once and moved to whichever scene asks for it.
 */
public class PartictleBG {

	private static final int BACK_PARTICLE_IMAGES = 5;

	private static ArrayList<SpriteParticleSystem> sParticles;

	public static void attachParticleBackground(Scene scene) {
		if (sParticles == null) {
			sParticles = new ArrayList<SpriteParticleSystem>();
			for (int i = 1; i <= BACK_PARTICLE_IMAGES; i++)
				sParticles.add(createParticleSystem(i));
		}
		for (SpriteParticleSystem particles : sParticles) {
			particles.detachSelf();
			scene.attachChild(particles);
		}
	}

	private static SpriteParticleSystem createParticleSystem(int image) {
		// The emitters are spread evenly across the screen's width.
		PointParticleEmitter emitter = new PointParticleEmitter(
				image * Consts.SCREEN_WIDTH / (BACK_PARTICLE_IMAGES + 1), Consts.SCREEN_HEIGHT / 2);
		SpriteParticleSystem particles = new SpriteParticleSystem(emitter, 0.5f, 1.5f, 10,
				ResourceMgr.Instance().getBackgroundParticleTextureRegion(image), ResourceMgr.Instance().getVBOM());
		particles.addParticleInitializer(new AlphaParticleInitializer<>(0f));
		particles.addParticleInitializer(new ExpireParticleInitializer<>(6.0f));
		particles.addParticleModifier(new AlphaParticleModifier<>(0.0f, 3.0f, 0.0f, 0.6f));
		particles.addParticleModifier(new ScaleParticleModifier<>(0.0f, 6.0f, 0.5f, 2.0f));
		particles.setZIndex(-5);
		return particles;
	}

	/** Detaches and drops the systems; their images went with the common atlas. */
	public static void clearParticles() {
		if (sParticles == null)
			return;
		for (SpriteParticleSystem particles : sParticles)
			particles.detachSelf();
		sParticles = null;
	}
}
