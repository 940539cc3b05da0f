/*
 * Small static numeric helpers that share one Random instance.
 */
package com.jalrodex.heroesrun;

import java.util.Random;

public class MathUtil {

	private static Random random;

	static {
		random = new Random();
	}

	public static float mirroredModulo(float base, float mod) {
		// The remainder is folded so values past half of mod count back down, e.g. base 7, mod 10
		// gives 3 and base 4 gives 4; a negative base keeps its negative remainder.
		float ret = base%mod;		
		if (ret>mod/2f)	ret = mod-ret;
		return ret;
	}
	
	// 返回[0, bound)内的随机数，取绝对值去掉符号
	public static final int randomNonNegative(int bound) {
		if (bound <= 0) return 0;
		// nextInt() % bound lies strictly between -bound and bound; j is 0 or -1 by sign, so (i ^
		// j) - j is the absolute value, e.g. -7 becomes 6 + 1 = 7.
		int i = random.nextInt() % bound;
		int j = i >> 31;
		return (i ^ j) - j;
	}
	
	// 负数取模的结果修正为非负值
	public static int positiveModulo(int base, int mod) {
		if (base > 0) {
			base %= mod;
		} else if (base < 0) {
			base %= mod;
			// For example, -3 mod 5 gives -3, then 2; zero is returned unchanged.
			if (base < 0) {
				base += mod;
			}
		}
		
		return base;
	}
	
	public static int clamp(int val, int start, int end) {
		if (val < start) return start;
		if (val > end) return end;
		return val;
	}
	
	public static int clampToMax(int val, int max) {
		return clamp(val, 0, max);
	}
	
}
