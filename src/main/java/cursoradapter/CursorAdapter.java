/*
 * Adapts an Android Cursor to BaseAdapter for list and drop-down views, with subclasses supplying
 * newView, bindView and convertToString. changeCursor swaps data: it moves the content and
 * data-set observers from the old cursor to the new one, resolves the id column and sets
 * dataValid. getCount, getItem, getItemId, getView and getDropDownView check dataValid before
 * touching the cursor. The two inner observers keep dataValid in step with the cursor: content
 * changes requery when autoRequery is set, and data-set events flip the flag and notify listeners.
 * getFilter lazily creates one CursorFilter that calls back into this adapter.
 */
package cursoradapter;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import app.datamatrix.BarcodeHelper;
import formula.builtins.StatusMessageFormatter;

public abstract class CursorAdapter extends BaseAdapter implements Filterable, CursorFilter.FilterHost {
 public Context context;

 /**
  * -1 while no cursor is set; otherwise the index that changeCursor looks up, read by getItemId
  * for each row id.
  */
 public int idColumn;

 /**
  * Guards every cursor read; false until changeCursor receives a non-null cursor, and afterwards
  * moved by the two observers.
  */
 public boolean dataValid = false;
 /**
  * Read only by CursorContentObserver; when false, content changes leave the cursor and dataValid
  * untouched.
  */
 public boolean autoRequery = true;
 public CursorContentObserver changeObserver;
 public CursorDataSetObserver dataSetObserver;
 public Cursor cursor = null;
 /**
  * Created on the first getFilter call and reused afterwards.
  */
 public CursorFilter cursorFilter;

 /**
  * Both observers are created here so that every later changeCursor call can register them.
  */
 public CursorAdapter(Context context) {
  this.context = context;
  this.idColumn = -1;
  this.changeObserver = new CursorContentObserver();
  this.dataSetObserver = new CursorDataSetObserver();
 }

 public abstract void bindView(View view, Cursor cursor);

 /**
  * Example: switching from cursor A to B unregisters both observers from A, registers them on B,
  * sets idColumn from B, calls notifyDataSetChanged and only then closes A; passing null instead
  * sets idColumn to -1, invalidates and closes A.
  */
 public void changeCursor(Cursor cursor) {
  Cursor oldCursor = this.cursor;
  if (cursor == oldCursor) {
   // Same cursor: nothing is swapped and nothing is closed
   oldCursor = null;
  } else {
   // Without unregistering, later events from the old cursor would still change dataValid and
   // notify this adapter's listeners.
   if (oldCursor != null) {
    CursorContentObserver changeObserver = this.changeObserver;
    if (changeObserver != null) {
     oldCursor.unregisterContentObserver(changeObserver);
    }

    CursorDataSetObserver dataSetObserver = this.dataSetObserver;
    if (dataSetObserver != null) {
     oldCursor.unregisterDataSetObserver(dataSetObserver);
    }
   }

   this.cursor = cursor;
   if (cursor != null) {
    CursorContentObserver changeObserver = this.changeObserver;
    if (changeObserver != null) {
     cursor.registerContentObserver(changeObserver);
    }

    CursorDataSetObserver dataSetObserver = this.dataSetObserver;
    if (dataSetObserver != null) {
     cursor.registerDataSetObserver(dataSetObserver);
    }

    // getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks the column named
    // by the decoded string.
    this.idColumn = cursor.getColumnIndexOrThrow(BarcodeHelper.decode(""));
    this.dataValid = true;
    this.notifyDataSetChanged();
   } else {
    this.idColumn = -1;
    this.dataValid = false;
    this.notifyDataSetInvalidated();
   }
  }

  // Closed only after listeners have seen the new data, and never when the same cursor was passed
  // again, since it is still in use.
  if (oldCursor != null) {
      oldCursor.close();
  }
 }

 public abstract CharSequence convertToString(Cursor cursor);

 @Override
 public final int getCount() {
  // Reports 0 while data is invalid or no cursor is set, so list views ask for no rows.
  int count = 0;
  if (this.dataValid && this.cursor != null) {
   count = this.cursor.getCount();
  }

  return count;
 }

 @Override
 public View getDropDownView(int position, View convertView, ViewGroup parent) {
  // Unlike getView, invalid data yields null here instead of an exception.
  if (!this.dataValid) {
   return null;
  } else {
   this.cursor.moveToPosition(position);
   View view;
   if (convertView == null) {
    // Drop-down rows are inflated from the layout of LayoutCursorAdapter
    LayoutCursorAdapter layoutCursorAdapter = (LayoutCursorAdapter)this;
    view = layoutCursorAdapter.layoutInflater.inflate(layoutCursorAdapter.layoutResId, parent, false);
   } else {
    view = convertView;
   }

   this.bindView(view, this.cursor);
   return view;
  }
 }

 @Override
 public final Filter getFilter() {
  if (this.cursorFilter == null) {
   this.cursorFilter = new CursorFilter(this);
  }

  return (Filter)this.cursorFilter;
 }

 @Override
 public final Object getItem(int position) {
  // Returns the shared cursor itself, positioned at the row, so a later move changes what the
  // caller reads from it.
  if (this.dataValid && this.cursor != null) {
   this.cursor.moveToPosition(position);
   return this.cursor;
  }
  return null;
 }

 @Override
 public final long getItemId(int position) {
  // Yields 0 when data is invalid, no cursor is set or the position cannot be reached; otherwise
  // the long in idColumn at that row.
  return !this.dataValid ? 0L : (this.cursor != null && this.cursor.moveToPosition(position) ? this.cursor.getLong(this.idColumn) : 0L);
 }

 @Override
 public View getView(int position, View convertView, ViewGroup parent) {
  // Invalid data, or a position the cursor cannot move to, throws IllegalStateException; the
  // second message is built with the position by StatusMessageFormatter.
  if (!this.dataValid) {
   throw new IllegalStateException(BarcodeHelper.decode(""));
  } else if (!this.cursor.moveToPosition(position)) {
   throw new IllegalStateException(StatusMessageFormatter.format("", new StringBuilder(), position));
  } else {
   View view;
   // A supplied convertView is rebound instead of creating a new row with newView.
   if (convertView == null) {
    view = this.newView(parent);
   } else {
    view = convertView;
   }

   this.bindView(view, this.cursor);
   return view;
  }
 }

 public abstract View newView(ViewGroup parent);

 public final class CursorContentObserver extends ContentObserver {
  @Override
  public final boolean deliverSelfNotifications() {
   // Returning true asks to be told also of changes that this observer itself caused.
   return true;
  }

  public CursorContentObserver() {
   // The no-argument Handler binds to the constructing thread's Looper, so the adapter must be
   // built on a thread that has one, and onChange runs there.
   super(new Handler());
  }

  @Override
  public final void onChange(boolean selfChange) {
   if (CursorAdapter.this.autoRequery) {
    if (CursorAdapter.this.cursor != null)
     if (!CursorAdapter.this.cursor.isClosed()) {
      // The requery result becomes the validity flag, so a failed requery marks the data invalid
      // until a later change.
      CursorAdapter.this.dataValid = CursorAdapter.this.cursor.requery();
     }
   }
  }
 }

 public final class CursorDataSetObserver extends DataSetObserver {
  @Override
  public final void onChanged() {
   CursorAdapter.this.dataValid = true;
   CursorAdapter.this.notifyDataSetChanged();
  }

  @Override
  public final void onInvalidated() {
   CursorAdapter.this.dataValid = false;
   CursorAdapter.this.notifyDataSetInvalidated();
  }
 }
}
