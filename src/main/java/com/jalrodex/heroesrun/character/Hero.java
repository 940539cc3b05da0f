/*
 * Drives the player runner. Each update advances the animations and computes a drift that pulls
 * the hero toward screen x 240. updatePhysics then moves the hero, samples the spike and pit floor
 * heights from the StageManager, applies flight or jump gravity and landing, and kills the hero
 * when y exceeds 1080 or it leaves the left edge. A byte state (0 idle, 1 intro, 2 run, 4 slide, 7
 * skill, 8 dead) selects animations and timers, and setState records prevState so the timed states
 * return to it. die starts a death effect whose callback offers a coin revive or a payment, and
 * the payment result comes back through onEvent.
 */
package com.jalrodex.heroesrun.character;

import com.jalrodex.heroesrun.GameData;
import com.jalrodex.heroesrun.GameFlags;
import com.jalrodex.heroesrun.GameState;
import com.jalrodex.heroesrun.MathUtil;
import com.jalrodex.heroesrun.data.HeroData;
import com.jalrodex.heroesrun.data.ItemData;
import com.jalrodex.heroesrun.assets.Assets;
import com.jalrodex.heroesrun.assets.Canvas;
import com.jalrodex.heroesrun.assets.TextureAsset;
import com.jalrodex.heroesrun.assets.RunnerActor;
import com.jalrodex.heroesrun.assets.SpineActor;
import com.jalrodex.heroesrun.scene.screen.ChoicePanel;
import com.jalrodex.heroesrun.scene.screen.CountdownPanel;
import com.jalrodex.heroesrun.scene.screen.ResultPanel;
import com.jalrodex.heroesrun.widget.AnimationSet;
import com.jalrodex.heroesrun.stage.StageManager;
import com.jalrodex.heroesrun.stage.effect.Effect;

import com.jalrodex.heroesrun.core.event.Callback;
import payment.listener.EventListener;
import payment.listener.PayListeners;
import payment.sdk.PaySdk;

import java.util.Vector;

public class Hero extends Creature implements EventListener{

    //起跳力度
    private final float[] jumpForces = {-17, -17, -17, -17};
    //重力
    private final float[] gravities = {0.75f, 0.75f, 0.75f, 0.75f};
    //技能偏移位置(y)
    private final float[] effectOffsetY = {-50, -50, -50, -25};
    //技能偏移位置(x)
    private final float[] effectOffsetX = {80, 80, 80, 50};
    //攻击动作持续时长
    private final float[] attackDurations = {0.4f, 0.3f, 0.05f, 0.3f};
    //大招持续时长
    private final float[] throwDurations = {0.5f, 0.5f, 0.5f, 0.5f};

    /**
     * Stage used for scroll and floor heights; the per-hero arrays above are indexed by layer,
     * which is the hero type, so it must be 0 to 3.
     */
    StageManager world;
    /**
     * Looked up from GameState by the same type index; supplies the attack range and the flight
     * duration.
     */
    public final HeroData heroData;

    /**
     * updatePhysics clears this on every non-flying frame, right after updatePosition, so pause
     * blocks only the next horizontal step.
     */
    protected boolean paused;
    //水平回位速度,使角色回到屏幕x=240处
    private float drift;
    /**
     * Whether the last updateMovement ended on a floor; a false value makes the next floor contact
     * call land.
     */
    private boolean grounded;

    //人物状态: 0空闲 1出场 2奔跑 4滑行 7大招 8死亡
    private byte state;
    //上次的状态
    private byte prevState;

    private int lockCount;//锁定计数,大于0表示角色正被任务控制中
    private boolean attacking;
    /**
     * attackTimer counts down after attack, and the attack particle spawns when it reaches 0;
     * throwTimer does the same for throwSkill.
     */
    private float attackTimer;
    private boolean throwing;
    private float throwTimer;
    /**
     * landTimer keeps the landing effect drawn for its animation length; skillTimer and showTimer
     * end states 7 and 1.
     */
    private float landTimer;
    private float skillTimer;
    private float showTimer;

    /**
     * Multiplies the running speed; boostSpeed and slowSpeed scale it, and reset sets it back to
     * 1.
     */
    protected float speedScale;
    /**
     * 0 on a floor, 1 after the first jump or after flight ends, 2 after the air jump.
     */
    private byte jumpState;


    //------ 角色动画集合开始 ------//

    protected RunnerActor sprite;
    protected SpineActor runAnim;
    protected SpineActor slideAnim;
    protected SpineActor flyAnim;
    protected SpineActor landAnim;
    //------ 角色动画集合结束 ------//
    protected TextureAsset shadow;


    protected float flyTimer;
    /**
     * Floor heights under the hero's x, refreshed each physics step; the checks below skip any
     * value of 1080 or more.
     */
    protected float topFloor;
    protected float bottomFloor;

    protected float bobOffset;

    /**
     * Created by the first addEffect and set to null by clearEffects; holds at most one effect per
     * type.
     */
    protected Vector effects;

    protected boolean flying;
    protected float flyTarget;

    public Hero(byte type, StageManager world) {
        super(type);
        this.world = world;
        this.heroData = GameState.getHeroes()[type];


        //动画初始化开始
        sprite = new RunnerActor(type);

        runAnim = Assets.Animations.effectTx1.createActor();
        slideAnim = Assets.Animations.effectTx4.createActor();
        flyAnim = Assets.Animations.effectTx6.createActor();
        landAnim = Assets.Animations.effectTx3.createActor();

        shadow = Assets.Textures.shadow;
        this.kind = 2;
        // reset reads the world scroll and floor heights and starts the effect actors' loops, so
        // it must come after they are assigned.
        reset();
    }

    private boolean isPaused() {
        return paused;
    }

    private void updateMovement(float delta) {
        if (isSkilling()) {
            // During the skill, gravity does not apply; a hero at or below the top floor is only
            // pulled back up to it.
            if (this.getY() >= topFloor) {
                this.setY(topFloor);
            }
            return;
        }

        //出场中
        if (state == 1) return;

        boolean contains = this.containsPoint(topFloor, bottomFloor);

        // velocityY is the vertical velocity in units per frame. Gravity adds 0.75 per frame without
        // dt, so a -17 jump rises for 23 frames before velocityY turns non-negative.
        if (jumpState != 0 || !contains) {

            // A falling hero with at least one floor under 1080 stops at the top floor, or at the
            // bottom floor when it is still above it and that floor is higher, so a fast fall
            // cannot pass through. Otherwise y moves freely, capped at 1180.
            if (this.velocityY >= 0
                    && !(Math.min(topFloor, bottomFloor) >= 1080)) {
                //落向下方最近的地面
                float nextY = Math.min(topFloor, getY() + this.velocityY);
                if (this.getY() <= this.bottomFloor && this.bottomFloor < this.topFloor) {
                    nextY = Math.min(bottomFloor, getY() + this.velocityY);
                }
                this.setY(nextY);
            } else {
                //移动
                this.setY(Math.min(1180, getY() + this.velocityY));
            }

            //下落
            this.velocityY += gravities[layer];
        }

        // Checked again after the move so a landing is detected in the same frame.
        contains = this.containsPoint(topFloor, bottomFloor);

        if (contains) {
            velocityY = 0;
            // A jump or an airborne previous frame ends in land; a hero already running instead
            // snaps y to a floor within 20 units, e.g. y 508 with bottom floor 500 becomes 500.
            if (jumpState != 0 || !grounded) {
                this.land();
            } else {
                //高度误差在20以内时对齐到地面
                if (this.getY() <= this.bottomFloor + 20 && this.getY() >= this.bottomFloor - 20 && this.bottomFloor < 1080) {
                    this.setY(this.bottomFloor);
                } else if (this.getY() <= this.topFloor + 20 && this.getY() >= this.topFloor - 20 && this.topFloor < 1080) {
                    this.setY(this.topFloor);
                }
            }
        }
        grounded = contains;
    }

    public void pause() {
        this.paused = true;

    }

    public void resume(){
        this.paused = false;
    }

    /**
     * Intro speed is always 0, even while flying. Otherwise, with velocityX 520, flying gives 1300,
     * skill or death gives 260, and running gives 520 times speedScale.
     */
    public float getSpeed() {
        if (state == 1) return 0;
        if (this.isFlying()) {
            return velocityX * 2.5f;
        }
        if (this.isSpecial()) {
            return velocityX / 2.0f;
        }
        return velocityX * speedScale;
    }

    /**
     * 锁定任务处理状态,用于区分角色是否正在做瞬时任务或自由控制中
     */
    public void lock() {
        // Nested locks add up; each unlock undoes one, and extra unlocks leave the count at 0.
        this.lockCount += 1;
    }

    // 解锁任务处理状态
    // 用于区分角色是否正在做瞬时任务或自由控制中
    public void unlock() {
        this.lockCount -= 1;

        if (this.lockCount < 0) this.lockCount = 0;
    }

    /**
     * 获取射程比例
     */
    public float getDistanceRatio() {
        // Float division: a range of 200 gives 0.5, and a range of 50 gives 2.
        return (float) 100 / this.heroData.getRange();
    }

    public float getTopFloor() {
        return this.topFloor;
    }

    public float getBottomFloor() {
        return this.bottomFloor;
    }

    /**
     * 角色自主行为
     * 只有不在攻击或大招期间才可自由操作
     */
    protected boolean canAct() {
        return !this.attacking && !this.isSkilling();
    }

    public boolean isSkilling() {
        return state == 7;
    }

    public boolean isShowing(){
        return state == 1;
    }

    /**
     * While busy, checkHazard does not kill the hero.
     */
    public boolean isBusy() {
        return this.flying
                || this.lockCount > 0
                || this.isSkilling();
    }

    public boolean isSpecial() {
        return state == 7
                || state == 1
                || state == 8;
    }

    public boolean isDead() {
        return state == 8;
    }

    public boolean isFlying() {
        return this.flying;
    }

    int getAnimationId(boolean isThrow) {
        // Throw particles use ids 1, 3, 5 and 7 by layer; attack particles use 2, 4 and 6 for
        // layers 1 to 3, while layer 0 and any other value give 0.
        if (isThrow) {
            switch (layer) {
                case 0:
                    return 1;
                case 1:
                    return 3;
                case 2:
                    return 5;
                case 3:
                    return 7;
                default:
                    break;
            }
        } else {
            switch (layer) {
                case 1:
                    return 2;
                case 2:
                    return 4;
                case 3:
                    return 6;
                default:
                    break;
            }
        }
        return 0;
    }


    public void render(Canvas c, float cameraX, float cameraY) {
        // State 0 draws nothing, so the hero stays hidden until startIntro.
        if (state == 0) {
            return;
        }
        // Draws the shadow first, then the sprite, then the effects, so effects appear on top.
        this.renderShadow(c, cameraX, cameraY);
        this.renderSprite(c, cameraX, cameraY);
        this.renderEffects(c, cameraX, cameraY);

        if (GameFlags.isAndroidTv) {
            //计算坐标
            float boxX = cameraX + getScreenX() + 20;
            float boxY = cameraY + getY();
            //调试用命中盒
            c.fillRect(c.getColor(), boxX, boxY, (int) getHalfWidth(), (int) getHalfHeight(), 33);
        }
    }

    public void addEffect(Effect effect){
        if(effects == null){
            effects = new Vector();
        }
        // Only one effect per type is kept; a new duplicate is disposed instead of added.
        if (!this.hasEffect(effect.getType())) {
            effects.addElement(effect);
        } else {
            //已有同类特效,丢弃新的
            effect.dispose();
        }
    }

    /**
     * Payment callback that die's confirm button registers; event "1" matches the id it passes to
     * pay, and with code 1 the stage respawns the hero and comboCount rises by one.
     */
    @Override
    public void onEvent(String event, int code) {
        //支付成功后复活角色
        if (code == 1 && Integer.parseInt(event) == 1) {
            //复活角色
            StageManager.getInstance().respawnHero();
            GameData.Multiplier.comboCount+=1;
        }
    }

    public boolean hasEffect(byte type) {
        if (effects != null) {
            for (int i = 0; i < effects.size(); i++) {
                Effect effect = (Effect) effects.elementAt(i);
                if (effect != null && effect.getType() == type) {
                    return true;
                }
            }
        }
        return false;
    }

    public void removeEffectById(byte id){
        if(this.effects==null){
            return;
        }
        if (effects != null) {
            for (int i = 0; i < effects.size(); i++) {
                Effect effect = (Effect) effects.elementAt(i);
                if (effect != null && effect.getType() == id) {
                    // Only the first effect of that type is removed and disposed; the return right
                    // after it keeps the loop from running on the shortened list.
                    effects.remove(effect);
                    effect.dispose();
                    return;
                }
            }
        }
    }

    protected void renderEffects(Canvas c, float cameraX, float cameraY) {
        if (this.effects == null) return;

        // Effects are hidden during flight, the skill and the intro.
        if (this.isFlying() || this.isSkilling() || state == 1) return;

        for (int i = 0; i < this.effects.size(); i += 1) {
            Effect effect = (Effect) this.effects.elementAt(i);
            if (effect != null) {
                float x, y;

                if (this.isFlying()) {
                    //漂浮动画
                    x = getScreenX() + cameraX;
                    y = getY() + cameraY + this.bobOffset;
                } else {
                    x = getScreenX() + cameraX;
                    y = getY() + cameraY;
                }

                effect.render(c, x, y);
            }
        }
    }

    protected void renderSprite(Canvas c, float cameraX, float cameraY) {
        if (sprite != null) {
            // In flight the sprite bobs by bobOffset, while the fly effect is drawn 10 units
            // higher without the bob.
            if (this.isFlying()) {
                sprite.draw(c, getScreenX() + cameraX, getY() + cameraY + this.bobOffset);
                flyAnim.draw(c, getScreenX() + cameraX, getY() + cameraY - 10);
            } else {
                //着地时播放脚下特效
                if (this.containsPoint(topFloor, bottomFloor)) {
                    if (this.landTimer > 0) {
                        landAnim.draw(c, getScreenX() + cameraX, getY() + cameraY);
                    } else if (state == 2) {
                        runAnim.draw(c, getScreenX() + cameraX, getY() + cameraY);
                    } else if (state == 4) {
                        slideAnim.draw(c, getScreenX() + cameraX, getY() + cameraY);
                    }
                }
                sprite.draw(c, getScreenX() + cameraX, getY() + cameraY);
            }
        }
    }

    public void removeEffect(Effect effect) {
        if (this.effects != null) {
            // The given effect is disposed even if it was not in the list.
            this.effects.remove(effect);
            if(effect!=null){
                effect.dispose();
            }
        }
    }

    /**
     * Overridden to mean standing on a floor, not a point test. On the ground (jumpState 0), y
     * must lie in [bottom, bottom + 10) or within 20 of the top floor. During a jump only a
     * falling hero (velocityY >= 0) counts, and both floors use the narrow [floor, floor + 10)
     * band. Floors at 1080 or more are skipped. Example: topY 500 and y 485 give true on the
     * ground but false while jumping.
     */
    @Override
    public boolean containsPoint(float topY, float bottomY) {

        if (this.jumpState == 0) {
            if (bottomY < 1080) {
                if (getY() >= bottomY && getY() < bottomY + 10)
                    return true;
            }
            if (topY < 1080) {
                if (
                        getY() >= topY - 20 && getY() < topY + 20)
                    return true;
            }
        } else {
            if (this.velocityY >= 0) {
                if (bottomY < 1080) {
                    if (getY() >= bottomY && getY() < bottomY + 10)
                        return true;
                }
                if (topY < 1080) {
                    if (getY() >= topY && getY() < topY + 10)
                        return true;
                }
            }
        }

        return false;
    }

    @Override
    public void dispose() {
        if (sprite != null) {
            sprite.dispose();
            sprite = null;
        }
        if (runAnim != null) {
            runAnim.dispose();
            runAnim = null;
        }
        if (slideAnim != null) {
            slideAnim.dispose();
            slideAnim = null;
        }
        if (flyAnim != null) {
            flyAnim.dispose();
            flyAnim = null;
        }
        if (landAnim != null) {
            landAnim.dispose();
            landAnim = null;
        }
        shadow = null;

        // Disposes any remaining effects and sets the list to null.
        clearEffects();
    }

    protected void setState(byte state) {

        //当前是死亡状态禁止其他状态变更
        if (this.isDead()) return;

        // Timers are cleared before the switch, so callers that need slideTimer or landTimer must
        // set them after this call.
        this.clearTimers();

        // prevState is not overwritten when leaving the skill (7) or the intro (1), so these timed
        // states return to the state before them. Example: startIntro goes 0 to 2 (prevState 0),
        // then 2 to 1 (prevState 2), and when showTimer ends, setState(2) keeps prevState 2.
        if (this.state != 7) {
            if (this.state != 1) this.prevState = this.state;
        }


        this.state = state;

        // Entering 7 or 1 takes the timer from the duration of the matching sprite animation.
        if (this.state == 7) {
            this.skillTimer = sprite.findAnimation("skill").getDuration();
        } else if (this.state == 1) {
            this.showTimer = sprite.findAnimation("show").getDuration();
        }

    }

    void updateTimers(float delta) {

        // Only states 1, 4 and 7 count down a timer; each ends in prevState or endSlide.
        switch (state) {
            case 1:
                //出场
                if (this.showTimer > 0) {
                    this.showTimer -= delta;
                    if (this.showTimer <= 0) {
                        this.setState(this.prevState);
                    }
                }
                break;
            case 4:
                //滑行
                if (this.slideTimer > 0) {
                    this.slideTimer -= delta;
                    if (this.slideTimer <= 0) {
                        this.endSlide();
                    }
                }
                break;
            case 7:
                //大招
                if (this.skillTimer > 0) {
                    this.skillTimer -= delta;
                    if (this.skillTimer <= 0) {
                        this.setState(this.prevState);
                    }
                }

                break;
            default:
                break;
        }
        // When the attack or throw delay runs out, a particle spawns at the hero's center plus the
        // per-layer offset, e.g. layer 3 uses (x + 20 + 50, y - 25).
        if (this.attacking) {
            this.attackTimer -= delta;
            if (this.attackTimer <= 0) {
                StageManager.getInstance().addParticleAt(getAnimationId(false), getCenterX() + effectOffsetX[this.layer], getY() + effectOffsetY[this.layer]);
                this.attacking = false;
            }
        }

        if (this.throwing) {
            this.throwTimer -= delta;
            if (this.throwTimer <= 0) {
                StageManager.getInstance().addParticleAt(getAnimationId(true), getCenterX() + effectOffsetX[this.layer], getY() + effectOffsetY[this.layer]);
                this.throwing = false;
            }
        }
    }

    public void update(float dt, float diff) {
        // Idle state 0 skips everything, physics included.
        if (this.state == 0) return;

        sprite.update(dt);
        runAnim.update(dt);
        slideAnim.update(dt);
        flyAnim.update(dt);

        // The landing animation advances only while its timer runs.
        if (this.landTimer > 0) {
            this.landTimer -= dt;
            landAnim.update(dt);
        }

        // Drift is computed before the move so updatePosition uses this frame's screen position.
        this.computeDrift();
        this.updatePhysics(dt);
        this.updateEffects(dt);
        this.updateTimers(dt);
    }

    void updatePhysics(float delta) {
        this.updatePosition(delta);
        // Floors are sampled at the new x after the horizontal move.
        this.topFloor = world.getSpikeHeightAt(getPositionX());
        this.bottomFloor = world.getPitHeightAt(getPositionX());
        // Flight skips gravity, the pause reset and both death checks.
        if (this.isFlying()) {
            this.updateFlying(delta);
            return;
        }
        this.updateMovement(delta);
        this.resume();
        //掉出屏幕下方或被挤出屏幕左侧则死亡
        if (getY() > 1080) {
            this.die();
        }
        // getHalfWidth is 60, so the hero dies once its screen x is below -30; die ignores repeat
        // calls once the hero is dead.
        if (getScreenX() < -getHalfWidth() / 2) {
            this.die();
        }
    }

    public void updateEffects(float delta) {
        if (this.effects == null) return;
        for (int i = 0; i < this.effects.size(); i += 1) {
            Effect effect = (Effect) this.effects.elementAt(i);
            if (effect != null) {
                effect.update(delta);
            }
        }
    }

    protected void renderShadow(Canvas canvas, float cameraX, float cameraY){

        // The shadow goes on the bottom floor when the hero is at or above it, else on the top
        // floor when the hero is above that; with no floor under 1080, nothing is drawn.
        if (this.topFloor < 1080 || this.bottomFloor < 1080) {
            if (this.getY() <= this.bottomFloor && this.bottomFloor < 1080) {
                canvas.draw(shadow, this.getScreenX() + cameraX, this.bottomFloor + cameraY, 3);
            } else if (this.getY() > bottomFloor || bottomFloor >= 1080) {
                if (this.getY() <= this.topFloor && this.topFloor < 1080) {
                    canvas.draw(shadow, this.getScreenX() + cameraX, this.topFloor + cameraY, 3);
                }
            }
        }
    }

    @Override
    public float getCenterX() {
        return 20 + this.getPositionX();
    }

    @Override
    public float getHalfWidth() {
        return 60;
    }

    @Override
    public float getHalfHeight() {
        // Sliding halves the hit height from 140 to 70.
        if (this.state == 4) {
            return 70;
        }
        return 140;
    }

    void clearTimers() {
        this.skillTimer = this.showTimer = this.slideTimer = this.landTimer = 0;
    }

    void computeDrift() {

        // The pull toward screen x 240 moves half the distance per second: screen x 200 gives
        // distance 40, scale 2 and drift 20, and screen x 300 gives drift -30.
        float delta = 240 - getScreenX();
        float distance = Math.abs(delta);

        float scale = distance / 20;
        if (getScreenX() < 240) {
            drift = 10 * scale;
        } else if (getScreenX() > 240) {
            drift = -scale * 10;
        } else {
            drift = 0;
        }
    }

    void updatePosition(float delta) {
        // The hero moves while alive and not paused, and always while flying. The intro uses
        // getSpeed alone, which returns 0, so x holds during the show animation.
        if (!(this.isDead() || this.isPaused()) || this.isFlying()) {
            if (this.state == 1) {
                this.setX(getPositionX() + getSpeed() * delta);
            } else {
                this.setX(getPositionX() + this.getSpeed() * delta + this.drift * delta);
            }
        }
    }

    public void startIntro() {
        // The run starts at 520 units per second from screen x 240, standing on the top floor.
        this.velocityX = 520;
        this.setX(world.getScrollX() + 240);

        this.topFloor = world.getSpikeHeightAt(getPositionX());
        this.bottomFloor = world.getPitHeightAt(getPositionX());
        this.setY(this.topFloor);

        this.sprite.playAnimation(0, "show", false);
        this.sprite.addAnimation(0, "run", true);
        // Passing through 2 first sets prevState to 2, so the hero runs once the intro's showTimer
        // ends.
        this.setState((byte) 2);
        this.setState((byte) 1);
    }

    public void boostSpeed(float scale) {
        // Pair each boostSpeed with a slowSpeed of the same scale to restore the value, e.g. 1 *
        // 1.5 / 1.5 = 1.
        speedScale *= scale;
    }

    public void slowSpeed(float scale) {
        speedScale /= scale;
    }

    public void reset() {

        this.velocityX = 0;
        this.setX(world.getScrollX() + 240);

        this.topFloor = world.getSpikeHeightAt(getPositionX());
        this.bottomFloor = world.getPitHeightAt(getPositionX());

        this.setY(this.topFloor);
        runAnim.playAnimation(0, "animation", true);
        flyAnim.playAnimation(0, "animation", true);
        slideAnim.playAnimation(0, "animation", true);
        this.flying = false;
        this.paused = false;
        this.grounded = true;
        this.attacking = false;
        this.throwing = false;
        this.drift = 0;

        this.clearEffects();

        lockCount = 0;

        this.clearTimers();

        speedScale = 1;
        // setIdle assigns state directly and bypasses setState's dead guard, so reset is how this
        // class leaves state 8.
        this.setIdle();
    }

    //---- 动作 ----//
    //空闲
    public void setIdle() {
        state = 0;
    }

    //攻击
    public void attack() {

        // Attacks only while running and not already attacking; updateTimers spawns the particle
        // later.
        if (this.isDead() || this.state != 2 || this.attacking) return;

        this.attacking = true;

        this.attackTimer = attackDurations[this.layer];

        this.sprite.playAnimation(0, "attack", false);

    }

    public void jump() {
        if (this.isDead() || !this.canAct()) return;

        // A first jump from the ground, then one air jump while still off the floor; jumpState 2
        // blocks further jumps until land.
        if (this.jumpState == 0) {
            this.jumpState = 1;
            this.velocityY = jumpForces[this.layer];
            this.sprite.playAnimation(0, "jump_1", false);
            this.sprite.addAnimation(0, "jump_2", true);

        } else if (this.jumpState == 1 && !this.containsPoint(this.topFloor, this.bottomFloor)) {
            this.jumpState = 2;
            this.velocityY = jumpForces[this.layer];

            this.sprite.playAnimation(0, "roll", false);
            this.sprite.addAnimation(0, "jump_2", true);
        }
    }

    public void superJump() {
        // Skips the death and canAct checks and uses 1.3 times the jump force, e.g. -17 * 1.3 =
        // -22.1.
        this.jumpState = 1;
        this.velocityY = jumpForces[this.layer] * 1.3f;
        this.sprite.playAnimation(0, "jump_1", false);
        this.sprite.addAnimation(0, "jump_2", true);
    }

    void land() {
        // jumpState resets even for a dead hero; state and animations change only for a living
        // one.
        this.jumpState = 0;

        if (!this.isDead()){
            this.setState((byte) 2);
            landAnim.playAnimation(0, "animation", false);
            landAnim.setRootScale(0.8f);
            // Set after setState, because setState clears landTimer through clearTimers.
            this.landTimer = landAnim.findAnimation("animation").getDuration();

            this.sprite.playAnimation(0, "run", true);
        }

    }


    private float slideTimer;

    public void slide() {
        if (this.isDead() || this.state != 2) {
            return;
        }
        // Slides only on a floor; slideTimer is set after setState, which clears it, giving a 1
        // second slide that updateTimers ends.
        if (this.containsPoint(this.topFloor, this.bottomFloor)) {
            this.setState((byte) 4);
            this.slideTimer = 1.0f;
            this.sprite.playAnimation(0, "slid", true);
        }
    }

    public void endSlide() {
        if (this.isDead()) {
            return;
        }
        this.setState((byte) 2);
        this.slideTimer = 0;
        this.sprite.playAnimation(0, "run", true);
    }


    public void fly() {
        if (this.isDead()) return;
        Assets.Sounds.boost.play();

        this.flying = true;
        // The hero data's speed value serves as the flight duration, counted down by delta in
        // updateFlying.
        this.flyTimer =  heroData.getSpeed();

        this.sprite.playAnimation(0, "fly", true);

        // The flight target is 200 units above the top floor, or 250 - cameraY when there is no
        // top floor.
        if (this.topFloor < 1080) {
            this.flyTarget = this.topFloor - 200;
        } else {
            this.flyTarget = 250 - world.getCameraY();
        }
        this.bobOffset = 0;
    }

    void updateFlying(float delta) {

        if (this.topFloor < 1080) {
            //更新目标位置
            this.flyTarget = this.topFloor - 200;
        }

        if (this.flyTimer > 0) {
            this.flyTimer -= delta;
        }

        // endFly runs inside this step, yet the rest of the step still moves y toward the target.
        if (this.flyTimer <= 0) {
            this.endFly();
        }

        // Moves toward flyTarget at 500 units per second without overshooting: y 600, target 400
        // and delta 0.1 give max(400, 550) = 550.
        if (getY() > this.flyTarget) {
            this.setY(Math.max(this.flyTarget, getY() - delta * 500));
        } else if (getY() < this.flyTarget) {
            this.setY(Math.min(this.flyTarget, getY() + delta * 500));
        }

        //更新漂浮偏移
        this.bobOffset = MathUtil.mirroredModulo(this.flyTimer * 100, 100);
    }

    protected void endFly() {
        this.flying = false;
        this.flyTimer = 0;
        // jumpState 1 with zero vertical speed hands the hero to gravity, so it falls and lands
        // through updateMovement.
        this.jumpState = 1;
        this.velocityY = 0;
        this.sprite.playAnimation(0, "jump_2", true);
        this.bobOffset = 0;
    }

    public void throwSkill() {
        if (this.isDead() || this.state != 2) return;
        this.sprite.playAnimation(0, "skill", false);
        // State 7 loads skillTimer and makes isBusy true, which shields the hero from hazards
        // until it returns to prevState.
        this.setState((byte) 7);

        this.throwing = true;
        this.throwTimer = throwDurations[this.layer];

        StageManager.getInstance().resetEnergy();
    }

    public void die() {
        if (!this.isDead()) {

            // State 8 blocks every later setState call.
            this.setState((byte) 8);
            this.sprite.playAnimation(0, "die", false);
            Assets.Sounds.magnet.play();
            Effect effect = Effect.create((byte) 4, this, 0, new Callback() {
                @Override
                public void run() {
                    //死亡特效结束后复活或弹出界面
                    ItemData multItem = GameData.PropData.getProp(0);
                    // If the coins cover prop 0's value, the revive countdown opens; otherwise a
                    // choice panel asks the player to pay the multiplier price.
                    if(GameState.getCoins()>=multItem.getValue()){
                        //金币足够,进入复活倒计时
                        new CountdownPanel().enter();

                    }else{
                        //金币不够,弹出提示框询问是否付费复活
                        String tips = "金币不足!是否花费%price元复活?";
                        // replaceAll treats %price as a regex, and it has no special characters,
                        // so this works as a plain replace.
                        tips = tips.replaceAll("%price",""+GameData.Multiplier.getMultiplier());
                        //创建提示框
                        ChoicePanel cp = new ChoicePanel(tips);
                        cp.enter();
                        cp.setFirstListener(new AnimationSet.Listener() {
                            @Override
                            public void onEvent() {
                                //点击确定,发起支付,结果回调到onEvent
                                PayListeners.setListener(Hero.this);
                                com.badlogic.gdx.Gdx.app.log("pay","购买复活确定");
                                PaySdk.service.pay(
                                        "1","购买复活","购买复活","" + GameData.Multiplier.getMultiplier()
                                );
                            }
                        });
                        cp.setSecondListener(new AnimationSet.Listener() {
                            @Override
                            public void onEvent() {
                                //点击取消
                                com.badlogic.gdx.Gdx.app.log("pay","购买复活取消");
                                //创建结算界面
                                new ResultPanel(StageManager.getInstance().getScore()).enter();
                            }
                        });
                    }

                }
            });
            this.addEffect(effect);
        }
    }



    //执行碰撞
    public void checkHazard() {

        // Hazards kill only when the hero is not busy, so flight, a lock or the skill protect it.
        if (!this.isBusy()) {
            this.die();
        }
        // Outside the skill and flight, every hazard also strips effect type 1, even when a lock
        // kept the hero alive.
        if (!(this.isSkilling() || this.isFlying())) {
            //移除特效
            this.removeEffectById((byte) 1);
        }
    }

    public void clearEffects() {
        if (this.effects != null) {
            for (int i = 0; i < effects.size(); i++) {
                Effect effect = (Effect) effects.elementAt(i);
                if (effect != null) {
                    effect.dispose();
                }
            }
            // The list is emptied and set to null, so the next addEffect creates a new one.
            effects.removeAllElements();
            effects = null;
        }
    }
}
