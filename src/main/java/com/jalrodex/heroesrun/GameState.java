/*
 * Keeps the player's progress in static fields (coins, selected hero, unlocked heroes, best score,
 * per-hero data) and stores it as one JSON string through UserStore. loadState always rebuilds the
 * hero entries first, then overlays saved values through restoreState when a valid save exists.
 * saveState and restoreState walk saveKeys in the same positional order with ++key, so adding or
 * reordering a field means changing both methods together.
 */
package com.jalrodex.heroesrun;

import com.jalrodex.heroesrun.data.HeroData;
import com.jalrodex.heroesrun.state.Clock;

import platform.core.UserStore;
import org.json.JSONException;
import org.json.JSONObject;

public class GameState {

	protected static int coins=100;
	
	protected static int heroIndex;
	
	/**
	 * The static block unlocks hero 0 when GameState is first used, so GameFlags.unlockAll must
	 * already be set by then for all four heroes to be unlocked.
	 */
	protected static boolean[] unlockedHeroes=new boolean[4];
	
	protected static HeroData[] heroes=new HeroData[4];
	
	/**
	 * -1 means no score yet, so the first non-negative score always becomes the record.
	 */
	protected static int topScore=-1;
	
	static{
		unlockedHeroes[0]=true;
		if(GameFlags.unlockAll){
			for(int i=0;i<unlockedHeroes.length;++i){
				unlockedHeroes[i]=true;
			}
		}
	}
	
	public static int getCoins(){
		return coins;
	}
	
	public static int getHeroIndex(){
		return heroIndex;
	}
	
	public static boolean isUnlocked(int index){
		return unlockedHeroes[index];
	}
	
	/**
	 * Stage n from 1 to 4 needs hero n-1 unlocked, e.g. stage 3 checks hero 2; stage 0 and any
	 * other number are always open.
	 */
	public static boolean isStageUnlocked(int stage){
		switch(stage){
		case 1:
		case 2:
		case 3:
		case 4:
			return isUnlocked(stage-1);
		}
		return true;
	}
	
	public static void setHeroIndex(int heroIndex){
		GameState.heroIndex=heroIndex;
	}
	
	public static int getTopScore(){
		return topScore;
	}
	
	public static boolean updateTopScore(int score){
		// Only a strictly higher score replaces the record and returns true; a tie returns false.
		if(topScore<score){
			topScore=score;
			return true;
		}
		return false;
	}
	
	public static void spendCoins(int amount){
		coins-=amount;
		// Spending more than is held leaves 0 rather than a negative balance, e.g. 30 coins minus
		// 50 gives 0.
		if(coins<0){
			coins=0;
		}
	}
	
	public static void addCoins(int amount){
		coins+=amount;
	}
		
	public static void unlockHero(int index){
		unlockedHeroes[index]=true;
	}
	
	public static HeroData[] getHeroes(){
		return heroes;
	}
	
	public static void resetItems(){
		for(int i=0;i<heroes.length;++i){
			// The second argument is the value that restoreState fills from the lv keys and that
			// saveState writes from getLevel().
			heroes[i] = new HeroData(i,0);
		}
	}
	
	public static int loadInt(JSONObject data,String key,int defVal){
		// A missing key or a value that is not an int yields defVal, and parse errors are printed,
		// not thrown.
		int result=defVal;
        try{
        	if(data.has(key)){
        		result=data.getInt(key);
        	}
        }catch(JSONException e){
            e.printStackTrace();
        }
        return result;
	}
	
	public static String loadString(JSONObject data,String key){
		String result=null;
        try{
        	if(data.has(key)){
        		result=data.getString(key);
        	}
        }catch(JSONException e){
            e.printStackTrace();
        }
        return result;
	}
	
	public static boolean[] loadBooleans(JSONObject data,String key,int count){
		// Only '1' counts as true, e.g. "1010" with count 4 gives true, false, true, false; a
		// shorter string or a missing key leaves the rest false.
		boolean[] result=new boolean[count];
        try{
          if(data.has(key)){
        	String descData=data.getString(key);
        	for(int i=0;i<descData.length();++i){
        		result[i]=descData.charAt(i)=='1';
        	}
          }
        }catch(JSONException e){
            e.printStackTrace();
        }
        return result;
	}
	
	/**
	 * The positions are the save marker, coins, unlocked heroes, top score, time, then the four
	 * hero levels.
	 */
	protected static final String[] saveKeys={"gn","g","ru","hs","lt","lv1","lv2","lv3","lv4"};
			
	protected static void restoreState(JSONObject data){
		
		int key=0;
		
        // A save whose first key is not the marker keeps the field defaults, so coins stay 100 and
        // the score stays -1.
        if(!"heroesrun".equals(loadString(data, saveKeys[key]))){  
        	//首次运行，初始化存档        	
        	resetItems();
        	return;
        }    
        
        coins=loadInt(data, saveKeys[++key], 100);
        
        ++key;
        // With unlockAll the saved unlock string is ignored and every hero stays unlocked.
        if(!GameFlags.unlockAll){
        	unlockedHeroes=loadBooleans(data,saveKeys[key],unlockedHeroes.length);
        }
                
        // Outside standard mode, hero 2 is locked after loading, overriding both the save and
        // unlockAll.
        if(!GameConfig.isStandardMode()) unlockedHeroes[2]= false;
        
        topScore=loadInt(data, saveKeys[++key], topScore);
        
        // 跳过"lt"
        ++key;
                
        // Missing lv keys default to 0, matching the value resetItems uses.
        int[] restLifeTimes=new int[4];        
        
        restLifeTimes[0]=loadInt(data, saveKeys[++key], restLifeTimes[0]);
        restLifeTimes[1]=loadInt(data, saveKeys[++key], restLifeTimes[1]);
        restLifeTimes[2]=loadInt(data, saveKeys[++key], restLifeTimes[2]);
        restLifeTimes[3]=loadInt(data, saveKeys[++key], restLifeTimes[3]);
        
        for(int i=0;i<heroes.length;++i){
        	heroes[i] = new HeroData(i,restLifeTimes[i]);
        }
	}
	
	public static String booleansToString(boolean[] booleans){
		// The reverse of loadBooleans, e.g. {true, false, true, true} gives "1011".
		String descData="";
		for(int i=0;i<booleans.length;++i){
    		descData+=booleans[i]?"1":"0";
    	}
		return descData;
	}
	
	public static void saveState(){
		
		JSONObject data=new JSONObject();
		
        // If a put fails, the error is printed and whatever was added so far is still saved.
        try{      
        	
        	int key=0;
        	
        	data.put(saveKeys[key], "heroesrun");
        	
            data.put(saveKeys[++key], coins);
            
            data.put(saveKeys[++key], booleansToString(unlockedHeroes));
                
            data.put(saveKeys[++key], topScore);
            
            // The time is written under lt, but restoreState skips that key when loading.
            data.put(saveKeys[++key], Clock.getTime());
 
            data.put(saveKeys[++key], heroes[0].getLevel());
            data.put(saveKeys[++key], heroes[1].getLevel());
            data.put(saveKeys[++key], heroes[2].getLevel());
            data.put(saveKeys[++key], heroes[3].getLevel());
            
        }catch(JSONException e){
            e.printStackTrace();
        }
        UserStore.getInstance().save(data.toString());
	}
	
	public static void loadState(){
		
		resetItems();
		
		String str= UserStore.getInstance().load();
		
		// A null, "0" or empty save means nothing has been stored yet, so the reset heroes and
		// field defaults stand.
		if(str==null || "0".equals(str) || "".equals(str)) return;
		
		try{
			JSONObject data=new JSONObject(str);
            // An empty object is treated the same as no save; malformed JSON is printed and
            // ignored.
            if(data.length()>0){
            	restoreState(data);
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
	}
	
}
