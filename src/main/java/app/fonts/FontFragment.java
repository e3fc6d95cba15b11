/*
 * Fragment base that keeps its own static typeface and enable flag, separate from FontActivity's.
 * onCreate loads the bundled font once and enables fonts, and setRootView then sets the typeface
 * on every TextView in the tree it is given.
 */
package app.fonts;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class FontFragment extends Fragment {
    private static Typeface typeface;
    /**
     * Starts false, so setRootView does nothing until onCreate has run once.
     */
    private static boolean fontsEnabled = false;

    private ViewGroup rootView = null;

    private void applyTypeface(View v) {
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup)v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                applyTypeface(vg.getChildAt(i));
            }
        } else if (v instanceof TextView) {
            ((TextView)v).setTypeface(typeface);
        }
    }

    public Typeface getTypeface() {
        return typeface;
    }

    /**
     * Needs the fragment attached, since the assets come from getActivity().
     */
    public Typeface loadTypeface(String str) {
        return Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + str);
    }

    /**
     * Subclasses call this after inflating; the view must be a ViewGroup, or the cast throws.
     */
    public void setRootView(View view) {
        rootView = (ViewGroup) view;
        if(fontsEnabled) applyTypeface(rootView);
    }

    /**
     * Applies the typeface regardless of fontsEnabled.
     */
    public void applyFonts(View root) {
        applyTypeface(root);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(typeface == null) typeface = loadTypeface("Yekan.ttf");
        setFontsEnabled(true);
    }

    public void setFontsEnabled(boolean f) {
        fontsEnabled = f;
    }
}
