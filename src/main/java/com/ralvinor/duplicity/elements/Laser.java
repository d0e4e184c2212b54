/*
 * Draws a looping animated laser beam whose kinematic Box2D body slides back and forth between a
 * source and a target point while it fades through a four-step cycle. It is visible and
 * collidable, then fades out, then is hidden and not collidable, then fades back in. An
 * AlphaModifier times each step, and its finish callback moves to the next step. While the game's
 * slowdown is on, the current step's remaining time is stretched. A PhysicsConnector moves the
 * sprite with the body, reverses the body at each end point and can turn it at a set angular
 * speed.
 */
package com.ralvinor.duplicity.elements;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.ralvinor.duplicity.Consts;
import com.ralvinor.duplicity.managers.ResourceMgr;
import com.ralvinor.duplicity.managers.SceneManager;
import com.ralvinor.duplicity.scenes.GameScene;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.util.math.MathUtils;

public class Laser extends AnimatedSprite
{
	/**
	 * The constants are declared in the same order as the STATE_TIME entries, because nextState
	 * uses ordinal() as the index into that array.
	 */
	private enum LASER_STATE
	{
		UP,
		GOING_DOWN,
		DOWN,
		GOING_UP
	}
	
	/**
	 * The constructor overwrites every entry: UP uses up_time, DOWN uses down_time, and both fades
	 * use trans_time.
	 */
	private float[] STATE_TIME = { 2.0f, 2.0f, 2.0f, 2.0f };
	private LASER_STATE state;
	private AlphaModifier alphaModifier;
	private int currentStep;
	private int mSize;
	private Consts.ORIENTATION mOrient;
	private boolean rotating;
	private boolean isSlow;
	
	private Vector2 source;
	private Vector2 target;
	private Vector2 vel;
	private Body body;
	
	public Laser(float pX, float pY, Consts.ORIENTATION orient, int size, float targetX, float targetY, int speed, float up_time, float down_time, float trans_time)
	{
		super(pX, pY, ResourceMgr.Instance().getLaserTextureRegion(size), ResourceMgr.Instance().getVBOM());
		
		if(orient == Consts.ORIENTATION.VERTICAL)
			setRotation(90.0f);
		
		// Pixel coordinates are divided by 32 to get physics units, so the positions can be
		// compared with body.getPosition().
		source = new Vector2(pX/32.0f, pY/32.0f);
		target = new Vector2(targetX/32.0f, targetY/32.0f);
		vel = target.cpy();
		// The velocity is the unit direction from source to target, scaled by speed. If the source
		// and target are equal, the zero vector is not normalised, so the laser stays still.
		vel.sub(source).nor().scl(speed);
		mSize = size;
		mOrient = orient;
		rotating = false;
		isSlow = false;
		
		STATE_TIME[0] = up_time;
		STATE_TIME[1] = trans_time;
		STATE_TIME[2] = down_time;
		STATE_TIME[3] = trans_time;
		
		state = LASER_STATE.UP;
		
		createPhysics(ResourceMgr.Instance().getCamera(), ResourceMgr.Instance().getPhyWorld());
		
		//filtering
		Filter f = body.getFixtureList().get(0).getFilterData();
		f.categoryBits = Consts.COLLIDABLE_FILTER_MASK;
		f.maskBits = (short)( Consts.BLUE_SPHERE_FILTER_MASK | Consts.RED_SPHERE_FILTER_MASK);
		body.getFixtureList().get(0).setFilterData(f);
		body.getFixtureList().get(0).setSensor(true);
		
		body.setLinearVelocity(vel);
		
		animateLaser();
		currentStep = 0;
		
		// The first step holds alpha at 1 for up_time. Each later step reuses this modifier
		// through reset().
		alphaModifier = new AlphaModifier(STATE_TIME[0], 1.0f, 1.0f)
		{
			@Override
			protected void onModifierStarted(IEntity pItem) 
			{
				super.onModifierStarted(pItem);
			}
			@Override
			protected void onManagedUpdate(float pSecondsElapsed, IEntity pItem) 
			{
				if(Consts.slowdownOn && !isSlow)
				{
					isSlow = true;
					// The fade continues from the current alpha toward the same end value, but
					// over the stretched duration. isSlow makes sure this happens once per step.
					alphaModifier.reset(getDurationForSlowdown(), getAlpha(), getToValue());
				}
				
				super.onManagedUpdate(pSecondsElapsed, pItem);
			}
			
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				isSlow = false;
				nextState();
			}
		};
		
		registerEntityModifier(alphaModifier);
	}
	
	private float getDurationForSlowdown()
	{
		float elapsed = alphaModifier.getSecondsElapsed();
		float left = STATE_TIME[currentStep] - elapsed;
		// This cast requires the current scene to be a GameScene.
		float slowdown_left =  3.0f - ((GameScene)SceneManager.getInstance().getCurrentScene()).getSlowdownElapsed();
		// slowdown_left counts 3 s as the full slowdown. If slowdown outlasts five times the
		// remaining time, the remainder is scaled by 5 (left 0.4 s gives 2.0 s). Otherwise the
		// slowdown's seconds cover a fifth of a second each and the rest runs at normal speed
		// (left 1, slowdown_left 2 gives 2.6).
		return (slowdown_left > left*5) ? (left*5) : (left - slowdown_left/5 + slowdown_left);
	}
	
	public void animateLaser()
	{
		long[] PLAYER_ANIMATE = { 50, 50, 50, 50, 50, 50, 50, 50, 50, 50,
				50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50};

		animate(PLAYER_ANIMATE, 0, 20, true);
	}
	
	private void createPhysics(final Camera camera, PhysicsWorld physicsWorld) 
	{
	    // The box is mSize pixels long along the beam and 20 pixels across it, so the sides are
	    // swapped for a vertical laser.
	    final int width = mOrient == Consts.ORIENTATION.HORIZONTAL ? mSize : 20;
	    final int height = mOrient == Consts.ORIENTATION.HORIZONTAL ? 20 : mSize;
	    
		body = PhysicsFactory.createBoxBody(physicsWorld, this.getX(), this.getY(), width, height,
	                 BodyDef.BodyType.KinematicBody, PhysicsFactory.createFixtureDef(0,0,0));
		
		body.setUserData("laser");
		body.setFixedRotation(true);

		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body, true, true) 
		{
			@Override
			public void onUpdate(float pSecondsElapsed) 
			{
				super.onUpdate(pSecondsElapsed);
	  
				camera.onUpdate(0.1f);
				
				// Within 1 unit (32 pixels) of the target, the end points swap and the velocity
				// flips, so the laser moves back the way it came.
				if(target.dst(body.getPosition().x, body.getPosition().y) < 1.0f)
				{
					final Vector2 tmp = Vector2Pool.obtain(source);
					source.set(target);
					target.set(tmp);
					Vector2Pool.recycle(tmp);
					
					vel.scl(-1.0f);
				}
				
				// The connector copies the body angle onto the sprite each update. A non-rotating
				// vertical laser turns its horizontal image a further 90°.
				if(rotating)
				{
					setRotation(-MathUtils.radToDeg(body.getAngle()));
				}
				else if(mOrient == Consts.ORIENTATION.VERTICAL)
					setRotation(90.0f - MathUtils.radToDeg(body.getAngle()));
				
				// The velocity is set again on every update so the body keeps the current,
				// possibly reversed, velocity.
				body.setLinearVelocity(vel);
			}
		});
	}
	
	private void nextState()
	{
		switch (state)
		{
		// Only DOWN and GOING_UP change the fixture. The laser therefore stays collidable while it
		// fades out and becomes collidable again as soon as it starts fading in.
		case UP:
			state = LASER_STATE.GOING_DOWN;
			alphaModifier.reset(STATE_TIME[1], 1.0f, Consts.LASER_MIN_VALUE);
			break;
		case GOING_DOWN:
			state = LASER_STATE.DOWN;
			// In DOWN the fixture is no longer a sensor, and its category changes to the
			// non-collidable mask.
			body.getFixtureList().get(0).setSensor(false);
			
			//filter
			Filter f = body.getFixtureList().get(0).getFilterData();
			f.categoryBits = Consts.NON_COLLIDABLE_FILTER_MASK;
			body.getFixtureList().get(0).setFilterData(f);
			alphaModifier.reset(STATE_TIME[2], 0.0f, 0.0f);
			break;
		case DOWN:
			state = LASER_STATE.GOING_UP;
			body.getFixtureList().get(0).setSensor(true);
			
			Filter fi = body.getFixtureList().get(0).getFilterData();
			fi.categoryBits = Consts.COLLIDABLE_FILTER_MASK;
			body.getFixtureList().get(0).setFilterData(fi);
			alphaModifier.reset(STATE_TIME[3], Consts.LASER_MIN_VALUE, 1.0f);
			break;
		case GOING_UP:
			state = LASER_STATE.UP;
			alphaModifier.reset(STATE_TIME[0], 1.0f, 1.0f);
			break;
		}
		// currentStep follows state, so getDurationForSlowdown reads the time of the step now
		// running.
		currentStep = state.ordinal();
		
		if(isSlow)
			alphaModifier.reset(getDurationForSlowdown(), alphaModifier.getFromValue(), alphaModifier.getToValue());
	}
	
	/**
	 * The angle is given in degrees. The sprite's rotation is the negative of the body's angle,
	 * plus 90° for a vertical laser, which matches what the connector does when rotating is false.
	 */
	public void setAngle(final float angle)
	{
		if(mOrient == Consts.ORIENTATION.VERTICAL)
			setRotation(90.0f - angle);
		else
			setRotation(-angle);
		body.setTransform(body.getWorldCenter(), MathUtils.degToRad(angle));
	}
	
	public void setRotation(float speed, float dir)
	{
		// Gives dir·π/speed rad/s. For example, speed 4 and dir 1 give π/4 rad/s, which is half a
		// turn every 4 s; a negative dir turns the other way.
		body.setAngularVelocity((float)(dir*Math.PI/speed));
		// From now on the connector copies the body's angle onto the sprite instead of holding a
		// fixed orientation.
		rotating = true;
	}
}
