/*
 * Activity that shows the detail list for one network and routes row clicks. initialize(network)
 * builds the adapter and its click listener, and onCreate attaches whatever adapter exists to the
 * list view. onMessageReceived refreshes the adapter when the message's identifier equals
 * a.a().m().
 */
package com.applovin.impl.mediation.debugger.ui.c;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.os.Bundle;
import android.widget.ListView;

import com.applovin.communicator.AppLovinCommunicatorMessage;
import com.applovin.impl.mediation.debugger.ui.adapter.c;
import com.applovin.impl.mediation.debugger.ui.adapter.d;
import com.applovin.impl.sdk.p_2;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.mediation.MaxDebuggerMultiAdActivity;
import com.applovin.sdk.R;

/**
 * Detail list activity for a single entry; reloads when a matching communicator message arrives.
 */
public class a_2
    extends com.applovin.impl.mediation.debugger.ui.a_2
{
    private b_2      a;
    private ListView b;

    public a_2()
    {
        communicatorTopics.add(StringDecoder.decode(""));
        communicatorTopics.add(StringDecoder.decode(""));
    }

    public void initialize(final com.applovin.impl.mediation.debugger.b.c.b_2 network)
    {
        setTitle(network.i());

        a = new b_2(network, this);
        a.a(new d.a_2()
        {
            @Override
            public void a(com.applovin.impl.mediation.debugger.ui.d.a_2 holder, c item)
            {
                // Only rows whose holder.a() equals the ordinal of b_2.a_2.e get action handling.
                // Every other click, and any row that a(holder) rejects, just shows an alert built
                // from the item's l() and m().
                if ( holder.a() == b_2.a_2.e.ordinal() )
                {
                    final p_2 sdk = network.y();
                    final com.applovin.impl.mediation.debugger.b.c.b_2.b_3 action = network.c();

                    // Uses the static accessor a(a_2) to reach the adapter field from inside the
                    // anonymous class.
                    if ( a_2.a(a_2.this).a(holder) )
                    {
                        // Action e opens MaxDebuggerMultiAdActivity and hands it the same network
                        // through the callback. Action d calls sdk.av().d() and then shows the
                        // alert. Any other action only shows the alert.
                        if ( com.applovin.impl.mediation.debugger.b.c.b_2.b_3.e == action )
                        {
                            com.applovin.impl.sdk.utils.b_2.a(a_2.this, MaxDebuggerMultiAdActivity.class, sdk.w(), new com.applovin.impl.sdk.utils.b_2.a_2<MaxDebuggerMultiAdActivity>()
                            {
                                @Override
                                public void a(MaxDebuggerMultiAdActivity activity)
                                {
                                    activity.initialize(network);
                                }
                            });
                        }
                        else if ( com.applovin.impl.mediation.debugger.b.c.b_2.b_3.d == action )
                        {
                            sdk.av().d();
                            Utils.showAlert(item.l(), item.m(), a_2.this);
                        }
                        else
                        {
                            Utils.showAlert(item.l(), item.m(), a_2.this);
                        }
                    }
                    else
                    {
                        Utils.showAlert(item.l(), item.m(), a_2.this);
                    }
                }
                else
                {
                    Utils.showAlert(item.l(), item.m(), a_2.this);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mediation_debugger_list_view);

        b = (ListView) findViewById(R.id.listView);
        // a holds whatever initialize set, so if initialize has not run yet the list gets a null
        // adapter.
        b.setAdapter(a);
    }

    @Override
    public void onMessageReceived(AppLovinCommunicatorMessage message)
    {
        // A message without this key yields the supplied default, which is still compared with
        // a.a().m(). Only an exact match triggers a.b() followed by a.m().
        final String identifier = message.getMessageData().getString(StringDecoder.decode(""), "");
        if ( a.a().m().equals(identifier) )
        {
            a.b();
            a.m();
        }
    }

    public static b_2 a(a_2 activity)
    {
        return activity.a;
    }

    @Override
    public p_2 getSdk()
    {
        // Returns null until initialize has created the adapter.
        return a != null ? a.a().y() : null;
    }
}
