/*
 * Builds the text name{v1 sep v2 ...} from a linked list of values that starts after a head node.
 * The one-argument constructor makes an empty list whose head and tail are the same node, and tail
 * is the only field that is not final. Any kind other than 0 falls back to Object's toString.
 */
package app.ads;

import java.util.Arrays;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class ToStringHelper implements Consumer {
  public final int kind;
  public final Object name;
  public final Object head;
  public Object tail;

  public ToStringHelper(Object name, Object head, Object tail, int kind) {
    this.kind = kind;
    this.name = name;
    this.head = head;
    this.tail = tail;
  }

  public ToStringHelper(String name) {
    this.kind = 0;
    this.head = new LinkedNode();
    this.tail = this.head;
    this.name = name;
  }

  @Override
  public final String toString() {
    switch (this.kind) {
      case 0: {
        StringBuilder builder = new StringBuilder(32);
        builder.append((String) this.name);
        builder.append('{');
        // The head node is a sentinel with no value, so printing starts at the node after it.
        LinkedNode node = ((LinkedNode) this.head).next;
        // The separator is empty before the first value so none leads the list; after each value
        // the decoded separator is used.
        String separator = "";
        while (node != null) {
          Object value = node.value;
          builder.append(separator);
          if (value != null && value.getClass().isArray()) {
            // Arrays are printed by their contents, without the outer brackets
            String arrayText = Arrays.deepToString(new Object[]{value});
            // Wrapping the value lets primitive arrays print too. Example: int[]{1, 2} gives "[[1,
            // 2]]" from deepToString, and trimming one character from each end leaves "[1, 2]".
            builder.append(arrayText, 1, arrayText.length() - 1);
          } else {
            // A null value appends "null".
            builder.append(value);
          }
          node = node.next;
          separator = StringDecoder.decode("log=");
        }
        return builder.append('}').toString();
      }
      default:
        return super.toString();
    }
  }

  @Override
  public final void zza(Object event) {
    MediaEventListener mediaEventListener = (MediaEventListener) event;
  }
}
