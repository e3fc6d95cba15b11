// Stand-in for appcompat-v7's ActionBar, which no registry serves: each call the app makes is
// handed on to the platform action bar.
package android.support.v7.app;

public class ActionBar {
    private final android.app.ActionBar bar;

    public ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void a(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void c(boolean enabled) {
        bar.setHomeButtonEnabled(enabled);
    }

    public void b(boolean showTitle) {
        bar.setDisplayShowTitleEnabled(showTitle);
    }

    public void b(int mode) {
        bar.setNavigationMode(mode);
    }

    public void a(int resId) {
        bar.setTitle(resId);
    }

    public void a(CharSequence title) {
        bar.setTitle(title);
    }

    public void b(CharSequence subtitle) {
        bar.setSubtitle(subtitle);
    }
}
