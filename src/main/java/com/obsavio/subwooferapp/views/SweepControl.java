/*
 * Mirrors a subwoofer's tone-sweep state in a switch and two buttons; the state is an Integer
 * where 0 is idle, 1 lights the play button and 2 lights the pause button. bind takes both sweep
 * properties from a SubwooferControl, resets the sweep to idle and wires the buttons, which write
 * the new state and redraw at once. valueChanged redraws when the property changes from elsewhere.
 * applyState holds every drawing rule and, for state 2, also opens a frequency dialog. release
 * must follow bind: it resets to idle, stops monitoring and drops both properties.
 */
package com.obsavio.subwooferapp.views;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.obsavio.subwooferapp.paradigm.R;
import com.sytatia.arclib.control.base.Descriptor;
import com.sytatia.arclib.control.base.PropertyInterface;
import com.sytatia.arclib.control.base.PropertyInterfaceRW;
import com.sytatia.arclib.control.base.ValueMonitor;
import com.sytatia.arclib.control.subwoofer.SubwooferControl;
import com.sytatia.security.ActionRunnable;
import com.sytatia.security.AppContainer;
import com.sytatia.security.ColorResolver;
import com.sytatia.security.DialParams;
import com.sytatia.security.SliderDialog;
import com.sytatia.security.TaskRunnable;

public class SweepControl extends ConstraintLayout implements ValueMonitor
{
    /**
     * Sweep value meaning idle; 1 and 2 are used as literals throughout.
     */
    public static final int STATE_IDLE = 0;
    public IOSSwitch sweepSwitch;
    public PropertyInterfaceRW<Integer> toneSweep;
    public PropertyInterface<Integer> toneSweepFrequency;
    public ImageView pauseButton;
    public ImageView playButton;
    /**
     * Tint for the active button; the inactive one has its filter cleared.
     */
    public final int highlightColor;

    public SweepControl(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        highlightColor = ColorResolver.getColor(context, R.color.highlight);
    }

    public final void bind(SubwooferControl control)
    {
        sweepSwitch = findViewById(R.id.sweep_control_sweep_switch);
        this.toneSweep = control.getToneSweep();
        // Each bind first writes idle to the sweep, before the state below is read.
        this.toneSweep.set(STATE_IDLE);
        this.toneSweepFrequency = control.getToneSweepFrequency();
        // The view passes itself to get; it implements ValueMonitor, and release later calls
        // unmonitor on this property.
        int state = this.toneSweep.get(this).intValue();
        pauseButton = findViewById(R.id.sweep_control_pause);
        // Hidden buttons are INVISIBLE, so they still keep their layout space.
        pauseButton.setVisibility(state != STATE_IDLE ? View.VISIBLE : View.INVISIBLE);
        pauseButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(View v)
            {
                // Pause writes 2 and redraws at once instead of waiting for valueChanged;
                // applyState(2) also opens the frequency dialog.
                SweepControl.this.toneSweep.set(2);
                applyState(2);
            }
        });
        playButton = findViewById(R.id.sweep_control_play);
        playButton.setVisibility(state != STATE_IDLE ? View.VISIBLE : View.INVISIBLE);
        playButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(View v)
            {
                SweepControl.this.toneSweep.set(1);
                applyState(1);
            }
        });
        // A tap anywhere on the layout outside the two buttons advances the switch animation.
        setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(View v)
            {
                sweepSwitch.advanceAnimation();
            }
        });
        applyState(state);
        // The switch starts on for any non-idle state; both runnables receive this view.
        this.sweepSwitch.setCallbacks(state != STATE_IDLE, new ActionRunnable(7, this), new TaskRunnable(7, this));
    }

    public final void applyState(int state)
    {
        // Only states 0 and 1 reach the navigator refresh at the end; 2 and any other value return
        // early.
        if (state == STATE_IDLE)
        {
            pauseButton.setVisibility(View.INVISIBLE);
            playButton.setVisibility(View.INVISIBLE);
        }
        else if (state != 1)
        {
            if (state == 2)
            {
                pauseButton.setColorFilter(highlightColor);
                pauseButton.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.VISIBLE);
                playButton.setColorFilter(null);
                FragmentManager manager = AppContainer.navigator.fragmentManager;
                // The tag lookup keeps a second dialog from opening when state 2 is applied again
                // while one is already showing.
                if (manager.findFragmentByTag("SLIDER_DIALOG") == null)
                {
                    SubwooferControl control = AppContainer.session.getControl(SubwooferControl.class);
                    if (control == null)
                    {
                        // Without a SubwooferControl in the session there is no frequency to show,
                        // so this throws instead.
                        throw new NullPointerException("null control");
                    }
                    PropertyInterface<Integer> frequency = control.getToneSweepFrequency();
                    int freq = frequency.get().intValue();
                    Descriptor<Double> range = frequency.get_descriptor().asDouble();
                    // The dialog starts at the current sweep frequency, labelled in Hz, with its
                    // limits taken from the property's descriptor.
                    DialParams args = new DialParams(freq, true, "Hz", range, false);
                    SliderDialog dialog = new SliderDialog();
                    // property is static, so it is set on the class rather than on this dialog
                    // instance.
                    SliderDialog.property = frequency;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("PROPERTIES_ARG", args);
                    bundle.putInt("TITLE_TEXT_RES_ID_ARG", R.string.pause_frequency);
                    bundle.putInt("POSITIVE_BUTTON_TEXT_RES_ID_ARG", R.string.Continue);
                    dialog.setArguments(bundle);
                    // Back presses and outside touches do not dismiss it.
                    dialog.setCancelable(false);
                    dialog.show(manager, "SLIDER_DIALOG");
                    return;
                }
                else
                {
                    return;
                }
            }
            else
            {
                return;
            }
        }
        else
        {
            pauseButton.setColorFilter(null);
            pauseButton.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);
            playButton.setColorFilter(highlightColor);
        }
        AppContainer.navigator.refresh();
    }

    public final void release()
    {
        try
        {
            // A NullPointerException while writing idle is swallowed so that the unmonitor calls
            // below still run.
            toneSweep.set(STATE_IDLE);
        }
        catch (NullPointerException ignored)
        {
        }
        toneSweep.unmonitor();
        // The fields are nulled here, so bind must run again before the play or pause buttons
        // write to toneSweep.
        toneSweep = null;
        toneSweepFrequency.unmonitor();
        toneSweepFrequency = null;
        AppContainer.navigator.refresh();
    }

    /**
     * Only toneSweep changes are handled. Values other than 0, 1 and 2 leave the switch as it is
     * but still go to applyState. A null or non-Integer newValue throws.
     */
    @Override // com.sytatia.arclib.control.base.ValueMonitor
    public final void valueChanged(Object owner, Object newValue)
    {
        Integer value = (Integer) newValue;
        if (owner == toneSweep)
        {
            if (value == STATE_IDLE)
            {
                sweepSwitch.setOn(false);
            }
            else if (value == 1 || value == 2)
            {
                sweepSwitch.setOn(true);
            }
            applyState(value);
        }
    }
}
