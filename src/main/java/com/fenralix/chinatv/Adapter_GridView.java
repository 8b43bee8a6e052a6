package com.fenralix.chinatv;

import android.app.Activity;
import android.widget.ArrayAdapter;

/**
 * Adapter for the channel grid: one cell of the given layout (a TextView) per channel name.
 */
public class Adapter_GridView extends ArrayAdapter<String> {

    //A missing list, when no channel list could be loaded, shows an empty grid.
    public Adapter_GridView(Activity contexto, int layoutCelda, String[] nombresCanales) {
        super(contexto, layoutCelda, nombresCanales == null ? new String[0] : nombresCanales);
    }
}
