/*
 * Base adapter that flattens sectioned data from its subclass into one row list for a ListView.
 * notifyDataSetChanged rebuilds that list from e(), a(section), b(section) and c(section), and
 * records where each section's header lands. Click handling uses that record to turn a row
 * position back into a section and row index before calling the listener. m() requests the rebuild
 * through AppLovinSdkUtils.runOnUiThread.
 */
package com.applovin.impl.mediation.debugger.ui.d;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.sdk.AppLovinSdkUtils;
import com.applovin.sdk.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Action list adapter.
 */
public abstract class d
    extends BaseAdapter
    implements View.OnClickListener
{
    /**
     * a_5 is the flattened row list. b maps a section index to the list position of its header row
     * and has no entry for empty sections.
     */
    private List<c>               a_5 = new ArrayList<>();
    private Map<Integer, Integer> b   = CollectionUtils.map();
    private a_2                   d;

    public Context c_3;

    public d(Context context)
    {
        this.c_3 = context.getApplicationContext();
    }

    public interface a_2
    {
        void a(com.applovin.impl.mediation.debugger.ui.d.a_2 holder, c item);
    }

    public c d(int position)
    {
        return a_5.get(position);
    }

    public abstract int e();

    public abstract int a(int section);

    public abstract c b(int section);

    public abstract List<c> c(int section);

    @Override
    public int getCount()
    {
        return a_5.size();
    }

    @Override
    public Object getItem(int position)
    {
        return d(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public int getItemViewType(int position)
    {
        return d(position).i();
    }

    @Override
    public boolean areAllItemsEnabled()
    {
        // Returning false makes ListView ask isEnabled for each row, and that answer follows the
        // item's c().
        return false;
    }

    @Override
    public int getViewTypeCount()
    {
        // Under BaseAdapter rules, every item's i() must lie between 0 and c.h() - 1.
        return c.h();
    }

    @Override
    public boolean isEnabled(int i)
    {
        return d(i).c();
    }

    public void m()
    {
        AppLovinSdkUtils.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                notifyDataSetChanged();
            }
        });
    }

    public void a(a_2 listener)
    {
        this.d = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final View view;
        final b_2 holder;
        final c listItem = d(position);

        if ( convertView == null )
        {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(listItem.j(), parent, false);

            holder = new b_2();
            holder.a = (TextView) view.findViewById(android.R.id.text1);
            holder.b = (TextView) view.findViewById(android.R.id.text2);
            holder.c = (ImageView) view.findViewById(R.id.imageView);
            holder.d = (ImageView) view.findViewById(R.id.detailImageView);

            view.setTag(holder);
            // The click listener is attached only to newly inflated views. Recycled views keep
            // theirs and only get a new position and item in the holder.
            view.setOnClickListener(this);
        }
        else
        {
            view = convertView;
            holder = (b_2) view.getTag();
        }

        holder.a(position);
        holder.a(listItem);

        view.setEnabled(listItem.c());

        return view;
    }

    public c n()
    {
        return null;
    }

    @Override
    public void notifyDataSetChanged()
    {
        // Example with n() null and section sizes 2, 0, 3: section 0's header is at index 0 with
        // rows 1 and 2, and section 1 is skipped with no map entry. Section 2's header is at 3
        // with rows 4 to 6, and the trailing row sits at 7. A non-null n() shifts every index up
        // by one.
        a_5 = new ArrayList<>();

        int position = 0;
        int sectionOffset = 0;

        final int headerCount = e();
        b = CollectionUtils.map(headerCount);

        final c headerItem = n();
        if ( headerItem != null )
        {
            position++;
            a_5.add(headerItem);
        }

        while ( sectionOffset < headerCount )
        {
            final int sectionSize = a(sectionOffset);
            if ( sectionSize != 0 )
            {
                position++;
                a_5.add(b(sectionOffset));
                a_5.addAll(c(sectionOffset));

                b.put(sectionOffset, position - 1);
                // The offset advances by a(section), so the map stays correct only when c(section)
                // returns exactly that many items.
                position += sectionSize;
            }

            sectionOffset++;
        }

        // Add an empty row at the end.
        a_5.add(new e_2(""));

        super.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v)
    {
        b_2 holder = (b_2) v.getTag();
        c listItem = holder.b();
        com.applovin.impl.mediation.debugger.ui.d.a_2 itemHolder = e(holder.a());
        // The listener fires only when one is set and the position maps to a section, so a click
        // on the trailing row does nothing.
        if ( d != null && itemHolder != null )
        {
            d.a(itemHolder, listItem);
        }
    }

    // Maps a list position to its section and the row inside that section
    private com.applovin.impl.mediation.debugger.ui.d.a_2 e(int position)
    {
        // In the example above, position 5 fails 5 <= 0 + 2 for section 0 and passes 5 <= 3 + 3
        // for section 2, giving (2, 1). A header position gives row -1, and position 7 matches no
        // section and yields null.
        for ( int s = 0; s < e(); s++ )
        {
            if ( b.get(s) != null )
            {
                int sectionSize = a(s);
                if ( position <= b.get(s) + sectionSize )
                {
                    return new com.applovin.impl.mediation.debugger.ui.d.a_2(s, position - b.get(s) - 1);
                }
            }
        }

        return null;
    }
}
