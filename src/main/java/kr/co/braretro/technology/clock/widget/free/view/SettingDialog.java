/*
 * Shows a dialog where the user picks Fahrenheit or Celsius, starting from the unit stored in
 * PreferHelper. Clicking a radio button only changes the in-memory choice. Save marks initial
 * setup as done and stores the chosen unit; only when that unit differs from the one loaded does
 * it ask the shared WeatherSyncManager to start location. Cancel closes the dialog without writing
 * anything.
 */
package kr.co.braretro.technology.clock.widget.free.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import kr.co.braretro.technology.clock.widget.free.R;
import kr.co.braretro.technology.clock.widget.free.data.WeatherSyncManager;
import kr.co.braretro.technology.clock.widget.free.util.PreferHelper;

public class SettingDialog extends AlertDialog {

    /**
     * Pending choice, changed by the radio buttons and written only on Save.
     */
    private int mTemperatureUnit;
    /**
     * Unit last loaded or saved; Save compares it with the pending choice to decide whether a
     * location start is needed.
     */
    private int mPrevTemperatureUnit;

    RadioButton mButtonF;
    RadioButton mButtonC;
    Button mButtonSave;
    Button mButtonCancel;

    public SettingDialog(@NonNull Context context) {
        super(context);
    }

    public SettingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SettingDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_setting);

        // Read here because a Dialog's onCreate runs once, on first show, so later shows of the
        // same instance keep these fields.
        mTemperatureUnit = PreferHelper.getTemperatureUnit(getContext());
        mPrevTemperatureUnit = mTemperatureUnit;

        mButtonF = findViewById(R.id.button_f);
        mButtonF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTemperatureUnit = PreferHelper.TEMPERATURE_FMT_FAHRENHEIT;
            }
        });
        mButtonC = findViewById(R.id.button_c);
        mButtonC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTemperatureUnit = PreferHelper.TEMPERATURE_FMT_CELSIUS;
            }
        });
        mButtonSave = findViewById(R.id.button_save);
        mButtonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreferHelper.setInitialSetup(getContext(), true);
                PreferHelper.setTemperatureUnit(getContext(), mTemperatureUnit);

                if (mPrevTemperatureUnit != mTemperatureUnit) {
                    WeatherSyncManager.getInstance().startLocation();
                    // Keeps the baseline current, so a later Save from the same instance with the
                    // same unit does not start location again.
                    mPrevTemperatureUnit = mTemperatureUnit;
                }

                dismiss();
            }
        });
        mButtonCancel = findViewById(R.id.button_cancel);
        mButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // setChecked does not fire the click listeners, so the pending unit is left as loaded; a
        // stored value matching neither constant leaves both buttons unchecked.
        if (mTemperatureUnit == PreferHelper.TEMPERATURE_FMT_FAHRENHEIT) {
            mButtonF.setChecked(true);
        } else if (mTemperatureUnit == PreferHelper.TEMPERATURE_FMT_CELSIUS) {
            mButtonC.setChecked(true);
        }


    }

}
