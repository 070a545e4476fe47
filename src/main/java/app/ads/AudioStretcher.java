/*
 * Changes the duration and pitch of interleaved 16-bit PCM audio. processStream consumes frames
 * that the caller has placed in inputBuffer and inputFrames, and finds a pitch period with an
 * absolute-difference search. It then cross-fades whole periods so that they are dropped or
 * repeated, which scales duration by speed/pitch, and writes the resulting frames to outputBuffer.
 * When rate times pitch is not 1, the frames added in that call are moved to resampleBuffer and
 * linearly interpolated back into outputBuffer. Leftover input, period history and resampler phase
 * stay in fields between calls.
 */
package app.ads;

import java.util.Arrays;

public final class AudioStretcher {
    /**
     * Source-frame counter inside the current resampling cycle; it wraps to 0 when it reaches the
     * reduced source rate.
     */
    public int fractionalPosition;
    public int inputFrames;
    public short[] inputBuffer;
    /**
     * Output-frame counter inside the current resampling cycle; at each wrap it must equal the
     * reduced target rate.
     */
    public int inputPosition;
    /**
     * Raw period found by the previous search step, kept even when that step reused an older
     * period.
     */
    public int lastPeriod;
    /**
     * primaryPeriod value from the previous search step, compared against the new one when
     * deciding whether to reuse lastPeriod.
     */
    public int lastPitchPeriod;
    public short[] outputBuffer;
    public int outputFrames;
    /**
     * Frames still to copy unchanged before the next period search; it is set when the speed ratio
     * lies between 0.5 and 2.
     */
    public int pendingSkip;
    public final float pitch;
    /**
     * Smallest difference-per-frame ratio from the latest findPitchPeriod call, in integer units.
     */
    public int primaryPeriod;
    public short[] resampleBuffer;
    /**
     * Frames held in resampleBuffer that still wait for interpolation.
     */
    public int resampledCount;
    public final int sampleRate;
    /**
     * Largest difference-per-frame ratio from the latest findPitchPeriod call.
     */
    public int secondaryPeriod;
    public final float speed;
    public final float rate;
    public final short[] downsampledBuffer;
    public final int minPeriod;
    public final int maxPeriod;
    public final int channels;
    public final int overlapLength;

    /**
     * With a sample rate of 44100 the bounds are minPeriod 110 and maxPeriod 678, giving
     * overlapLength 1356. Each buffer starts at 1356 frames times the channel count. rate is the
     * sample rate divided by the last argument.
     */
    public AudioStretcher(int i, int i2, float f, float f2, int i3) {
        this.sampleRate = i;
        this.channels = i2;
        this.speed = f;
        this.pitch = f2;
        this.rate = ((float) i) / i3;
        this.minPeriod = i / 400;
        this.maxPeriod = i / 65;
        int i4 = this.maxPeriod * 2;
        this.overlapLength = i4;
        this.downsampledBuffer = new short[i4];
        int i5 = i4 * i2;
        this.inputBuffer = new short[i5];
        this.outputBuffer = new short[i5];
        this.resampleBuffer = new short[i5];
    }

    /**
     * Appends i2 frames from sArr, starting at frame i, to the end of outputBuffer and grows the
     * buffer first if needed.
     */
    public final void writeSamples(short[] sArr, int i, int i2) {
        this.outputBuffer = ensureCapacity(this.outputBuffer, this.outputFrames, i2);
        System.arraycopy(sArr, i * this.channels, this.outputBuffer, this.outputFrames * this.channels, i2 * this.channels);
        this.outputFrames += i2;
    }

    public final void processStream() {
        int i = this.outputFrames;
        float f = this.speed / this.pitch;
        float f2 = this.rate * this.pitch;
        // A speed ratio within 0.00001 of 1 needs no time stretch, so the else branch copies every
        // buffered input frame straight to output.
        if (((double) f) > 1.00001d || ((double) f) < 0.99999d) {
            int i2 = 0;
            // Processing waits until overlapLength frames are buffered, because the search reads
            // up to two maxPeriod spans past i2.
            if (this.inputFrames >= this.overlapLength) {
                do {
                    // Frames owed from the previous step are copied unchanged, at most
                    // overlapLength per pass, before another period is searched.
                    if (this.pendingSkip > 0) {
                        int min = Math.min(this.overlapLength, this.pendingSkip);
                        writeSamples(this.inputBuffer, i2, min);
                        this.pendingSkip -= min;
                        i2 += min;
                    } else {
                        short[] sArr = this.inputBuffer;
                        int i3 = this.sampleRate;
                        int i4 = 1;
                        // The search runs at about 4000 samples per second; at 44100 the
                        // decimation factor is 11, and at 4000 or below it is 1.
                        if (i3 > 4000) {
                            i4 = i3 / 4000;
                        }
                        int i5;
                        // Mono audio without decimation is searched in place; in every other case
                        // downsample first writes one averaged sequence into downsampledBuffer.
                        if (this.channels == 1 && i4 == 1) {
                            i5 = findPitchPeriod(sArr, i2, this.minPeriod, this.maxPeriod);
                        } else {
                            downsample(sArr, i2, i4);
                            i5 = findPitchPeriod(this.downsampledBuffer, 0, this.minPeriod / i4, this.maxPeriod / i4);
                            if (i4 != 1) {
                                // Refine the coarse period around the downsampled estimate
                                int i6 = i5 * i4;
                                // Example at 44100: a coarse period of 20 becomes 220, and the
                                // window of plus or minus 44 gives 176 to 264, clipped to
                                // minPeriod and maxPeriod.
                                int i7 = i4 * 4;
                                int i8 = i6 - i7;
                                int i9 = this.minPeriod;
                                if (i8 >= i9) {
                                    i9 = i6 - i7;
                                }
                                int i10 = i7 + i6;
                                int i11 = this.maxPeriod;
                                if (i10 > i11) {
                                    i10 = i11;
                                }
                                if (this.channels == 1) {
                                    i5 = findPitchPeriod(sArr, i2, i9, i10);
                                } else {
                                    // A factor of 1 only averages the channels into one sequence,
                                    // keeping full time resolution for the fine search.
                                    downsample(sArr, i2, 1);
                                    i5 = findPitchPeriod(this.downsampledBuffer, 0, i9, i10);
                                }
                            }
                        }
                        // Reuse the previous period when it still fits clearly better
                        int period = i5;
                        // The old period is reused only when a previous result exists, the new
                        // search's largest ratio is at most three times its smallest, and twice
                        // the new smallest ratio exceeds three times the previous one, so the
                        // fresh match is markedly worse.
                        if (this.primaryPeriod != 0 && this.lastPeriod != 0 && this.secondaryPeriod <= this.primaryPeriod * 3 && this.primaryPeriod + this.primaryPeriod > this.lastPitchPeriod * 3) {
                            period = this.lastPeriod;
                        }
                        this.lastPitchPeriod = this.primaryPeriod;
                        this.lastPeriod = i5;
                        if (((double) f) > 1.0d) {
                            short[] sArr2 = this.inputBuffer;
                            int f3;
                            // Ratios of 2 or more blend a shorter span. For period 100 and ratio
                            // 3, f3 is 50, so 150 input frames yield 50.
                            if (f >= 2.0f) {
                                f3 = (int) (((float) period) / (f - 1.0f));
                            } else {
                                // Ratios between 1 and 2 blend a full period and then copy
                                // pendingSkip frames. For period 100 and ratio 1.5, the skip is
                                // 100, so 300 in yields 200 out.
                                this.pendingSkip = (int) ((((float) period) * (2.0f - f)) / (f - 1.0f));
                                f3 = period;
                            }
                            this.outputBuffer = ensureCapacity(this.outputBuffer, this.outputFrames, f3);
                            // Fades from the frames at i2 into those at i2 + period, so the first
                            // period is effectively dropped.
                            overlapAdd(f3, this.channels, this.outputBuffer, this.outputFrames, sArr2, i2, sArr2, i2 + period);
                            this.outputFrames += f3;
                            i2 += period + f3;
                        } else {
                            short[] sArr3 = this.inputBuffer;
                            int f4;
                            if (f < 0.5f) {
                                // For period 100 and ratio 0.25, f4 is 33, so 33 consumed frames
                                // yield 133 output frames.
                                f4 = (int) ((((float) period) * f) / (1.0f - f));
                            } else {
                                // For period 100 and ratio 0.75, the skip is 200; the step outputs
                                // 200 for 100 consumed, then copies 200 more, so 300 in yields 400
                                // out.
                                this.pendingSkip = (int) ((((float) period) * ((f + f) - 1.0f)) / (1.0f - f));
                                f4 = period;
                            }
                            this.outputBuffer = ensureCapacity(this.outputBuffer, this.outputFrames, period + f4);
                            // The period is written once as is, and then a blended copy fading
                            // back to its start follows, which repeats it.
                            System.arraycopy(sArr3, i2 * this.channels, this.outputBuffer, this.outputFrames * this.channels, period * this.channels);
                            overlapAdd(f4, this.channels, this.outputBuffer, this.outputFrames + period, sArr3, i2 + period, sArr3, i2);
                            this.outputFrames += period + f4;
                            i2 += f4;
                        }
                    }
                } while (i2 + this.overlapLength <= this.inputFrames);
                this.inputFrames -= i2;
                // Moves the unconsumed tail to the front so the next call continues from frame 0.
                System.arraycopy(this.inputBuffer, i2 * this.channels, this.inputBuffer, 0, this.inputFrames * this.channels);
            }
        } else {
            writeSamples(this.inputBuffer, 0, this.inputFrames);
            this.inputFrames = 0;
        }
        // Resampling runs only when the ratio is not exactly 1 and this call appended frames,
        // starting at the saved output count i.
        if (f2 != 1.0f && this.outputFrames != i) {
            int i12 = this.sampleRate;
            int i13 = (int) (((float) i12) / f2);
            // Both rates are halved together so that the products in the interpolation loop stay
            // within int range. For 44100 and ratio 2, 44100 and 22050 become 11025 and 5512.
            while (i13 > 16384 || i12 > 16384) {
                i13 /= 2;
                i12 /= 2;
            }
            int i14 = this.outputFrames - i;
            this.resampleBuffer = ensureCapacity(this.resampleBuffer, this.resampledCount, i14);
            System.arraycopy(this.outputBuffer, i * this.channels, this.resampleBuffer, this.resampledCount * this.channels, i14 * this.channels);
            // Output is truncated back to its size before this call; those frames now live in
            // resampleBuffer and are rewritten after interpolation.
            this.outputFrames = i;
            this.resampledCount += i14;
            int i15 = 0;
            // The last buffered frame is never consumed here, because interpolation needs a
            // right-hand neighbour.
            while (i15 < this.resampledCount - 1) {
                // Output frames are emitted while the output time, scaled by i12, still lies
                // before the next source frame, scaled by i13.
                while ((this.fractionalPosition + 1) * i13 > this.inputPosition * i12) {
                    this.outputBuffer = ensureCapacity(this.outputBuffer, this.outputFrames, 1);
                    for (int i16 = 0; i16 < this.channels; i16++) {
                        // Linear interpolation between two neighbouring frames
                        int i17 = (i15 * this.channels) + i16;
                        short s = this.resampleBuffer[i17];
                        short s2 = this.resampleBuffer[i17 + this.channels];
                        int i18 = (this.fractionalPosition + 1) * i13;
                        int i19 = i18 - (this.inputPosition * i12);
                        // i20 always equals i13. i19 falls from i13 toward 0 as the output time
                        // nears the next frame, so the weight shifts from s to s2, and i19 equal
                        // to i13 yields s exactly.
                        int i20 = i18 - (this.fractionalPosition * i13);
                        this.outputBuffer[(this.outputFrames * this.channels) + i16] = (short) ((((i20 - i19) * s2) + (s * i19)) / i20);
                    }
                    this.inputPosition++;
                    this.outputFrames++;
                }
                this.fractionalPosition++;
                // After i12 source frames exactly i13 output frames must have been emitted, so
                // both counters restart together.
                if (this.fractionalPosition == i12) {
                    this.fractionalPosition = 0;
                    Assertions.checkState(this.inputPosition == i13);
                    this.inputPosition = 0;
                }
                i15++;
            }
            if (i15 != 0) {
                // Drops the consumed frames; the last one stays as the left neighbour for the next
                // call.
                System.arraycopy(this.resampleBuffer, i15 * this.channels, this.resampleBuffer, 0, (this.resampledCount - i15) * this.channels);
                this.resampledCount -= i15;
            }
        }
    }

    /**
     * Sizes are in frames. The array is returned unchanged if i + i2 frames fit, else copied to
     * 1.5 times the old frame count plus i2. For example, 1356 frames needing 1400 grows to 2134,
     * so callers must keep the returned array.
     */
    public final short[] ensureCapacity(short[] sArr, int i, int i2) {
        int length = sArr.length / this.channels;
        if (i + i2 <= length) {
            return sArr;
        }
        int i3 = (length * 3) / 2;
        return Arrays.copyOf(sArr, (i3 + i2) * this.channels);
    }

    /**
     * Tries every lag from i2 to i3 inclusive and sums absolute differences between lag-many
     * samples and the same count one lag later. The inner index steps one sample per lag, so the
     * data must hold one value per frame. Ratios are compared by cross-multiplication; the first
     * lag always becomes the best, because i7 starts at 0. The smallest and largest ratios are
     * stored in primaryPeriod and secondaryPeriod, and the lag with the smallest ratio is
     * returned.
     */
    public final int findPitchPeriod(short[] sArr, int i, int i2, int i3) {
        int i4 = i * this.channels;
        int i5 = 255;
        int i6 = 1;
        int i7 = 0;
        int i8 = 0;
        for (int i9 = i2; i9 <= i3; i9++) {
            int i10 = 0;
            for (int i11 = 0; i11 < i9; i11++) {
                i10 += Math.abs(sArr[i4 + i11] - sArr[i4 + i9 + i11]);
            }
            int i12 = i10 * i7;
            int i13 = i6 * i9;
            if (i12 < i13) {
                i6 = i10;
            }
            if (i12 < i13) {
                i7 = i9;
            }
            int i14 = i10 * i5;
            int i15 = i8 * i9;
            if (i14 > i15) {
                i8 = i10;
            }
            if (i14 > i15) {
                i5 = i9;
            }
        }
        this.primaryPeriod = i6 / i7;
        this.secondaryPeriod = i8 / i5;
        return i7;
    }

    /**
     * Writes overlapLength / i2 values, each the average of i2 frames across all channels,
     * starting at frame i. A factor of 1 thus only mixes the channels.
     */
    public final void downsample(short[] sArr, int i, int i2) {
        int i3 = this.overlapLength / i2;
        int i4 = i2 * this.channels;
        int i5 = i * this.channels;
        for (int i6 = 0; i6 < i3; i6++) {
            int i7 = 0;
            for (int i8 = 0; i8 < i4; i8++) {
                i7 += sArr[(i6 * i4) + i5 + i8];
            }
            this.downsampledBuffer[i6] = (short) (i7 / i4);
        }
    }

    /**
     * Cross-fades i frames per channel into sArr at frame i3, moving from sArr2 at i4 to sArr3 at
     * i5. With i = 4 the weights on sArr2 are 4/4, 3/4, 2/4 and 1/4, and i = 0 writes nothing.
     */
    public static void overlapAdd(int i, int i2, short[] sArr, int i3, short[] sArr2, int i4, short[] sArr3, int i5) {
        for (int i6 = 0; i6 < i2; i6++) {
            int i7 = (i4 * i2) + i6;
            int i8 = (i5 * i2) + i6;
            int i9 = (i3 * i2) + i6;
            for (int i10 = 0; i10 < i; i10++) {
                sArr[i9] = (short) ((((i - i10) * sArr2[i7]) + (sArr3[i8] * i10)) / i);
                i9 += i2;
                i7 += i2;
                i8 += i2;
            }
        }
    }
}
