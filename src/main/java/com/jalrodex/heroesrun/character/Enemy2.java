/*
 * Runs one enemy per frame. update moves it by velocityX and removes it from the stage once it
 * scrolls off screen. It hurts the hero once on contact, then calls think, where the layer value
 * (49, 50 or 51) decides when attack or idle switches animations. When takeDamage drops hp to 0 or
 * below, startDying adds a bonus and starts a 0.5 s fade; while that timer runs, update only fades
 * alpha and at its end marks the enemy dead and asks StageManager to remove it.
 */
package com.jalrodex.heroesrun.character;

import com.badlogic.gdx.graphics.Color;
import com.jalrodex.heroesrun.GameFlags;
import com.jalrodex.heroesrun.assets.AttackActor;
import com.jalrodex.heroesrun.assets.Canvas;
import com.jalrodex.heroesrun.stage.StageManager;

/**
 * 敌人标准实现
 * 可以在这基础上做简单敌人
 */
public class Enemy2 extends Creature{
    /**
     * Set true in init; update checks it before touching the hero, so each enemy triggers
     * Hero.checkHazard at most once.
     */
    protected boolean engaged;//交战状态,与角色接触后置为false

    final protected byte stateIdle=0;//空闲状态
    final protected byte stateAttack=1;//攻击状态
    final protected byte stateWalk=2;
    final protected byte stateHurt=3;//伤害状态
    final protected byte stateDead=4;//死亡状态

    protected float deathTimer;//死亡倒计时,经过一段时间后将消失
    protected float alpha;//全局透明度，死亡倒计时中透明度逐渐减小
    /**
     * Alpha lost per second during the fade; startDying sets it to alpha / deathTimer, e.g. 1 /
     * 0.5 = 2, so alpha reaches 0 just as the timer ends.
     */
    protected float fadeSpeed;
    private AttackActor animator;





    protected byte state;
    protected float stepSize=0.03f;
    protected boolean dead;//死亡渐隐是否已完成

    public Enemy2(byte type, float defaultX, float y){
        super(type);
        this.init();
        // init has already run, so getHalfWidth returns radius 95; e.g. defaultX 1000 places x at
        // 1000 - 47.5 = 952.5.
        this.setPosition(defaultX-this.getHalfWidth()/2,y);//设置x，需要减去半个宽度，y通常不会变
    }

    // ========= 设置状态 ========
    protected void setState(byte state){
        this.state = state;
    }
    /**
     * 设置移动速度
     * 设置速度，通常需要配合方向使用
     * @param direction
     */
    public void setSpeed(byte direction,float speed){
        // attack passes (-1, 400), which gives velocityX -400, a leftward move.
        this.velocityX = direction*speed;
    }

    /**
     * 通常敌人都需要做减血处理
     */
    public  void takeDamage(int damage){
        if(!this.isDefeated()){
            // Layer 51 never loses hp here, so damage alone cannot defeat it; other layers start
            // dying on the first hit that brings hp to 0 or below.
            if(layer!=51){
                this.hp-=damage;
            }
            if(this.isDefeated()){
                this.startDying();
            }
        }
    }

    public void render(Canvas c, float cameraX, float cameraY){
        if(this.alpha<1){
            c.setColor(c.getColor().r,c.getColor().g,c.getColor().b,alpha);
        }
        //角色形象渲染
        if(animator !=null){


            animator.draw(c,getScreenX()+cameraX,getY()+cameraY);
        }
        // Restores full opacity after a faded draw so later draws on the shared canvas are not
        // faded.
        c.setColor(c.getColor().r,c.getColor().g,c.getColor().b,1);
        if (GameFlags.isAndroidTv){
            //调试用命中盒
            c.fillRect(new Color(Color.RED), cameraX + getCenterX() - StageManager.getInstance().getScrollX() - getHalfWidth() / 2, cameraY + getY(), (int) getHalfWidth(), (int) getHalfHeight(), 33);
        }
    }

    @Override
    public void dispose() {
        if (animator != null) {
            animator.dispose();
            animator = null;
        }
    }


    public void update(float dt,float heroSpeed){
        // While the death timer runs, the early return skips moving, thinking and touching the
        // hero.
        if(this.deathTimer>0){
            this.deathTimer-=dt;
            this.alpha-=this.fadeSpeed*dt;//通过修改透明度来做渐隐效果
            if(this.deathTimer<=0){
                //渐隐完成后标记为已死亡,并通知管理者移除自己
                this.dead=true;

                StageManager.getInstance().removeEnemy(this);
            }
            return;
        }
        // velocityX is the horizontal speed per second, e.g. -400 moves 4 units in a 0.01 s frame.
        this.setX(this.getPositionX()+velocityX*dt);
        //如果已经滚出屏幕，则需要将当前对象移除
        if(this.isOffScreen()){

            StageManager.getInstance().removeEnemy(this);
            return;
        }

        if(animator != null) animator.update(dt);
        Hero hero = StageManager.getInstance().getHero();
        // Contact counts only for a living, still engaged enemy; clearing engaged first means
        // overlap in later frames is ignored, and Hero.checkHazard decides whether the hero dies.
        if(!this.isDefeated() && this.engaged && this.collidesWith(hero)){
            this.engaged=false;
            hero.checkHazard();
        }
        think();//添加敌人思考逻辑
    }



    //=========配置项=========
    @Override
    public float getCenterX(){return getPositionX() +getHalfWidth()/2-40;}
    /**
     * radius serves as the width for the constructor offset, the off-screen test and the hit box,
     * and hitWidth serves as the height; with init's 95, getCenterX is x + 47.5 - 40 = x + 7.5.
     */
    @Override
    public float getHalfWidth(){return radius;}
    @Override
    public float getHalfHeight(){return hitWidth;}

    /**
     * Called from the constructor before setPosition; the animator type is layer - 49, so layers
     * 49, 50 and 51 give 0, 1 and 2.
     */
    protected void init(){
        this.state=stateIdle;//初始状态应该为正常状态
        this.resetHealth();//重置生命
        animator =new AttackActor(this.layer-49);
        radius = 95;
        hitWidth = 80;
        alpha = 1;
        fadeSpeed = 0;
        this.engaged = true;
    }
    //重置生命
    protected void resetHealth(){
        this.hp=1;
    }
    public void startDying() {
        // Adds the 100 bonus once per enemy, since takeDamage calls this only on the first drop to
        // 0 or below.
        StageManager.getInstance().addBonus(100);

        //启动死亡动画
        this.deathTimer=0.5f;//死亡效果动画时长

        //在死亡时长内透明度降为0
        this.fadeSpeed = this.alpha / this.deathTimer;
    }


    public void idle(){
        this.setState(stateIdle);
        animator.playAnimation(0,"stand",true);
    }



    //当敌人发起攻击时,则进入攻击状态
    public void attack(){
        this.setState(stateAttack);
        // Layer 49 loops attack in place; layer 50 sets velocityX to -400 and falls through into
        // layer 51's case, which plays attack once and then queues a looping move.
        switch (layer) {
            case 49:
                animator.playAnimation(0,"attack",true);
                break;
            case 50:
                //向左移动后继续播放攻击动画
                this.setSpeed((byte)-1, 400);
            case 51:
                animator.playAnimation(0,"attack",false);
                animator.addAnimation(0,"move",true);
                break;
            default:
                break;
        }
    }

    public void think(){
        Hero hero = StageManager.getInstance().getHero();
        switch (layer) {
            case 49:
                //不在攻击状态
                if (this.state == stateIdle && this.getPositionX() - hero.getCenterX() > 0 && this.getPositionX() - hero.getCenterX() < 400) {
                    this.attack();
                }else if(this.state==stateAttack && hero.getCenterX()- this.getPositionX() >200){
                    this.idle();
                }
                break;
            case 50:
                // velocityX is the horizontal speed, so attack starts only while it is 0; attack sets
                // it to -400, so this triggers once.
                if(this.getScreenX()<=1200&&this.velocityX==0){
                    this.attack();

                }
                //贴合地面高度
                float groundY = StageManager.getInstance().getSpikeHeightAt(getPositionX());
                if(groundY<1080){
                    this.setY(groundY);
                }
                break;
            case 51:
                //不在攻击状态
                if (this.state == stateIdle && this.getPositionX() - hero.getCenterX() > 0 && this.getPositionX() - hero.getCenterX() < 500) {
                    this.attack();
                }else if(this.state==stateAttack && hero.getCenterX()- this.getPositionX() >200){
                    this.idle();
                }
                break;
            default:
                break;
        }
    }


    //敌人超出屏幕
    public boolean isOffScreen(){
        // Off screen once getScreenX plus radius drops below 0.
        return this.getScreenX() + this.getHalfWidth() < 0;
    }
    //敌人生命为0，则视为死亡
    public boolean isDefeated(){
        return this.hp <=0;
    }
    //当敌人死亡后,且动画都已播放完成，则该敌人已可被删除
    public boolean isRemovable() {
        // dead is set only when the fade timer ends, so a defeated enemy is not removable during
        // its 0.5 s fade.
        return this.isDefeated() && this.dead;
    }
}
