// Stand-in for appcompat-v7's action bar activity, which no registry serves: a support-v4
// FragmentActivity whose g() hands out the platform action bar behind the compat ActionBar.
package android.support.v7.a;

import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;

public class g extends FragmentActivity {

    public ActionBar g() {
        return new ActionBar(getActionBar());
    }
}
