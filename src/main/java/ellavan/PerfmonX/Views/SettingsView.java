/*
 * Builds the settings screen, whose switches, sliders and size inputs are each tied to a Prefs
 * key: fifteen show_* switches, three further switches, three sliders and two size inputs.
 * onCreate looks up every view, wraps them in the binding and reads stored values into the
 * controls. Only afterwards does it attach the change listeners, so loading the initial state
 * never reaches them. Switches go through bindSwitch, and sliders get range, step and start value
 * from bindSlider before their listeners are added. The static ignoreChanges flag is false only
 * while the size inputs receive their starting text.
 */
package ellavan.PerfmonX.Views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;

import app.settings.ui.AlphaSliderListener;
import app.settings.ui.PrefSwitchClickListener;
import app.settings.ui.RefreshDelaySliderListener;
import app.settings.ui.ResetWindowSizeListener;
import app.settings.ui.SizeInputWatcher;
import app.settings.ui.SizeMultipleSliderListener;
import app.settings.ui.SkipFirstScreenClickListener;
import app.sysmon.Prefs;
import app.sysmon.databinding.SettingsLayoutBinding;

import ellavan.PerfmonX.R;

/**
 * Activity whose view fields are filled in onCreate; the binding is dropped again in onDestroy.
 */
public class SettingsView extends AppCompatActivity {

    //声明需要的UI组件...
    public SettingsLayoutBinding layoutBinding;
    /**
     * Both inputs start with the text -1 and are then watched under the keys window_width and
     * window_height.
     */
    public TextInputEditText widthInput, heightInput;//宽高数值输入框

    //初始化输入框文本期间为false，之后为true...
    public static boolean ignoreChanges = false;

    //跟Prefs里面的KEY存在耦合这里采用硬编码...
    public static String[] switchKeys = new String[]{"show_cpufreq", "show_cpuload", "show_gpufreq", "show_gpuload", "show_cpubw", "show_gpubw", "show_mincpubw",
            "show_llcbw", "show_m4m",//L3 BW及Mem Freq
            "show_thermal", "show_mem", "show_swap",//温度、内存及SWAP
            "show_batinfo", "show_current", "show_fps"};//电池状态、电流及FPS
    //总共有15个独立的SwitchMaterial对象，与KEY一一对应
    public static final boolean[] switchDefaults = new boolean[]{true, true, true, true, false, false, false,
            false, false,//L3和M4M
            true, true, true,//Thermal、Mem和Swap
            false, true, false};//Battery Info、Current Now和FPS

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent; the root has to be a ScrollView for the cast further down.
        final View settings = inflater.inflate(R.layout.settings, null, false);
        //开始进行视图绑定...
        int id = R.id.HeightInput;
        TextInputEditText HeightInput = settings.findViewById(id);
        if (HeightInput != null) {
            id = R.id.RestoreBtn;
            MaterialButton RestoreBtn = settings.findViewById(id);
            if (RestoreBtn != null) {
                id = R.id.SetBGAlphaSlider;
                Slider SetBGAlphaSlider = settings.findViewById(id);
                if (SetBGAlphaSlider != null) {
                    id = R.id.SettingsCard1;
                    MaterialCardView SettingsCard1 = settings.findViewById(id);
                    if (SettingsCard1 != null) {
                        id = R.id.SettingsCard2;
                        MaterialCardView SettingsCard2 = settings.findViewById(id);
                        if (SettingsCard2 != null) {
                            id = R.id.SettingsCard3;
                            MaterialCardView SettingsCard3 = settings.findViewById(id);
                            if (SettingsCard3 != null) {
                                id = R.id.SizeMultipleSlider;
                                Slider SizeMultipleSlider = settings.findViewById(id);
                                if (SizeMultipleSlider != null) {
                                    id = R.id.WidthInput;
                                    TextInputEditText WidthInput = settings.findViewById(id);
                                    if (WidthInput != null) {
                                        id = R.id.refreshIntervalSlider;
                                        Slider refreshIntervalSlider = settings.findViewById(id);
                                        if (refreshIntervalSlider != null) {
                                            id = R.id.reverse_current;
                                            SwitchMaterial reverse_current = settings.findViewById(id);
                                            if (reverse_current != null) {
                                                id = R.id.skip_first_screen;
                                                SwitchMaterial skip_first_screen = settings.findViewById(id);
                                                if (skip_first_screen != null) {
                                                    id = R.id.sw_backgroundalive;
                                                    // Stored keys do not always match view IDs: this
                                                    // switch is bound below to set_background_alive.
                                                    SwitchMaterial sw_bgalive = settings.findViewById(id);
                                                    if (sw_bgalive != null) {
                                                        id = R.id.sw_battery;
                                                        SwitchMaterial sw_battery = settings.findViewById(id);
                                                        if (sw_battery != null) {
                                                            id = R.id.sw_cpubw;
                                                            SwitchMaterial sw_cpubw = settings.findViewById(id);
                                                            if (sw_cpubw != null) {
                                                                id = R.id.sw_cpufreq;
                                                                SwitchMaterial sw_cpufreq = settings.findViewById(id);
                                                                if (sw_cpufreq != null) {
                                                                    id = R.id.sw_cpuload;
                                                                    SwitchMaterial sw_cpuload = settings.findViewById(id);
                                                                    if (sw_cpuload != null) {
                                                                        id = R.id.sw_current;
                                                                        SwitchMaterial sw_current = settings.findViewById(id);
                                                                        if (sw_current != null) {
                                                                            id = R.id.sw_fps;
                                                                            SwitchMaterial sw_fps = settings.findViewById(id);
                                                                            if (sw_fps != null) {
                                                                                id = R.id.sw_gpubw;
                                                                                SwitchMaterial sw_gpubw = settings.findViewById(id);
                                                                                if (sw_gpubw != null) {
                                                                                    id = R.id.sw_gpufreq;
                                                                                    SwitchMaterial sw_gpufreq = settings.findViewById(id);
                                                                                    if (sw_gpufreq != null) {
                                                                                        id = R.id.sw_gpuload;
                                                                                        SwitchMaterial sw_gpuload = settings.findViewById(id);
                                                                                        if (sw_gpuload != null) {
                                                                                            id = R.id.sw_llcbw;
                                                                                            SwitchMaterial sw_llcbw = settings.findViewById(id);
                                                                                            if (sw_llcbw != null) {
                                                                                                id = R.id.sw_m4m;
                                                                                                SwitchMaterial sw_m4m = settings.findViewById(id);
                                                                                                if (sw_m4m != null) {
                                                                                                    id = R.id.sw_mem;
                                                                                                    SwitchMaterial sw_mem = settings.findViewById(id);
                                                                                                    if (sw_mem != null) {
                                                                                                        id = R.id.sw_mincpubw;
                                                                                                        SwitchMaterial sw_mincpubw = settings.findViewById(id);
                                                                                                        if (sw_mincpubw != null) {
                                                                                                            id = R.id.sw_swap;
                                                                                                            SwitchMaterial sw_swap = settings.findViewById(id);
                                                                                                            if (sw_swap != null) {
                                                                                                                id = R.id.sw_thermal;
                                                                                                                SwitchMaterial sw_thermal = settings.findViewById(id);
                                                                                                                if (sw_thermal != null) {
                                                                                                                    // Reached only when every lookup above succeeded;
                                                                                                                    // the cast throws ClassCastException if the layout
                                                                                                                    // root is not a ScrollView.
                                                                                                                    ScrollView rootView = (ScrollView) settings;
                                                                                                                    // The three cards are handed to the binding but get
                                                                                                                    // no listeners in this method.
                                                                                                                    layoutBinding = new SettingsLayoutBinding(rootView, HeightInput, RestoreBtn,
                                                                                                                            SetBGAlphaSlider, SettingsCard1, SettingsCard2, SettingsCard3, SizeMultipleSlider,
                                                                                                                            WidthInput, refreshIntervalSlider, reverse_current, skip_first_screen, sw_bgalive,
                                                                                                                            sw_battery, sw_cpubw, sw_cpufreq, sw_cpuload, sw_current, sw_fps,
                                                                                                                            sw_gpubw, sw_gpufreq, sw_gpuload, sw_llcbw, sw_m4m, sw_mem,
                                                                                                                            sw_mincpubw, sw_swap, sw_thermal);
                                                                                                                    // The layout is shown before any control receives
                                                                                                                    // its stored state.
                                                                                                                    setContentView(rootView);
                                                                                                                    //一旦获取到布局文件的视图引用，就可以进行业务逻辑开发了...
                                                                                                                    //跳过主页面...
                                                                                                                    final SwitchMaterial skipFirstScreenBut = layoutBinding.skipFirstScreen;
                                                                                                                    SwitchMaterial reverseCurrent = layoutBinding.reverseCurrent;
                                                                                                                    // The order here must match switchKeys and
                                                                                                                    // switchDefaults, because the loop below pairs them
                                                                                                                    // by index. Example: index 4 is swCpubw, paired with
                                                                                                                    // show_cpubw and default false; index 12 is
                                                                                                                    // swBattery, paired with show_batinfo and default
                                                                                                                    // false.
                                                                                                                    SwitchMaterial[] loadDetails = new SwitchMaterial[]{layoutBinding.swCpufreq, layoutBinding.swCpuload, layoutBinding.swGpufreq, layoutBinding.swGpuload, layoutBinding.swCpubw, layoutBinding.swGpubw, layoutBinding.swMincpubw, layoutBinding.swLlcbw, layoutBinding.swM4m, layoutBinding.swThermal, layoutBinding.swMem, layoutBinding.swSwap, layoutBinding.swBattery, layoutBinding.swCurrent, layoutBinding.swFps};
                                                                                                                    final SwitchMaterial bgAliveSwitch = layoutBinding.swBackgroundAlive;
                                                                                                                    // Checked only when the stored value is true, and
                                                                                                                    // otherwise the layout's own state stays. This
                                                                                                                    // switch gets a dedicated listener rather than the
                                                                                                                    // PrefSwitchClickListener that bindSwitch attaches.
                                                                                                                    if (Prefs.getBoolean("skip_first_screen", false))
                                                                                                                        skipFirstScreenBut.setChecked(true);
                                                                                                                    // Both activity arguments are this same instance.
                                                                                                                    skipFirstScreenBut.setOnClickListener(new SkipFirstScreenClickListener(this, skipFirstScreenBut, SettingsView.this));
                                                                                                                    bindSwitch(reverseCurrent, "reverse_current", false);//电流是否反向...
                                                                                                                    // The loop runs over loadDetails.length, so
                                                                                                                    // switchKeys and switchDefaults need at least as
                                                                                                                    // many entries; all three arrays hold fifteen. A new
                                                                                                                    // switch must be added to all three at the same
                                                                                                                    // index, or the pairs shift or the index goes out of
                                                                                                                    // bounds.
                                                                                                                    for (int i = 0; i < loadDetails.length; i++)
                                                                                                                        bindSwitch(loadDetails[i], switchKeys[i], switchDefaults[i]);
                                                                                                                    // Default false, so the switch is checked only when
                                                                                                                    // the key is stored as true.
                                                                                                                    bindSwitch(bgAliveSwitch, "set_background_alive", false);//背景保活...
                                                                                                                    // The size multiple is read from Prefs.preferences
                                                                                                                    // directly, with default 0.8, while the two integer
                                                                                                                    // values below go through Prefs helpers.
                                                                                                                    float currentMultiple = Prefs.preferences.getFloat("size_multiple", 0.8f);
                                                                                                                    // Alpha is kept as an int with default 200 and
                                                                                                                    // widens to 200.0 when passed to the float slider.
                                                                                                                    int currentAlpha = Prefs.getInt("background_alpha", 200);
                                                                                                                    // Default delay 1000; the slider below spans 200 to
                                                                                                                    // 3000 in steps of 100.
                                                                                                                    int currentDelay = Prefs.getInt("soc_refreshing_delay", 1000);
                                                                                                                    // Material's Slider rejects a value outside its
                                                                                                                    // range or off the step grid counted from valueFrom,
                                                                                                                    // so stored values must fit. The default fits: (0.8
                                                                                                                    // - 0.5) / 0.1 = 3 steps.
                                                                                                                    bindSlider(SizeMultipleSlider, 0.5f, 1.0f, 0.1f, currentMultiple);
                                                                                                                    // Any whole alpha from 0 to 255 fits, since the step
                                                                                                                    // is 1.
                                                                                                                    bindSlider(SetBGAlphaSlider, 0f, 255f, 1f, currentAlpha);
                                                                                                                    // The default fits: (1000 - 200) / 100 = 8 steps; a
                                                                                                                    // stored delay such as 1050 would be off the grid.
                                                                                                                    bindSlider(refreshIntervalSlider, 200f, 3000f, 100f, currentDelay);
                                                                                                                    // Listeners are added only after bindSlider, so
                                                                                                                    // setting the starting values does not reach them.
                                                                                                                    // Like the two below, this one receives this
                                                                                                                    // activity twice.
                                                                                                                    SizeMultipleSlider.addOnChangeListener(new SizeMultipleSliderListener(this, SettingsView.this));
                                                                                                                    SetBGAlphaSlider.addOnChangeListener(new AlphaSliderListener(this, SettingsView.this));
                                                                                                                    refreshIntervalSlider.addOnChangeListener(new RefreshDelaySliderListener(this, SettingsView.this));
                                                                                                                    //下面进行界面宽高参数的数据绑定...
                                                                                                                    widthInput = layoutBinding.widthInput;
                                                                                                                    heightInput = layoutBinding.heightInput;
                                                                                                                    // The flag is false only across the two setText
                                                                                                                    // calls below. Both inputs always start at -1,
                                                                                                                    // whatever size is stored.
                                                                                                                    ignoreChanges = false;
                                                                                                                    widthInput.setText("-1");
                                                                                                                    heightInput.setText("-1");
                                                                                                                    ignoreChanges = true;
                                                                                                                    // Attached after the starting text is in place, so
                                                                                                                    // only later edits reach these watchers.
                                                                                                                    widthInput.addTextChangedListener(new SizeInputWatcher(this, "window_width"));
                                                                                                                    heightInput.addTextChangedListener(new SizeInputWatcher(this, "window_height"));
                                                                                                                    //为恢复按钮添加点击监听...
                                                                                                                    layoutBinding.restoreBtn.setOnClickListener(new ResetWindowSizeListener(this));
                                                                                                                    // Normal exit; the throw below runs only when some
                                                                                                                    // lookup returned null.
                                                                                                                    return;
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The numeric ID is turned into its resource name so the message identifies the missing
        // view.
        String missingId = settings.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onDestroy() {
        // Cleared before super.onDestroy, so the binding no longer holds the view tree once the
        // activity ends.
        layoutBinding = null;//释放视图绑定，防止内存泄露...
        super.onDestroy();
    }

    //将SwitchMaterial关联到SharedPreference里面去
    public final void bindSwitch(SwitchMaterial switchView, String key, boolean defVal) {
        // Only ever turns a switch on; a stored false leaves the switch as the layout set it.
        // Example: show_cpubw with no stored value reads its default false, and the switch keeps
        // its layout state.
        if (Prefs.getBoolean(key, defVal)) switchView.setChecked(true);
        // The listener gets the same key that was read above, so clicks write to the entry that
        // set the initial state.
        switchView.setOnClickListener(new PrefSwitchClickListener(key, switchView));
    }

    //设置Slider的取值范围、步长及当前值...
    public final void bindSlider(Slider slider, float start, float end, float step, float defVal) {
        // Range and step are set first and setValue last, so the value is taken against the new
        // bounds. Int prefs arrive widened, for example 1000 as 1000.0.
        slider.setValueFrom(start);
        slider.setValueTo(end);
        slider.setStepSize(step);
        slider.setValue(defVal);
    }

}
