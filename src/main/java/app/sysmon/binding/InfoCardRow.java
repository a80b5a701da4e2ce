/*
 * Wraps one info card and the key and value text views found inside it.
 */
package app.sysmon.binding;

import android.view.View;

import androidx.cardview.widget.CardView;

import com.google.android.material.textview.MaterialTextView;

import ellavan.PerfmonX.R;

/**
 * One card of info_checker: its key and value text.
 */
public final class InfoCardRow {

    public final CardView card;
    public final MaterialTextView infoKey, infoValue;

    public InfoCardRow(CardView card, MaterialTextView infoKey, MaterialTextView infoValue) {
        this.card = card;
        this.infoKey = infoKey;
        this.infoValue = infoValue;
    }

    /**
     * The cast throws ClassCastException if the view is not a CardView. findViewById returns null
     * when the card lacks either id.
     */
    public static InfoCardRow bind(View card) {
        return new InfoCardRow((CardView) card, card.findViewById(R.id.InfoKey), card.findViewById(R.id.InfoValue));
    }
}
