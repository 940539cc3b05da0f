/*
 * Central static registry for the game's textures, fonts, Spine animations, music, sound effects,
 * texture atlas and tip strings, backed by one shared libGDX AssetManager. The top-level methods
 * are thin wrappers over that manager, so other asset types can queue, fetch, block on and release
 * files by path. loadAll fills the public static fields of the nested groups in this order: Fonts,
 * Textures, Animations, Sounds, then GameAtlas. Any field read before loadAll runs is still null.
 * Fonts are the exception, because Fonts.init does nothing and a font is only built the first time
 * getFont is called.
 */
package com.jalrodex.heroesrun.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Array;
import com.jalrodex.heroesrun.GameConfig;

/**
 * Every member is static, so the process holds one global set of assets; the manager is created
 * when the class is first touched.
 */
public class Assets{
	/** Loads the files that SpineAsset, SoundEffect and the texture assets ask for. */
	protected static final AssetManager manager = new AssetManager();

	/**
	 * Only queues the file. It cannot be used until update reports completion or finishLoading is
	 * called for the same name. The raw Class parameter is passed through unchecked.
	 */
	public static void load(String name, Class type){
		manager.load(name, type);
	}

	/**
	 * The type parameter is inferred at the call site, so a mismatched expected type fails with a
	 * ClassCastException in the caller, not here. AssetManager throws if the name has not finished
	 * loading.
	 */
	public static <T> T get(String name){
		return manager.get(name);
	}

	/**
	 * Blocks the calling thread until this one queued asset is ready; other queued assets stay
	 * pending.
	 */
	public static void finishLoading(String name){
		manager.finishLoadingAsset(name);
	}

	/**
	 * AssetManager counts references, so a file loaded more than once is only disposed after the
	 * matching number of unload calls.
	 */
	public static void unload(String name){
		manager.unload(name);
	}

	/**
	 * True only once the file has finished loading, not while it is merely queued.
	 */
	public static boolean isLoaded(String name){
		return manager.isLoaded(name);
	}

	/** Lets the manager work for up to the given time; true when nothing is left to load. */
	public static boolean update(int millis){
		// The millisecond budget bounds each call, so a loading screen can call this once per
		// frame and keep drawing between calls.
		return manager.update(millis);
	}

	/**
	 * 加载全部资源
	 */
	public static final void loadAll(){
		// Fonts.init has an empty body, so this step builds no font; fonts are created later, on
		// demand, in getFont.
		Fonts.init();  //字体资源初始化
		Textures.load();  //贴图加载
		Animations.load();  //动画加载
		Sounds.load();  //声音加载
		GameAtlas.load();  //图集加载
	}
	
	/**
	 * Keeps at most one instance of each font, created on first request and reused afterwards.
	 */
	public static class Fonts{
		protected static final void init(){
		}
		
		/**
		 * Both stay null until getFont is called; font16 is only filled in debug builds and font32
		 * only in other builds.
		 */
		public static BitmapFont font16;
		public static BitmapFont font32;
		
		//获取字体
		public static BitmapFont getFont(){
			// Debug builds use the single-page 16 font and other builds the seven-page 32 font.
			// getScale pairs with this choice, returning 2 for the first and 1 for the second, so
			// 16 × 2 and 32 × 1 both give 32.
			if(GameConfig.isDebugBuild()){
				// Loaded once; later calls return the cached instance.
				if (font16 == null) font16 = loadFont("font/font16");
				return font16;
			}
			if (font32 == null) font32 = loadFontPages("font/font32",7);
			return font32;
		}
		
		//加载字体
		protected static final BitmapFont loadFont(String name){
			// The page goes through the filtered loader, and prepare() runs before getTexture().
			// For example, name "font/font16" reads font/font16.png and font/font16.fnt.
			TextureAsset page = Textures.loadFilteredTexture(name+".png");
			page.prepare();
			// flip=false keeps libGDX's y-up glyph orientation.
			return new BitmapFont(
					Gdx.files.internal(name+".fnt"),
					page.getTexture(),false
			);
		}
		
		//加载字体（多页）
		protected static final BitmapFont loadFontPages(String name,int pages){
			// Raw Array, pre-sized to the page count.
			Array pageTextures = new Array<>(pages);
			// Page files are numbered from 1, so name "font/font32" with 7 pages loads
			// font/font321.png through font/font327.png. They are added in order, so list index i
			// is page i of the .fnt data, and a page count of zero leaves the list empty. The font
			// data is parsed unflipped, and the final true makes the font place glyphs at
			// whole-number positions.
			for(int i=0;i<pages;++i){
				TextureAsset page = Textures.loadFilteredTexture(name+(i+1)+".png");
				page.prepare();
				pageTextures.add(page.getTexture());
			} return new BitmapFont(new BitmapFont.BitmapFontData(
					Gdx.files.internal(name+".fnt"),false
			),pageTextures,true);
		}
		
		//获取缩放比例
		public static float getScale(){
			// Returns 2 for debug builds and 1 otherwise, matching the font that getFont picks.
			if(GameConfig.isDebugBuild()) return 2;
			return 1f;
		}
	}
	
	/**
	 * Every array's index order is fixed by the literal in load, so callers pick an image by
	 * position.
	 */
	public static class Textures{
		/**
		 * Four rows. Rows 0 to 2 hold three background pieces each, for bg1, bg2 and bg3. Row 3
		 * holds a single jpg, so only index 0 is valid there.
		 */
		public static TextureAsset stageBg[][];
		/**
		 * Three rows of 19 layers. Index 0 is l00 and index k from 1 to 18 is lk, so
		 * stageLayers[1][5] is stageBack/bg2/l5.png.
		 */
		public static TextureAsset stageLayers[][];
		public static TextureAsset cloud;
		public static TextureAsset stageDecor[];
		/**
		 * Three rows, one per background set, with two objects each.
		 */
		public static TextureAsset stageObjects[][];
		public static TextureAsset transition[];
		/**
		 * Fourteen entries in the order listed in load; the last two are tt2 at index 12 and dici2
		 * at index 13.
		 */
		public static TextureAsset stageTiles[];
		/**
		 * In pairs such as startBox, cButtons and progressBars, index 0 holds the file numbered 2
		 * and index 1 the file numbered 1; warnBox runs from 3 down to 1.
		 */
		public static TextureAsset startBox[];
		public static TextureAsset warnBox[];
		public static TextureAsset shadow;
		public static TextureAsset coin;
		public static ImageFont scoreNum;
		public static TextureAsset scoreBack;
		public static TextureAsset score;
		public static TextureAsset testJump;
		
		public static TextureAsset powerBars[];
		public static TextureAsset powerIcon;
		public static TextureAsset powerFull;
		
		public static TextureAsset progressBars[];
		public static TextureAsset jsIcons[];
		public static TextureAsset headBack;
		public static ImageFont stageNum;
		public static TextureAsset stageTitle[];
		public static TextureAsset pass;
		
		public static TextureAsset resultPanel;
		public static TextureAsset resultWinLose[];
		public static TextureAsset resultFlash[];
		public static TextureAsset resultStars[];
		public static ImageFont resultJshuNum;
		public static ImageFont resultJtu2Num;
		public static ImageFont resultJtu3Num;
		public static TextureAsset resultTitle;
		
		public static TextureAsset reviveBars[];
		public static TextureAsset revive1;
		public static ImageFont reviveNum;
		public static TextureAsset cButtons[];
		/**
		 * Four rows, each a pair in the same 2-then-1 order, so cziButtons[2][0] is czi3_2.png.
		 */
		public static TextureAsset cziButtons[][];
		
		public static TextureAsset selectBg1;
		public static TextureAsset selectBg2;
		public static TextureAsset selectTxk[];
		public static TextureAsset selectJs[];
		public static TextureAsset selectName[];
		public static TextureAsset selectIcon;
		public static TextureAsset selectJinbik;
		public static ImageFont selectJinbikNum;
		public static TextureAsset selectLv;
		public static ImageFont selectLvNum;
		public static TextureAsset selectPanel;
		public static TextureAsset selectZi;
		public static ImageFont selectZiNum;
		/**
		 * selectSxN[j] holds select_sx(j+1)_N: the field picks the second number and the index the
		 * first, so selectSx3[1] is select_sx2_3.png.
		 */
		public static TextureAsset selectSx1[];
		public static TextureAsset selectSx2[];
		public static TextureAsset selectSx3[];
		public static TextureAsset selectSx4[];
		public static ImageFont selectSxzi;
		public static TextureAsset selectBtn1[];
		public static TextureAsset selectBtn2[];
		public static TextureAsset selectCsuo;
		
		public static TextureAsset loadingBg;
		public static TextureAsset loadingText;
		public static ImageFont loadingNum;
		public static TextureAsset dbLogo;
		public static TextureAsset boxFrame;
		public static TextureAsset tips;
		/**
		 * A plain Texture rather than a TextureAsset, built in memory by createColorTexture from
		 * half-transparent black at Canvas.WIDTH by Canvas.HEIGHT, not read from a file.
		 */
		public static Texture maskTexture;
		
		/**
		 * 创建颜色纹理
		 * @param color 颜色
		 * @param w 纹理宽度
		 * @param h 纹理高度
		 * @return 颜色纹理
		 */
		protected static final Texture createColorTexture(Color color,int w,int h){
			// RGBA8888 keeps an alpha channel, which the half-transparent mask depends on; w and h
			// give the size in pixels.
			Pixmap pixmap = new Pixmap(w,h,Pixmap.Format.RGBA8888);
			pixmap.setColor(color);
			pixmap.fill();
			// The texture is built from the pixmap before dispose() is called on the pixmap. Keep
			// that order.
			Texture texture = new Texture(pixmap);
			pixmap.dispose();
			// Linear filtering blends neighbouring texels when the texture is drawn at a size
			// other than w by h.
			texture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
			return texture;
		}
		
		/**
		 * 加载贴图
		 * @param name 名称
		 * @return 贴图区域
		 */
		protected static final TextureAsset loadTexture(String name){
			// Both texture loaders go through TextureAsset.load and differ only in the mode byte
			// passed on; coin, boxFrame and the font pages use the filtered one.
			return TextureAsset.load(name,(byte)1);
		}
		
		/**
		 * 以另一种模式加载贴图
		 * @param name 名称
		 * @return 贴图区域
		 */
		protected static final TextureAsset loadFilteredTexture(String name){
			return TextureAsset.load(name,(byte)2);
		}
		
		/**
		 * 加载全部贴图
		 */
		protected static final void load(){
			// Each loadTexture call runs as the array literal is built, so all of these files are
			// requested within this one method.
			stageBg = new TextureAsset[][]{
					{loadTexture("stageBack/bg1/bg_01.png"),loadTexture("stageBack/bg1/bg_02.png"),loadTexture("stageBack/bg1/bg_03.png")},
					{loadTexture("stageBack/bg2/bg_01.png"),loadTexture("stageBack/bg2/bg_02.png"),loadTexture("stageBack/bg2/bg_03.png")},
					{loadTexture("stageBack/bg3/bg_01.png"),loadTexture("stageBack/bg3/bg_02.png"),loadTexture("stageBack/bg3/bg_03.png")},
					{loadTexture("stageBack/bg1/jiangli.jpg")}};
			stageLayers = new TextureAsset[][]{
					{loadTexture("stageBack/bg1/l00.png"),loadTexture("stageBack/bg1/l1.png"),loadTexture("stageBack/bg1/l2.png"),loadTexture("stageBack/bg1/l3.png"),loadTexture("stageBack/bg1/l4.png"),loadTexture("stageBack/bg1/l5.png"),
					loadTexture("stageBack/bg1/l6.png"),loadTexture("stageBack/bg1/l7.png"),loadTexture("stageBack/bg1/l8.png"),loadTexture("stageBack/bg1/l9.png"),loadTexture("stageBack/bg1/l10.png"),loadTexture("stageBack/bg1/l11.png"),
					loadTexture("stageBack/bg1/l12.png"),loadTexture("stageBack/bg1/l13.png"),loadTexture("stageBack/bg1/l14.png"),loadTexture("stageBack/bg1/l15.png"),loadTexture("stageBack/bg1/l16.png"),loadTexture("stageBack/bg1/l17.png"),
					loadTexture("stageBack/bg1/l18.png")},
					{loadTexture("stageBack/bg2/l00.png"),loadTexture("stageBack/bg2/l1.png"),loadTexture("stageBack/bg2/l2.png"),loadTexture("stageBack/bg2/l3.png"),loadTexture("stageBack/bg2/l4.png"),loadTexture("stageBack/bg2/l5.png"),
					loadTexture("stageBack/bg2/l6.png"),loadTexture("stageBack/bg2/l7.png"),loadTexture("stageBack/bg2/l8.png"),loadTexture("stageBack/bg2/l9.png"),loadTexture("stageBack/bg2/l10.png"),loadTexture("stageBack/bg2/l11.png"),
					loadTexture("stageBack/bg2/l12.png"),loadTexture("stageBack/bg2/l13.png"),loadTexture("stageBack/bg2/l14.png"),loadTexture("stageBack/bg2/l15.png"),loadTexture("stageBack/bg2/l16.png"),loadTexture("stageBack/bg2/l17.png"),
					loadTexture("stageBack/bg2/l18.png")},
					{loadTexture("stageBack/bg3/l00.png"),loadTexture("stageBack/bg3/l1.png"),loadTexture("stageBack/bg3/l2.png"),loadTexture("stageBack/bg3/l3.png"),loadTexture("stageBack/bg3/l4.png"),loadTexture("stageBack/bg3/l5.png"),
					loadTexture("stageBack/bg3/l6.png"),loadTexture("stageBack/bg3/l7.png"),loadTexture("stageBack/bg3/l8.png"),loadTexture("stageBack/bg3/l9.png"),loadTexture("stageBack/bg3/l10.png"),loadTexture("stageBack/bg3/l11.png"),
					loadTexture("stageBack/bg3/l12.png"),loadTexture("stageBack/bg3/l13.png"),loadTexture("stageBack/bg3/l14.png"),loadTexture("stageBack/bg3/l15.png"),loadTexture("stageBack/bg3/l16.png"),loadTexture("stageBack/bg3/l17.png"),
					loadTexture("stageBack/bg3/l18.png")}};
			cloud = loadTexture("stageBack/bg1/cm2.png");
			stageDecor = new TextureAsset[]{loadTexture("stageBack/bg1/yg1.png"),loadTexture("stageBack/bg1/yg2.png"),loadTexture("stageBack/bg1/yg3.png"),loadTexture("stageBack/bg1/ygx.png"),loadTexture("stageBack/bg1/xuanfu.png")};
			stageObjects = new TextureAsset[][]{
					{loadTexture("stageBack/bg1/obj_01.png"),loadTexture("stageBack/bg1/obj_02.png")},
					{loadTexture("stageBack/bg2/obj_01.png"),loadTexture("stageBack/bg2/obj_02.png")},
					{loadTexture("stageBack/bg3/obj_01.png"),loadTexture("stageBack/bg3/obj_02.png")}};
			//过渡图片
			transition = new TextureAsset[]{loadTexture("stageBack/bg1/guodu2.png"),loadTexture("stageBack/bg1/guodu.png")};
			stageTiles = new TextureAsset[]{loadTexture("stageBack/bg1/csm.png"),loadTexture("stageBack/bg1/db.png"),loadTexture("stageBack/bg1/db2.png"),loadTexture("stageBack/bg1/dici1.png"),
					loadTexture("stageBack/bg1/dq.png"),loadTexture("stageBack/bg1/dw1.png"),loadTexture("stageBack/bg1/dw2.png"),loadTexture("stageBack/bg1/js.png"),
					loadTexture("stageBack/bg1/paodan.png"),loadTexture("stageBack/bg1/tt1.png"),loadTexture("stageBack/bg1/wuhuiwu.png"),loadTexture("stageBack/bg1/zhangai.png"),
					loadTexture("stageBack/bg1/tt2.png"),loadTexture("stageBack/bg1/dici2.png")};
			startBox = new TextureAsset[]{loadTexture("ui/box/start2.png"),loadTexture("ui/box/start1.png")};
			warnBox = new TextureAsset[]{loadTexture("ui/box/warn3.png"),loadTexture("ui/box/warn2.png"),loadTexture("ui/box/warn1.png")};
			shadow = loadTexture("ui/game/shadow.png");
			coin = loadFilteredTexture("ui/game/coin.png");
			// ImageFont takes an image path and a character string. Some calls also pass a third
			// number (0 or -2), while stageNum, reviveNum and the result fonts use the
			// two-argument form.
			scoreNum = new ImageFont("ui/game/scoreNum.png","0123456789",0);
			scoreBack = loadTexture("ui/game/scoreBack.png");
			score = loadTexture("ui/game/score.png");
			powerBars = new TextureAsset[]{loadTexture("ui/game/powerBack.png"),loadTexture("ui/game/powerBar.png")};
			powerIcon = loadTexture("ui/game/powerIcon.png");
			powerFull = loadTexture("ui/game/powerFull.png");
			progressBars = new TextureAsset[]{loadTexture("ui/game/gjindutiao2.png"),loadTexture("ui/game/gjindutiao1.png")};
			jsIcons = new TextureAsset[]{loadTexture("ui/game/js1.png"),loadTexture("ui/game/js2.png"),loadTexture("ui/game/js3.png"),loadTexture("ui/game/js4.png")};
			headBack = loadTexture("ui/game/headBack.png");
			stageNum = new ImageFont("ui/game/stageNum.png","0123456789");
			stageTitle = new TextureAsset[]{loadTexture("ui/game/stage1.png"),loadTexture("ui/game/stage2.png")};
			pass = loadTexture("ui/game/pass.png");
			resultPanel = loadTexture("ui/result/result1.png");
			reviveBars = new TextureAsset[]{loadTexture("ui/box/bar1.png"),loadTexture("ui/box/bar2.png")};
			revive1 = loadTexture("ui/box/revive1.png");
			reviveNum = new ImageFont("ui/box/revive2.png","0123456789");
			cButtons = new TextureAsset[]{loadTexture("ui/buttons/cbutton2.png"), loadTexture("ui/buttons/cbutton1.png")};
			cziButtons = new TextureAsset[][]{
					{loadTexture("ui/buttons/czi1_2.png"), loadTexture("ui/buttons/czi1_1.png")},
					{loadTexture("ui/buttons/czi2_2.png"), loadTexture("ui/buttons/czi2_1.png")},
					{loadTexture("ui/buttons/czi3_2.png"), loadTexture("ui/buttons/czi3_1.png")},
					{loadTexture("ui/buttons/czi4_2.png"), loadTexture("ui/buttons/czi4_1.png")}};
			testJump = loadTexture("test/HJT_Jump1.png");
			resultWinLose = new TextureAsset[]{loadTexture("ui/result/win.png"),loadTexture("ui/result/lose.png")};//胜利，失败
			resultFlash = new TextureAsset[]{loadTexture("ui/result/flash1.png"),loadTexture("ui/result/flash2.png")};
			resultStars = new TextureAsset[]{loadTexture("ui/result/star1.png"),loadTexture("ui/result/star2.png")};
			resultJshuNum = new ImageFont("ui/result/jshu1.png","0123456789");
			resultJtu2Num = new ImageFont("ui/result/jtu2.png","0123456789");
			resultJtu3Num = new ImageFont("ui/result/jtu3.png","0123456789+");
			resultTitle = loadTexture("ui/result/jtu1.png");
			selectCsuo = loadTexture("ui/selectRole/csuo1.png");
			//以下为载入界面
			loadingBg = loadTexture("ui/loading/bg.jpg");
			loadingText = loadTexture("ui/loading/text.png");
			loadingNum = new ImageFont("ui/loading/num.png","0123456789%",-2);
			boxFrame = loadFilteredTexture("ui/box/tkuang2.png");
			//半透明黑色遮罩纹理
			maskTexture = createColorTexture(new Color(0,0,0,0.5f),Canvas.WIDTH,Canvas.HEIGHT);
			//以下为选择角色界面	
			selectBg1 = loadTexture("ui/selectRole/select_bg_1.jpg");
			selectBg2 = loadTexture("ui/selectRole/select_bg_2.png");
			selectTxk = new TextureAsset[]{loadTexture("ui/selectRole/select_txk_1.png"),loadTexture("ui/selectRole/select_txk_2.png")};
			// selectJs and selectName have four entries each, like jsIcons, with index i reading
			// the file numbered i+1.
			selectJs = new TextureAsset[]{loadTexture("ui/selectRole/js_1.png"),loadTexture("ui/selectRole/js_2.png"),loadTexture("ui/selectRole/js_3.png"),loadTexture("ui/selectRole/js_4.png")};
			selectName = new TextureAsset[]{loadTexture("ui/selectRole/select_name_1.png"),loadTexture("ui/selectRole/select_name_2.png"),loadTexture("ui/selectRole/select_name_3.png"),loadTexture("ui/selectRole/select_name_4.png")};
			selectIcon = loadTexture("ui/selectRole/icon.png");
			selectJinbik = loadTexture("ui/selectRole/select_jinbik_1.png");
			selectJinbikNum = new ImageFont("ui/selectRole/select_jinbik_sz_1.png","0123456789",0);
			selectLv = loadTexture("ui/selectRole/select_lv_1.png");
			selectLvNum = new ImageFont("ui/selectRole/select_lv_2.png","0123456789",0);
			selectPanel = loadTexture("ui/selectRole/select_panel_1.png");
			selectZi = loadTexture("ui/selectRole/select_zi_1.png");
			selectZiNum = new ImageFont("ui/selectRole/select_zi_2.png","0123456789%",0);
			selectSx1 = new TextureAsset[]{loadTexture("ui/selectRole/select_sx1_1.png"),loadTexture("ui/selectRole/select_sx2_1.png"),loadTexture("ui/selectRole/select_sx3_1.png")};
			selectSx2 = new TextureAsset[]{loadTexture("ui/selectRole/select_sx1_2.png"),loadTexture("ui/selectRole/select_sx2_2.png"),loadTexture("ui/selectRole/select_sx3_2.png")};
			selectSx3 = new TextureAsset[]{loadTexture("ui/selectRole/select_sx1_3.png"),loadTexture("ui/selectRole/select_sx2_3.png"),loadTexture("ui/selectRole/select_sx3_3.png")};
			selectSx4 = new TextureAsset[]{loadTexture("ui/selectRole/select_sx1_4.png"),loadTexture("ui/selectRole/select_sx2_4.png"),loadTexture("ui/selectRole/select_sx3_4.png")};
			selectSxzi = new ImageFont("ui/selectRole/select_sxzi_1.png","0123456789+s",0);
			selectBtn1 = new TextureAsset[]{loadTexture("ui/selectRole/select_btn1_1.png"),loadTexture("ui/selectRole/select_btn1_2.png")};
			selectBtn2 = new TextureAsset[]{loadTexture("ui/selectRole/select_btn2_1.png"),loadTexture("ui/selectRole/select_btn2_2.png")};
			dbLogo = loadTexture("ui/dblogo.png");
			tips = loadTexture("ui/tips.png");
		}	
	}
	
	/**
	 * Each SpineAsset is given a path without a file extension; the wrappers are created once here
	 * and kept in static fields.
	 */
	public static class Animations{
		/**
		 * Four characters. Index i reads action/js_(i+1)/js_(i+1)_1 here and
		 * action/js_(i+1)/js_(i+1) in jumpAnims.
		 */
		public static SpineAsset jumpFirstAnims[];
		public static SpineAsset jumpAnims[];
		/**
		 * Indices 0 to 2 are enemy1 to enemy3, and indices 3 and 4 are big1 and big2.
		 */
		public static SpineAsset enemyAnims[];
		public static SpineAsset effectTx1;
		public static SpineAsset effectTx3;
		public static SpineAsset effectTx4;
		public static SpineAsset effectTx5;
		public static SpineAsset effectTx6;
		public static SpineAsset effectTx9;
		public static SpineAsset effectTx10;
		public static SpineAsset effectTx11;
		public static SpineAsset effectTx13;
		
		public static SpineAsset effect24_1;
		public static SpineAsset effect24_2;
		public static SpineAsset effect24_4;
		public static SpineAsset effect24_6;
		public static SpineAsset effect24_12;
		public static SpineAsset effect24_13;
		public static SpineAsset effect24_14;
		
		public static SpineAsset bulletEffect;  //子弹特效
		public static SpineAsset hitEffect;  //击中特效
		public static SpineAsset battleEffect;
		public static SpineAsset fpEffect;
		/**
		 * Six effects in sequence: effectSeries[k] is tx(14+k), so effectSeries[3] reads
		 * spn/tx17/tx17.
		 */
		public static SpineAsset effectSeries[];
		
		//加载全部动画
		protected static final void load(){
			jumpFirstAnims = new SpineAsset[]{
					new SpineAsset("action/js_1/js_1_1"),
					new SpineAsset("action/js_2/js_2_1"),
					new SpineAsset("action/js_3/js_3_1"),
					new SpineAsset("action/js_4/js_4_1")};
			jumpAnims = new SpineAsset[]{
					new SpineAsset("action/js_1/js_1"),
					new SpineAsset("action/js_2/js_2"),
					new SpineAsset("action/js_3/js_3"),
					new SpineAsset("action/js_4/js_4")};
			enemyAnims = new SpineAsset[]{
					new SpineAsset("spn/enemy/enemy1"),
					new SpineAsset("spn/enemy/enemy2"),
					new SpineAsset("spn/enemy/enemy3"),
					new SpineAsset("spn/enemy/big1"),
					new SpineAsset("spn/enemy/big2")};  //怪物动画
			effectSeries = new SpineAsset[]{
					new SpineAsset("spn/tx14/tx14"),
					new SpineAsset("spn/tx15/tx15"),
					new SpineAsset("spn/tx16/tx16"),
					new SpineAsset("spn/tx17/tx17"),
					new SpineAsset("spn/tx18/tx18"),
					new SpineAsset("spn/tx19/tx19")};
			effectTx1 = new SpineAsset("spn/tx1/tx1");
			effectTx3 = new SpineAsset("spn/tx3/tx3");
			effectTx4 = new SpineAsset("spn/tx4/tx4");
			effectTx5 = new SpineAsset("spn/tx5/tx5");
			effectTx6 = new SpineAsset("spn/tx6/tx6");
			effectTx9 = new SpineAsset("spn/tx9/tx9");
			effectTx10 = new SpineAsset("spn/tx10/tx10");
			effectTx11 = new SpineAsset("spn/tx11/tx11");
			effectTx13 = new SpineAsset("spn/tx13/tx13");
			effect24_1 = new SpineAsset("spn/tx24_1/tx24_1");
			effect24_2 = new SpineAsset("spn/tx24_2/tx24_2");
			effect24_4 = new SpineAsset("spn/tx24_4/tx24_4");
			effect24_6 = new SpineAsset("spn/tx24_6/tx24_6");
			effect24_12 = new SpineAsset("spn/tx24_12/tx24_12");
			effect24_13 = new SpineAsset("spn/tx24_13/tx24_13");
			effect24_14 = new SpineAsset("spn/tx24_14/tx24_14");
			bulletEffect = new SpineAsset("spn/zidan/zidantx");  //加载子弹特效
			hitEffect = new SpineAsset("spn/jizhong/jizhong");  //加载击中特效
			battleEffect = new SpineAsset("spn/selectRole/zhandou");  //选择人物界面的战斗效果
			fpEffect = new SpineAsset("spn/fp/FP");
		}
	}
	
	public static class GameAtlas{
		public static AtlasAsset atlas;
		
		//物品图标
		public static String itemIcons[] = {"gdaoju1","gdaoju2","gdaoju3","gdaoju4","gdaoju5","gdaoju6","gdaoju7","gdaoju8"};
		
		//加载图集
		protected static final void load(){
			// The AtlasAsset is constructed and its load() is called in the same step, so the
			// atlas is requested as part of loadAll.
			atlas = new AtlasAsset("ui/game/game.atlas");
			atlas.load();
		}
	}
	
	/**
	 * Two music tracks and eight short sound effects, all created at volume 1 through the helpers
	 * below.
	 */
	public static class Sounds{
		public static MusicAsset bgm;
		public static MusicAsset bgmGame;
		public static SoundEffect victory,buttonSound,btnPress;
		public static SoundEffect buy,boost,magnet,gold;
		public static SoundEffect explode;
		
		//加载全部音效
		protected static final void load(){
			bgm = loadMusic("music/bgm.mp3");
			bgmGame = loadMusic("music/bgmGame.mp3");
			buttonSound = loadSound("music/buttonSound.ogg");
			btnPress = loadSound("music/btnPress.ogg");
			victory = loadSound("music/victory.ogg");	
			buy = loadSound("music/buy.ogg");
			boost = loadSound("music/boost.ogg");
			magnet = loadSound("music/magnet.ogg");
			gold = loadSound("music/gold.ogg");
			explode = loadSound("music/explode.ogg");
		}	
		
		//加载短音
		protected static SoundEffect loadSound(String name){
			// loadSound and loadMusic fix the volume at 1; call createSound or createMusic
			// directly to use another level.
			return createSound(name,1);
		}
	
		//加载音乐
		protected static MusicAsset loadMusic(String name){
			return createMusic(name,1);
		}
		
		//创建短音
		protected static SoundEffect createSound(String name,float volume){
			return new SoundEffect(name,volume);
		}
		
		//创建长音
		protected static MusicAsset createMusic(String name,float volume){
			return new MusicAsset(name,volume);
		}
	}
	
	public static class Tips{
		/**
		 * The array reference is final, but its four elements can still be reassigned; valid
		 * indices run from 0 to 3.
		 */
		public static final String tips[] = {"小提示：升级角色，可以提升各方面属性哦！",
											 "操作说明：按上键跳跃，连续按两次上键，二段跳；下键滑铲；确定键攻击，左键释放技能！",
											 "小贴士：金币可以升级/解锁英雄！",
											 "小技巧：打BOSS的时候，释放技能伤害更大哦！"
		};  //小提示
	}
}
