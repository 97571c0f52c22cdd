package app.dragdrop;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.telriro.premiumhelper.ui.startlikepro.StartLikeProActivity;

import d3.v_2;

import oi.e0_2;

/**
 * One click listener for several targets. mode decides how target is cast, so each target must be
 * paired with its own mode.
 */
public final class ClickDispatcher implements View.OnClickListener {

    public final Object target;
    public final int mode;

    public ClickDispatcher(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                ((WorkspaceLayout) target).showWidgetPicker();
                break;
            }
            case 1: {
                ii.h_2 dialog = (ii.h_2) target;
                int i = ii.h_2.u;
                Bundle args = dialog.getArguments();
                // relaunch is true only when arguments exist and "arg_rate_source" equals
                // "relaunch". Missing arguments give false.
                boolean relaunch = ej.l_2.a(args != null ? args.getString("arg_rate_source", null) : null, "relaunch");
                FragmentActivity activity = dialog.requireActivity();
                v_2.k(a5.a_2.g(activity), null, new e0_2(activity, null, relaunch), 3);
                String str = "Rate_us_positive";
                wh.g_2.a_2.a().f_4.j("positive");
                wh.g_2.a_2.a().h.n(str, new Bundle[0]);
                dialog.t = true;
                dialog.d();
                break;
            }
            // Every mode other than 0 and 1 lands here and casts target to the activity.
            default: {
                StartLikeProActivity activity = (StartLikeProActivity) target;
                int idx = StartLikeProActivity.d;
                activity.g();
                break;
            }
        }
    }
}
