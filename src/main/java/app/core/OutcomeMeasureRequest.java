/*
 * Passes a JSON response to a1_2.L under one of two endpoint paths picked by mode, with a new m_2
 * built from the database and the constant 2.
 */
package app.core;

import com.onesignal.a1_2;
import com.onesignal.j1_2;
import com.onesignal.m_2;
import com.onesignal.w_2;

import org.json.JSONObject;

public final class OutcomeMeasureRequest extends BaseHolder {
    public final int mode;

    public OutcomeMeasureRequest(w_2 value, int mode) {
        super(value);
        this.mode = mode;
    }

    @Override
    public final void handleJsonResponse(JSONObject response, j1_2 database) {
        // Only mode 0 selects outcomes/measure; every other value, including negative ones, falls
        // to outcomes/measure_sources.
        switch (mode) {
            case 0: {
                a1_2.L("outcomes/measure", response, new m_2(database, 2));
            } break;
            default: {
                a1_2.L("outcomes/measure_sources", response, new m_2(database, 2));
            } break;
        }
    }
}
