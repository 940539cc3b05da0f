/*
 * Lays AnimationSets out in a row with one of them selected. select and move change the index,
 * either wrapping through MathUtil.positiveModulo or passing through MathUtil.clampToMax,
 * depending on looping. refresh then puts the old set on its back frame and the new one on its
 * front frame. draw spaces the sets evenly and can draw the ScaleEffect highlight over the
 * selected one, and activate runs the listener and then the selected set's trigger.
 */
package com.jalrodex.heroesrun.widget;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.jalrodex.heroesrun.MathUtil;
import com.jalrodex.heroesrun.assets.Canvas;

import com.jalrodex.heroesrun.core.event.Callback;

public class Carousel implements Disposable, Renderable {
	protected boolean looping;
	protected ScaleEffect effect;
	/**
	 * The set that refresh switches back to playBack.
	 */
	protected int previousIndex;
	protected int selectedIndex;
	protected Array<AnimationSet> sets;
	protected Callback listener;

	public Carousel() {
		this(0, 0);
	}

	/**
	 * capacity only sizes the Array; initialIndex is selected before any set is added.
	 */
	public Carousel(int capacity, int initialIndex) {
		sets = new Array<AnimationSet>(capacity);
		effect = new ScaleEffect();
		selectedIndex = initialIndex;
	}

	public void refresh() {
		sets.get(previousIndex).playBack();
		sets.get(selectedIndex).playFront();
	}

	public void update(float delta) {
		for (int i = 0; i < sets.size; ++i) {
			sets.get(i).update(delta);
		}
		effect.update(delta);
	}

	public void move(int distance) {
		select(selectedIndex + distance);
	}

	public void setListener(Callback listener) {
		this.listener = listener;
	}

	public void draw(Canvas canvas, float dis, float x, float y,
			int horizontalAlign, boolean effect) {
		// The span passed is (size - 1) * dis. With 4 sets and dis 200, the sets sit at startX,
		// +200, +400 and +600, and the highlight goes at startX + selectedIndex * 200.
		float startX = Canvas.alignX(x, (sets.size - 1) * dis, horizontalAlign);
		for (int i = 0; i < sets.size; ++i) {
			AnimationSet set = sets.get(i);
			set.draw(canvas, startX + i * dis, y);
		}
		if (effect) {
			startX += selectedIndex * dis;
			this.effect.draw(canvas, startX, y, null, null, true,true);
		}
	}

	public void add(AnimationSet set) {
		sets.add(set);
		// Only the set that lands at selectedIndex is switched to front; the others stay on index
		// 1 from the AnimationSet constructor.
		if (sets.size == selectedIndex + 1){
			set.playFront();
		}
	}

	public AnimationSet current() {
		return get(selectedIndex);
	}

	public void select(int index) {
		int selection;
		if (looping) {
			selection = MathUtil.positiveModulo(index, sets.size);
		} else {
			selection = MathUtil.clampToMax(index, sets.size - 1);
		}
		// Selecting the current index does nothing, so the listeners in playFront and playBack do
		// not fire again.
		if (selectedIndex != selection) {
			previousIndex = selectedIndex;
			selectedIndex = selection;
			refresh();
		}
	}

	public AnimationSet get(int i) {
		return sets.get(i);
	}

	@Override
	public void dispose() {
		for (int i = 0; i < sets.size; i++) {
			sets.get(i).dispose();
		}
		sets.clear();
		sets = null;
		effect.dispose();
		effect = null;
	}

	public void activate() {
		if (listener != null) {
			listener.run();
		}
		current().fireTrigger();
	}

}
