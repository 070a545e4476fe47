/*
 * Runs the adapter's suggestion query on the Filter worker thread and hands the resulting cursor
 * back to the adapter when results are published. performFiltering asks the host, cast to
 * SuggestionsAdapter, for a cursor only while its search view and window are both visible, and
 * reports null with count 0 otherwise or when the query throws. publishResults swaps the cursor in
 * only when it is non-null and differs from the current one, and convertResultToString delegates
 * to the host.
 */
package cursoradapter;

import android.database.Cursor;
import android.widget.Filter;

import androidx.appcompat.widget.SuggestionsAdapter;

import app.datamatrix.BarcodeHelper;

import java.util.Objects;

public final class CursorFilter extends Filter {
 /**
  * Must be both a SuggestionsAdapter and a CursorAdapter, because the methods cast it to each.
  */
 public CursorFilter.FilterHost host;

 public CursorFilter(CursorFilter.FilterHost host) {
  this.host = host;
 }

 @Override
 public final Filter.FilterResults performFiltering(CharSequence constraint) {
  SuggestionsAdapter owner = (SuggestionsAdapter)this.host;
  Objects.requireNonNull(owner);
  String filter = constraint == null ? "" : constraint.toString();
  Cursor cursor;
  // Visibility 0 is View.VISIBLE for both checks.
  if (owner.mSearchView.getVisibility() == 0 && owner.mSearchView.getWindowVisibility() == 0) {
   try {
    cursor = owner.Sbp8V(owner.Sl7VsS, filter);
    if (cursor != null) {
     // Touch the cursor so the query runs on this thread
     cursor.getCount();
    } else {
     cursor = null;
    }
   } catch (RuntimeException err) {
    BarcodeHelper.decode("");
    cursor = null;
   }
  } else {
   cursor = null;
  }

  Filter.FilterResults results = new Filter.FilterResults();
  if (cursor != null) {
   results.count = cursor.getCount();
   results.values = cursor;
  } else {
   results.count = 0;
   results.values = null;
  }

  return results;
 }

 @Override
 public final void publishResults(CharSequence constraint, Filter.FilterResults results) {
  CursorFilter.FilterHost hostToNotify = this.host;
  Cursor oldCursor = ((CursorAdapter)hostToNotify).cursor;
  Object newCursorObj = results.values;
  // A null result leaves the current cursor in place instead of clearing the list.
  if (newCursorObj != null && newCursorObj != oldCursor) {
   Cursor newCursor = (Cursor)newCursorObj;
   ((SuggestionsAdapter)hostToNotify).changeCursor(newCursor);
  }
 }

 @Override
 public final CharSequence convertResultToString(Object resultValue) {
  CursorFilter.FilterHost target = this.host;
  return ((SuggestionsAdapter)target).convertToString((Cursor)resultValue);
 }

 public interface FilterHost {
 }
}
