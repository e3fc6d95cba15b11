/*
 * Base activity that puts one shared bundled typeface on its text views and offers helpers for
 * font-styled toasts and alert dialogs. onCreate loads the typeface once into a static field from
 * the assets "fonts" folder. Each setContentView overload then walks the new view tree and sets
 * that typeface on every TextView, but only while the static fontsEnabled flag is true. The static
 * showDialog and showLayoutToast accept any Context, and the instance versions pass this activity
 * as that Context.
 */
package app.fonts;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

public abstract class FontActivity extends ActionBarActivity {
    /**
     * Static, so it is shared by all FontActivity instances and cached after the first onCreate
     * loads it; it is null until then.
     */
    private static Typeface typeface;
    /**
     * Also static: changing it through any instance changes it for all, and each onCreate turns it
     * back on.
     */
    private static boolean fontsEnabled = true;

    public static void showToast(Context context, int layout_id, int textview_id, int string_id, int length) {
        showLayoutToast(context,layout_id, textview_id, context.getString(string_id), length);
    }

    public static void showDialog(Context context,
                                  int title_id,
                                  int message_id,
                                  int button1_id,
                                  int button2_id,
                                  int button3_id,
                                  DialogInterface.OnClickListener onButton1,
                                  DialogInterface.OnClickListener onButton2,
                                  DialogInterface.OnClickListener onButton3,
                                  boolean cancelable
    ) {
        // An id of 0 skips that part, so a dialog may have only a title, only a message, or any
        // subset of the three buttons.
        AlertDialog.Builder d = new AlertDialog.Builder(context);
        if (title_id != 0) {
            d.setTitle(context.getText(title_id));
        }
        if (message_id != 0) {
            d.setMessage(context.getText(message_id));
        }
        // Buttons map by position: the first argument goes to the neutral slot, the second to
        // positive and the third to negative, each with its own listener.
        if (button1_id != 0) {
            d.setNeutralButton(context.getText(button1_id), onButton1);
        }
        if (button2_id != 0) {
            d.setPositiveButton(context.getText(button2_id), onButton2);
        }
        if (button3_id != 0) {
            d.setNegativeButton(context.getText(button3_id), onButton3);
        }
        AlertDialog dialog = d.create();
        // One flag controls both the back key and taps outside the dialog, so a non-cancelable
        // dialog closes only through its buttons.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        // Shown first so the dialog's view tree exists when the font pass below searches it;
        // gravity 0 leaves text alignment unchanged.
        dialog.show();
        // Apply the app font to every text view of the shown dialog
        if(fontsEnabled) applyTypefaceAndGravity(dialog.findViewById(android.R.id.content).getRootView(), 0);
    }

    public static void showLayoutToast(Context context, int layout_id, int textview_id, CharSequence text, int length) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; textview_id must name a TextView inside layout_id, or the
        // cast or setText fails.
        View view = inflater.inflate(layout_id, null);
        TextView tv = (TextView) view.findViewById(textview_id);
        tv.setText(text);
        tv.setTypeface(getTypeface());
        Toast t = new Toast(context);
        // Centered on screen with no offset; length goes straight to setDuration, so it should be
        // one of Toast's duration constants.
        t.setGravity(Gravity.CENTER, 0, 0);
        t.setDuration(length);
        t.setView(view);
        t.show();
    }
        /**
         * Depth-first walk: containers are only descended into, and each TextView leaf gets the
         * shared typeface. Gravity is set only when above 0, e.g. Gravity.CENTER (17) recenters
         * every text while 0 keeps each one's own.
         */
        private static void applyTypefaceAndGravity(View v, int gravity) {
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup)v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                applyTypefaceAndGravity(vg.getChildAt(i), gravity);
            }
        } else if (v instanceof TextView) {
            ((TextView)v).setTypeface(typeface);
            if(gravity > 0)  ((TextView)v).setGravity(gravity);
        }
    }



    public void showToast(int layout_id, int textview_id, int string_id, int length) {
        showLayoutToast(layout_id, textview_id, getText(string_id), length);
    }

    public void showDialog(int title_id,
                           int message_id,
                           int button1_id,
                           int button2_id,
                           int button3_id,
                           DialogInterface.OnClickListener onButton1,
                           DialogInterface.OnClickListener onButton2,
                           DialogInterface.OnClickListener onButton3,
                           boolean cancelable
    ) {
        showDialog(this, title_id, message_id, button1_id, button2_id, button3_id,
                onButton1, onButton2, onButton3, cancelable);
    }

    public void showLayoutToast(int layout_id, int textview_id, CharSequence text, int length) {
        showLayoutToast(this, layout_id, textview_id, text, length);
    }

    public void setTextById(int textview_id, String text) {
        ((TextView)findViewById(textview_id)).setText(text);
    }

    /**
     * Reads from the app assets under "fonts/", so loadTypeface("A.ttf") opens fonts/A.ttf.
     */
    public Typeface loadTypeface(String str) {
        return Typeface.createFromAsset(getAssets(), "fonts/" + str);
    }

    public void setFontsEnabled(boolean f) {
        fontsEnabled = f;
    }

    /**
     * Unlike setContentView, this applies the typeface whether or not fonts are enabled, e.g. for
     * views added after the layout was set.
     */
    public void changeFonts(View v) {
        applyTypeface(v);
    }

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

    public static Typeface getTypeface() {
        return typeface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first activity to be created reads the asset; later ones reuse the cached
        // typeface.
        if(typeface == null) typeface = loadTypeface("Yekan.ttf");
        setFontsEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // For the up item this acts as back, except when the activity is its task's root; in that
        // case the default handling runs instead.
        if (item.getItemId() == android.R.id.home && !isTaskRoot()) {
            onBackPressed();
            result = true;
        } else result = super.onOptionsItemSelected(item);
        return result;
    }

    private ViewGroup rootView = null;

    @Override
    public void setContentView(int layoutResID) {
        // Passed on to the View overload so the font pass runs; the layout's root must be a
        // ViewGroup, or the cast throws ClassCastException.
        setContentView((ViewGroup) LayoutInflater.from(this).inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // The tree is walked after super has attached it; both View overloads require a ViewGroup
        // root.
        rootView = (ViewGroup) view;
        if(fontsEnabled) applyTypeface(rootView);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        rootView = (ViewGroup) view;
        if(fontsEnabled) applyTypeface(rootView);
    }
}
