/*
 * Builds the floating window shared by overlay variants. The constructor reads appearance settings
 * from preferences and loads the typeface. buildView creates a vertical layout, tints it, makes it
 * draggable, attaches it to the window manager and appends a close row. setCloseListeners wires
 * that row and needs buildView to have run first, since it searches the layout that buildView
 * creates.
 */
package app.overlay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.sysmon.Prefs;
import app.monitor.ViewHelper;

import common.base.app.util.ShellUtils;

import ellavan.PerfmonX.R;

/**
 * Base class for overlays (plain/detailed). Initializes common views, listeners, params.
 */
public abstract class OverlayBase
{
    // context
    public final Context context;

    // view
    public LinearLayout layout;
    /**
     * Set in buildView and null until it runs.
     */
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public float sizeMultiple;
    /**
     * Applied as the background drawable's alpha, where 0 is transparent and 255 opaque; the
     * default of 200 leaves it mostly opaque.
     */
    public int alphaLevel;
    public int fontId;
    public int bgColor;
    public int fontColor;
    public Typeface typeface;

    public OverlayBase(Context _context)
    {
        context = _context;

        // init common configs
        sizeMultiple = Prefs.preferences.getFloat("size_multiple", 0.8f);
        alphaLevel = Prefs.getInt("background_alpha", 200);
        fontId = Prefs.getInt("font_ids", 0);
        bgColor = Prefs.getInt("background_color", 0xc8313131);
        fontColor = Prefs.getInt("font_color", 0xffffffff);
        // A null typeface leaves the system font in place, which buildView checks before applying
        // it.
        typeface = ShellUtils.loadTypeface(context, fontId);
    }

    @SuppressLint("ClickableViewAccessibility")
    public LinearLayout buildView()
    {
        // Get WindowManager
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // Initialize LayoutParams
        layoutParams = new WindowManager.LayoutParams();
        // To display the above all other applications
        layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        // Make window transparent
        layoutParams.format = PixelFormat.RGBA_8888;
        // Make window unfocusable
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // By default, window position will be vertically centered at the start edge
        layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        // Initial Position of window
        layoutParams.x = 0;
        layoutParams.y = 0;

        layout = new LinearLayout(context);

        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        Drawable drawable = context.getResources().getDrawable(R.drawable.blackradius);
        // SRC_ATOP tints the drawable's opaque pixels with bgColor and keeps its rounded shape.
        drawable.setColorFilter(bgColor, PorterDuff.Mode.SRC_ATOP);
        layout.setBackground(drawable);
        layout.getBackground().setAlpha(alphaLevel);
        // make draggable
        layout.setOnTouchListener(new DragTouchListener(layout, windowManager, layoutParams));
        // attach to window
        windowManager.addView(layout, layoutParams);
        // get height
        layout.measure(View.MeasureSpec.AT_MOST, View.MeasureSpec.AT_MOST);
        // add close button
        LinearLayout closebtn_line = (LinearLayout) ViewHelper.inflateView(context, R.layout.closebtn_line);
        // scale
        LinearLayout.LayoutParams rowParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The margin scales with sizeMultiple: at 0.8 each side gets 3.2 dp, converted to pixels.
        int pad = ViewHelper.dipToPx(sizeMultiple * 4);
        rowParam.setMargins(pad, pad, pad, pad);
        closebtn_line.setLayoutParams(rowParam);
        // style close text
        TextView closebtn_text = closebtn_line.findViewById(R.id.CloseBtn_Text);
        closebtn_text.setTextColor(fontColor);
        // Scales the size inflated from the layout; at 0.8, 20 px text becomes 16 px.
        closebtn_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, closebtn_text.getTextSize() * sizeMultiple);
        if (typeface != null)
        {
            closebtn_text.setTypeface(typeface);
        }
        layout.addView(closebtn_line);

        return layout;
    }

    public void setCloseListeners(View.OnClickListener _clickListener, View.OnLongClickListener _longClickListener)
    {
        // Requires buildView to have run; before that, layout is null.
        View closebtn_layout = layout.findViewById(R.id.CloseBtn_Layout);
        TextView closebtn_text = closebtn_layout.findViewById(R.id.CloseBtn_Text);
        closebtn_text.setOnClickListener(_clickListener);
        closebtn_text.setOnLongClickListener(_longClickListener);
    }
}
