/*
 * Value record for one stored item, with five final identity fields and six mutable metadata
 * fields. Equality and hashing cover all eleven fields, so two instances built from the same row
 * compare equal. toString writes the same eleven fields in declaration order. Instances are
 * created from database rows in ItemDaoImpl.getAll, and ItemInsertAdapter binds them to statement
 * parameters in the same order.
 */
package item.store;

import Flags.Checks;

import Logger2.Base64Encoder;

import app.datamatrix.BarcodeHelper;

import strings.StringBuilderHelper;

import text.TextBuilders;

public final class Item {

	public final int    uid;
	public final String name;
	public final String mimeType;
	public final String hash;
	public final long   timestamp;
	/**
	 * These fields are mutable but feed hashCode and equals, so changing one while the item sits
	 * in a hash-based collection leaves it filed under its old hash.
	 */
	public       String title;
	public       double score;
	public       String summary;
	public       String author;
	public       String source;
	public       String remoteId;

	public Item(
		int uid,
		String name,
		String mimeType,
		String hash,
		long timestamp,
		String title, double score,
		String summary,
		String author,
		String source,
		String remoteId
	) {
		this.uid = uid;
		this.name = name;
		this.mimeType = mimeType;
		this.hash = hash;
		this.timestamp = timestamp;
		this.title = title;
		this.score = score;
		this.summary = summary;
		this.author = author;
		this.source = source;
		this.remoteId = remoteId;
	}

	@Override
	public final int hashCode() {
		// Folds fields in declaration order with multiplier 31, so reordering these steps changes
		// every hash value that was computed before.
		int result = this.uid * 31;
		result = Base64Encoder.combineHash(this.name, result, 31);
		result = Base64Encoder.combineHash(this.mimeType, result, 31);
		result = Base64Encoder.combineHash(this.hash, result, 31);
		// The long timestamp is folded to an int by XOR of its high and low halves, as
		// Long.hashCode does; for example, 0x100000002 gives 1 ^ 2 = 3.
		result = Base64Encoder.combineHash(this.title, (result + (int) (this.timestamp ^ this.timestamp >>> 32)) * 31, 31);
		// Hashing the raw bits keeps hashCode consistent with the Double.compare test in equals:
		// NaN hashes alike, while 0.0 and -0.0 hash differently.
		long scoreBits = Double.doubleToLongBits(this.score);
		result = Base64Encoder.combineHash(this.summary, (result + (int) (scoreBits ^ scoreBits >>> 32)) * 31, 31);
		result = Base64Encoder.combineHash(this.author, result, 31);
		result = Base64Encoder.combineHash(this.source, result, 31);
		return this.remoteId.hashCode() + result;
	}


	@Override
	public final String toString() {
		// Appends the uid, then each remaining field in declaration order, with score appended
		// directly between title and summary, and ends by appending remoteId and a closing ')'.
		StringBuilder sb = new StringBuilder();
		sb.append(BarcodeHelper.decode(""));
		TextBuilders.append(sb, this.uid, "");
		TextBuilders.appendPair(sb, this.name, "");
		TextBuilders.appendPair(sb, this.mimeType, "");
		TextBuilders.appendPair(sb, this.hash, "");
		TextBuilders.append(sb, this.timestamp, "");
		TextBuilders.appendPair(sb, this.title, "");
		sb.append(this.score);
		sb.append(BarcodeHelper.decode(""));
		TextBuilders.appendPair(sb, this.summary, "");
		TextBuilders.appendPair(sb, this.author, "");
		TextBuilders.appendPair(sb, this.source, "");
		return StringBuilderHelper.appendAndClose(sb, this.remoteId, ')');
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof Item)) {
			return false;
		} else {
			Item that = (Item) other;
			// Fields are compared in declaration order, and the first mismatch returns false;
			// cheap primitive checks are mixed in where their fields fall in that order.
			if (this.uid != that.uid) {
				return false;
			} else if (!Checks.equalsNullSafe(this.name, that.name)) {
				return false;
			} else if (!Checks.equalsNullSafe(this.mimeType, that.mimeType)) {
				return false;
			} else if (!Checks.equalsNullSafe(this.hash, that.hash)) {
				return false;
			} else if (this.timestamp != that.timestamp) {
				return false;
			} else if (!Checks.equalsNullSafe(this.title, that.title)) {
				return false;
			} else if (Double.compare(this.score, that.score) != 0) {
				return false;
			} else if (!Checks.equalsNullSafe(this.summary, that.summary)) {
				return false;
			} else if (!Checks.equalsNullSafe(this.author, that.author)) {
				return false;
			} else if (!Checks.equalsNullSafe(this.source, that.source)) {
				return false;
			} else {
				return Checks.equalsNullSafe(this.remoteId, that.remoteId);
			}
		}
	}
}
