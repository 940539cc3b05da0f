/*
 * Runs one play session of a side-scroller. It owns the hero, the scroll accumulator, the camera
 * and the ground, plus every spawned obstacle, item, monster, enemy and particle, and steps and
 * draws all of them from update and draw each frame. The stage comes from tile chunks whose
 * columns updateSections turns into entities as the scroll position nears them. The byte state
 * picks which chunk is streaming, and setState adds boss enemies or end traps when some states are
 * entered. Every world x adds distance and bossExtraDistance, so advanceStage must fold the
 * finished stage into distance before it loads new chunks. reset and loadSections must run before
 * update or draw, because update reads the hero and draw reads the camera and sections.
 */
package com.jalrodex.heroesrun.stage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Disposable;
import com.jalrodex.heroesrun.core.event.Callback;
import com.jalrodex.heroesrun.GameData;
import com.jalrodex.heroesrun.GameFlags;
import com.jalrodex.heroesrun.GameState;
import com.jalrodex.heroesrun.assets.Assets;
import com.jalrodex.heroesrun.assets.Canvas;
import com.jalrodex.heroesrun.heroselect.ScreenManager;
import com.jalrodex.heroesrun.stage.character.Enemy;
import com.jalrodex.heroesrun.character.Hero;
import com.jalrodex.heroesrun.character.Enemy2;
import com.jalrodex.heroesrun.stage.effect.Effect;
import com.jalrodex.heroesrun.enemy.Monster;
import com.jalrodex.heroesrun.entity.Accumulator;
import com.jalrodex.heroesrun.entity.CameraTracker;
import com.jalrodex.heroesrun.entity.GroundObstacle;
import com.jalrodex.heroesrun.entity.ObjectPool;
import com.jalrodex.heroesrun.entity.ScrollingBackground;
import com.jalrodex.heroesrun.entity.SpriteObstacle;
import com.jalrodex.heroesrun.entity.Terrain;
import com.jalrodex.heroesrun.entity.TileChunk;
import com.jalrodex.heroesrun.stage.particle.Particle;
import com.jalrodex.heroesrun.hero.HeroState;

import java.util.Vector;

public class StageManager implements Disposable {
	/**
	 * Shared instance. The constructor writes it, so any instance built through the constructor or
	 * a subclass becomes the shared one.
	 */
	static StageManager instance;
	private int bonusCount;
	private float energy;
	public boolean paused;
	/**
	 * Stage types cycle 0, 1, 2, 0 through the wrap in reset and advanceStage, and each new chunk
	 * is built for the current type.
	 */
	byte stageType;
	byte previousStageType;
	byte nextStageType;
	byte endSectionType;
	int stageIndex;
	byte heroType;
	/**
	 * Scrolled by the hero's speed each frame while the hero lives, and not drawn during the end
	 * zone.
	 */
	ScrollingBackground ground;
	/**
	 * Its running total is the scroll position: getScrollX, the spawn windows, the respawn search
	 * and the score all read it.
	 */
	Accumulator background;
	Enemy enemy;
	Hero hero;
	CameraTracker camera;
	/**
	 * The current overlay sequence. update and draw keep running it while the manager is paused.
	 */
	HeroState transition;
	/**
	 * Cached section lengths are the layer-0 column count times 16 units. For example, 100 columns
	 * give 1600.
	 */
	private float firstSectionLength;
	private float endSectionLength;
	private float middleSectionLength;
	private float extraSectionLength;
	/**
	 * Sum of the widths of boss sections finished in the current stage. It is added to every later
	 * section offset and cleared when a new stage starts.
	 */
	private float bossExtraDistance;
	/**
	 * One of the STATE_ values. It selects the chunk that updateSections streams and the entry
	 * actions in setState.
	 */
	private byte state;
	private int spawnCount;
	TileChunk firstSection;
	TileChunk extraSection;
	TileChunk bossSection;
	TileChunk middleSection;
	TileChunk endSection;
	/**
	 * Each list is created lazily by its add method, so it stays null until its first spawn and
	 * the getters return null until then. items holds enemy.Monster objects, while monsters holds
	 * the separate monster.Monster type.
	 */
	Vector spikes;
	Vector pits;
	Vector items;
	Vector enemies;
	Vector monsters;
	Vector traps;
	Vector particles;
	/**
	 * Summed length of all completed stages, added by updateDistance. Every section's world x is
	 * offset by it.
	 */
	float distance;
	/**
	 * Makes checkEndOfStage start the end transition only once per stage. advanceStage clears it.
	 */
	boolean endTriggered;
	/**
	 * Set by loadBossSection and consumed when an extra pass completes, which then switches to the
	 * boss state.
	 */
	boolean bossSectionLoaded;
	// A stage is laid out as first, extra (repeated), middle and end sections;
	// a boss section may be inserted after the extra one.
	private final byte STATE_FIRST 		= 0;
	private final byte STATE_EXTRA 		= 1;
	private final byte STATE_MIDDLE 	= 2;
	private final byte STATE_END 		= 3;
	private final byte STATE_BOSS 		= 4;

	protected StageManager() {
		instance = this;
	}

	/**
	 * Starts the end transition once the hero passes the start of the end section by 100 units.
	 * For example, with distance 0, first 1600, extra 1280, middle 800 and no boss width, that
	 * happens at hero x above 3780.
	 */
	private void checkEndOfStage() {
		if (this.state != this.STATE_END)
			return;
		boolean pastEnd = this.hero.getPositionX() > this.getDistance()
				+ this.firstSectionLength + this.getExtraSectionLength()
				+ this.middleSectionLength + 100.0f + this.bossExtraDistance;
		if (pastEnd && !this.endTriggered) {
			this.startEndTransition();
			this.endTriggered = true;
		}
	}

	/**
	 * Created lazily. The constructor also sets instance, and dispose() clears it so that the next call
	 * builds a fresh manager.
	 */
	public static StageManager getInstance() {
		if (StageManager.instance == null) {
			StageManager.instance = new StageManager();
		}
		return StageManager.instance;
	}

	// Ground rows spawn spikes, pits and traps; object rows spawn monsters, items and enemies.
	private void spawnRow(final byte[] row, final float x, final boolean groundLayer) {
		int i = 0;
		if (groundLayer) {
			while (i < row.length) {
				// Each entry of a column sits 16 units below the previous one, so entry 5 lands at
				// y 80.
				final float y = i * 16.0f;
				// Codes 3 to 21 become spikes, 22 to 26 pits and 27 to 28 traps. Every other code,
				// including 0 to 2 and the object codes, spawns nothing here.
				switch (row[i]) {
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
					case 8:
					case 9:
					case 10:
					case 11:
					case 12:
					case 13:
					case 14:
					case 15:
					case 16:
					case 17:
					case 18:
					case 19:
					case 20:
					case 21:
						this.addSpike(row[i], x, y);
						break;
					case 22:
					case 23:
					case 24:
					case 25:
					case 26:
						this.addPit(row[i], x, y);
						break;
					case 27:
					case 28:
						this.addTrap(row[i], x, y);
						break;
				}
				++i;
			}
		} else {
			while (i < row.length) {
				// Codes 29 to 40 become monsters, 41 to 48 items and 49 to 51 enemies. Ground
				// codes are ignored in this layer.
				switch (row[i]) {
					case 29:
					case 30:
					case 31:
					case 32:
					case 33:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
						this.addMonster(row[i], x, i * 16.0f);
						break;
					case 41:
					case 42:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
						this.addItem(row[i], x, i * 16.0f);
						break;
					case 49:
					case 50:
					case 51:
						this.addEnemy(row[i], x, i * 16.0f);
						break;
				}
				++i;
			}
		}
	}

	private void accumulateEnergy(final float delta) {
		// Energy grows by the hero's rate times the frame delta, and addEnergy caps it at 100.
		this.addEnergy(this.hero.heroData.getEnergyRate() * delta);
	}

	public int getStageIndex() {
		return this.stageIndex;
	}

	public float getCameraY() {
		return this.camera.getOffsetY();
	}

	public int getSpawnCount() {
		return this.spawnCount;
	}

	/**
	 * Recomputes the section lengths from the chunk layers rather than the cached fields. Example:
	 * distance 0, first 1600, extra 640 with count 1 (giving 1280), middle 800 and end width 3840.
	 * The zone is then scroll totals between 3680 and 3680 + 3840 - 1280 = 6240, and only in
	 * STATE_END.
	 */
	protected boolean isInEndZone() {
		final float firstLength = this.firstSection.getLayer((byte) 0).length * 16.0f;
		float extraLength;
		if (this.extraSection != null) {
			extraLength = this.extraSection.getLayer((byte) 0).length * 16.0f
					* (this.extraSection.getCount() + 1);
		} else {
			extraLength = 0.0f;
		}
		final float middleLength = this.middleSection.getLayer((byte) 0).length * 16.0f;
		final float endWidth = this.endSection.getWidth();
		return this.background.getTotal() > this.getDistance() + firstLength + extraLength + middleLength
				+ this.bossExtraDistance
				&& this.background.getTotal() < this.getDistance() + firstLength + extraLength + middleLength
				+ endWidth + this.bossExtraDistance - 1280.0f
				&& this.state == this.STATE_END;
	}

	public float getExtraSectionLength() {
		if (this.extraSection == null) {
			return 0.0f;
		}
		// Extra length covers count + 1 passes. For example, 640 units with count 2 gives 1920. A
		// null extra section gives 0.
		return this.extraSectionLength * (this.extraSection.getCount() + 1);
	}

	void setState(final byte state) {
		// The state is stored before the entry actions run. STATE_FIRST and STATE_BOSS have no
		// entry action, and updateSections assigns the state field directly when it needs to skip
		// these actions.
		this.state = state;
		switch (this.state) {
			case 1: {
				// A boss type of -1 means no boss, so startEnding moves straight to STATE_MIDDLE.
				// Types 0 and 1 pause play through the boss transition and spawn enemy kind 52 or
				// 53 at scroll + 1080, y 880. For example, a scroll of 5000 puts the enemy at
				// 6080. Any other type spawns nothing.
				final byte bossType = GameData.StageData
						.getBossType(this.stageIndex);
				if (bossType == -1) {
					this.startEnding(true);
					break;
				}
				if (bossType == 0) {
					this.startBossTransition();
					this.enemy = new Enemy((byte) 52,
							this.getScrollX() + 1280.0f - 200.0f, 880.0f);
					break;
				}

				if (bossType != 1)
					break;

				this.startBossTransition();
				this.enemy = new Enemy((byte) 53, this.getScrollX() + 1280.0f
						- 200.0f, 880.0f);
				break;
			}
			case 2:
				final float endWidth = this.endSection.getWidth();
				final float endStart = this.getDistance()
						+ this.firstSectionLength
						+ this.getExtraSectionLength()
						+ this.middleSectionLength
						+ this.bossExtraDistance;
				// One trap 57 is placed per full 1280 units of end width. For example, a width of
				// 2560 gives (2561 / 1280) = 2 traps, at endStart and endStart + 1280, while a
				// width under 1279 gives none.
				final int trapCount = (int) ((endWidth + 1.0f) / 1280.0f);
				for (int i = 0; i < trapCount; ++i) {
					this.addTrap(57, i * 1280 + endStart, 1080.0f);
				}
				break;
			case 3:
				// On reaching STATE_END, traps 55 and 56 are placed together at the far end of the
				// end section.
				final float stageEnd = this.getDistance()
						+ this.firstSectionLength
						+ this.getExtraSectionLength()
						+ this.middleSectionLength
						+ this.endSectionLength
						+ this.bossExtraDistance;
				this.addTrap(55, stageEnd, 1020.0f);
				this.addTrap(56, stageEnd, 1020.0f);
				break;
		}
	}

	public void update(final float n) {
		// The transition, section streaming and end check run before the pause check, so a paused
		// game still streams columns and can finish its transition.
		if (this.transition != null) {
			this.transition.update(n);
		}
		this.updateSections();
		this.checkEndOfStage();
		if (this.paused) {
			return;
		}
		// While the hero is dead, scrolling and energy stop, but the entities below still update
		// using the hero's speed.
		if (!this.hero.isDead()) {
			if (this.ground != null) {
				this.ground.scroll(n, this.hero.getSpeed());
			}
			if (this.background != null) {
				this.background.accumulate(n, this.hero.getSpeed());
			}
			this.accumulateEnergy(n);
		}
		if (this.enemy != null) {
			this.enemy.update(n, this.hero.getSpeed());
		}
		if (this.pits != null) {
			for (int i = 0; i < this.pits.size(); ++i) {
				((Terrain) this.pits.elementAt(i)).update(n, this.hero.getSpeed());
			}
		}
		if (this.spikes != null) {
			for (int j = 0; j < this.spikes.size(); ++j) {
				((GroundObstacle) this.spikes.elementAt(j)).update(n, this.hero.getSpeed());
			}
		}
		if (this.enemies != null) {
			for (int k = 0; k < this.enemies.size(); ++k) {
				((Enemy2) this.enemies.elementAt(k)).update(n, this.hero.getSpeed());
			}
		}
		if (this.monsters != null) {
			for (int l = 0; l < this.monsters.size(); ++l) {
				((com.jalrodex.heroesrun.monster.Monster) this.monsters.elementAt(l)).update(n, this.hero.getSpeed());
			}
		}
		if (this.traps != null) {
			for (int n2 = 0; n2 < this.traps.size(); ++n2) {
				((SpriteObstacle) this.traps.elementAt(n2)).update(n, this.hero.getSpeed());
			}
		}
		if (this.particles != null) {
			for (int n3 = 0; n3 < this.particles.size(); ++n3) {
				((Particle) this.particles.elementAt(n3)).update(n, this.hero.getSpeed());
			}
		}
		// The hero gets speed 0 while every other entity gets the hero's speed.
		if (this.hero != null) {
			this.hero.update(n, 0.0f);
		}
		if (this.items != null) {
			for (int n4 = 0; n4 < this.items.size(); ++n4) {
				((Monster) this.items.elementAt(n4)).update(n, this.hero.getSpeed());
			}
		}
		// The camera updates last so it follows the hero's y and floors from this frame.
		if (this.camera != null) {
			this.camera.update(n, this.hero.getY(), this.hero.getTopFloor(),
					this.hero.getBottomFloor());
		}
	}

	public void addBonus(final int amount) {
		this.bonusCount += amount;
	}

	public void addParticleAt(final int type, final float x, final float y) {
		if (this.particles == null) {
			this.particles = new Vector();
		}
		// Particles come from the shared pool rather than being constructed here.
		this.particles.addElement(ObjectPool.obtainParticle(type, x, y));
	}

	/**
	 * Draw order sets the layering. Trap kind 1 is drawn behind pits, and kind 5 between spikes
	 * and enemies. Item overlays come after all item bodies. Monster kind 1 is drawn
	 * behind the enemy and hero, and kind 3 in front of them. Trap kind 3 is drawn over everything
	 * except the transition.
	 */
	public void draw(final Canvas c) {
		// Computed once per frame. Ground and pits are not drawn while the scroll is inside the
		// end zone.
		final boolean inEndZone = this.isInEndZone();
		if (this.ground != null && !inEndZone) {
			this.ground.draw(c, this.camera.getBaseY(),
					this.camera.getOffsetY());
		}
		if (this.background != null) {
			this.background.draw(c, this.camera.getBaseY(),
					this.camera.getOffsetY());
		}
		if (this.traps != null) {
			for (int i = 0; i < this.traps.size(); ++i) {
				final SpriteObstacle spriteObstacle = (SpriteObstacle) this.traps
						.elementAt(i);
				if (spriteObstacle.getKind() == 1) {
					spriteObstacle.draw(c, this.camera.getBaseY(),
							this.camera.getOffsetY());
				}
			}
		}
		if (this.pits != null && !inEndZone) {
			for (int j = 0; j < this.pits.size(); ++j) {
				((Terrain) this.pits.elementAt(j)).draw(c,
						this.camera.getBaseY(), this.camera.getOffsetY());
			}
		}
		if (this.spikes != null) {
			for (int k = 0; k < this.spikes.size(); ++k) {
				((GroundObstacle) this.spikes.elementAt(k)).draw(c,
						this.camera.getBaseY(), this.camera.getOffsetY());
			}
		}
		if (this.traps != null) {
			for (int l = 0; l < this.traps.size(); ++l) {
				final SpriteObstacle spriteObstacle2 = (SpriteObstacle) this.traps
						.elementAt(l);
				if (spriteObstacle2.getKind() == 5) {
					spriteObstacle2.draw(c, this.camera.getBaseY(),
							this.camera.getOffsetY());
				}
			}
		}
		if (this.enemies != null) {
			for (int n = 0; n < this.enemies.size(); ++n) {
				((Enemy2) this.enemies.elementAt(n)).render(c,
						this.camera.getBaseY(), this.camera.getOffsetY());
			}
		}
		if (this.items != null) {
			for (int n = 0; n < this.items.size(); ++n) {
				((Monster) this.items.elementAt(n)).draw(c,
						this.camera.getBaseY(), this.camera.getOffsetY());
			}
			// All item bodies are drawn in a first pass and all overlays in a second, so no item
			// body covers another item's effect.
			for (int n = 0; n < this.items.size(); ++n) {
				((Monster) this.items.elementAt(n)).drawEffect(c,
						this.camera.getBaseY(), this.camera.getOffsetY());
			}
		}
		if (this.monsters != null) {
			for (int n2 = 0; n2 < this.monsters.size(); ++n2) {
				final com.jalrodex.heroesrun.monster.Monster monster = (com.jalrodex.heroesrun.monster.Monster) this.monsters
						.elementAt(n2);
				if (monster.getKind() == 1) {
					monster.draw(c, this.camera.getBaseY(),
							this.camera.getOffsetY());
				}
			}
		}
		if (this.enemy != null) {
			this.enemy.render(c, this.camera.getBaseY(), this.camera.getOffsetY());
		}
		if (this.hero != null) {
			this.hero.render(c, this.camera.getBaseY(), this.camera.getOffsetY());
		}
		if (this.monsters != null) {
			for (int n3 = 0; n3 < this.monsters.size(); ++n3) {
				final com.jalrodex.heroesrun.monster.Monster monster2 = (com.jalrodex.heroesrun.monster.Monster) this.monsters
						.elementAt(n3);
				if (monster2.getKind() == 3) {
					monster2.draw(c, this.camera.getBaseY(),
							this.camera.getOffsetY());
				}
			}
		}
		if (this.particles != null) {
			for (int n4 = 0; n4 < this.particles.size(); ++n4) {
				((Particle) this.particles.elementAt(n4)).draw(c, this.camera.getBaseY(), this.camera.getOffsetY());
			}
		}
		if (this.traps != null) {
			for (int n5 = 0; n5 < this.traps.size(); ++n5) {
				final SpriteObstacle spriteObstacle3 = (SpriteObstacle) this.traps.elementAt(n5);
				if (spriteObstacle3.getKind() == 3) {
					spriteObstacle3.draw(c, this.camera.getBaseY(),
							this.camera.getOffsetY());
				}
			}
		}
		if (this.transition != null) {
			this.transition.draw(c);
		}
		// Demo builds print the hero's x and y near the top right.
		if (GameFlags.isDemo) {
			c.drawText(Assets.Fonts.getFont(), Color.WHITE, 1.0f, "LEN:" + this.hero.getPositionX(),
					1000.0f, 5.0f);
			c.drawText(Assets.Fonts.getFont(), Color.WHITE, 1.0f, "Y:" + this.hero.getY(),
					1000.0f, 35.0f);
		}
	}

	public void addParticle(final Particle element) {
		if (this.particles == null) {
			this.particles = new Vector();
		}
		this.particles.addElement(element);
	}

	/**
	 * Particles, spikes, items and enemies are disposed when removed. Traps, pits and monsters are
	 * only taken out of their list. removeElement drops the first equal entry and does nothing if
	 * the element is absent, but dispose still runs on it.
	 */
	public void removeParticle(final Particle element,
			final boolean discarded) {
		if (this.particles != null) {
			this.particles.removeElement(element);
			element.dispose();
		}
	}

	public void removeTrap(final SpriteObstacle element) {
		if (this.traps != null) {
			this.traps.removeElement(element);
		}
	}

	public void removePit(final Terrain element) {
		if (this.pits != null) {
			this.pits.removeElement(element);
		}
	}

	public void removeSpike(final GroundObstacle element, final boolean discarded) {
		if (this.spikes != null) {
			this.spikes.removeElement(element);
			element.dispose();
		}
	}

	public void removeItem(final Monster element, final boolean discarded) {
		if (this.items != null) {
			this.items.removeElement(element);
			element.dispose();
		}
	}

	public void removeEnemy(final Enemy2 element) {
		if (this.enemies != null) {
			this.enemies.removeElement(element);
			element.dispose();
		}
	}

	public void setTransition(final HeroState transition) {
		// The old transition is finished, not disposed, before it is replaced. Passing null just
		// ends the current one.
		if (this.transition != null) {
			this.transition.finish();
			this.transition = null;
		}
		this.transition = transition;
	}

	public void removeMonster(final com.jalrodex.heroesrun.monster.Monster element) {
		if (this.monsters != null) {
			this.monsters.removeElement(element);
		}
	}

	public void setPaused(final boolean paused) {
		this.paused = paused;
	}

	public float getSpikeHeightAt(final float x) {
		// Returns 1080 when no spike covers x. respawnHero treats any value below 1080 as ground
		// found.
		final GroundObstacle spikeAt = this.getSpikeAt(x);
		if (spikeAt != null) {
			return spikeAt.getHeightAt(x);
		}
		return 1080.0f;
	}

	public void reset() {
		// The pool is initialised first. The type starts at 2, so the next type wraps to 0.
		// setState(STATE_FIRST) runs no entry action. Sections are not built here, so loadSections
		// must follow before anything streams.
		ObjectPool.getInstance().init();
		this.stageType = 2;
		this.previousStageType = this.stageType;
		this.nextStageType = (byte) ((this.stageType == 2) ? 0 : (this.stageType + 1));
		this.endSectionType = 3;
		this.stageIndex = 0;
		this.setState(this.STATE_FIRST);
		this.heroType = (byte) GameState.getHeroIndex();
		this.background = new Accumulator(this.stageIndex);
		this.camera = new CameraTracker();
		(this.ground = new ScrollingBackground(this.stageType)).start();
		this.spawnCount = 0;
		this.distance = 0.0f;
		this.endTriggered = false;
		this.bossSectionLoaded = false;
		this.energy = 0.0f;
		this.resetBonus();
		this.hero = new Hero(this.heroType, this);
		final HeroState create = HeroState.create((byte) 0);
		// The intro overlay's callback starts the hero's intro once the overlay completes.
		create.start(new Callback() {
			@Override
			public void run() {
				StageManager.this.hero.startIntro();
			}
		});
		this.setTransition(create);
	}

	public void addMonster(final int code, final float x, final float y) {
		if (this.monsters == null) {
			this.monsters = new Vector();
		}
		this.monsters.addElement(com.jalrodex.heroesrun.monster.Monster
				.create(this.stageType, code, (byte) 3, x, y));
	}

	public void startEnding(final boolean b) {
		// setState(STATE_MIDDLE) first lays the trap-57 row, and then traps 55 and 56 are added at
		// the start of the end section.
		this.setState(this.STATE_MIDDLE);
		final float endStart = this.getDistance()
				+ this.firstSectionLength
				+ this.getExtraSectionLength()
				+ this.middleSectionLength
				+ this.bossExtraDistance;
		this.addTrap(55, endStart, 1020.0f);
		this.addTrap(56, endStart, 1020.0f);
	}

	public GroundObstacle getSpikeAt(final float x) {
		// Returns the first spike in insertion order whose span (x, x + halfWidth] contains x. For
		// example, a spike at 100 with half width 32 covers x just above 100 up to 132 inclusive.
		if (this.spikes != null) {
			for (int i = 0; i < this.spikes.size(); ++i) {
				final GroundObstacle groundObstacle = (GroundObstacle) this.spikes
						.elementAt(i);
				if (groundObstacle != null
						&& groundObstacle.getPositionX() < x
						&& groundObstacle.getPositionX()
						+ groundObstacle.getHalfWidth() >= x) {
					return groundObstacle;
				}
			}
		}
		return null;
	}

	@Override
	public void dispose() {
		// The pools are cleared first. Each chunk and each listed entity is then disposed, each
		// list is emptied and nulled, and finally the shared instance is cleared.
		ObjectPool.clearParticles();
		ObjectPool.clearObstacles();
		if (this.ground != null) {
			this.ground.dispose();
			this.ground = null;
		}
		if (this.background != null) {
			this.background.dispose();
			this.background = null;
		}
		if (this.enemy != null) {
			this.enemy.dispose();
			this.enemy = null;
		}
		if (this.hero != null) {
			this.hero.dispose();
			this.hero = null;
		}
		if (this.transition != null) {
			this.transition.dispose();
			this.transition = null;
		}
		if (this.firstSection != null) {
			this.firstSection.dispose();
			this.firstSection = null;
		}
		if (this.extraSection != null) {
			this.extraSection.dispose();
			this.extraSection = null;
		}
		if (this.bossSection != null) {
			this.bossSection.dispose();
			this.bossSection = null;
		}
		if (this.middleSection != null) {
			this.middleSection.dispose();
			this.middleSection = null;
		}
		if (this.endSection != null) {
			this.endSection.dispose();
			this.endSection = null;
		}
		if (this.spikes != null) {
			for (int i = 0; i < this.spikes.size(); ++i) {
				final GroundObstacle groundObstacle = (GroundObstacle) this.spikes
						.elementAt(i);
				if (groundObstacle != null) {
					groundObstacle.dispose();
				}
			}
			this.spikes.removeAllElements();
			this.spikes = null;
		}
		if (this.pits != null) {
			for (int j = 0; j < this.pits.size(); ++j) {
				final Terrain terrain = (Terrain) this.pits.elementAt(j);
				if (terrain != null) {
					terrain.dispose();
				}
			}
			this.pits.removeAllElements();
			this.pits = null;
		}
		if (this.items != null) {
			for (int k = 0; k < this.items.size(); ++k) {
				final Monster item = (Monster) this.items.elementAt(k);
				if (item != null) {
					item.dispose();
				}
			}
			this.items.removeAllElements();
			this.items = null;
		}
		if (this.enemies != null) {
			for (int l = 0; l < this.enemies.size(); ++l) {
				final Enemy2 smallEnemy = (Enemy2) this.enemies.elementAt(l);
				if (smallEnemy != null) {
					smallEnemy.dispose();
				}
			}
			this.enemies.removeAllElements();
			this.enemies = null;
		}
		if (this.monsters != null) {
			for (int n = 0; n < this.monsters.size(); ++n) {
				final com.jalrodex.heroesrun.monster.Monster monster = (com.jalrodex.heroesrun.monster.Monster) this.monsters
						.elementAt(n);
				if (monster != null) {
					monster.dispose();
				}
			}
			this.monsters.removeAllElements();
			this.monsters = null;
		}
		if (this.traps != null) {
			for (int n2 = 0; n2 < this.traps.size(); ++n2) {
				final SpriteObstacle spriteObstacle = (SpriteObstacle) this.traps
						.elementAt(n2);
				if (spriteObstacle != null) {
					spriteObstacle.dispose();
				}
			}
			this.traps.removeAllElements();
			this.traps = null;
		}
		if (this.particles != null) {
			for (int n3 = 0; n3 < this.particles.size(); ++n3) {
				final Particle particle = (Particle) this.particles
						.elementAt(n3);
				if (particle != null) {
					particle.dispose();
				}
			}
			this.particles.removeAllElements();
			this.particles = null;
		}
		this.camera = null;
		StageManager.instance = null;
	}

	public void addTrap(final int code, final float x, final float y) {
		if (this.traps == null) {
			this.traps = new Vector();
		}
		// Traps are built new each time rather than taken from the pool.
		this.traps.addElement(new SpriteObstacle(this.stageType, code, (byte) 3,
				x, y));
	}

	public float getPitHeightAt(final float x) {
		// Returns the pit's surface y at x, or 1080 when no pit covers it.
		final Terrain pitAt = this.getPitAt(x);
		if (pitAt != null) {
			return pitAt.getSurfaceY(x);
		}
		return 1080.0f;
	}

	public void loadSections() {
		// Builds the four chunks for the current type and index. The extra chunk may be null,
		// which gives it length 0 and makes the extra state go straight to the ending.
		this.firstSection = TileChunk.create(this.stageType, this.stageIndex);
		this.middleSection = TileChunk.createFilled(this.stageType,
				this.stageIndex);
		this.extraSection = TileChunk.createFromCode(this.stageType,
				this.stageIndex);
		this.endSection = TileChunk.createMixed(this.endSectionType,
				this.stageIndex);
		this.firstSectionLength = this.firstSection.getLayer((byte) 0).length * 16.0f;
		this.extraSectionLength = (this.extraSection == null) ? 0.0f
				: this.extraSection.getLayer((byte) 0).length * 16.0f;
		this.middleSectionLength = this.middleSection.getLayer((byte) 0).length * 16.0f;
		this.endSectionLength = this.endSection.getLayer((byte) 0).length * 16.0f;
		this.bossExtraDistance = 0.0f;
	}

	public void addItem(final int code, final float x, final float y) {
		if (this.items == null) {
			this.items = new Vector();
		}
		this.items.addElement(new Monster(this.stageType, code, (byte) 3, x, y));
	}

	public Terrain getPitAt(final float x) {
		// Uses the same half-open span rule as getSpikeAt: position < x <= position + halfWidth.
		if (this.pits != null) {
			for (int i = 0; i < this.pits.size(); ++i) {
				final Terrain terrain = (Terrain) this.pits.elementAt(i);
				if (terrain != null && terrain.getPositionX() < x
						&& terrain.getPositionX() + terrain.getHalfWidth() >= x) {
					return terrain;
				}
			}
		}
		return null;
	}

	public void advanceStage() {
		// Must run first, because it measures the old chunks and the old bossExtraDistance before
		// both are replaced and zeroed below.
		this.updateDistance();
		this.endTriggered = false;
		++this.stageIndex;
		this.previousStageType = this.stageType;
		this.stageType = this.nextStageType;
		// Example: type 2 wraps to 0 and type 0 steps to 1.
		this.nextStageType = (byte) ((this.stageType == 2) ? 0
				: (this.stageType + 1));
		this.ground.setLevel(this.stageType);
		this.firstSection = TileChunk.create(this.stageType, this.stageIndex);
		this.extraSection = TileChunk.createFromCode(this.stageType,
				this.stageIndex);
		this.middleSection = TileChunk.createFilled(this.stageType,
				this.stageIndex);
		this.endSection = TileChunk.createMixed(this.endSectionType,
				this.stageIndex);
		this.firstSectionLength = this.firstSection.getLayer((byte) 0).length * 16.0f;
		this.extraSectionLength = (this.extraSection == null) ? 0.0f
				: this.extraSection.getLayer((byte) 0).length * 16.0f;
		this.middleSectionLength = this.middleSection.getLayer((byte) 0).length * 16.0f;
		this.endSectionLength = this.endSection.getLayer((byte) 0).length * 16.0f;
		this.bossExtraDistance = 0.0f;
		this.bossSectionLoaded = false;
		// Reset to STATE_FIRST with no entry action, and column streaming restarts from the new
		// first chunk at the new distance.
		this.setState(this.STATE_FIRST);
		ScreenManager.game.showPassBanner();
	}

	public void addPit(final int code, final float x, final float y) {
		if (this.pits == null) {
			this.pits = new Vector();
		}
		this.pits.addElement(new Terrain(this.stageType, code, (byte) 0, x, y));
	}

	protected void updateDistance() {
		// Adds the full length of the stage just played. For example, 1600 + 640 × 2 + 800 + 3840
		// = 7520, plus any boss widths.
		final float stageLength = this.firstSection.getLayer((byte) 0).length * 16.0f
				+ ((this.extraSection != null) ? (this.extraSection
				.getLayer((byte) 0).length * 16.0f * (this.extraSection
				.getCount() + 1)) : 0.0f)
				+ this.middleSection.getLayer((byte) 0).length * 16.0f
				+ this.endSection.getLayer((byte) 0).length * 16.0f;
		this.distance += stageLength;
		this.distance += this.bossExtraDistance;
	}

	public void addEnergy(final float amount) {
		// Capped at 100, with no lower bound for negative amounts.
		this.energy = Math.min(100.0f, this.energy + amount);
	}

	public void addSpike(final int code, final float x, final float y) {
		if (this.spikes == null) {
			this.spikes = new Vector();
		}
		// Spikes are pooled obstacles, unlike traps.
		this.spikes.addElement(ObjectPool.obtainObstacle(this.stageType, code,
				x, y));
	}

	public float getDistance() {
		return this.distance;
	}

	public void addEnemy(final int code, final float x, final float y) {
		if (this.enemies == null) {
			this.enemies = new Vector();
		}
		this.enemies.addElement(new Enemy2((byte) code, x, y));
	}

	public void loadBossSection() {
		// Loads at most one boss chunk per extra pass and never while a boss section is streaming.
		// The flag is consumed in the extra state.
		if (!this.bossSectionLoaded && this.state != this.STATE_BOSS) {
			this.bossSection = null;
			this.bossSection = TileChunk.createBonus(this.stageType,
					this.stageIndex);
			this.bossSectionLoaded = true;
		}
	}

	public void startEndTransition() {
		final HeroState create = HeroState.create((byte) 2);
		// The end overlay runs with an empty callback and does not pause.
		create.start(new Callback() {
			@Override
			public void run() {
			}
		});
		this.setTransition(create);
	}

	public void startBossTransition() {
		// Pauses scrolling until the boss overlay's callback fires. Because update advances the
		// transition before checking the pause flag, the overlay can still finish.
		this.setPaused(true);
		final HeroState create = HeroState.create((byte) 1);
		create.start(new Callback() {
			@Override
			public void run() {
				StageManager.this.setPaused(false);
			}
		});
		this.setTransition(create);
	}

	public void respawnHero() {
		// The search starts 240 units ahead of the scroll and probes 9 points 100 apart. For
		// example, with scroll 1000 the first probe is at 1240 and the others at 1340 through
		// 2140. The first time two neighbouring probes both hit spikes, the hero goes 50 units
		// before the later probe, so hits at 1340 and 1440 place the hero at 1390.
		float n = this.getScrollX() + 240.0f;
		float spikeHeightAt = this.getSpikeHeightAt(n);
		boolean foundPair = false;
		for (int i = 1; i < 10; ++i) {
			final float n2 = i * 100 + n;
			final float spikeHeightAt2 = this.getSpikeHeightAt(n2);
			if (spikeHeightAt2 < 1080.0f && spikeHeightAt < 1080.0f) {
				n = n2 - 50.0f;
				spikeHeightAt = spikeHeightAt2;
				foundPair = true;
				break;
			}
			spikeHeightAt = spikeHeightAt2;
		}
		// With no spike pair, the first pit lying between the start point and scroll + 1000 is
		// used instead, with the hero a quarter of its span in and 10 units above its surface. If
		// neither search succeeds, the height stays at the last probe's value.
		if (!foundPair && this.pits != null) {
			for (int j = 0; j < this.pits.size(); ++j) {
				final Terrain terrain = (Terrain) this.pits.elementAt(j);
				if (terrain != null
						&& terrain.getPositionX() < this.getScrollX() + 1000.0f
						&& terrain.getPositionX() >= n) {
					n = terrain.getPositionX() + terrain.getHalfWidth() / 2.0f;
					spikeHeightAt = terrain.getSurfaceY(n) - 10.0f;
					break;
				}
			}
		}
		// Each respawn increments spawnCount, then the hero is reset, re-introduced, placed 10
		// units above the chosen height and given effect 7 for 5.
		++this.spawnCount;
		this.hero.reset();
		this.hero.startIntro();
		this.hero.setX(n);
		this.hero.setY(spikeHeightAt - 10.0f);
		this.hero.addEffect(Effect.create((byte) 7, this.hero, 5.0f,
				null));
	}

	public void updateSections() {
		// Each chunk's getState is the last column already spawned. Each case walks forward from
		// the next column, stops once a column's world x passes the look-ahead window, and records
		// progress with extendState so no column spawns twice. Any break out of the switch ends up
		// in startEnding.
		switch (this.state) {
			case 0: {
				if (this.firstSection == null) {
					return;
				}
				final float scrollX = this.getScrollX();
				final byte[][] layer = this.firstSection.getLayer((byte) 0);
				final byte[][] layer2 = this.firstSection.getLayer((byte) 1);
				for (int i = this.firstSection.getState() + 1; i < layer.length; ++i) {
					final float n3 = i * 16.0f + this.getDistance();
					// The first and end sections look 2560 units past the scroll, while the extra,
					// middle and boss sections look 1380.
					if (n3 > scrollX + 2560.0f) {
						break;
					}
					if (i > this.firstSection.getState()) {
						this.firstSection.extendState(i);
						this.spawnRow(layer[i], n3, true);
						if (i < layer2.length) {
							this.spawnRow(layer2[i], n3, false);
						}
					}
				}
				if (this.firstSection.isComplete()) {
					// Entering STATE_EXTRA triggers the boss lookup in setState.
					this.setState(this.STATE_EXTRA);
				}
				return;
			}
			case 1: {
				// A stage with no extra chunk breaks out of the switch and goes straight to the
				// ending.
				if (this.extraSection == null) {
					break;
				}
				final float scrollX = this.getScrollX();
				final byte[][] layer3 = this.extraSection.getLayer((byte) 0);
				final byte[][] layer4 = this.extraSection.getLayer((byte) 1);
				for (int j = this.extraSection.getState() + 1; j < layer3.length; ++j) {
					// Example: distance 0, first 1600, extra 640, count 1 and column 3 gives 48 +
					// 1600 + 640 = 2288.
					final float n7 = j * 16.0f + this.firstSectionLength + this.extraSectionLength * this.extraSection.getCount() + this.getDistance() + this.bossExtraDistance;
					if (n7 > scrollX + 1280.0f + 100.0f) {
						break;
					}
					if (j > this.extraSection.getState()) {
						this.extraSection.extendState(j);
						this.spawnRow(layer3[j], n7, true);
						if (j < layer4.length) {
							this.spawnRow(layer4[j], n7, false);
						}
					}
				}
				if (!this.extraSection.isComplete()) {
					return;
				}
				// While the boss enemy remains, a completed pass leads into a loaded boss section
				// or else to another extra pass. Once the enemy is removable, the code breaks out
				// of the switch to start the ending.
				if (!this.enemy.isRemovable()) {
					if (this.bossSectionLoaded) {
						this.setState(this.STATE_BOSS);
						this.bossSectionLoaded = false;
					} else {
						this.extraSection.advance();
					}
					return;
				}
				break;
			}
			case 2: {
				if (this.middleSection == null) {
					return;
				}
				final float scrollX = this.getScrollX();
				final byte[][] layer5 = this.middleSection.getLayer((byte) 0);
				// Only the ground layer of the middle chunk is streamed, so this section spawns no
				// monsters, items or enemies.
				for (int k = this.middleSection.getState() + 1; k < layer5.length; ++k) {
					final float n11 = k * 16.0f + this.firstSectionLength + this.getExtraSectionLength() + this.getDistance() + this.bossExtraDistance;
					if (n11 > scrollX + 1280.0f + 100.0f) {
						break;
					}
					if (k > this.middleSection.getState()) {
						this.middleSection.extendState(k);
						this.spawnRow(layer5[k], n11, true);
					}
				}
				if (!this.middleSection.isComplete()) {
					return;
				}

				// Entering STATE_END adds the end traps, and then the middle chunk is advanced.
				this.setState(this.STATE_END);
				this.middleSection.advance();
				return;
			}
			case 3: {
				if (this.endSection == null) {
					return;
				}
				final float scrollX = this.getScrollX();
				final byte[][] layer6 = this.endSection.getLayer((byte) 0);
				final byte[][] layer7 = this.endSection.getLayer((byte) 1);
				// Unlike the other cases, this loop has no second progress check before spawning.
				for (int l = this.endSection.getState() + 1; l < layer6.length; ++l) {
					final float n16 = l * 16.0f + this.firstSectionLength
							+ this.getExtraSectionLength()
							+ this.middleSectionLength + this.getDistance()
							+ this.bossExtraDistance;
					if (n16 > scrollX + 2560.0f) {
						break;
					}
					this.endSection.extendState(l);
					this.spawnRow(layer6[l], n16, true);
					if (l < layer7.length) {
						this.spawnRow(layer7[l], n16, false);
					}
				}
				if (this.endSection.isComplete()) {
					// A finished end chunk immediately rolls into the next stage.
					this.endSection.advance();
					this.advanceStage();
				}
				return;
			}
			case 4: {
				if (this.bossSection != null) {
					final float scrollX = this.getScrollX();
					final byte[][] layer8 = this.bossSection.getLayer((byte) 0);
					final byte[][] layer9 = this.bossSection.getLayer((byte) 1);
					for (int n17 = this.bossSection.getState() + 1; n17 < layer8.length; ++n17) {
						// The boss section starts after all extra passes made so far, hence count
						// + 1.
						final float n21 = n17 * 16.0f + this.firstSectionLength + this.extraSectionLength * (this.extraSection.getCount() + 1) + this.getDistance() + this.bossExtraDistance;
						if (n21 > scrollX + 1280.0f + 100.0f) {
							break;
						}
						if (n17 > this.bossSection.getState()) {
							this.bossSection.extendState(n17);
							this.spawnRow(layer8[n17], n21, true);
							if (n17 < layer9.length) {
								this.spawnRow(layer9[n17], n21, false);
							}
						}
					}
					if (!this.bossSection.isComplete()) {
						return;
					}
					// Adding the boss width shifts every later section offset past the boss
					// section.
					this.bossExtraDistance += this.bossSection.getWidth();
					System.out.println("bossExtraCurStageDistance : "
							+ this.bossExtraDistance);
					this.bossSection = null;
					// A removable enemy breaks out of the switch to start the ending. Otherwise
					// another extra pass follows.
					if (this.enemy.isRemovable()) {
						break;
					}
					this.extraSection.advance();
				}
				// The state is assigned directly instead of through setState, so the boss lookup
				// and enemy spawn are not repeated. A null boss chunk also lands here.
				this.state = this.STATE_EXTRA;
				return;
			}
			default:
				return;
		}
		// Shared exit for every case that breaks out of the switch: a missing extra chunk, a
		// removable enemy after an extra pass, or a boss section finished with a removable enemy.
		this.startEnding(true);
	}

	public Vector getMonsters() {
		return this.monsters;
	}

	public Vector getItems() {
		return this.items;
	}

	public Vector getEnemies() {
		return this.enemies;
	}

	public Enemy getEnemy() {
		return this.enemy;
	}

	public void clearTransition() {
		if (this.transition != null) {
			this.transition.dispose();
			this.transition = null;
		}
	}

	public float getScrollX() {
		// Reads the background's running total, so this needs reset to have run.
		return this.background.getTotal();
	}

	public Hero getHero() {
		return this.hero;
	}

	public float getEnergy() {
		return this.energy;
	}

	public boolean isEnergyFull() {
		// An exact comparison is enough because addEnergy clamps the value to exactly 100.
		return this.energy == 100.0f;
	}

	public void resetEnergy() {
		this.energy = 0.0f;
	}

	public int getScore() {
		// The bonus part uses integer division before being added to the float distance. For
		// example, a total of 3200 gives 200, and 5 bonuses at 20 percent give 5 × 120 / 100 = 6,
		// for a score of 206.
		return (int) (this.background.getTotal() / 16.0f + this.bonusCount
				* (this.hero.heroData.getBonusPercent() + 100) / 100);
	}

	public void resetBonus() {
		this.bonusCount = 0;
	}

	public int getBonusScore() {
		// Divides by 1000, so 5 bonuses at 20 percent give 600 / 1000 = 0.
		return this.bonusCount * (this.hero.heroData.getBonusPercent() + 100) / 1000;
	}

	public float getFirstSectionLength() {
		return this.firstSectionLength;
	}

}
