/*
 * Holds shared int, long, boolean and String values, grouped into nested static holder classes
 * that callers read by qualified name, such as Constants.StatusCodes.valueA. The int, long and
 * boolean fields have literal initializers, so they are compile-time constants that javac copies
 * into each caller; editing one only takes effect in classes recompiled against it. Every String
 * except DefaultValues.textN is computed at run time by StringDecoder.decode, once per field, when
 * the class that declares it is initialized. Each nested class is initialized on its own, the
 * first time one of its non-constant fields is accessed. The non-final fields in Counters,
 * DefaultValues and MutableStrings form process-wide mutable state that any caller may overwrite.
 */
package com.anythink.core.common.constants;

import app.datamatrix.BarcodeHelper.StringDecoder;
/**
 * 存放一些常量
 */
public final class Constants {

	/**
	 * Seventeen distinct values in no numeric order, so code that needs them sorted or contiguous
	 * cannot rely on declaration order. valueQ, at 100000, lies far outside the range 1 to 67 that
	 * holds the others.
	 */
	public static final class NumericCodes {
		public static final int valueA = 66;
		public static final int valueB = 41;
		public static final int valueC = 42;
		public static final int valueD = 67;
		public static final int valueE = 47;
		public static final int valueF = 28;
		public static final int valueG = 34;
		public static final int valueH = 8;
		public static final int valueI = 29;
		public static final int valueJ = 6;
		public static final int valueK = 2;
		public static final int valueL = 35;
		public static final int valueM = 59;
		public static final int valueN = 50;
		public static final int valueO = 46;
		public static final int valueP = 1;
		public static final int valueQ = 100000;
	}

	/**
	 * Ten consecutive values from 0 through 9 in declaration order, so a value v maps to the
	 * (v+1)th field; for example, 4 is valueE. A check of 0 <= v <= 9 covers exactly this group.
	 */
	public static final class StatusCodes {
		public static final int valueA = 0;
		public static final int valueB = 1;
		public static final int valueC = 2;
		public static final int valueD = 3;
		public static final int valueE = 4;
		public static final int valueF = 5;
		public static final int valueG = 6;
		public static final int valueH = 7;
		public static final int valueI = 8;
		public static final int valueJ = 9;
	}

	/**
	 * These fields are not final, so they are not compile-time constants: callers read the current
	 * value on each access, and any class may reassign them. The declarations carry no volatile or
	 * locking, so writes shared across threads need ordering supplied by the code that makes them.
	 */
	public static final class Counters {
		public static int valueA = 1;
		public static int valueB = 2;
	}

	/**
	 * Each field holds whatever StringDecoder.decode returns for its argument. If decode throws,
	 * initialization fails with ExceptionInInitializerError, and later uses of the class fail with
	 * NoClassDefFoundError.
	 */
	public static final class ParamStrings {
		public static final String textA = StringDecoder.decode("");
		public static final String textB = StringDecoder.decode("");
		public static final String textC = StringDecoder.decode("");
		public static final String textD = StringDecoder.decode("");
		public static final String textE = StringDecoder.decode("");
		public static final String textF = StringDecoder.decode("");
		public static final String textG = StringDecoder.decode("");
		public static final String textH = StringDecoder.decode("");
		public static final String textI = StringDecoder.decode("");
		public static final String textJ = StringDecoder.decode("");
		public static final String textK = StringDecoder.decode("");
		public static final String textL = StringDecoder.decode("");
		public static final String textM = StringDecoder.decode("");
		public static final String textN = StringDecoder.decode("");
		public static final String textO = StringDecoder.decode("");
		public static final String textP = StringDecoder.decode("");
		public static final String textQ = StringDecoder.decode("");
		public static final String textR = StringDecoder.decode("");
		public static final String textS = StringDecoder.decode("");
	}

	/**
	 * Initializers run top to bottom when this class is first used, so decode is called in
	 * declaration order, which places textD between textM and textO.
	 */
	public static final class DefaultValues {
		public static final int valueC = 0;
		/**
		 * This field is explicitly null, so dereferencing it, for example by calling length(),
		 * throws NullPointerException. Compare it with == null, or pass it only where null is
		 * accepted.
		 */
		public static final String textN = null;
		public static final String textA = StringDecoder.decode("");
		public static final String textB = StringDecoder.decode("");
		public static final String textE = StringDecoder.decode("");
		public static final String textF = StringDecoder.decode("");
		public static final String textG = StringDecoder.decode("");
		public static final String textH = StringDecoder.decode("");
		public static final String textI = StringDecoder.decode("");
		public static final String textJ = StringDecoder.decode("");
		public static final String textK = StringDecoder.decode("");
		public static final String textL = StringDecoder.decode("");
		public static final String textM = StringDecoder.decode("");
		/**
		 * Unlike its final neighbours, this field can be reassigned at run time, so what readers
		 * see depends on whether and when some caller has overwritten the decoded initial value.
		 */
		public static String textD = StringDecoder.decode("");
		public static final String textO = StringDecoder.decode("");
		public static final String textP = StringDecoder.decode("");
		public static final String textQ = StringDecoder.decode("");
		public static final String textR = StringDecoder.decode("");
		public static final String textS = StringDecoder.decode("");
		public static final String textT = StringDecoder.decode("");
		public static final String textU = StringDecoder.decode("");
		public static final String textV = StringDecoder.decode("");
		public static final String textW = StringDecoder.decode("");
		public static final String textX = StringDecoder.decode("");
		public static final String textY = StringDecoder.decode("");
		public static final String textZ = StringDecoder.decode("");
		public static final String textCapA = StringDecoder.decode("");
		public static final String textCapB = StringDecoder.decode("");
	}

	public static final class PairStrings {
		public static final String textA = StringDecoder.decode("");
		public static final String textB = StringDecoder.decode("");
	}

	/**
	 * Like the other string holders, this class runs all of its decode calls when it loads, so
	 * touching any one field pays for all five.
	 */
	public static final class PathStrings {
		public static final String textA = StringDecoder.decode("");
		public static final String textB = StringDecoder.decode("");
		public static final String textC = StringDecoder.decode("");
		public static final String textD = StringDecoder.decode("");
		public static final String textE = StringDecoder.decode("");
	}

	public static final class HeaderStrings {
		public static final String textA = StringDecoder.decode("");
		public static final String textB = StringDecoder.decode("");
		public static final String textC = StringDecoder.decode("");
		public static final String textD = StringDecoder.decode("");
		public static final String textE = StringDecoder.decode("");
	}

	/**
	 * All thirty fields are non-final, so each keeps its decoded initial value only until a caller
	 * assigns a new one. Every reader sees the shared current value, and the class does not
	 * synchronize access to it.
	 */
	public static final class MutableStrings {
		public static String textA = StringDecoder.decode("");
		public static String textB = StringDecoder.decode("");
		public static String textC = StringDecoder.decode("");
		public static String textD = StringDecoder.decode("");
		public static String textE = StringDecoder.decode("");
		public static String textF = StringDecoder.decode("");
		public static String textG = StringDecoder.decode("");
		public static String textH = StringDecoder.decode("");
		public static String textI = StringDecoder.decode("");
		public static String textJ = StringDecoder.decode("");
		public static String textK = StringDecoder.decode("");
		public static String textL = StringDecoder.decode("");
		public static String textM = StringDecoder.decode("");
		public static String textN = StringDecoder.decode("");
		public static String textO = StringDecoder.decode("");
		public static String textP = StringDecoder.decode("");
		public static String textQ = StringDecoder.decode("");
		public static String textR = StringDecoder.decode("");
		public static String textS = StringDecoder.decode("");
		public static String textT = StringDecoder.decode("");
		public static String textU = StringDecoder.decode("");
		public static String textV = StringDecoder.decode("");
		public static String textW = StringDecoder.decode("");
		public static String textX = StringDecoder.decode("");
		public static String textY = StringDecoder.decode("");
		public static String textZ = StringDecoder.decode("");
		public static String textCapA = StringDecoder.decode("");
		public static String textCapB = StringDecoder.decode("");
		public static String textCapC = StringDecoder.decode("");
		public static String textCapD = StringDecoder.decode("");
	}

	/**
	 * The same -1 held by valueA also appears as codeG at the top level, so a bare -1 cannot show
	 * which of the two was meant.
	 */
	public static final class ErrorCodes {
		public static final int valueA = -1;
		public static final int valueB = 5;
		public static final int valueC = 9;
		public static final int valueD = 10;
		public static final int valueE = 11;
	}

	public static final class Limits {
		public static final int valueA = 12;
	}

	public static final class LabelStrings {
		public static final String textA = StringDecoder.decode("");
		public static final String textB = StringDecoder.decode("");
		public static final String textC = StringDecoder.decode("");
		public static final String textD = StringDecoder.decode("");
	}

	public static final class TypeCodes {
		public static final int valueA = 1;
		public static final int valueB = 2;
	}

	/**
	 * The values run 0, 1, then 3 through 9, so 2 is not taken in this group. A switch over these
	 * fields has no case for 2, and a range check of 0 to 9 admits a value that matches no field.
	 */
	public static final class EventCodes {
		public static final int valueA = 0;
		public static final int valueB = 1;
		public static final int valueC = 3;
		public static final int valueD = 4;
		public static final int valueE = 5;
		public static final int valueF = 6;
		public static final int valueG = 7;
		public static final int valueH = 8;
		public static final int valueI = 9;
	}

	/**
	 * The values 1 to 3 are reused in LevelCodes, StateCodes and ModeCodes, and 1 and 2 also
	 * appear in TypeCodes. A plain int therefore cannot reveal its group, so callers must know
	 * from context which holder to compare it with.
	 */
	public static final class LevelCodes {
		public static final int valueA = 1;
		public static final int valueB = 2;
		public static final int valueC = 3;
	}

	public static final class StateCodes {
		public static final int valueA = 1;
		public static final int valueB = 2;
		public static final int valueC = 3;
	}

	public static final class ModeCodes {
		public static final int valueA = 1;
		public static final int valueB = 2;
		public static final int valueC = 3;
	}

	/**
	 * valueA is 0, and valueB to valueF are the single bits 1, 2, 4, 8 and 16, so any set of them
	 * combined with | can be split back into its parts. For example, valueC | valueE = 2 | 8 = 10,
	 * and 10 & valueD = 0 shows that valueD is absent. Testing valueA with & always yields 0, so
	 * it can only be checked with ==.
	 */
	public static final class Flags {
		public static final int valueA = 0;
		public static final int valueB = 1;
		public static final int valueC = 2;
		public static final int valueD = 4;
		public static final int valueE = 8;
		public static final int valueF = 16;
	}

	/**
	 * This is a long literal, so adding it to an int operand promotes the result to long, and the
	 * sum is computed in long range.
	 */
	public static final class Durations {
		public static final long valueA = 7200000L;
	}

	/**
	 * Seventeen decoded keys, all initialized together the first time KeyStrings is used.
	 */
	public static final class KeyStrings {
		public static final String textA = StringDecoder.decode("");
		public static final String textB = StringDecoder.decode("");
		public static final String textC = StringDecoder.decode("");
		public static final String textD = StringDecoder.decode("");
		public static final String textE = StringDecoder.decode("");
		public static final String textF = StringDecoder.decode("");
		public static final String textG = StringDecoder.decode("");
		public static final String textH = StringDecoder.decode("");
		public static final String textI = StringDecoder.decode("");
		public static final String textJ = StringDecoder.decode("");
		public static final String textK = StringDecoder.decode("");
		public static final String textL = StringDecoder.decode("");
		public static final String textM = StringDecoder.decode("");
		public static final String textN = StringDecoder.decode("");
		public static final String textO = StringDecoder.decode("");
		public static final String textP = StringDecoder.decode("");
		public static final String textQ = StringDecoder.decode("");
	}

	public static final class Placeholder {
	}

	/**
	 * This field is a compile-time false, so javac drops the body of any if statement guarded only
	 * by it in classes compiled against it. Changing the value requires those callers to be
	 * recompiled.
	 */
	public static final boolean flagD = false;
	public static final int codeG = -1;
	public static final int codeH = -2;
	public static final int codeI = 16;
	public static final int codeJ = 13;
	public static final int codeK = 3;
	/**
	 * codeL and codeM share the value 1, so they cannot be told apart once stored as a number.
	 */
	public static final int codeL = 1;
	public static final int codeM = 1;
	/**
	 * The top-level strings are decoded when Constants itself is initialized. Reading a
	 * compile-time int such as codeB does not trigger that initialization, because the int value
	 * is inlined into the caller.
	 */
	public static final String textA = StringDecoder.decode("");
	public static final int codeB = 11;
	public static final int codeC = 0;
	public static final String textE = StringDecoder.decode("");
	public static final String textF = StringDecoder.decode("");
	public static final String textN = StringDecoder.decode("");
	public static final String textO = StringDecoder.decode("");
	public static final String textP = StringDecoder.decode("");
	public static final String textQ = StringDecoder.decode("");
	public static final String textR = StringDecoder.decode("");
	public static final String textS = StringDecoder.decode("");
	public static final String textT = StringDecoder.decode("");
	public static final String textU = StringDecoder.decode("");
	public static final String textV = StringDecoder.decode("");
	public static final String textW = StringDecoder.decode("");
	public static final String textX = StringDecoder.decode("");
	public static final String textY = StringDecoder.decode("");
	public static final String textZ = StringDecoder.decode("");
	public static final String textCapA = StringDecoder.decode("");
	public static final String textCapB = StringDecoder.decode("");
	public static final String textCapC = StringDecoder.decode("");
	public static final String textCapD = StringDecoder.decode("");
	public static final String textCapE = StringDecoder.decode("");
	public static final String textCapF = StringDecoder.decode("");
	public static final String textCapG = StringDecoder.decode("");
	public static final String textCapH = StringDecoder.decode("");
	public static final String textCapI = StringDecoder.decode("");
	public static final String textCapJ = StringDecoder.decode("");
}
