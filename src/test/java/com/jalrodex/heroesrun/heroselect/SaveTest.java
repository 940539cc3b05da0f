/*
 * Checks that saved progress survives a restart of the game and that a missing or empty save gives
 * the starting values. A restart is imitated by defining GameState's class bytes again in a child
 * class loader: that copy gets fresh statics, while every other class, HeroData and the preference
 * store included, stays shared with the running game. The fresh copy is reached only by reflection
 * through call, and loadAfterRestart folds what it reads into one string, so each check compares a
 * single value.
 */
package com.jalrodex.heroesrun.heroselect;

import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.jalrodex.heroesrun.GameState;
import com.jalrodex.heroesrun.data.HeroData;

import org.junit.BeforeClass;
import org.junit.Test;

import platform.core.UserStore;

public class SaveTest {
	@BeforeClass
	public static void start() {
		GameHarness.start();
	}

	/** A fresh GameState class, as after a restart (its statics start over; all else is shared). */
	static Class<?> restart() throws Exception {
		ClassLoader parent = GameState.class.getClassLoader();
		String name = GameState.class.getName();
		// The bytes come from the same loader that loaded GameState, so the copy matches the class
		// the running game uses.
		byte[] code = parent.getResourceAsStream(name.replace('.', '/') + ".class").readAllBytes();
		return new ClassLoader(parent) {
			@Override
			protected Class<?> loadClass(String n, boolean resolve) throws ClassNotFoundException {
				// Only GameState's own name is defined anew; every other name goes to the parent,
				// so HeroData and the rest resolve to the shared classes and the HeroData[] cast
				// in loadAfterRestart still holds.
				return n.equals(name) ? defineClass(n, code, 0, code.length) : super.loadClass(n, resolve);
			}
		}.loadClass(name);
	}

	static Object call(Class<?> state, String method, Object... args) throws Exception {
		Class<?>[] types = new Class<?>[args.length];
		// Every parameter is taken as int, so call reaches only public static methods whose
		// parameters are all int; boxed Integer arguments are unboxed by invoke.
		java.util.Arrays.fill(types, int.class);
		return state.getMethod(method, types).invoke(null, args);
	}

	/** Restarts GameState, reads the save and gives coins, best, unlocked heroes and hero levels. */
	static String loadAfterRestart() throws Exception {
		// Each call builds a new loader, so every read starts from statics that have only been set
		// by loadState.
		Class<?> state = restart();
		GameHarness.run(() -> {
			try {
				call(state, "loadState");
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		String text = call(state, "getCoins") + " " + call(state, "getTopScore") + " ";
		for (int i = 0; i < 4; i++) {
			text += (boolean) call(state, "isUnlocked", i) ? "1" : "0";
		}
		// Levels follow in hero order, one space before each.
		for (HeroData hero : (HeroData[]) call(state, "getHeroes")) {
			text += " " + hero.getLevel();
		}
		return text;
	}

	@Test
	public void progressSurvivesARestart() throws Exception {
		// Derived from the current best, so it is higher than whatever earlier tests stored.
		int best = GameState.getTopScore() + 777;
		GameHarness.run(() -> {
			// Spending every coin first brings the count to zero, so the total is exactly 1234.
			GameState.spendCoins(GameState.getCoins());
			GameState.addCoins(1234);
			GameState.updateTopScore(best);
			GameState.unlockHero(1);
			GameState.resetItems();
			GameState.getHeroes()[1].levelUp();
			GameState.getHeroes()[3].levelUp();
			GameState.getHeroes()[3].levelUp();
			GameState.saveState();
		});
		// Heroes 0 and 1 must read as unlocked; heroes 2 and 3 are compared with the running
		// game's own flags, since earlier tests may have unlocked them. Hero 1 levelled once and
		// hero 3 twice give the levels 0 1 0 2.
		assertEquals("1234 " + best + " 11" + (GameState.isUnlocked(2) ? "1" : "0") + (GameState.isUnlocked(3) ? "1" : "0")
				+ " 0 1 0 2", loadAfterRestart());

		// The running game reads the save back the same way.
		GameHarness.run(() -> {
			// Coins and items are cleared first, so the values checked afterwards can come only
			// from the save.
			GameState.spendCoins(GameState.getCoins());
			GameState.resetItems();
			GameState.loadState();
		});
		assertEquals(1234, GameState.getCoins());
		assertEquals(2, GameState.getHeroes()[3].getLevel());
	}

	@Test
	public void firstRunWithoutASaveGivesTheDefaults() throws Exception {
		// Three ways of having no save: no stored entry at all, an empty string, and an empty JSON
		// object.
		for (String save : new String[] { null, "", "{}" }) {
			GameHarness.run(() -> {
				if (save == null) {
					Gdx.app.getPreferences("UserStore").clear();
					Gdx.app.getPreferences("UserStore").flush();
				} else {
					UserStore.getInstance().save(save);
				}
			});
			// The save variant is put into the failure message; all three must give 100 coins, a
			// best of -1, only hero 0 unlocked and every level 0.
			assertEquals("save " + save, "100 -1 1000 0 0 0 0", loadAfterRestart());
		}
	}
}
