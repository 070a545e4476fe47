/*
 * Deprecated final subclass of RevealLayout that declares no members of its own.
 */
package TSCE;

import reveal.RevealLayout;

@Deprecated
public final class LegacyExpandableListener extends RevealLayout {
}
