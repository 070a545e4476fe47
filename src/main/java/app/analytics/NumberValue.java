/*
 * Wraps a Double as an evaluated value and maps a null input to NaN, so value is never null.
 * asString gives fixed strings for NaN and both infinities and formats other numbers with
 * DecimalFormat. asBoolean, equality and the single supported callMethod all work from the same
 * stored Double.
 */
package app.analytics;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;

public final class NumberValue implements EvaluatedValue {
    public final Double value;

    public NumberValue(Double d) {
        if (d == null) {
            this.value = Double.valueOf(Double.NaN);
        } else {
            this.value = d;
        }
    }

    @Override // app.analytics.EvaluatedValue
    public final String asString() {
        if (Double.isNaN(this.value.doubleValue())) {
            return ProtoUtil.Decoder.decode("");
        }
        if (Double.isInfinite(this.value.doubleValue())) {
            if (this.value.doubleValue() > 0.0) {
                return ProtoUtil.Decoder.decode("");
            }
            return ProtoUtil.Decoder.decode("");
        }
        BigDecimal stripTrailingZeros = BigDecimal.valueOf(this.value.doubleValue()).stripTrailingZeros();
        DecimalFormat decimalFormat = new DecimalFormat(ProtoUtil.Decoder.decode(""));
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        // With trailing zeros stripped, a positive scale asks for precision minus one fraction
        // digits, and otherwise scale minus one, which DecimalFormat raises to 0. For example,
        // 1.250 becomes 1.25 with scale 2 and precision 3, so 2 digits; 100 becomes 1E+2 with
        // scale -2, so 0.
        int i = 0;
        if (stripTrailingZeros.scale() > 0) {
            i = stripTrailingZeros.precision();
        } else {
            i = stripTrailingZeros.scale();
        }
        decimalFormat.setMinimumFractionDigits(i - 1);
        String format = decimalFormat.format(stripTrailingZeros);
        StringBuilder sb = new StringBuilder(format);
        int indexOf = sb.indexOf(ProtoUtil.Decoder.decode(""));
        // When the marker sits past index 0, the integer after it picks the output: -6 to 20
        // switches to toPlainString, while -7 or less and 21 or more keep the formatted text after
        // two replacements. For example, 25 keeps it and 5 goes plain.
        if (indexOf > 0) {
            int parseInt = Integer.parseInt(sb.substring(indexOf + 1));
            if ((parseInt >= 0 || parseInt <= -7) && (parseInt < 0 || parseInt >= 21)) {
                format = sb.toString().replace(ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode("")).replace(ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""));
                return format;
            }
            format = stripTrailingZeros.toPlainString();
        }
        return format;
    }

    @Override // app.analytics.EvaluatedValue
    public final Boolean asBoolean() {
        // False for NaN and for zero of either sign, since -0.0 == 0.0; true otherwise, infinities
        // included.
        return Boolean.valueOf((Double.isNaN(this.value.doubleValue()) || this.value.doubleValue() == 0.0) ? false : true);
    }

    @Override // app.analytics.EvaluatedValue
    public final Double asDouble() {
        return this.value;
    }

    @Override // app.analytics.EvaluatedValue
    public final EvaluatedValue callMethod(String str, Scope2 scope2, List list) {
        // Only one method name is accepted, and it returns asString wrapped in a StringValue; any
        // other name throws IllegalArgumentException.
        if (ProtoUtil.Decoder.decode("").equals(str)) {
            return new StringValue(asString());
        }
        throw new IllegalArgumentException(String.format(ProtoUtil.Decoder.decode(""), asString(), str));
    }

    @Override // app.analytics.EvaluatedValue
    public final EvaluatedValue copy() {
        return new NumberValue(this.value);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NumberValue)) {
            return false;
        }
        // Double.equals compares bit patterns, so NaN equals NaN here, but 0.0 and -0.0 differ.
        return this.value.equals(((NumberValue) obj).value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override // app.analytics.EvaluatedValue
    public final Iterator iterator2() {
        return null;
    }

    @Override
    public final String toString() {
        return asString();
    }
}
