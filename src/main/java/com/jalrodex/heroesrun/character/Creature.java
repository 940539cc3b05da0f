/*
 * Abstract collider with hit points; its constructor stores the given type as its layer.
 */
package com.jalrodex.heroesrun.character;

import com.jalrodex.heroesrun.stage.Collider;

/**
 * 带生命值的碰撞体
 */
public abstract class Creature extends Collider{
    protected int hp;

    public Creature(byte type){
        this.layer = type;
    }


}
