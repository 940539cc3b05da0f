package com.jalrodex.heroesrun.assets;

import com.badlogic.gdx.utils.Disposable;

/** The base entity from which different types of entities are derived from. */
public abstract class BaseEntity implements Disposable {
	
	/** Prevent instantiation. */
	protected BaseEntity() {
	}
}
