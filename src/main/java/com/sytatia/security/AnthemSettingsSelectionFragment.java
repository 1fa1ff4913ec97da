/*
 * Builds the Anthem settings list. It adds a settings header, and a Spotify header only when the
 * remote supports that service, then one row per level the remote reports. The rows are bound
 * through a SweepValueBinder adapter. The remote comes from the app session, and the view cannot
 * be built without it.
 */
package com.sytatia.security;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obsavio.subwooferapp.paradigm.R;
import com.sytatia.arclib.control.anthem.AnthemRemote;

import java.util.ArrayList;

public class AnthemSettingsSelectionFragment extends BaseFragment {
    /**
     * Constant 0, not read in this class.
     */
    public static final int INIT_MARKER = 0;
    public ListView listView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("AnthemSettingsSelectionFragment", "onCreateView");
        View view = inflater.inflate(R.layout.fragment_anthem_settings_selection, container, false);
        AnthemRemote anthemRemote = AppContainer.session.getControl(AnthemRemote.class);
        if (anthemRemote == null) {
            // A missing control fails here, before anything is added to the list.
            throw new NullPointerException("null control");
        }
        this.listView = view.findViewById(R.id.items_view);
        ArrayList<LevelItem> items = new ArrayList<>();
        LayoutInflater headerInflater = getLayoutInflater();
        // The list is passed as parent only for layout parameters; attachToRoot is false because
        // addHeaderView does the attaching.
        ViewGroup settingsHeader = (ViewGroup) headerInflater.inflate(R.layout.view_header_setting_anthem, this.listView, false);
        // Headers are added with null data and as not selectable, so they react only through their
        // own click listeners. They go in before setAdapter, which ListView requires on older
        // platform releases.
        this.listView.addHeaderView(settingsHeader, null, false);
        settingsHeader.setOnClickListener(new SettingsHeaderClickListener());
        if (anthemRemote.supportsService(AnthemRemote.Spotify)) {
            ViewGroup spotifyHeader = (ViewGroup) headerInflater.inflate(R.layout.view_header_spotify, this.listView, false);
            this.listView.addHeaderView(spotifyHeader, null, false);
            spotifyHeader.setOnClickListener(new SpotifyHeaderClickListener());
        }
        for (AnthemRemote.LevelInfo info : anthemRemote.getLevelInfos()) {
            // Each level info becomes one row carrying its name and lev value, in the order the
            // remote returns them.
            items.add(new LevelItem(info.name, info.lev));
        }
        this.listView.setAdapter(new SweepValueBinder(getContext(), items));
        return view;
    }
}
