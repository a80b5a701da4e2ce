package app.settings.ui;

import android.content.Context;
import android.view.View;

import ellavan.PerfmonX.R;

public final class FontColorDialogListener implements View.OnClickListener {
    public final Context context;
    public FontColorDialogListener(Context context) { this.context = context; }
    @Override
    public void onClick(View view) {
        Context context = this.context;
        // Confirm saves through FontColorListener, while cancel only dismisses.
        h.a.n.n dialog = new h.a.n.n(context);
        dialog.c(R.string.CustomFontColor);
        dialog.b(R.string.Confirm, new FontColorListener());
        dialog.a(R.string.cancel, new DismissFontColorListener());
        dialog.c_4 = true;
        dialog.d = true;
        dialog.e = c.b.a.a.a.l(dialog.getContext(), 4);
        // The custom_flag layout is used as the picker's flag view.
        dialog.b.setFlagView(new h.a.n.r(context, R.layout.custom_flag));
        dialog.show();
    }
}
