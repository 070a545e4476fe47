package core;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

// The activity every screen of the app stands on; its lifecycle carries the screens' observers.
public abstract class BaseActivity extends AppCompatActivity {
    public final Lifecycle lifecycleRegistry = getLifecycle();
}
