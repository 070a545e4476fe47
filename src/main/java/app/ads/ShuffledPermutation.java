/*
 * Holds a permutation of 0 to n-1 together with its inverse. cloneAndInsert builds a larger
 * permutation in which randomly placed new values take the lowest numbers, and it shifts the old
 * values up by the number of new values.
 */
package app.ads;

import java.util.Arrays;
import java.util.Random;

public final class ShuffledPermutation {

  public final int[] permutation;
  public final int[] inverse;
  public final Random random;

  public ShuffledPermutation(int[] permutation, Random random) {
    this.permutation = permutation;
    this.random = random;
    // The input must contain each index from 0 to length-1 once; a repeated value overwrites an
    // inverse slot and an out-of-range one throws.
    inverse = new int[permutation.length];
    for (int i = 0; i < permutation.length; i++) {
      inverse[permutation[i]] = i;
    }
  }

  public ShuffledPermutation cloneAndInsert(int insertionCount) {
    int[] insertionPositions = new int[insertionCount];
    int[] insertionPermutation = new int[insertionCount];
    for (int i = 0; i < insertionCount; i++) {
      // Positions range from 0 to length inclusive, so a new value can land after the last
      // existing entry.
      insertionPositions[i] = random.nextInt(permutation.length + 1);
      // An inside-out shuffle that leaves insertionPermutation as a random ordering of 0 to
      // insertionCount-1.
      int piledItemIndex = random.nextInt(i + 1);
      insertionPermutation[i] = insertionPermutation[piledItemIndex];
      insertionPermutation[piledItemIndex] = i;
    }
    // Sorting lets the merge loop consume positions in order, and equal positions place inserted
    // values next to each other.
    Arrays.sort(insertionPositions);
    int[] newPermutation = new int[permutation.length + insertionCount];
    int insertionStepCount = 0;
    // For [1,0] with one value inserted at position 1, the loop yields [2,0,1]: the old entries 1
    // and 0 become 2 and 1, and the new value 0 sits at index 1.
    for (int i = 0; i < newPermutation.length; i++) {
      if (insertionStepCount < insertionCount
          && i - insertionStepCount == insertionPositions[insertionStepCount]) {
        newPermutation[i] = insertionPermutation[insertionStepCount];
        insertionStepCount++;
      } else {
        newPermutation[i] = permutation[i - insertionStepCount];
        // Existing entries move up past the inserted ones.
        if (newPermutation[i] >= 0) {
          newPermutation[i] += insertionCount;
        }
      }
    }

    // The clone's generator is seeded from this one, so its sequence is fixed by this instance's
    // seed.
    return new ShuffledPermutation(newPermutation, new Random(random.nextLong()));
  }

}
