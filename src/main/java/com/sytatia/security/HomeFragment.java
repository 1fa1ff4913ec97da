/*
 * Builds the home screen from the session's SubwooferControl: onCreateView binds three
 * listening-mode buttons, a sweep control, an ARC toggle and a level dial to control properties.
 * The fragment is itself the ValueMonitor for the level and listening-mode properties, so updates
 * arrive in valueChanged and go to the dial or the buttons. Dial gestures come back through the
 * DialListener methods and write the level property. onDestroyView undoes these bindings and
 * relies on onCreateView having set every field.
 */
package com.sytatia.security;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsavio.subwooferapp.paradigm.R;
import com.obsavio.subwooferapp.views.ARCControl;
import com.obsavio.subwooferapp.views.Button;
import com.obsavio.subwooferapp.views.DialControl;
import com.obsavio.subwooferapp.views.SweepControl;
import com.sytatia.arclib.NCS;
import com.sytatia.arclib.control.base.PropertyInterface;
import com.sytatia.arclib.control.base.PropertyInterfaceRW;
import com.sytatia.arclib.control.base.ValueMonitor;
import com.sytatia.arclib.control.subwoofer.SubwooferControl;

public class HomeFragment extends BaseFragment implements DialListener, ValueMonitor
{
    private static final String TAG = "HomeFragment";

    public Button   movieButton;
    public Button   musicButton;
    public Button   nightButton;
    public SweepControl  sweepControl;
    public DialControl   dialControl;
    public ARCControl    arcControl;

    public PropertyInterface<Integer>   levelProperty;
    public PropertyInterfaceRW<Integer> listeningModeProperty;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Log.d(TAG, "onCreateView");
        final View view = inflater.inflate(R.layout.fragment_home, container, false);

        // A session without a SubwooferControl fails here with a NullPointerException, before any
        // view is bound.
        final SubwooferControl subwooferControl = AppContainer.session.getControl(SubwooferControl.class);
        if (subwooferControl == null)
            throw new NullPointerException("null control");

        movieButton = view.findViewById(R.id.home_movie_button);
        movieButton.setup(R.string.movie, R.drawable.ic_movie, R.drawable.ic_movie_selected, new SoundModeRunnable(this, 0));
        // The action is posted rather than run directly, so it runs later from the UI thread's
        // message queue, after onCreateView returns.
        movieButton.post(new ActionRunnable(5, movieButton));


        musicButton = view.findViewById(R.id.home_music_button);
        musicButton.setup(R.string.music, R.drawable.ic_music, R.drawable.ic_music_selected, new ActionRunnable(9, this));
        musicButton.post(new ActionRunnable(5, musicButton));


        nightButton = view.findViewById(R.id.home_night_button);
        nightButton.setup(R.string.night, R.drawable.ic_night, R.drawable.ic_night_selected, new SoundModeRunnable(this, 1));
        nightButton.post(new ActionRunnable(5, nightButton));


        listeningModeProperty = subwooferControl.getListeningMode();
        // This runs only after all three buttons are assigned, because applyListeningMode touches
        // each of them; the fragment is passed as the monitor.
        applyListeningMode(listeningModeProperty.get(this));


        sweepControl = view.findViewById(R.id.home_sweep_control);
        sweepControl.bind(subwooferControl);


        arcControl = view.findViewById(R.id.home_arc_control);
        final PropertyInterfaceRW writableProperty = NCS.getWritableBooleanProperty(subwooferControl);
        arcControl.bindProperties(NCS.getBooleanProperty(subwooferControl), writableProperty);


        levelProperty = subwooferControl.getLevel();


        dialControl = view.findViewById(R.id.home_dial_control);

        // The current level is read once to seed the dial; later changes reach the dial through
        // valueChanged.
        final int level = levelProperty.get(this);

        final String unit = levelUnit(levelProperty);

        final DialParams modelParams =
                new DialParams(level, false, unit, levelProperty.get_descriptor().asDouble(), false);
        dialControl.setModel(modelParams, this);


        return view;
    }


    @Override
    public final void onDestroyView()
    {
        // Each property is unmonitored before its field is cleared; once cleared, a late
        // valueChanged call matches neither field and is ignored.
        levelProperty.unmonitor();
        levelProperty = null;
        listeningModeProperty.unmonitor();
        listeningModeProperty = null;

        sweepControl.release();
        arcControl.readProperty.unmonitor();
        arcControl.readProperty = null;
        arcControl.valueProperty.unmonitor();
        arcControl.valueProperty = null;
        movieButton.clearAction();
        musicButton.clearAction();
        nightButton.clearAction();

        super.onDestroyView();
    }


    @Override
    public final void valueChanged(final Object property, final Object value)
    {
        final Integer intValue = (Integer) value;
        if (property != null)
        {
            // Properties are matched by identity against the two stored fields, and any other
            // property is ignored.
            if  (property == levelProperty)
                dialControl.setValue(intValue);
            else
            if  (property == listeningModeProperty)
                applyListeningMode(intValue);
        }
    }


    // 0 selects music, 1 selects movie, 2 selects night
    public final void applyListeningMode(final int mode)
    {
        // Modes 0 and 1 break out so the night button is deselected below; mode 2 returns early to
        // keep it selected, and any other value leaves all three buttons unchanged.
        switch (mode)
        {
            case 0:
                movieButton.deselect();
                musicButton.select();
                break;

            case 1:
                movieButton.select();
                musicButton.deselect();
                break;

            case 2:
                movieButton.deselect();
                musicButton.deselect();
                nightButton.select();
                return;

            default:
                return;
        }

        nightButton.deselect();
    }


    @Override
    public final void onValueChanged(final double value)
    {
        // The cast truncates toward zero: a dial value of 42.7 becomes 42, and -3.9 becomes -3.
        levelProperty.set((int) value);
    }

    @Override
    public final void onIncrement()
    {
        // The dial shows the value returned by increment() rather than a separately read level.
        dialControl.setValue(levelProperty.increment());
    }


    @Override
    public final void onDecrement()
    {
        dialControl.setValue(levelProperty.decrement());
    }

    /** A 0..100 level range is shown as a percentage, anything else in decibels (VolumeFragment's dial too). */
    static String levelUnit(PropertyInterface<Integer> level) {
        // For example, min 0 and max 100 give "%", while min -10 and max 10 give "dB".
        return level.get_descriptor().max == 100 && level.get_descriptor().min == 0 ? "%" : "dB";
    }
}
