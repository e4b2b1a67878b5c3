// Stand-in for com.google.android.gms.maps.SupportMapFragment of the Google Maps Android API (see GoogleMap.java):
// an androidx fragment with an empty view and a stand-in GoogleMap, handed to getMapAsync's callbacks on the main
// thread once the view exists, as the real fragment does once the map is ready.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private final Handler _mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> _waiting = new ArrayList<>();
    private GoogleMap _map;

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        _map = new GoogleMap(view);
        for (OnMapReadyCallback callback : _waiting) {
            deliver(callback);
        }
        _waiting.clear();
        return view;
    }

    /**
     * Called off the main thread, this stub queues or posts as usual; the real fragment throws.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (_map == null) {
            _waiting.add(callback);
        } else {
            deliver(callback);
        }
    }

    private void deliver(final OnMapReadyCallback callback) {
        final GoogleMap map = _map;
        _mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
