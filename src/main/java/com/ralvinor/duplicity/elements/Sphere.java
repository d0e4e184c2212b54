/*
 * Moves a colored sphere through a Box2D world in straight, axis-aligned lines and gives it a
 * particle trail and end-of-game animations. The constructor builds the body and then registers an
 * update callback that runs every physics step. Each step wraps the sphere across screen edges,
 * turns collisions back on after a timeout, ends any speed-up, applies a pending teleport, moves
 * the particle emitters and reapplies the current velocity. Game code calls collide, doubleSpeed
 * and teleport to change the motion, and the animate...Collision and animateTimeOut methods hide
 * the sphere and end the game through GameScene.
 */
package com.ralvinor.duplicity.elements;

import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.ralvinor.duplicity.Consts;
import com.ralvinor.duplicity.managers.ResourceMgr;
import com.ralvinor.duplicity.managers.SceneManager;
import com.ralvinor.duplicity.scenes.GameScene;

import java.util.ArrayList;
import java.util.Date;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.AlphaParticleInitializer;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.RotationParticleModifier;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class Sphere extends AnimatedSprite
{
	public Body body;
	/**
	 * Chooses the texture, the collision category, the particle textures and the body tag.
	 */
	private Consts.SPHERE_TYPE type;
	/**
	 * Time in milliseconds of the last doubleSpeed call; the update callback compares it with
	 * SPEEDUP_TIMEOUT.
	 */
	private long doubleSpeedTimeStamp = -1;
	/**
	 * Starts at -1, so the first collide call always passes the cooldown check.
	 */
	private long lastCollisionTime = -1;
	private boolean speedDoubled = false;
	/**
	 * The constructor sets this to false, so no teleport runs until teleport() supplies
	 * mTeleportXY.
	 */
	boolean mTeleport = true;
	/**
	 * Pixel position for the pending teleport; the update callback scales it to physics units in
	 * place.
	 */
	Vector2 mTeleportXY;
	ArrayList<SpriteParticleSystem> mParticles;
	ArrayList<PointParticleEmitter> mParticleEmitters;
    private boolean mInactive;
    private long mInactiveTime;
    /**
     * Holds the speed for both axes; only the sign of the axis in use is flipped on a bounce.
     */
    private Vector2 vel;
	/**
	 * The velocity actually applied: only one component is nonzero, so the sphere moves along a
	 * single axis.
	 */
	private Vector2 currVel;
	
	public Sphere(float pX, float pY, Consts.SPHERE_TYPE color, float vx, float vy, int dir)
	{
		super(pX, pY, ResourceMgr.Instance().getSphereTextureRegion( color ), ResourceMgr.Instance().getVBOM());

		type = color;
		mTeleport = false;

		vel = new Vector2(vx*Consts.SPHERE_SPEED, vy*Consts.SPHERE_SPEED);

		// With vx=1, vy=1 and dir=0, currVel is (SPHERE_SPEED, 0) and vel keeps (SPHERE_SPEED,
		// SPHERE_SPEED) for a later switch to the y axis.
		currVel = dir == 0? new Vector2(vx*Consts.SPHERE_SPEED,0) : new Vector2(0,vy*Consts.SPHERE_SPEED);
		

		
		// Must come before enableCollisions and setLinearVelocity, which both use the body it
		// creates.
		createPhysics(ResourceMgr.Instance().getCamera(), ResourceMgr.Instance().getPhyWorld());

		
		animateSphere();
		enableCollisions();

		body.setLinearVelocity(currVel);
		
		// Emitters start at the spawn point; moveParticles keeps them on the sphere afterwards.
		createParticles(pX,pY);

	}

	private void enableCollisions() {
		Log.d("San4", "SPHERE: enable Collisions");

		// Box2D makes two fixtures collide only when each one's category is in the other's mask,
		// so this mask lets the sphere hit the other color, objects only its own color can hit,
		// and shared collidables.
		Filter f = body.getFixtureList().get(0).getFilterData();
		if(type == Consts.SPHERE_TYPE.BLUE_SPHERE) {
			f.categoryBits = Consts.BLUE_SPHERE_FILTER_MASK;
			f.maskBits = (short) (Consts.RED_SPHERE_FILTER_MASK | Consts.BLUE_ONLY_COLLIDABLE_FILTER_MASK | Consts.COLLIDABLE_FILTER_MASK);

		}else {
			f.categoryBits = Consts.RED_SPHERE_FILTER_MASK;
			f.maskBits = (short) (Consts.BLUE_SPHERE_FILTER_MASK | Consts.RED_ONLY_COLLIDABLE_FILTER_MASK  | Consts.COLLIDABLE_FILTER_MASK);
		}
		body.getFixtureList().get(0).setFilterData(f);
	}

	private void disableCollisions(boolean all) {
        Log.d("San4", "SPHERE: disable Collisions");

        Filter f = body.getFixtureList().get(0).getFilterData();
        if(type == Consts.SPHERE_TYPE.BLUE_SPHERE) {
            f.categoryBits = Consts.BLUE_SPHERE_FILTER_MASK;
            // With all=false, only the other color's sphere bit is dropped, so the two spheres
            // pass through each other but still hit obstacles; with all=true a mask of 0 hits
            // nothing.
            f.maskBits = all ? 0: (short)(Consts.COLLIDABLE_FILTER_MASK | Consts.BLUE_ONLY_COLLIDABLE_FILTER_MASK);

        }else {
            f.categoryBits = Consts.RED_SPHERE_FILTER_MASK;
            f.maskBits = all ? 0 : (short)(Consts.RED_ONLY_COLLIDABLE_FILTER_MASK | Consts.COLLIDABLE_FILTER_MASK);
        }
        body.getFixtureList().get(0).setFilterData(f);
    }
	
	public void animateSphere() {
		// 29 frames of 50 ms each, looping over frames 0 to 28: one cycle lasts 1450 ms.
		long PLAYER_ANIMATE[] = {50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50,50};
		this.animate(PLAYER_ANIMATE, 0, 28, true);
	}
	
	public void animateSpheresCollision() {
		long PLAYER_ANIMATE[] = {20,20,20,20,20,20,20,20,20,20,20,20,20,20,20,20,20,20,20,20,20,20,20,20,20,20,20,20};

		// The effect is a separate sprite, so it stays visible after removeSphere makes this
		// sphere transparent.
		final AnimatedSprite anim = new AnimatedSprite(getX(),getY(), ResourceMgr.Instance().getPowerupTextureRegion(type), ResourceMgr.Instance().getVBOM());
		SceneManager.getInstance().getCurrentScene().attachChild(anim);
		
		removeSphere();
		
		// Plays 28 frames of 20 ms once (560 ms), then ends the game as a win.
		anim.animate(PLAYER_ANIMATE, 0, 27, false, new IAnimationListener() {
			
			@Override
			public void onAnimationStarted(AnimatedSprite pSprite, int initalLoopCount) {
			}
			
			@Override
			public void onAnimationLoopFinished(AnimatedSprite pSprite, int loopNumber, int initialLoopCount) {
                Log.d("San4", "Animation Loop finished");
			}
			
			@Override
			public void onAnimationFrameChanged(AnimatedSprite pSprite, int frameNumber, int newFrameIndex) {
			}
			
			@Override
			public void onAnimationFinished(AnimatedSprite pSprite) {
                Log.d("San4","Animation finished");
				GameScene s = (GameScene) SceneManager.getInstance().getCurrentScene();
				setAlpha(0.0f);
				s.endGameWin();
			}

		});
	}

	/**
	 * Only hides the sphere and its trails; the body stays in the physics world.
	 */
	private void removeSphere() {
		Log.d("San4","SPHERE:remove SPHERE");
		this.setAlpha(0.0f);
		for (SpriteParticleSystem s: mParticles) s.setVisible(false);
	}

	public void animateLaserCollision() {
		final long FRAME_DURATION = 20;
		long EXPLODE_ANIMATE[] =
		{FRAME_DURATION,FRAME_DURATION,FRAME_DURATION,FRAME_DURATION,FRAME_DURATION,FRAME_DURATION,
			FRAME_DURATION,FRAME_DURATION,FRAME_DURATION,FRAME_DURATION,FRAME_DURATION,FRAME_DURATION,
			 FRAME_DURATION,FRAME_DURATION,FRAME_DURATION,FRAME_DURATION};
		

		final AnimatedSprite anim = new AnimatedSprite(getX(),getY(), ResourceMgr.Instance().getExplodeTextureRegion(type), ResourceMgr.Instance().getVBOM());

		SceneManager.getInstance().getCurrentScene().attachChild(anim);
		
		removeSphere();

		// Sixteen frames of 20 ms (320 ms) play once before the lost-game call with false;
		// animateTimeOut plays the same explosion but passes true.
		anim.animate(EXPLODE_ANIMATE, 0, 15, false, new IAnimationListener() {
			
			@Override
			public void onAnimationStarted(AnimatedSprite pSprite, int initalLoopCount) {
			}
			
			@Override
			public void onAnimationLoopFinished(AnimatedSprite pSprite, int loopNumber, int initialLoopCount) {
			}
			
			@Override
			public void onAnimationFrameChanged(AnimatedSprite pSprite, int frameNumber, int newFrameIndex) {
			}
			
			@Override
			public void onAnimationFinished(AnimatedSprite pSprite) {
                Log.d("San4","Laser explosion Animation finished");
				GameScene s = (GameScene) SceneManager.getInstance().getCurrentScene();
				s.endGameLost(false);
			}
		});
	}

	public void animateTimeOut() {
		final long FRAME_DURATION = 20;
		long EXPLODE_ANIMATE[] =
		{FRAME_DURATION,FRAME_DURATION,FRAME_DURATION,FRAME_DURATION,FRAME_DURATION,FRAME_DURATION,
		 FRAME_DURATION,FRAME_DURATION,FRAME_DURATION,FRAME_DURATION,FRAME_DURATION,FRAME_DURATION,
		 FRAME_DURATION,FRAME_DURATION,FRAME_DURATION,FRAME_DURATION};

		final AnimatedSprite anim = new AnimatedSprite(getX(),getY(), ResourceMgr.Instance().getExplodeTextureRegion(type), ResourceMgr.Instance().getVBOM());

		SceneManager.getInstance().getCurrentScene().attachChild(anim);
		
		removeSphere();

		anim.animate(EXPLODE_ANIMATE, 0, 15, false, new IAnimationListener() {
			
			@Override
			public void onAnimationStarted(AnimatedSprite pSprite, int initalLoopCount) {
			}
			
			@Override
			public void onAnimationLoopFinished(AnimatedSprite pSprite, int loopNumber, int initialLoopCount) {
			}
			
			@Override
			public void onAnimationFrameChanged(AnimatedSprite pSprite, int frameNumber, int newFrameIndex) {
			}
			
			@Override
			public void onAnimationFinished(AnimatedSprite pSprite) {
                Log.d("San4","Timeout Animation finished");
				GameScene s = (GameScene) SceneManager.getInstance().getCurrentScene();
				s.endGameLost(true);
			}
		});

	}

	public void collide() {
        long now = new Date().getTime();

        // Collisions reported within COLLISION_COOLDOWN milliseconds of the last one accepted are
        // ignored, so a single contact can't flip the direction more than once.
        if(now - lastCollisionTime >= Consts.COLLISION_COOLDOWN) {
			lastCollisionTime = now;
			// Reverses along the axis the sphere is moving on.
			if(currVel.x != 0) moveX();
			else moveY();
		}
	}
	
	private void createParticles(float pX, float pY) {
		mParticles = new ArrayList<SpriteParticleSystem>();
		mParticleEmitters = new ArrayList<PointParticleEmitter>();

		//sphere
		PointParticleEmitter sphereEmitter = new PointParticleEmitter(pX, pY);

		mParticleEmitters.add(sphereEmitter);
		// The sphere, flow and background systems differ only in texture index, emission rate
		// range and modifier ranges; each particle expires after 1 second, and every modifier
		// spans that second.
		SpriteParticleSystem sphereParticles = new SpriteParticleSystem(sphereEmitter, 0.5f, 2.0f, 10, ResourceMgr.Instance().getParticleTextureRegion( type, 1), this.getVertexBufferObjectManager());
		sphereParticles.addParticleInitializer(new AlphaParticleInitializer<>(0f));
		sphereParticles.addParticleInitializer(new BlendFunctionParticleInitializer<>(770,1));
		sphereParticles.addParticleInitializer(new ExpireParticleInitializer<>(1.0f));
		sphereParticles.addParticleModifier(new ScaleParticleModifier<>(0.0f, 1.0f, 3.0f, 0.3f));
		sphereParticles.addParticleModifier(new RotationParticleModifier<>(0.0f, 1.0f, 140.0f, 0.0f));
		sphereParticles.addParticleModifier(new AlphaParticleModifier<>(0.0f, 1.0f, 0.65f, 0.0f));
		// Negative z-index keeps the trails behind sprites with a higher z-index once the parent
		// sorts its children.
		sphereParticles.setZIndex(-1);
		
		//flow
		
		PointParticleEmitter flowEmitter = new PointParticleEmitter(pX, pY);

		mParticleEmitters.add(flowEmitter);
		SpriteParticleSystem flowParticles = new SpriteParticleSystem(flowEmitter, 0.5f, 8.0f, 10, ResourceMgr.Instance().getParticleTextureRegion( type, 2), this.getVertexBufferObjectManager());
		flowParticles.addParticleInitializer(new AlphaParticleInitializer<>(0f));
		flowParticles.addParticleInitializer(new BlendFunctionParticleInitializer<>(770,1));
		flowParticles.addParticleInitializer(new ExpireParticleInitializer<>(1.0f));
		flowParticles.addParticleModifier(new ScaleParticleModifier<>(0.0f, 1.0f, 1.5f, 0.2f));
		flowParticles.addParticleModifier(new RotationParticleModifier<>(0.0f, 1.0f, 0.0f, 270.0f));
		flowParticles.addParticleModifier(new AlphaParticleModifier<>(0.0f, 1.0f, 0.65f, 0.0f));
		flowParticles.setZIndex(-1);
		
		//backgrnd
		
		PointParticleEmitter backgroundEmitter = new PointParticleEmitter(pX, pY);

		mParticleEmitters.add(backgroundEmitter);
		SpriteParticleSystem backgroundParticles = new SpriteParticleSystem(backgroundEmitter, 1.0f, 2.0f, 10, ResourceMgr.Instance().getParticleTextureRegion( type, 3), this.getVertexBufferObjectManager());
		backgroundParticles.addParticleInitializer(new AlphaParticleInitializer<>(0f));
		backgroundParticles.addParticleInitializer(new BlendFunctionParticleInitializer<>(770,1));
		backgroundParticles.addParticleInitializer(new ExpireParticleInitializer<>(1.0f));
		backgroundParticles.addParticleModifier(new ScaleParticleModifier<>(0.0f, 1.0f, 1.8f, 1.0f));
		backgroundParticles.addParticleModifier(new RotationParticleModifier<>(0.0f, 1.0f, 0.0f, 60.0f));
		backgroundParticles.addParticleModifier(new AlphaParticleModifier<>(0.0f, 1.0f, 0.65f, 0.0f));
		backgroundParticles.setZIndex(-1);

		// This list is ordered flow, sphere, background, unlike mParticleEmitters, which is
		// ordered sphere, flow, background. The systems are not attached to a scene here; callers
		// reach them through getParticles.
		mParticles.add(flowParticles);
		mParticles.add(sphereParticles);
		mParticles.add(backgroundParticles);
	}

    /**
     * Used after an edge wrap (all=false) and a teleport (all=true); tryActivate undoes it.
     */
    private void setInactive(boolean all) {
        mInactive = true;
        mInactiveTime = new Date().getTime();
        disableCollisions(all);
    }

    private void tryActivate() {

        if(mInactive) {

            long now = new Date().getTime();
            // Restores full collisions once SCREEN_EDGE_TIMEOUT milliseconds have passed since the
            // last setInactive.
            if(now - mInactiveTime >= Consts.SCREEN_EDGE_TIMEOUT) {
                mInactive = false;
                enableCollisions();
            }
        }
    }
	
	private void createPhysics(final Camera camera, PhysicsWorld physicsWorld) {

		// Density 0, elasticity 1 and friction 0.
		body = PhysicsFactory.createCircleBody(physicsWorld, this, BodyDef.BodyType.DynamicBody, PhysicsFactory.createFixtureDef(0, 1f, 0));

		// Both colors get the radius worked out from the red texture height, divided by
		// SPHERE_BODY_SCALE and then by 32 to get from pixels to physics units, the same scale the
		// teleport uses.
		body.getFixtureList().get(0).getShape().setRadius(ResourceMgr.Instance().getSphereTextureRegion(Consts.SPHERE_TYPE.RED_SPHERE).getHeight()/Consts.SPHERE_BODY_SCALE/32f);

		body.setUserData(type == Consts.SPHERE_TYPE.RED_SPHERE? Consts.TAG_RED : Consts.TAG_BLUE);

		// Fixed rotation keeps the sprite upright; the connector below also updates position only,
		// not rotation.
		body.setFixedRotation(true);


		physicsWorld.registerPhysicsConnector( new PhysicsConnector(this, body, true, false)
		{
			@Override
			public void onUpdate(float pSecondsElapsed)
			{
				super.onUpdate(pSecondsElapsed);
				camera.onUpdate(0.1f);

				// Runs before the edge checks, so a wrap in this step starts a fresh inactive
				// period.
				tryActivate();


				//teleport
                if(getX() <= 0) {
                    // Pixel position is tested but setTransform takes physics units, so the jump
                    // goes to a fixed physics x on the other side. Collisions with the other
                    // sphere stay off for a while after the jump.
                    body.setTransform(39.96875f, body.getTransform().getPosition().y, 0);
                    setInactive(false);
                }
                else if(getX() >= Consts.SCREEN_WIDTH) {
                    body.setTransform(0.03125f, body.getTransform().getPosition().y, 0);
                    setInactive(false);
                }

                if(getY() <= 0) {
                    body.setTransform(body.getTransform().getPosition().x, 22.46875f, 0);
                    setInactive(false);
                }
                else if(getY() >= Consts.SCREEN_HEIGHT) {
                    body.setTransform(body.getTransform().getPosition().x, 0.03125f, 0);
                    setInactive(false);
                }
                ////////////
				
				
				//expire double speed
				if(speedDoubled) {
					long now  = new Date().getTime();
					// Both vectors are halved so that a later bounce or axis switch, which copies
					// from vel, keeps the restored speed.
					if(now - doubleSpeedTimeStamp > Consts.SPEEDUP_TIMEOUT) {
						currVel.scl(0.5f);
						vel.scl(0.5f);
						speedDoubled = false;
					}
				}

				if(mTeleport) {
					// Scales pixels to physics units in place, which is why teleport stores a
					// copy.
					mTeleportXY.scl(1.0f/32.0f);
					body.setTransform(mTeleportXY, 0);
					mTeleport = false;
				}

				moveParticles();

				// Reapplied every step so that contacts can't change the speed or push the sphere
				// off its axis.
				body.setLinearVelocity(currVel);

			}
		});			
	}

	public void doubleSpeed() {
		//refresh the timer even if the speed is already doubled
		doubleSpeedTimeStamp = new Date().getTime();
		// Only the first call scales the speed; repeat calls just push back the expiry time.
		if(speedDoubled) {
			//already done it
			return;
		}
		vel.scl(Consts.SPEEDUP_RATIO);
		currVel.scl(Consts.SPEEDUP_RATIO);
		speedDoubled = true;
	}

	public ArrayList<SpriteParticleSystem> getParticles () {
		return mParticles;
	}

	private void moveParticles() {
		// The size checks make this do nothing after clearParticles empties the list.
		if(mParticleEmitters.size() > 0) {
			mParticleEmitters.get(0).setCenter(getX(), getY());
		}
		if(mParticleEmitters.size() > 1) {
			mParticleEmitters.get(1).setCenter(getX(), getY());
		}
		if(mParticleEmitters.size() > 2) {
			mParticleEmitters.get(2).setCenter(getX(), getY());
		}
	}
	
	/**
	 * Drops the particle references and the body reference; the update callback uses body, so it
	 * must no longer run after this.
	 */
	public void clearParticles() {
		this.mParticleEmitters.clear();
		this.mParticles.clear();
		body = null;
	}

	/**
	 * Example: with currVel (S, 0) the x speed flips to (-S, 0); with currVel (0, S) nothing is
	 * flipped and the sphere switches to the x axis with its stored vel.x.
	 */
	public void moveX() {
		//now for x collison
		if(currVel.x != 0) vel.x *= -1;
		currVel.x = vel.x;
		currVel.y = 0;
		body.setLinearVelocity(currVel);
	}

	public void moveY() {
		//now for y collison
		if(currVel.y != 0) vel.y *= -1;
		currVel.x = 0;
		currVel.y = vel.y;
		body.setLinearVelocity(currVel);
	}



	public void teleport(Vector2 pos) {
        // All collisions stay off until SCREEN_EDGE_TIMEOUT has passed, so the sphere doesn't
        // collide at the spot it lands on.
        setInactive(true);
		// The move is applied in the next physics update, not here.
		mTeleportXY = pos.cpy();
		mTeleport = true;
	}

	//this is in screen coords (pix!)
	public Vector2 getXY() {
		return new Vector2(getX(),getY());
	}
}
