/*
 * Drives a running stage frame by frame and sets single layout objects in front of the hero to see
 * how monster codes 29–40 act on contact. placed records, by identity, each object a test put;
 * until steps the current screen in chunks and after every frame drops from the monster, item and
 * enemy lists anything not in placed, so the stage's own layout never interferes. load and ready
 * start a fresh run and empty placed, and put adds one object at a chosen distance and height and
 * records it. The helpers are public and static, so the boss and effect tests reuse them.
 */
package com.jalrodex.heroesrun.monster;

import static org.junit.Assert.*;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.jalrodex.heroesrun.GameState;
import com.jalrodex.heroesrun.character.Hero;
import com.jalrodex.heroesrun.heroselect.GameHarness;
import com.jalrodex.heroesrun.heroselect.ScreenManager;
import com.jalrodex.heroesrun.stage.StageManager;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.Vector;
import java.util.function.BooleanSupplier;
import org.junit.Test;

/** The monster codes 29–40 met by a running hero, placed as StageManager.spawnRow places them. */
public class MonstersTest {
	/**
	 * Kept by reference, not by equals, so only the very instances put count; shared by all tests
	 * and emptied by load.
	 */
	private static final Set<Object> placed = Collections.newSetFromMap(new IdentityHashMap<>());

	/** Starts a run of hero 0 and waits out its loading screen; the tips still show. */
	public static StageManager load() {
		GameHarness.start();
		GameState.setHeroIndex(0);
		GameHarness.run(() -> ScreenManager.setScreen(ScreenManager.game));
		// Fails unless loading ends within 1200 frames.
		assertTrue(GameHarness.stepUntil(() -> !GameHarness.isLoading(), 1200));
		// Emptied after loading so that nothing from an earlier run is still treated as placed.
		placed.clear();
		return GameHarness.call(StageManager::getInstance);
	}

	/** A new run: hero 0 running at the start of stage 0, the same for every test. */
	public static StageManager ready() {
		StageManager world = load();
		GameHarness.press(Input.Keys.ENTER); // dismisses the tips
		// A speed above zero marks the end of the intro; the run must start within 600 frames.
		assertTrue(until(world, () -> world.getHero().getSpeed() > 0, 600));
		return world;
	}

	/**
	 * Steps frames until done, taking away after each frame whatever the layout brought in, so that
	 * only the objects a test put meet the hero.
	 */
	public static boolean until(StageManager world, BooleanSupplier done, int frames) {
		// Frames run in chunks of 20, each inside one GameHarness.call; for 50 frames the chunks
		// are 20, 20 and 10, and done is checked between them.
		for (int i = 0; i < frames; i += 20) {
			int chunk = Math.min(20, frames - i);
			if (GameHarness.call(() -> {
				Screen screen = ((Game) Gdx.app.getApplicationListener()).getScreen();
				// done is tested before every frame, so no further frame is rendered once it
				// holds.
				for (int f = 0; f < chunk && !done.getAsBoolean(); f++) {
					screen.render(GameHarness.DT);
					// items and enemies may be null, hence the check; placed objects stay until
					// the game itself removes them.
					for (Vector<?> objects : new Vector<?>[] {world.getMonsters(), world.getItems(), world.getEnemies()}) {
						if (objects != null) {
							objects.removeIf(o -> !placed.contains(o));
						}
					}
				}
				// true ends the whole loop; false after every chunk means the condition never
				// held.
				return done.getAsBoolean();
			})) {
				return true;
			}
		}
		return false;
	}

	public static void step(StageManager world, int frames) {
		// A condition that never holds makes until run exactly the given number of frames.
		until(world, () -> false, frames);
	}

	/** Places a layout code `ahead` px in front of the hero at height `up` above the ground there. */
	@SuppressWarnings("unchecked")
	public static <T> T put(StageManager world, int code, float ahead, float up) {
		return GameHarness.call(() -> {
			float x = world.getHero().getPositionX() + ahead;
			// y grows downward here, so subtracting up lifts the object above the ground height at
			// x.
			float y = world.getSpikeHeightAt(x) - up;
			Vector<?> list;
			// Codes up to 40 are monsters, 41 to 48 items, the rest enemies; 44 goes to items and
			// 50 to enemies.
			if (code <= 40) {
				world.addMonster(code, x, y);
				list = world.getMonsters();
			} else if (code <= 48) {
				world.addItem(code, x, y);
				list = world.getItems();
			} else {
				world.addEnemy(code, x, y);
				list = world.getEnemies();
			}
			// Relies on each add method appending its object last.
			placed.add(list.lastElement());
			// The cast is unchecked; a wrong T fails only where the caller assigns the result.
			return (T) list.lastElement();
		});
	}

	private static boolean dies(StageManager world, int frames) {
		return until(world, () -> world.getHero().isDead(), frames);
	}

	@Test
	public void bossFlaggedBarIsSlidUnderOrShotElseItKills() {
		StageManager world = ready();
		Hero hero = world.getHero();
		Monster bar = put(world, 39, 300, 100);
		assertTrue(bar.isBoss() && bar.isAirborne());
		// A slide lowers the half-height to 70; after it, the half-height must be back to 140.
		GameHarness.press(Input.Keys.DOWN);
		assertFalse("a slide passes under it", dies(world, 60));
		assertTrue(until(world, () -> hero.getHalfHeight() == 140, 30));

		// Put farther out at 500 so the attack has time to reach it.
		Monster shot = put(world, 39, 500, 100);
		GameHarness.press(Input.Keys.ENTER);
		assertTrue(until(world, () -> !shot.isActive(), 40));
		GameHarness.screenshot("monster-shot");
		assertFalse(dies(world, 60));
		assertFalse("removed after its hit animation", GameHarness.call(() -> world.getMonsters().contains(shot)));

		// With no key pressed the third bar kills, and it is inactive afterwards.
		Monster last = put(world, 39, 300, 100);
		assertTrue(dies(world, 60));
		assertFalse("it strikes once", last.isActive());
	}

	@Test
	public void archerBoostsOnceAndArmoredWallHoldsTheHeroBack() {
		StageManager world = ready();
		Hero hero = world.getHero();
		Monster archer = put(world, 36, 250, 0);
		assertTrue(until(world, () -> hero.hasEffect((byte) 0), 60));
		assertFalse(archer.isActive());
		// The boost raises the speed from 520 to 780, that is 1.5 times, for under 125 frames.
		assertEquals(780f, GameHarness.call(hero::getSpeed), 0.01f);
		step(world, 125);
		assertFalse(hero.hasEffect((byte) 0));
		assertEquals(520f, GameHarness.call(hero::getSpeed), 0.01f);

		Monster wall = put(world, 40, 250, 0);
		assertTrue(wall.isArmored() && !wall.isBoss());
		assertTrue("the view pushes him out", dies(world, 150));
		assertTrue(GameHarness.call(() -> hero.getPositionX() < wall.getPositionX()));
	}

	@Test
	public void chargerWaitsThenChargesIntoTheHero() {
		StageManager world = ready();
		// Far enough ahead to stay idle in state 0 first; state 1 is the charge and state 2
		// follows its hit.
		ChargingMonster charger = put(world, 37, 950, 0);
		float x = charger.getPositionX();
		step(world, 5);
		assertEquals(0, charger.state);
		// A tolerance of 0: the waiting charger must not move at all.
		assertEquals(x, charger.getPositionX(), 0f);
		assertTrue(until(world, () -> charger.state == 1, 300));
		step(world, 10);
		GameHarness.screenshot("monster-charge");
		assertTrue(charger.getPositionX() < x - 100);
		assertTrue(dies(world, 90));
		assertEquals(2, charger.state);
		assertTrue(until(world, () -> !world.getMonsters().contains(charger), 300));
	}

	@Test
	public void throwerLaunchesASuperJump() {
		StageManager world = ready();
		Hero hero = world.getHero();
		ThrowingMonster spring = put(world, 38, 250, 0);
		// top keeps the smallest y seen, which is the highest point, since y grows downward.
		float ground = GameHarness.call(hero::getY);
		float[] top = {ground};
		assertTrue(until(world, () -> {
			top[0] = Math.min(top[0], hero.getY());
			return spring.state == 1;
		}, 60));
		until(world, () -> {
			top[0] = Math.min(top[0], hero.getY());
			return false;
		}, 30);
		GameHarness.screenshot("monster-spring");
		// A plain jump (-17, gravity 0.75 a frame) rises about 190 px; the spring's is 1.3 times as strong.
		assertTrue("rose " + (ground - top[0]), ground - top[0] > 280);
		assertFalse(hero.isDead());
		assertTrue(until(world, () -> spring.state == 2, 120));
	}

	@Test
	public void portalSendsTheHeroToTheNextPortal() {
		StageManager world = ready();
		Hero hero = world.getHero();
		Monster first = put(world, 29, 250, 0);
		// The second portal, 750 px farther and 150 px up, must stay active while the first one
		// sends the hero to within 20 px of its centre.
		Monster next = put(world, 29, 1000, 150);
		assertTrue(until(world, () -> !first.isActive(), 60));
		assertFalse(next.isActive());
		assertTrue(GameHarness.call(() -> hero.getPositionX() >= next.getCenterX() - 20));
	}

	@Test
	public void flatSpikeIsJumpedElseItKills() {
		StageManager world = ready();
		Monster spike = put(world, 35, 200, 0);
		assertTrue(spike.isBoss());
		GameHarness.press(Input.Keys.UP);
		assertFalse(dies(world, 60));

		// The same spike with no jump kills.
		put(world, 35, 250, 0);
		assertTrue(dies(world, 60));
	}
}
