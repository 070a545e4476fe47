/*
 * An immutable cache key made of a string and an offset. equals and hashCode use only the string,
 * so keys that differ only in offset are equal and hash alike, while toString shows both. equals
 * also requires the other object's runtime class to be exactly CacheKey.
 */
package app.keys;

import text.TextBuilders;

import Flags.Checks;

import app.datamatrix.BarcodeHelper;

/**
 * 缓存键类，用于唯一标识缓存中的数据
 */
public final class CacheKey {

    public final String key;

    /**
     * Position carried with the key; the one-argument constructor sets it to 0, and it takes part
     * in neither equals nor hashCode.
     */
    public final long offset;

    public CacheKey(String key) {
        this.key = key;
        this.offset = 0;
    }

    public CacheKey(String key, long offset) {
        this.key = key;
        this.offset = offset;
    }

    @Override
    public final boolean equals(Object other) {
        // A null argument yields a null class, which fails the class comparison, so equals(null)
        // returns false.
        Class<?> otherClass = other != null ? other.getClass() : null;
        boolean areEqual = Checks.isEqual(CacheKey.class, otherClass);
        if (!areEqual) {
            return false;
        }
        Checks.checkNotNull(other, BarcodeHelper.decode("\uED9F\uE503\uE95C\uEE0D\uE082\uEA5D\uEA8E\uE4BA\uEC3C\uEF0F\uE020\uE999\uEC12\uE5C6\uE8A8\uE5D5\uEA88\uE633\uED46\uE219\uE92D\uED05\uEFE6\uE143\uEA7C\uE24E\uEA99\uEC22\uE5EB\uE8F4\uE5DF\uEB4D\uE683\uEDE6\uE267\uE9AC\uECE2\uE573\uE849\uE588\uEAB7\uEC08\uE5D9\uE815\uE5C6\uEB77\uE66A\uEE1C\uE20D\uE916\uED2C\uE01A\uE894\uE5A3\uE8D4\uE546\uEB4E\uE61D\uEE64\uE258\uE949\uEDA6\uE00A\uE942\uE571\uEBBF\uE4E0\uEC8B\uEEB6\uE28E\uE96A\uED9E\uDFA7\uF356\uE45D\uECBD\uF0DC\uE1BE\uE1AE\uE0EE\uEC1B\uEF09\uE076\uE9A5\uEB71\uE5DF\uE84C\uE5D9\uEA38\uE6F3\uED59\uE2F7\uE9BF\uED1A\uE04F\uE960\uE52E\uE859\uE581\uEAF9\uE388\uE5D8\uEA22\uE5CE\uEB19\uE68A\uEDA6\uE2D3\uE995\uED6C\uE523\uF191\uE408\uECB0\uEF59\uE0BE\uE1EC\uE118\uEC8A\uEECE\uE08E\uE86D\uEEE5\uF294\uE436\uED60\uF165\uE162\uE1FF\uF3B5\uE33B\uEC02\uED6E\uE05D\uE996\uE58D\uE978\uE614\uEBDB\uE6E1\uED3D\uE231\uE8CD\uECF5\uE526\uF19C\uE3CD\uED1C\uF0AA\uE113\uE17F\uE007\uEC53\uEEB2\uE09D\uE9F6\uED3C\uE610\uE980\uE520\uEB94\uE658\uEE7A"));
        // At this point other is known to be a non-null CacheKey, so the cast cannot fail.
        CacheKey otherData = (CacheKey) other;
        return Checks.isEqual(this.key, otherData.key);
    }

    @Override
    public final int hashCode() {
        // Matches equals by hashing only key; a null key makes this throw NullPointerException, so
        // keys placed in hash collections need a non-null string.
        return CacheKey.this.key.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(BarcodeHelper.decode("\uED9F\uE503\uE95C\uEE0D\uE082\uEA5D\uEA8E\uE49C\uEC35\uEF15\uE005\uE9E3\uEC07\uE54A\uE8DC\uE5D0\uEA9A\uE606\uED7C\uE25B\uE9E6\uED75\uEF9E\uE148\uEA30\uE200\uE99D\uEC36\uE5DB\uE8CE\uE556\uEB23\uE695\uEDE3\uE274\uE966\uECAA\uE541\uE80F\uE584\uEAB9\uEC37\uE5A1\uE85F\uE551\uEB15\uE6A9\uEEA7\uE26E"));
        TextBuilders.appendPair(stringBuilder, key, "");
        // The offset is printed after the key, then a closing parenthesis, so printed keys show
        // offsets even though equals ignores them.
        return stringBuilder.append(offset).append(')').toString();
    }
}
