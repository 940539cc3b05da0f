/*
 * Loads the game's tab-separated data tables and tile-layer stage files from internal assets into
 * static arrays. loadAll fills the prop, hero and enemy tables and resets the combo counter.
 * StageData reads its own enemy and trap tables in a static initializer on first use. It reads
 * stage layers only when loadStages or loadAllStages is called. Every reader splits lines on CRLF,
 * so a file saved with bare LF newlines comes back as a single line. Getters return the stored
 * arrays themselves, so callers share them.
 */
package com.jalrodex.heroesrun;

import java.io.IOException;
import java.io.InputStream;

import com.badlogic.gdx.utils.StreamUtils;

import com.jalrodex.heroesrun.data.ItemData;
import com.jalrodex.heroesrun.data.LootTable;

public class GameData {

	public static void loadAll() {

		PropData.loadProps();
		HeroData.loadHeroes();
		EnemyData.loadEnemyTable();

		// 重置连击数
		Multiplier.comboCount = 0;
	}

	/**
	 * The default separator is a tab; regex is a regular expression, so characters such as | or .
	 * must be escaped by the caller.
	 */
	public static String[][] loadCsv(String fileName) {
		return loadCsv(fileName, "\t");
	}

	public static String[][] loadCsv(String fileName, String regex) {
		String dataFile = com.badlogic.gdx.Gdx.files.internal(fileName).readString("utf-8");
		// A leading byte-order mark is removed so the first header cell matches plain text.
		if (dataFile.charAt(0) == '\uFEFF') {
			dataFile = dataFile.substring(1);
		}
		// String.split already drops trailing empty strings, so a final CRLF adds no row; e.g.
		// "a\tb\r\nc\td\r\n" gives rows {a,b} and {c,d}.
		String[] lineArr = dataFile.split("\r\n");
		if (dataFile != null && lineArr.length >= 1) {
			int len = lineArr.length;
			// A last line of at most one character, such as a stray space or tab, is treated as
			// padding and left out, even if it holds a real one-character value.
			if (lineArr[lineArr.length - 1] == null || lineArr[lineArr.length - 1].length() <= 1) {
				len--;
			}
			String[][] lineData = new String[len][];
			for (int i = 0; i < len; i++) {
				String line = lineArr[i];
				lineData[i] = line.split(regex);
			}
			return lineData;
		} else {
			System.err.println("loadCSV [" + dataFile + "] error");
		}
		return null;
	}

	// 道具数据
	public static class PropData {

		protected static ItemData[] props;

		/**
		 * The index is zero-based over data rows, so 0 is the first row under the header, and it
		 * is not bounds-checked.
		 */
		public static ItemData getProp(int index) {
			return props[index];
		}

		protected static void loadProps() {

			String[][] table = GameData.loadCsv("gameData/prop.dat");
			// Row 0 of prop.dat is a header, so the array is one shorter than the table and entry
			// i is built from row i+1, with i passed as its position.
			props = new ItemData[table.length - 1];
			for (byte i = 0; i < props.length; i++) {
				props[i] = new ItemData(i, table[i + 1]);
			}
		}
	}

	// 人物数据
	public static class HeroData {

		protected static String[][] heroRows;

		protected static String[][] heroAttrRows;

		protected static void loadHeroes() {

			// hero.dat and heroAttr.dat both start with two header rows and must list heroes in
			// the same order, since row i+2 of each is paired by index; the count comes from
			// hero.dat alone.
			String[][] heroTable = GameData.loadCsv("gameData/hero.dat");
			String[][] attrTable = GameData.loadCsv("gameData/heroAttr.dat");
			heroRows = new String[heroTable.length - 2][];
			heroAttrRows = new String[heroTable.length - 2][];
			for (byte i = 0; i < heroRows.length; i++) {
				heroRows[i] = heroTable[i + 2];
				heroAttrRows[i] = attrTable[i + 2];
			}
		}

		public static String[][] getHeroRows() {
			return heroRows;
		}

		public static String[][] getHeroAttrRows() {
			return heroAttrRows;
		}
	}

	// 连击加倍器数据
	public static class Multiplier {

		public static int comboCount;

		public static int getMultiplier() {
			// Every two combo hits add one step, starting at 1 and capped at 10: comboCount 0 or 1
			// gives 1, 5 gives 3, and 18 or more gives 10.
			return comboCount / 2 + 1 > 10 ? 10 : comboCount / 2 + 1;
		}
	}

	// 敌人属性数据
	public static class EnemyData {

		// 数据表
		protected static String[][] enemyTable;

		// 从固定路径加载数据
		protected static void loadEnemyTable() {
			String[][] table = GameData.loadCsv("gameData/enemy.dat");
			// The first three rows of enemy.dat are headers, so enemy id 0 is table row 3.
			enemyTable = new String[table.length - 3][];
			System.arraycopy(table, 3, enemyTable, 0, enemyTable.length);
		}

		/**
		 * 获取敌人数据行
		 * 
		 * @param enemyId
		 *            敌人ID
		 * @return 返回对应数据行，超出范围时返回最后一行
		 */
		public static String[] getEnemyRow(int enemyId) {
			// Only the upper end is clamped; e.g. with 8 rows, id 12 reads row 7, while a negative
			// id is not adjusted.
			return enemyTable[Math.min(enemyTable.length - 1, enemyId)];
		}

		// 根据敌人ID获取敌人最大生命
		public static int getEnemyHealth(int enemyId) {
			// The cell is parsed on every call, and a non-numeric cell throws
			// NumberFormatException.
			return Integer.parseInt(getEnemyRow(enemyId)[2]);
		}

		// 根据敌人ID获取敌人飞行速度
		public static float getEnemySpeed(int enemyId) {
			return Float.parseFloat(getEnemyRow(enemyId)[3]);
		}
	}

	/**
	 * Holds stage enemy and trap rows plus per-level byte layers for 54 levels, grouped into five
	 * stages that are loaded on demand and tracked in loadedStages.
	 */
	public static final class StageData {

		public static boolean ready;

		/**
		 * One flag per stage index 0 to 4, set as soon as loading starts, even if some level files
		 * turn out to have no data.
		 */
		public static boolean loadedStages[] = { false, false, false, false,
				false };

		static String[][] enemyRows;
		static String[][] trapRows;

		static {
			// Runs the first time StageData is touched, reading enemy.dat separately from
			// EnemyData with the same three-row header skip, and trap.dat with one header row.
			String[][] table = GameData.loadCsv("gameData/enemy.dat");
			enemyRows = new String[table.length - 3][];
			System.arraycopy(table, 3, enemyRows, 0, enemyRows.length);

			table = GameData.loadCsv("gameData/trap.dat");
			trapRows = new String[table.length - 1][];
			System.arraycopy(table, 1, trapRows, 0, trapRows.length);
		}

		/**
		 * Stages 0 and 1 give 40, and every other stage gives -1.
		 */
		public static int getRowLimit(byte stage) {
			if (stage == 0)
				return 40;

			if (stage == 1)
				return 40;

			return -1;
		}

		/**
		 * Layer 0 maps to -1 and later layers alternate starting at 0: 1 gives 0, 2 gives 1, 3
		 * gives 0.
		 */
		public static byte getLayerParity(int layerIdx) {
			byte parity;
			switch (layerIdx) {
			case 0:
				parity = -1;
				break;
			default:
				parity = (byte) ((layerIdx + 1) % 2);
				break;
			}

			return parity;
		}

		/**
		 * Indexed [level][x][y]; a slot stays null when its level file held no base layer.
		 */
		static byte[][][] baseLayers;
		static byte[][][] overlayLayers;

		public static void loadAllStages() {

			for (int i = 0; i < 5; i++)
				loadStages(i);
		}

		public static void loadStages(int idx) {

			// Indices of 5 or more and stages already flagged return at once, so repeated calls do
			// no work.
			if (idx >= loadedStages.length || loadedStages[idx])
				return;

			loadedStages[idx] = true;

			if (baseLayers == null)
				baseLayers = new byte[54][][];

			if (overlayLayers == null)
				overlayLayers = new byte[54][][];

			// Stage idx covers levels idx*10 to idx*10+9, except stage 4, which runs to 53; e.g.
			// idx 2 reads stage/21.txt to stage/30.txt because file names are one-based.
			int levelId = Math.min(idx * 10, 54);
			int stop;

			if (idx != 4)
				stop = (idx + 1) * 10;
			else
				stop = 54;

			while (levelId < stop) {

				String[][][] layers2D = loadLayers("stage/" + (levelId + 1)
						+ ".txt");

				if (layers2D == null || layers2D[0] == null) {
					levelId++;
					continue;
				}

				// 两层均按底层的尺寸分配
				baseLayers[levelId] = new byte[layers2D[0][0].length][layers2D[0].length];
				overlayLayers[levelId] = new byte[layers2D[0][0].length][layers2D[0].length];

				// Text rows are y and comma cells are x, so the grid is transposed into [x][y];
				// the width comes from the first base row and the height from the base row count,
				// so the overlay section must be at least that large.
				for (int x = 0; x < baseLayers[levelId].length; x++) {
					for (int y = 0; y < baseLayers[levelId][x].length; y++) {
						baseLayers[levelId][x][y] = (byte) Integer
								.parseInt(layers2D[0][y][x]);
					}
				}

				for (int x = 0; x < overlayLayers[levelId].length; x++) {
					for (int y = 0; y < overlayLayers[levelId][x].length; y++) {
						overlayLayers[levelId][x][y] = (byte) Integer
								.parseInt(layers2D[1][y][x]);
					}
				}
				levelId++;
			}
		}

		/**
		 * Clamps the same way as EnemyData.getEnemyRow but over StageData's own copy of the table.
		 */
		public static String[] getEnemyRow(int enemyId) {
			if (enemyRows != null)
				return enemyRows[Math.min(enemyId, enemyRows.length - 1)];
			return null;
		}

		// 关卡Boss类型：-1无Boss，0或1为Boss变体（enemy.dat第5列）
		public static byte getBossType(int stage) {
			return Byte.parseByte(getEnemyRow(stage)[5]);
		}

		/**
		 * Ids at or past the end give null instead of being clamped; negative ids are not checked.
		 */
		public static String[] getTrapRow(int trapId) {
			if (trapRows != null && trapId < trapRows.length)
				return trapRows[trapId];
			return null;
		}

		public static LootTable createEnemyInfo(int enemyId) {
			return new LootTable(enemyId, getEnemyRow(enemyId));
		}

		/**
		 * True once loadStages has started for all five indices, whether or not every level file
		 * had data.
		 */
		public static boolean isAllLoaded() {
			boolean allDone = true;
			for (int i = 0; i < loadedStages.length; i++) {
				allDone = allDone && loadedStages[i];
			}
			return allDone;
		}

		/**
		 * The outer array is new but holds the cached level arrays, so writes through it change
		 * the stored layers; a level that was never loaded gives null entries.
		 */
		public static byte[][][] getLayers(int levelIdx) {
			return new byte[][][] { baseLayers[levelIdx],
					overlayLayers[levelIdx] };
		}

		/**
		 * 载入层文件数据[0]底层[1]装饰层
		 * 
		 * @param fileName
		 *            游戏内相对资源路径
		 * @return 包含底层与装饰层的二维String数组<br>
		 *         若文件不存在或文件数据错误则返回null
		 */
		public static String[][][] loadLayers(String fileName) {
			// The whole file is read as UTF-8; if reading throws, the error is printed and parsing
			// goes on with an empty string.
			String dataFile = "";
			InputStream inputStream = com.badlogic.gdx.Gdx.files.internal(fileName).read();
			if (null == inputStream) {
				System.err.println("StringTool loadfile 找不到指定的文件[" + fileName
						+ "]");
				return null;
			} else {
				try {
					byte[] buffer = StreamUtils.copyStreamToByteArray(inputStream);
					dataFile = new String(buffer, "utf-8");

				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			// A file has two sections, each introduced by a data= line. The base layer runs from
			// the first marker to the next CRLF followed by [layer], and the overlay runs from the
			// second marker to the end of the file minus its last character.
			String key = "data=\r\n";
			String[][][] ret = null;

			int keyIndex1 = dataFile.indexOf(key);
			int keyIndex2 = dataFile.indexOf(key, keyIndex1 + 1);

			String file1 = dataFile.substring(keyIndex1 + key.length(),
					dataFile.indexOf("\r\n[layer]", keyIndex1 + 1));
			String file2 = dataFile.substring(keyIndex2 + key.length(),
					dataFile.length() - 1);

			// Lines are split on CRLF and cells on commas, dropping a short last line the same way
			// loadCsv does.
			String[] lineArr1 = file1.split("\r\n");

			if (file1 != null && lineArr1.length >= 1) {

				int len = lineArr1.length;

				if (lineArr1[lineArr1.length - 1] == null
						|| lineArr1[lineArr1.length - 1].length() <= 1) {
					len--;
				}

				ret = new String[2][][];

				ret[0] = new String[len][];

				for (int i = 0; i < len; i++) {
					ret[0][i] = lineArr1[i].split(",");
				}

			} else {

				System.err.println("StringTool loadfile CSV文件[" + fileName
						+ "]数据异常");

				return null;
			}

			String[] lineArr2 = file2.split("\r\n");

			if (file2 != null && lineArr2.length >= 1) {

				int len = lineArr2.length;

				if (lineArr2[lineArr2.length - 1] == null
						|| lineArr2[lineArr2.length - 1].length() <= 1) {
					len--;
				}

				ret[1] = new String[len][];

				for (int i = 0; i < len; i++) {
					ret[1][i] = lineArr2[i].split(",");
				}

			} else {

				System.err.println("StringTool loadfile CSV文件[" + fileName
						+ "]数据异常");

				return null;
			}

			return ret;
		}
	}
}
