/*
 * Keeps static free lists of obstacles, particles and item monsters, shared by every ObjectPool
 * instance. init fills them to their caps. obtainParticle and obtainObstacle take the head entry
 * and reinitialize it, or build a new object when the list is null, empty or holds null. The
 * recycle methods return an object to its list while under its cap and tell StageManager to drop
 * it, passing false when pooled and true when discarded. The clear methods reset or dispose
 * entries and null the list, so the next recycle starts an empty one.
 */
package com.jalrodex.heroesrun.entity;

import com.jalrodex.heroesrun.stage.StageManager;
import com.jalrodex.heroesrun.stage.particle.Particle;
import com.jalrodex.heroesrun.enemy.Monster;
import java.util.Vector;

/**
 * Static pools of reusable objects: up to 15 obstacles, 15 particles and 40 items.
 */
public class ObjectPool {
	protected static Vector obstacles;
	protected static Vector particles;
	protected static Vector items;
	private static ObjectPool instance;

	public static Particle obtainParticle(int type, float x, float y) {
		// A null or empty pool falls through to allocating a fresh particle.
		if(particles != null && particles.size() > 0) {
			Particle particle = (Particle) particles.elementAt(0);
			particles.removeElementAt(0);

			if(particle != null) {
				particle.initType(type, x, y);
				return particle;
			}
		}

		Particle particle = new Particle();
		particle.initType(type, x, y);
		return particle;
	}

	/**
	 * Lazily creates one shared instance, needed for the instance methods init, recycleObstacle
	 * and recycleItem.
	 */
	public static ObjectPool getInstance() {
		if(instance == null) {
			instance = new ObjectPool();
		}
		return instance;
	}

	public static GroundObstacle obtainObstacle(byte type, int id, float x, float y) {
		if(obstacles != null && obstacles.size() > 0) {
			GroundObstacle obstacle = (GroundObstacle) obstacles.elementAt(0);
			obstacles.removeElementAt(0);

			if(obstacle != null) {
				// Pooled and newly built obstacles both get stage 0.
				obstacle.initialize(type, id, (byte) 0, x, y);
				return obstacle;
			}
		}

		return new GroundObstacle(type, id, (byte) 0, x, y);
	}

	public static void recycleParticle(Particle particle) {
		if(particles == null) {
			particles = new Vector();
		}

		// With 15 already pooled the particle is not kept, and true is passed to StageManager
		// instead.
		if(particles.size() < 15) {
			particles.addElement(particle);
			StageManager.getInstance().removeParticle(particle, false);
		} else {
			StageManager.getInstance().removeParticle(particle, true);
		}
	}

	public void recycleObstacle(GroundObstacle obstacle) {
		if(obstacles == null) {
			obstacles = new Vector();
		}

		// Same cap of 15 as init; the obstacle is unregistered from StageManager before it is
		// pooled.
		if(obstacles.size() < 15) {
			StageManager.getInstance().removeSpike(obstacle, false);
			obstacles.addElement(obstacle);
		} else {
			StageManager.getInstance().removeSpike(obstacle, true);
		}
	}

	public void recycleItem(Monster item) {
		if(items == null) {
			items = new Vector();
		}

		// The item pool is capped at 40.
		if(items.size() < 40) {
			StageManager.getInstance().removeItem(item, false);
			items.addElement(item);
		} else {
			StageManager.getInstance().removeItem(item, true);
		}
	}

	/**
	 * Replaces any existing lists, prefilling 15 obstacles, 15 particles and 40 items so early
	 * obtains reuse objects rather than allocate.
	 */
	public void init() {
		obstacles = new Vector();
		for(int i = 0; i < 15; i++) {
			GroundObstacle obstacle = new GroundObstacle();
			obstacles.addElement(obstacle);
		}

		particles = new Vector();
		for(int i = 0; i < 15; i++) {
			Particle particle = new Particle();
			particles.addElement(particle);
		}

		items = new Vector();
		for(int i = 0; i < 40; i++) {
			Monster item = new Monster();
			items.addElement(item);
		}
	}

	public static void clearObstacles() {
		if(obstacles != null) {
			for(int i = 0; i < obstacles.size(); i++) {
				GroundObstacle obstacle = (GroundObstacle) obstacles.elementAt(i);
				if(obstacle != null) {
					obstacle.reset();
				}
			}
			obstacles.removeAllElements();
			// With the list nulled, obtainObstacle allocates until recycleObstacle recreates it.
			obstacles = null;
		}
	}

	public static void clearParticles() {
		if(particles != null) {
			for(int i = 0; i < particles.size(); i++) {
				Particle particle = (Particle) particles.elementAt(i);
				if(particle != null) {
					particle.dispose();
				}
			}

			particles.removeAllElements();
			particles = null;
		}
	}
}
