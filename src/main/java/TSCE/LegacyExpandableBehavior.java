/*
 * Deprecated final subclass of TransformationBehaviorBase that declares no members of its own.
 */
package TSCE;

import behavior.TransformationBehaviorBase;

@Deprecated
public final class LegacyExpandableBehavior extends TransformationBehaviorBase {
}
