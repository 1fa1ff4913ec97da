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

/**
 * List of level settings with a settings header, and a Spotify header when the remote supports
 * that service.
 */
public class AnthemSettingsSelectionFragment extends BaseFragment {
    public static final int INIT_MARKER;
    public ListView listView;

    static {
        INIT_MARKER = 0;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Log.d("AnthemSettingsSelectionFragment", "onCreateView");
        View inflate = layoutInflater.inflate(R.layout.fragment_anthem_settings_selection, viewGroup, false);
        AnthemRemote anthemRemote = AppContainer.session.getControl(AnthemRemote.class);
        if (anthemRemote == null) {
            throw new NullPointerException("null control");
        }
        // The control is checked before any view work, so a missing remote throws before headers
        // are added.
        this.listView = (ListView) inflate.findViewById(R.id.items_view);
        ArrayList arrayList = new ArrayList();
        LayoutInflater layoutInflater2 = getLayoutInflater();
        ViewGroup viewGroup2 = (ViewGroup) layoutInflater2.inflate(R.layout.view_header_setting_anthem, this.listView, false);
        // Headers are added as non-selectable and handle their own clicks. They are added before
        // setAdapter, which older ListView versions require.
        this.listView.addHeaderView(viewGroup2, null, false);
        viewGroup2.setOnClickListener(new SettingsHeaderClickListener());
        if (anthemRemote.supportsService(AnthemRemote.Spotify)) {
            ViewGroup viewGroup3 = (ViewGroup) layoutInflater2.inflate(R.layout.view_header_spotify, this.listView, false);
            this.listView.addHeaderView(viewGroup3, null, false);
            viewGroup3.setOnClickListener(new SpotifyHeaderClickListener());
        }
        // One list row per level info, in the order the remote returns them.
        for (AnthemRemote.LevelInfo info : anthemRemote.getLevelInfos()) {
            arrayList.add(new LevelItem(info.name, info.lev));
        }
        SweepValueBinder adapter = new SweepValueBinder(getContext(), arrayList);
        this.listView.setAdapter(adapter);
        return inflate;
    }
}
