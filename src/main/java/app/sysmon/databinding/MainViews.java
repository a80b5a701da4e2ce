/*
 * Immutable holder for the main screen's views, filled once by its caller. Click handlers reach
 * the widgets through it. StartClickListener, for example, reads the two window switches to decide
 * which overlays to start. It has no logic; every field is a final reference to one view of the
 * inflated layout.
 */
package app.sysmon.databinding;

import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

/**
 * The views of layout main that MainActivity binds.
 */
public final class MainViews {
    /**
     * Root scroll view of the inflated layout.
     */
    public final ScrollView rootView;
    public final TextView appNameText;
    public final TextView appVersionText;
    public final MaterialButton authorBtn;
    /**
     * Read by StartClickListener on every Start tap to decide whether the SoC overlay starts.
     */
    public final SwitchMaterial cpuWindowSwitch;
    public final AppCompatImageView cautionImageA;
    public final AppCompatImageView cautionImageB;
    public final MaterialButton customBtn;
    public final MaterialButton githubLinkBtn;
    public final AppCompatImageView hintImage;
    public final MaterialCardView monitorSwitches;
    public final MaterialButton pathBtn;
    public final MaterialButton preauthorBtn;
    /**
     * Read by StartClickListener on every Start tap to decide whether the process overlay starts.
     */
    public final SwitchMaterial processWindowSwitch;
    public final MaterialTextView qualcommHint;
    /**
     * Button for the SELinux actions; the click and long-click handlers for it are separate
     * classes.
     */
    public final MaterialButton sElinuxBtn;
    public final MaterialTextView selinuxHint;
    public final MaterialButton settingsBtn;
    public final MaterialButton shizukuBtn;
    public final MaterialTextView shizukuHint;
    public final MaterialButton startBtn;
    public final MaterialButton sysInfoBtn;
    public final MaterialTextView unsupportedHint;

    /**
     * Arguments are taken by position, in the same order as the fields. Many share a type: nine
     * MaterialButtons, six MaterialTextViews and three images. Swapping two of the same type still
     * compiles but wires a handler or hint to the wrong widget.
     */
    public MainViews(ScrollView rootView, TextView appNameText, TextView appVersionText, MaterialButton authorBtn,
                     SwitchMaterial cpuWindowSwitch, AppCompatImageView cautionImageA, AppCompatImageView cautionImageB,
                     MaterialButton customBtn, MaterialButton githubLinkBtn, AppCompatImageView hintImage,
                     MaterialCardView monitorSwitches, MaterialButton pathBtn, MaterialButton preauthorBtn,
                     SwitchMaterial processWindowSwitch, MaterialTextView qualcommHint, MaterialButton sElinuxBtn,
                     MaterialTextView selinuxHint, MaterialButton settingsBtn, MaterialButton shizukuBtn,
                     MaterialTextView shizukuHint, MaterialButton startBtn, MaterialButton sysInfoBtn,
                     MaterialTextView unsupportedHint) {
        this.rootView = rootView;
        this.appNameText = appNameText;
        this.appVersionText = appVersionText;
        this.authorBtn = authorBtn;
        this.cpuWindowSwitch = cpuWindowSwitch;
        this.cautionImageA = cautionImageA;
        this.cautionImageB = cautionImageB;
        this.customBtn = customBtn;
        this.githubLinkBtn = githubLinkBtn;
        this.hintImage = hintImage;
        this.monitorSwitches = monitorSwitches;
        this.pathBtn = pathBtn;
        this.preauthorBtn = preauthorBtn;
        this.processWindowSwitch = processWindowSwitch;
        this.qualcommHint = qualcommHint;
        this.sElinuxBtn = sElinuxBtn;
        this.selinuxHint = selinuxHint;
        this.settingsBtn = settingsBtn;
        this.shizukuBtn = shizukuBtn;
        this.shizukuHint = shizukuHint;
        this.startBtn = startBtn;
        this.sysInfoBtn = sysInfoBtn;
        this.unsupportedHint = unsupportedHint;
    }
}
