package com.jalrodex.heroesrun.heroselect;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class BootTest {
	@BeforeClass
	public static void start() {
		GameHarness.start();
	}

	@Test
	public void bootShowsTheMenu() {
		assertSame(ScreenManager.menu, GameHarness.call(() -> ScreenManager.current));
		GameHarness.screenshot("menu");
	}
}
